/*
 * Checks the poll screen against the votes table. As student1 it must show the latest poll's
 * question and its three options. A chosen option is sent, toasted as SaveDone, and appended to
 * that poll's Replies. Sending with nothing chosen toasts err_try, and with the votes table
 * emptied the NoVote view shows and the vote card is gone.
 */
package com.drarevel.misrel_mostaabal.Votes;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.Votes.Activity.Vote;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class VoteTest extends ServerTestBase {

    @Test
    public void theLastPollIsShownAndTheChoiceIsStored() {
        loggedInAs("student1");
        Vote a = Robolectric.buildActivity(Vote.class).setup().get();
        final RadioGroup options = a.findViewById(R.id.votes_radio_group);
        // The options become radio buttons once the poll arrives; three children means the whole
        // option list is in.
        waitFor(() -> options.getChildCount() == 3);
        assertEquals("Which day suits the sports day best?", ((TextView) a.findViewById(R.id.Vote)).getText().toString());
        // Index 1 is the second option.
        RadioButton saturday = (RadioButton) options.getChildAt(1);
        assertEquals("Saturday", saturday.getText().toString());
        saturday.performClick();
        a.findViewById(R.id.SetVote).performClick();
        // No toast shows before the server answers, so the first toast marks the reply.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context().getString(R.string.SaveDone), ShadowToast.getTextOfLatestToast());
        // VoiceId 2 identifies the poll shown; the new reply is the last entry of its Replies,
        // where the server appends it.
        JsonArray replies = server.find("votes", "VoiceId", 2).getAsJsonArray("Replies");
        JsonObject mine = replies.get(replies.size() - 1).getAsJsonObject();
        // 101 is student1's UserID, stored by loggedInAs.
        assertEquals(101, mine.get("UserId").getAsInt());
        assertEquals("Saturday", mine.get("OptionName").getAsString());
    }

    @Test
    public void aVoteWithoutAChoiceIsRefusedAndSaysSo() {
        loggedInAs("student1");
        Vote a = Robolectric.buildActivity(Vote.class).setup().get();
        final RadioGroup options = a.findViewById(R.id.votes_radio_group);
        waitFor(() -> options.getChildCount() == 3);
        // No option was clicked, so the group has no checked button when the vote is sent.
        a.findViewById(R.id.SetVote).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context().getString(R.string.err_try), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAPollNoVoteIsShown() {
        // Emptying the table in place means the screen's request gets an empty poll list.
        JsonArray votes = server.table("votes");
        while (votes.size() > 0) {
            votes.remove(0);
        }
        // Logs in as a parent with a chosen child, so the empty poll list is reached by way of the
        // parent's stored child.
        loggedInAs("parent1");
        childChosen("student1");
        Vote a = Robolectric.buildActivity(Vote.class).setup().get();
        final View noVote = a.findViewById(R.id.NoVote);
        waitFor(() -> noVote.getVisibility() == View.VISIBLE);
        // The poll card must be GONE, not just hidden behind the message.
        assertEquals(View.GONE, a.findViewById(R.id.CardVote).getVisibility());
    }
}
