/*
 * Robolectric tests of the messaging screens: student and parent mailboxes with received and sent
 * tabs, composing a message with a file, message details with replies and attachment downloads,
 * storage-permission answers, and chat threads. Each test sets the logged-in user, and sometimes a
 * chosen child, then compares screen content by flattening every visible text into a string joined
 * with "|". Rows are located by the text they show after the list is laid out, and waits cover the
 * screens' asynchronous loading. Sent messages are checked both through the server's received
 * requests and by reopening the screens.
 */
package com.drarevel.misrel_mostaabal.Messages;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Messages.Activity.ChatUsersParent;
import com.drarevel.misrel_mostaabal.Messages.Activity.ChatUsersStudent;
import com.drarevel.misrel_mostaabal.Messages.Activity.InboxMessage;
import com.drarevel.misrel_mostaabal.Messages.Activity.ParentMessage;
import com.drarevel.misrel_mostaabal.Messages.Activity.SendMessage;
import com.drarevel.misrel_mostaabal.Messages.Activity.ShowMessageDetails;
import com.drarevel.misrel_mostaabal.Messages.Activity.StudentMessage;
import com.drarevel.misrel_mostaabal.Messages.Adapter.MessageAdapter;
import com.drarevel.misrel_mostaabal.Messages.Fragment.ReceivedMessage;
import com.drarevel.misrel_mostaabal.Messages.Fragment.SentMessage;
import com.drarevel.misrel_mostaabal.Messages.Model.MessageModel;
import com.drarevel.misrel_mostaabal.Messages.Model.MessagedataItem;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.stub.SchoolServer;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends ServerTestBase {

    @Test
    public void studentMailboxListsReceivedAndSentWithUnreadReplies() {
        loggedInAs("student1");
        StudentMessage mailbox = Robolectric.buildActivity(StudentMessage.class).setup().get();
        // A received row shows the sender's name and the subject.
        assertEquals("Hoda Kamal|Homework|", texts(tab(mailbox, ReceivedMessage.class)));
        // The trailing 1 appears only on a message with an unread reply, and the adapter test
        // below checks the same rule.
        assertEquals("Karim Adel|Lab report|1|", texts(tab(mailbox, SentMessage.class)));
    }

    @Test
    public void parentMailboxAndAChildsMailboxOrNoMessage() {
        loggedInAs("parent1");
        ParentMessage mailbox = Robolectric.buildActivity(ParentMessage.class).setup().get();
        assertEquals("Nadia Fathy|Fees|", texts(tab(mailbox, ReceivedMessage.class)));
        assertEquals("Karim Adel|Science project|1|", texts(tab(mailbox, SentMessage.class)));

        childChosen("student2"); // only what is about Mona
        StudentMessage child = Robolectric.buildActivity(StudentMessage.class).setup().get();
        assertEquals("Karim Adel|Science project|1|", texts(tab(child, SentMessage.class)));
        // With the child chosen, the received tab has nothing, and the screen says so with a
        // toast.
        waitFor(() -> "No Message Now".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void writingAMessageToATeacherWithAFile() throws Exception {
        loggedInAs("student1");
        StudentMessage mailbox = Robolectric.buildActivity(StudentMessage.class).setup().get();
        mailbox.findViewById(R.id.TeacherMessage).performClick();
        // The teacher list opens in a dialog, and that list is filled asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.childrec) != null);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.childrec), "Hoda Kamal").performClick();
        Intent write = shadowOf(mailbox).getNextStartedActivity();
        // Tapping a teacher starts the compose screen with that teacher's id as an int extra.
        assertEquals(301, write.getIntExtra("TeacherId", 0));

        SendMessage send = Robolectric.buildActivity(SendMessage.class, write).setup().get();
        assertEquals("Hoda Kamal", ((TextView) send.findViewById(R.id.TextTeacherName)).getText().toString());
        send.findViewById(R.id.SendArrow).performClick(); // nothing written: refused
        assertEquals(send.getString(R.string.pleaseEnterMess), ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.Subject)).setText("Quiz");
        ((EditText) send.findViewById(R.id.Message)).setText("When is the next quiz?");
        File notes = new File(context().getFilesDir(), "notes.pdf");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("my notes".getBytes("UTF-8"));
        }
        // With write access already granted, the upload choice goes straight to the picker without
        // asking first.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send.findViewById(R.id.UploadIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.UploadFileText).performClick();
        // The picker's request is answered with the file's path under result_file_path.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", notes.getAbsolutePath()));
        // The screen shows only the file name, not its path.
        assertEquals("notes.pdf", ((TextView) send.findViewById(R.id.FileNameChoose)).getText().toString());
        send.findViewById(R.id.SendArrow).performClick();
        waitFor(() -> send.getString(R.string.messageSent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(StudentMessage.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        // The newest request the server received is the send, and it must have gone over TLS.
        SchoolServer.Request sent = server.received.get(server.received.size() - 1);
        assertTrue(sent.secure);
        JsonObject body = sent.json().getAsJsonObject();
        // The MIME decoder accepts line breaks inside Base64 text, which the basic decoder
        // rejects.
        assertEquals("my notes", new String(Base64.getMimeDecoder().decode(body.get("Attachment").getAsString()), "UTF-8"));

        StudentMessage after = Robolectric.buildActivity(StudentMessage.class).setup().get();
        // A fresh mailbox lists the new message first in the sent tab.
        assertTrue(texts(tab(after, SentMessage.class)).startsWith("Hoda Kamal|Quiz|"));
        loggedInAs("teacher1"); // the same mailbox, seen by the teacher
        StudentMessage teacher = Robolectric.buildActivity(StudentMessage.class).setup().get();
        // The teacher sees the same message at the top of the received tab, under the student's
        // name.
        assertTrue(texts(tab(teacher, ReceivedMessage.class)).startsWith("Ahmed Samir|Quiz|"));
    }

    @Test
    public void messageDetailsFromARow() {
        loggedInAs("student1");
        StudentMessage mailbox = Robolectric.buildActivity(StudentMessage.class).setup().get();
        row(tab(mailbox, ReceivedMessage.class), "Homework").performClick();
        ShowMessageDetails details = Robolectric.buildActivity(ShowMessageDetails.class,
                shadowOf(mailbox).getNextStartedActivity()).setup().get();
        // The reply list is laid out so that its rows exist before the texts are collected.
        laidOut(details.findViewById(R.id.ReplaysRecycle));
        String shown = texts(details.findViewById(android.R.id.content));
        // The file name is cut from the stored path, and shown is passed as the failure message so
        // that a mismatch prints the whole screen.
        assertTrue(shown, shown.contains("Hoda Kamal|Homework|12/1/2026 10:00:00 AM|Please finish exercise 3 before Sunday.|exercise3.pdf|"));
        assertTrue(shown, shown.contains("I will, thank you.|"));

        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write access granted, tapping the attachment enqueues its download at once.
        details.findViewById(R.id.AttachmentCard).performClick();
        DownloadManager downloads = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://school-portal.example/Uploads/messages/exercise3.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aReusedRowShowsWhatItsNewItemHas() throws Exception {
        RecyclerView replies = laidOut(detailsWithReplies().findViewById(R.id.ReplaysRecycle));
        // Reply 0 has only a file and reply 1 has only a text.
        RecyclerView.ViewHolder onlyFile = replies.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder onlyText = replies.findViewHolderForAdapterPosition(1);
        replies.getAdapter().bindViewHolder(onlyFile, 1); // each holder recycled for the other reply
        replies.getAdapter().bindViewHolder(onlyText, 0);
        // texts skips hidden views, so these checks pass only if binding shows and hides both
        // parts on every call; a view left visible from the earlier item would add text here.
        assertEquals("Thanks.|12/7/2026 9:00:00 AM|", texts(onlyFile.itemView));
        assertEquals("answer.pdf|", texts(onlyText.itemView));

        loggedInAs("student1");
        StudentMessage mailbox = Robolectric.buildActivity(StudentMessage.class).setup().get();
        // The org.json tokenizer accepts unquoted names and single quotes, and the second message
        // has one reply whose replayread is False, meaning unread.
        MessageAdapter rows = new MessageAdapter(mailbox, new JSONArray("[{name:'Hoda Kamal',Subject:'Homework',messagedata:[]},"
                + "{name:'Karim Adel',Subject:'Lab report',messagedata:[{replayread:'False'}]}]"));
        // The parent is needed only to inflate the row, so a bare FrameLayout is enough.
        MessageAdapter.VHOLDer row = rows.createViewHolder(new FrameLayout(mailbox), 0);
        // The first binding is to a message with no replies, so no count is shown.
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1); // recycled for a message with an unread reply
        assertEquals("Karim Adel|Lab report|1|", texts(row.itemView));
    }

    @Test
    public void eachDownloadToastsOnceAndDropsItsReceiver() {
        ShowMessageDetails details = detailsWithReplies();
        laidOut(details.findViewById(R.id.ReplaysRecycle));
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two downloads of the message's attachment and one of the reply's, and each one waits for
        // its own completion.
        details.findViewById(R.id.AttachmentCard).performClick();
        details.findViewById(R.id.AttachmentCard).performClick();
        details.findViewById(R.id.AttachmentReplayCard).performClick();
        for (long id = 0; id < 3; id++) {
            // One completion broadcast is sent per download, and idling the main looper runs the
            // receivers before the next broadcast.
            context().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A receiver that reacted to another download's broadcast would push the count above
        // three.
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(shadowOf((Application) context()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void anAttachmentOnceRefusedAsksAgainAndDownloadsWhenAllowed() {
        ShowMessageDetails details = detailsWithReplies();
        laidOut(details.findViewById(R.id.ReplaysRecycle));
        // Even when a rationale is due, the tap still requests the permission, with code 500.
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        details.findViewById(R.id.AttachmentReplayCard).performClick();
        assertEquals(500, shadowOf(details).getLastRequestedPermission().requestCode);
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.onRequestPermissionsResult(500, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request shows that the download was not enqueued before the grant and was
        // not enqueued twice after it.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download is of the reply's attachment, the one that was tapped.
        assertEquals("https://school-portal.example/Uploads/messages/answer.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /** A message's details with a reply that has only a file, and one that has only a text. */
    private ShowMessageDetails detailsWithReplies() {
        loggedInAs("student1");
        // onlyFile has an empty text and onlyText has the literal string "null" as its attachment,
        // and the expected rows treat both as absent.
        MessagedataItem onlyFile = new MessagedataItem(), onlyText = new MessagedataItem();
        onlyFile.setReplayMessage1("");
        onlyFile.setReplayAttachment1("~/Uploads/messages/answer.pdf");
        onlyText.setReplayMessage1("Thanks.");
        onlyText.setReplayAttachment1("null");
        onlyText.setReplayDate("12/7/2026 9:00:00 AM");
        MessageModel message = new MessageModel();
        message.setName("Hoda Kamal");
        message.setSubject("Homework");
        message.setMessage1("Please finish exercise 3 before Sunday.");
        message.setAttachment1("~/Uploads/messages/exercise3.pdf");
        message.setMessagedata(Arrays.asList(onlyFile, onlyText));
        return Robolectric.buildActivity(ShowMessageDetails.class,
                new Intent(context(), ShowMessageDetails.class).putExtra("MessageModel", message)).setup().get();
    }

    @Test
    public void chatThreadSendingAMessageAndAReply() {
        loggedInAs("student1");
        ChatUsersStudent chats = Robolectric.buildActivity(ChatUsersStudent.class).setup().get();
        // Each chat partner's row shows the name and a count of 1.
        assertEquals("Hoda Kamal|1|Karim Adel|1|", texts(filled(chats.findViewById(R.id.ChatUsersRecycle))));
        row(chats.findViewById(R.id.ChatUsersRecycle), "Hoda Kamal").performClick();
        Intent open = shadowOf(chats).getNextStartedActivity();

        InboxMessage inbox = Robolectric.buildActivity(InboxMessage.class, open).setup().get();
        assertEquals("Please finish exercise 3 before Sunday.|exercise3.pdf|I will, thank you.|",
                texts(filled(inbox.findViewById(R.id.MainChatRecycle))));
        ((EditText) inbox.findViewById(R.id.MessageEdit)).setText("Can I use a calculator?");
        inbox.findViewById(R.id.SendMessageIcon).performClick();
        waitFor(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping a message's text opens a reply dialog for that message.
        row(inbox.findViewById(R.id.MainChatRecycle), "exercise 3").findViewById(R.id.TextMessage).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ReplayEdit)).setText("Done, see you Sunday.");
        ShadowDialog.getLatestDialog().findViewById(R.id.SendMessageIconReplay).performClick();
        waitFor(() -> "Reply sent".equals(ShadowToast.getTextOfLatestToast()));
        calledOverTls("lastmessages/SendMessage");

        InboxMessage again = Robolectric.buildActivity(InboxMessage.class, open).setup().get();
        // The new reply sits after the earlier reply to the same message, and the new message
        // comes last.
        assertEquals("Please finish exercise 3 before Sunday.|exercise3.pdf|I will, thank you.|Done, see you Sunday.|"
                + "Can I use a calculator?|", texts(filled(again.findViewById(R.id.MainChatRecycle))));
    }

    @Test
    public void parentChatsAllOrAboutTheChosenChild() {
        loggedInAs("parent1");
        ChatUsersParent chats = Robolectric.buildActivity(ChatUsersParent.class).setup().get();
        assertEquals("Nadia Fathy|1|Karim Adel|1|", texts(filled(chats.findViewById(R.id.ChatUsersRecycle))));

        childChosen("student2");
        ChatUsersStudent child = Robolectric.buildActivity(ChatUsersStudent.class).setup().get();
        // With a child chosen, only the chats about that child are listed.
        assertEquals("Karim Adel|1|", texts(filled(child.findViewById(R.id.ChatUsersRecycle))));
        row(child.findViewById(R.id.ChatUsersRecycle), "Karim Adel").performClick();
        InboxMessage inbox = Robolectric.buildActivity(InboxMessage.class, shadowOf(child).getNextStartedActivity()).setup().get();
        assertEquals("Which topic should Mona choose?|Any topic about water.|", texts(filled(inbox.findViewById(R.id.MainChatRecycle))));
    }

    @Test
    public void aServerErrorOnTheChatsShowsErrTry() {
        // Without the messages table, every list and thread request fails.
        server.data().remove("messages");
        loggedInAs("parent1");
        errTryShown(Robolectric.buildActivity(ChatUsersParent.class).setup().get());
        loggedInAs("student1");
        errTryShown(Robolectric.buildActivity(ChatUsersStudent.class).setup().get());
        errTryShown(Robolectric.buildActivity(InboxMessage.class, chatWith(101, 301)).setup().get());
        loggedInAs("parent1");
        childChosen("student2");
        // A parent with a child chosen uses the student screens, and they must fail the same way.
        errTryShown(Robolectric.buildActivity(ChatUsersStudent.class).setup().get());
        errTryShown(Robolectric.buildActivity(InboxMessage.class, chatWith(201, 302)).setup().get());
    }

    @Test
    public void aStoragePermissionAnswerGoesOnWithWhatAskedForIt() {
        loggedInAs("student1");
        InboxMessage inbox = Robolectric.buildActivity(InboxMessage.class, chatWith(101, 301)).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        row(filled(inbox.findViewById(R.id.MainChatRecycle)), "exercise3.pdf").findViewById(R.id.CardAttachmentMessage).performClick();
        // The code is read back rather than fixed, because the screen chooses it.
        int asked = shadowOf(inbox).getLastRequestedPermission().requestCode;
        shadowOf((Application) context()).grantPermissions(storage);
        // A grant for the download's request resumes that download.
        inbox.onRequestPermissionsResult(asked, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(asked, shadowOf(inbox).getNextStartedActivityForResult().requestCode); // no picker after it
        DownloadManager downloads = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://school-portal.example/Uploads/messages/exercise3.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Storage is denied again, so the image choice on a fresh screen has to ask as well.
        shadowOf((Application) context()).denyPermissions(storage);
        InboxMessage again = Robolectric.buildActivity(InboxMessage.class, chatWith(101, 301)).setup().get();
        again.findViewById(R.id.UploadAttachment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.UploadImageText).performClick();
        asked = shadowOf(again).getLastRequestedPermission().requestCode;
        again.onRequestPermissionsResult(asked, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(asked, shadowOf(again).getNextStartedActivityForResult().requestCode); // denied: no picker
        again.onRequestPermissionsResult(asked, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(again).getNextStartedActivityForResult().requestCode); // the image picker
    }

    private static Intent chatWith(int currentUser, int anotherUser) {
        return new Intent(context(), InboxMessage.class).putExtra("CurrentUser", currentUser)
                .putExtra("AnotherUser", anotherUser).putExtra("SendingName", "");
    }

    /** The screen's failed answer: err_try shown, the progress dialog hidden. */
    private static void errTryShown(Activity screen) {
        // Waits for the err_try toast, then checks that the screen's progress dialog is no longer
        // showing.
        waitFor(() -> screen.getString(R.string.err_try).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The reset means the next call cannot pass on this toast.
        ShadowToast.reset();
    }

    /** The list of a mailbox tab once its answer is shown. */
    private static RecyclerView tab(AppCompatActivity mailbox, Class<?> tab) {
        // A one-element array holds the result because the lambda can capture only effectively
        // final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // Fragment views appear after the activity's, so the search repeats until the tab's
            // fragment has a view and its list has an adapter.
            for (Fragment f : mailbox.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.MessageRecycle);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return laidOut(list[0]);
    }

    private static RecyclerView filled(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out creates child views for the rows that fit, and getChildCount
        // counts only those.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        laidOut(list);
        // Only laid-out children are searched, so a row below the first screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // On failure, the message lists every text the list shows.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** The texts that a view shows, each followed by "|". */
    private static String texts(View view) {
        // Both INVISIBLE and GONE count as not shown, which lets assertions check that views are
        // hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Subclasses such as EditText and Button count as a single text and are not searched
        // further.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder shown = new StringBuilder();
        // Children are visited depth-first in their order; a row with visible name and subject
        // views and a hidden count yields "name|subject|".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return shown.toString();
    }
}
