/*
 * Sends a complaint as parent1, with student1 chosen, and checks its whole path. After the send
 * the sendDone toast must show and StudentProfile must start. The last row of the server's
 * complaints table must then hold the student's and parent's ids, the Complaints state and the
 * typed message.
 */
package com.drarevel.misrel_mostaabal.Votes;

import android.widget.EditText;

import com.drarevel.misrel_mostaabal.Complaint_Suggestion.Activity.Complaint_Suggestion;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ComplaintSuggestionTest extends ServerTestBase {

    @Test
    public void aParentsComplaintIsSentAndStored() {
        loggedInAs("parent1");
        childChosen("student1");
        final Complaint_Suggestion a = Robolectric.buildActivity(Complaint_Suggestion.class).setup().get();
        // The Complaint radio decides the State the server stores.
        a.findViewById(R.id.ComplaintRadio).performClick();
        ((EditText) a.findViewById(R.id.Message)).setText("The school bus is often late.");
        a.findViewById(R.id.SendIcon).performClick();
        // peek leaves the intent in place for the later check; a started activity marks that the
        // answer came back.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(context().getString(R.string.sendDone), ShadowToast.getTextOfLatestToast());
        assertEquals(StudentProfile.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JsonArray complaints = server.table("complaints");
        // The new complaint is taken as the table's last row, where the server appends it.
        JsonObject sent = complaints.get(complaints.size() - 1).getAsJsonObject();
        // 101 and 201 are the UserIDs of student1 and parent1 in the server's users table.
        assertEquals(101, sent.get("StudentId").getAsInt());
        assertEquals(201, sent.get("ParentUserId").getAsInt());
        assertEquals("Complaints", sent.get("State").getAsString());
        assertEquals("The school bus is often late.", sent.get("Message").getAsString());
    }
}
