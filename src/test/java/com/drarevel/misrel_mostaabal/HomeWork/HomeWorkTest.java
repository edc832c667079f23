/*
 * Robolectric tests that drive the homework screens: the category menu, the true/false exam list
 * filtered by subject and date range, the timed exam that posts one answer record per question and
 * then shows a total, and the attachments list with download and .docx upload. Each test logs a
 * user in and reads what the app posted back out of the server's JSON tables, so the expected
 * strings depend on the seeded data. Helpers pick dates, lay out lists so their rows exist, and
 * build exam screens from a seeded exam.
 */
package com.drarevel.misrel_mostaabal.HomeWork;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.HomeWork.Activity.HomeWorkCategory;
import com.drarevel.misrel_mostaabal.HomeWork.Activity.TfExams;
import com.drarevel.misrel_mostaabal.HomeWork.Activity.Trueorfalse;
import com.drarevel.misrel_mostaabal.HomeWork.Activity.UploadandDownload_HW;
import com.drarevel.misrel_mostaabal.HomeWork.Model.RightWrongModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.stub.SchoolServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeWorkTest extends ServerTestBase {

    @Test
    public void categoryOpensTrueFalseExamsAndAttachments() {
        HomeWorkCategory a = Robolectric.buildActivity(HomeWorkCategory.class).setup().get();
        a.findViewById(R.id.TrueFalseCard).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the intent that click started.
        assertEquals(TfExams.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.UploadDownloadCard).performClick();
        assertEquals(UploadandDownload_HW.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tfExamsListsTheSubjectsExamsOfTheDatesAndOpensOne() {
        loggedInAs("student1");
        TfExams a = Robolectric.buildActivity(TfExams.class).setup().get();
        Spinner spinner = a.findViewById(R.id.SubjectSpinner);
        // The subjects arrive asynchronously, and the spinner has no adapter until they do, so
        // reading it earlier would throw.
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals("Mathematics Science All", items(spinner));
        // The first spinner entry is selected by default, so the list shows that subject's exams
        // within the picked range.
        RecyclerView rv = showDecember(a, R.id.tf_exams_recycler);
        assertEquals(1, rv.getAdapter().getItemCount()); // Mathematics (first): not January's, not Science's
        View row = row(rv, 0);
        assertEquals("Fractions", ((TextView) row.findViewById(R.id.exam_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Trueorfalse.class.getName(), next.getComponent().getClassName());
        // The row's model reaches the exam screen as a Serializable extra, so the title read back
        // shows that the tapped row's exam was passed on.
        assertEquals("Fractions", ((RightWrongModel) next.getSerializableExtra("RightWrongModel")).getTitle());
    }

    @Test
    public void trueorfalsePostsEachQuestionsDegreeShowsTheTotalAndSendsOnce() {
        loggedInAs("student1");
        // The exam is parsed with the server's own Gson instance, which gives the model that the
        // exam screen expects in its intent.
        RightWrongModel exam = SchoolServer.GSON.fromJson(server.find("tfExams", "Title", "Fractions"), RightWrongModel.class);
        Trueorfalse a = Robolectric.buildActivity(Trueorfalse.class,
                new Intent(context(), Trueorfalse.class).putExtra("RightWrongModel", exam)).setup().get();
        // The timer shows the seconds left out of 900, and the lower bound allows up to nine
        // seconds to pass during setup.
        int secondsLeft = Integer.parseInt(((TextView) a.findViewById(R.id.examtime)).getText().toString());
        assertTrue(secondsLeft > 890 && secondsLeft <= 900); // ExameTime: 15 minutes
        RecyclerView rv = a.findViewById(R.id.tf_rec);
        row(rv, 0).findViewById(R.id.FalseChoice).performClick(); // wrong; the second is left unanswered
        row(rv, 2).findViewById(R.id.TrueChoice).performClick();  // right
        a.findViewById(R.id.submit).performClick();
        // The result dialog appears only after the answers are posted, so waiting for its
        // TotalDegree view also waits for the posts.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.TotalDegree) != null);
        StringBuilder posted = new StringBuilder();
        for (JsonElement e : server.table("tfExamAnswers")) {
            JsonObject o = e.getAsJsonObject();
            // StudentId and SubjectId are appended as raw JsonElements, so they print without
            // quotes only if they were sent as JSON numbers.
            posted.append(o.get("StudentId")).append('/').append(o.get("SubjectId")).append(' ').append(o.get("QuestionId").getAsString())
                    .append(':').append(o.get("Answer").getAsString()).append(':').append(o.get("Degree").getAsString()).append(' ');
        }
        // There is one record per question, in order: question 1 was answered False and scores 0,
        // the unanswered question 2 goes out with an empty answer and 0, and question 3 was
        // answered True and scores 2.
        assertEquals("101/1 1:False:0 101/1 2::0 101/1 3:True:2 ", posted.toString());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // Three questions at 2 each make 6, and only question 3 was right, so the total is 2.
        assertEquals("Total degree 2 From 6", ((TextView) result.findViewById(R.id.TotalDegree)).getText().toString());

        // After a successful send, a second Submit only shows a toast, and the table still holding
        // three records shows that nothing was posted again.
        a.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.Your_answer_already_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.table("tfExamAnswers").size());
    }

    @Test
    public void trueorfalsePostsThePupilsChoiceAndScoresItAgainstTheAnswer() {
        loggedInAs("student1");
        submit(exam("Fractions", R.id.TrueChoice, R.id.FalseChoice, R.id.FalseChoice)); // True, False, True: right, right, wrong
        // The key is True, False, True and the taps were True, False, False, so questions 1 and 2
        // earn 2 each and question 3 earns 0, which gives 4 of 6.
        assertEquals("1:True:2 2:False:2 3:False:0 ", posted());
        assertEquals("Total degree 4 From 6", totalDegree());
        // JsonObject.add replaces the table with an empty array, so posted() then shows only the
        // second exam's records.
        server.data().add("tfExamAnswers", new JsonArray());
        submit(exam("Plants", R.id.FalseChoice, R.id.TrueChoice)); // True, False: both wrong
        assertEquals("4:False:0 5:True:0 ", posted());
        assertEquals("Total degree 0 From 10", totalDegree());
    }

    @Test
    public void aFailedPostOfTheAnswersShowsErrTryAndCanBeSentAgain() {
        loggedInAs("student1");
        Trueorfalse a = exam("Fractions", R.id.TrueChoice);
        // Taking the answers table out makes the post fail, and the removed element is kept so it
        // can be put back unchanged.
        JsonElement answers = server.data().remove("tfExamAnswers");
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> a.getString(R.string.err_try).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.data().add("tfExamAnswers", answers);
        // A failed send leaves Submit usable, so this second tap posts the answers and shows the
        // result.
        submit(a);
        // Only question 1 was tapped, so questions 2 and 3 go out empty with 0.
        assertEquals("1:True:2 2::0 3::0 ", posted());
    }

    @Test
    public void examsAndAttachmentsServerErrorsHideTheProgressAndShowErrTry() {
        loggedInAs("student1");
        // Granting read access up front lets the attachments screen load its subjects without
        // waiting for a permission answer.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        server.data().remove("tfExams");
        server.data().remove("homeworkAttachments");
        for (Class<? extends Activity> screen : Arrays.asList(TfExams.class, UploadandDownload_HW.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            Spinner spinner = a.findViewById(R.id.SubjectSpinner);
            waitFor(() -> spinner.getAdapter() != null);
            date(a, R.id.fromDate, 1);
            date(a, R.id.toDate, 31);
            // Clears the previous screen's toast so that a stale err_try cannot end the wait
            // below.
            ShadowToast.reset();
            a.findViewById(R.id.ShowHomeWork).performClick();
            // The dialog is taken right after the tap, while the search is in flight, so the check
            // targets the dialog that this search opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> a.getString(R.string.err_try).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void grantingReadLoadsTheSubjectsAndOtherPermissionResultsAskNothingMore() {
        loggedInAs("student1");
        ActivityController<UploadandDownload_HW> screen = Robolectric.buildActivity(UploadandDownload_HW.class).setup();
        UploadandDownload_HW a = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Without read access, the screen asks for it at creation with request code 100.
        assertEquals(100, asked.requestCode);
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // An answer for another request code is ignored, and a denial does not ask again;
        // assertSame shows that no newer request was recorded.
        a.onRequestPermissionsResult(500, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        a.onRequestPermissionsResult(100, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        shadowOf((Application) context()).grantPermissions(read);
        a.onRequestPermissionsResult(100, read, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only a granted answer for code 100 starts the subject load that fills the spinner.
        waitFor(() -> ((Spinner) screen.get().findViewById(R.id.SubjectSpinner)).getAdapter() != null);
        assertEquals("Mathematics Science All", items(screen.get().findViewById(R.id.SubjectSpinner)));
    }

    @Test
    public void attachmentsListDownloadAndTakeOnlyADocxUpload() throws Exception {
        loggedInAs("student1");
        shadowOf((Application) context()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadandDownload_HW a = Robolectric.buildActivity(UploadandDownload_HW.class).setup().get();
        Spinner spinner = a.findViewById(R.id.SubjectSpinner);
        waitFor(() -> spinner.getAdapter() != null);
        // Position 2 is the entry that covers every subject, so the attachments of both subjects
        // are listed.
        spinner.setSelection(2); // All
        // The selection listener writes the chosen name into subjectSelectedValue, and waiting for
        // it makes sure the search below uses the new subject.
        waitFor(() -> "All".equals(((TextView) a.findViewById(R.id.subjectSelectedValue)).getText().toString()));
        RecyclerView rv = showDecember(a, R.id.choice_rec);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Water cycle report", ((TextView) row(rv, 1).findViewById(R.id.hw_title)).getText().toString());

        // Downloads go through the system DownloadManager, whose shadow records each request so
        // that its URI can be checked.
        row(rv, 0).findViewById(R.id.hw_download).performClick();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://school-portal.example/Uploads/fractions-worksheet.docx",
                shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        row(rv, 0).findViewById(R.id.hw_upload).performClick();
        // The upload tap starts a file picker for a result, and its intent is reused to hand back
        // each chosen file.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        byte[] answer = "My fractions answers".getBytes("UTF-8");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file("answer.docx", answer)));
        waitFor(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject upload = server.table("homeworkUploads").get(0).getAsJsonObject();
        // JsonElement.toString gives a bare 1 and 101 only for numeric values, so this checks that
        // both ids were sent as numbers.
        assertEquals("1 101", upload.get("AttachmentId") + " " + upload.get("UserId"));
        calledOverTls("PostAttachments");
        // Src carries the file content in Base64, and decoding it must give back exactly the bytes
        // that were written.
        assertArrayEquals(answer, Base64.decode(upload.get("Src").getAsString(), Base64.DEFAULT));

        // The content is the same as before, so the .pdf extension alone causes the refusal, and
        // no post is made.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file("answer.pdf", answer)));
        assertEquals("You Must Select '.docx' Extention", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("homeworkUploads").size());
    }

    /** Opens the exam of that title and taps the given choice on each question in turn. */
    private Trueorfalse exam(String title, int... choices) {
        RightWrongModel exam = SchoolServer.GSON.fromJson(server.find("tfExams", "Title", title), RightWrongModel.class);
        Trueorfalse a = Robolectric.buildActivity(Trueorfalse.class,
                new Intent(context(), Trueorfalse.class).putExtra("RightWrongModel", exam)).setup().get();
        RecyclerView rv = a.findViewById(R.id.tf_rec);
        // Choice i is tapped on row i, so passing fewer choices than there are questions leaves
        // the later questions unanswered.
        for (int i = 0; i < choices.length; i++) {
            row(rv, i).findViewById(choices[i]).performClick();
        }
        return a;
    }

    /** Taps Submit and waits for a new result dialog. */
    private static void submit(Trueorfalse a) {
        // The earlier dialog is remembered because a previous result dialog already has a
        // TotalDegree view and would end the wait at once.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.TotalDegree) != null);
    }

    private static String totalDegree() {
        // Reads the newest alert dialog, so it must be called after submit.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.TotalDegree)).getText().toString();
    }

    /** QuestionId:Answer:Degree of each answer that the stand-in received. */
    private String posted() {
        // The whole table is read, so tests reset it between exams to see only one exam's records.
        StringBuilder posted = new StringBuilder();
        for (JsonElement e : server.table("tfExamAnswers")) {
            JsonObject o = e.getAsJsonObject();
            posted.append(o.get("QuestionId").getAsString()).append(':').append(o.get("Answer").getAsString())
                    .append(':').append(o.get("Degree").getAsString()).append(' ');
        }
        return posted.toString();
    }

    private static String items(Spinner spinner) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // A space goes before each entry except the first, giving for example "Mathematics
            // Science All".
            s.append(i > 0 ? " " : "").append(spinner.getAdapter().getItem(i));
        }
        return s.toString();
    }

    /** Picks 1 to 31 December 2026 in the date pickers, taps ShowHomeWork and waits for the rows. */
    private static RecyclerView showDecember(Activity a, int list) {
        date(a, R.id.fromDate, 1);
        date(a, R.id.toDate, 31);
        // ShowHomeWork searches with both ends of the range, so both dates are set first.
        a.findViewById(R.id.ShowHomeWork).performClick();
        RecyclerView rv = a.findViewById(list);
        waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    private static void date(Activity a, int field, int day) {
        a.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so 11 is the last month of the year.
        picker.updateDate(2026, 11, day);
        // The positive button passes the date to the screen's listener, as a user's OK would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView that was never measured and laid out has no child views, so
        // findViewHolderForAdapterPosition would return null; the fixed 1080×1920 size leaves room
        // for the rows these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String file(String name, byte[] content) throws Exception {
        // The file is written to external storage and its absolute path returned, the form the
        // picker's result_file_path extra carries.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return f.getAbsolutePath();
    }
}
