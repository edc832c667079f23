/*
 * Opens each record screen with Robolectric, starts its load through date pickers, spinners or
 * buttons, waits for the asynchronous server reply and checks what the screen shows. Tables are
 * read back as text with row, which walks a row's views and joins the text of each TextView with "
 * | ". Messages are read from ShadowToast, from the snackbar via snackbar, and from ShadowDialog
 * for the loading dialog. Some tests remove or empty a table in the server's data first to force
 * an error or an empty result. Downloads are checked through the shadow DownloadManager, picture
 * loads through the request paths the server recorded, and calendar days are chosen with synthetic
 * touch events.
 */
package com.drarevel.misrel_mostaabal.Records;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Absence.Activity.Absence;
import com.drarevel.misrel_mostaabal.Calendar.Activity.Calendar;
import com.drarevel.misrel_mostaabal.LeavePermission.Activity.LeavePermission;
import com.drarevel.misrel_mostaabal.PaperWork.Activity.PaperWork;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Results.Activity.Results;
import com.drarevel.misrel_mostaabal.ServerTestBase;
import com.drarevel.misrel_mostaabal.StudentAccount.Activity.StudentAccount;
import com.drarevel.misrel_mostaabal.TableExam.Activity.TableExam;
import com.drarevel.misrel_mostaabal.TimeTable.Activity.LessonTableDetails;
import com.drarevel.misrel_mostaabal.TimeTable.Activity.TimeTable;
import com.drarevel.misrel_mostaabal.WeeklyPlan.Activity.WeeklyPlan;
import com.drarevel.misrel_mostaabal.stub.SchoolServer;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's record screens, opened as the hubs open them, against the stand-in's data. */
public class RecordsTest extends ServerTestBase {

    @Test
    public void absenceListsTheDaysOfTheRangeAndAnEmptyRangeSaysSo() {
        loggedInAs("student1");
        Absence a = Robolectric.buildActivity(Absence.class).setup().get();
        TableLayout table = a.findViewById(R.id.AbsenceTable);
        range(a, 2026, 12, 1, 31, R.id.showAbsence);
        // An empty range shows a snackbar and adds not even a header row, so the table stays at
        // zero children.
        waitFor(() -> "No Absence in This Range".equals(snackbar(a)));
        assertEquals(0, table.getChildCount());

        range(a, 2026, 10, 1, 31, R.id.showAbsence);
        // The same screen is queried again. Because the table was empty, any child means the reply
        // has arrived, and three children are the header plus two absences.
        waitFor(() -> table.getChildCount() > 0);
        assertEquals(3, table.getChildCount());
        assertEquals("Date | Reason", row(table, 0));
        assertEquals("2026-10-05 | Sick with a cold", row(table, 1));
        assertEquals("2026-10-20 | Family travel", row(table, 2));
    }

    @Test
    public void leavePermissionsOfTheParentsChosenChild() {
        loggedInAs("parent1");
        childChosen("student2");
        LeavePermission a = Robolectric.buildActivity(LeavePermission.class).setup().get();
        TableLayout table = a.findViewById(R.id.LeavePermissionTable);
        ((DatePicker) a.findViewById(R.id.FromDatePicker)).updateDate(2026, 9, 1);
        ((DatePicker) a.findViewById(R.id.ToDatePicker)).updateDate(2026, 10, 30);
        // The pickers take zero-based months, so 9 and 10 select the tenth and eleventh month, and
        // the range spans both of the child's permissions.
        a.findViewById(R.id.showLeavePermission).performClick();
        waitFor(() -> table.getChildCount() > 0);
        assertEquals(3, table.getChildCount());
        assertEquals("2026-10-21 | Family wedding", row(table, 1));
        assertEquals("2026-11-03 | Swimming competition", row(table, 2));
    }

    @Test
    public void resultsOfTheFirstYearAndSemesterWithTheirTotals() {
        loggedInAs("student1");
        Results a = Robolectric.buildActivity(Results.class).setup().get();
        Spinner years = a.findViewById(R.id.YearSpinner);
        // The years load asynchronously, so the spinner has no adapter until they arrive, and the
        // first year is then selected.
        waitFor(() -> years.getAdapter() != null);
        assertEquals("2026-2027", years.getSelectedItem());
        a.findViewById(R.id.ShowResult).performClick();
        TableLayout table = a.findViewById(R.id.ResultTable);
        waitFor(() -> table.getChildCount() > 0);
        assertEquals(3, table.getChildCount());
        assertEquals("Subject | Full mark | Degree", row(table, 0));
        assertEquals("Mathematics | 100 | 92", row(table, 1));
        assertEquals("Science | 50 | 41", row(table, 2));
        // The totals are the column sums of the two rows, 100 + 50 = 150 and 92 + 41 = 133, shown
        // as doubles.
        assertEquals("150.0", ((TextView) a.findViewById(R.id.TotalHigh)).getText().toString());
        assertEquals("133.0", ((TextView) a.findViewById(R.id.TotalDegree)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.TotalCard).getVisibility());
    }

    @Test
    public void noResultForASemesterWithoutMarksAndNoYearWithoutYears() {
        loggedInAs("student1");
        Results a = Robolectric.buildActivity(Results.class).setup().get();
        Spinner years = a.findViewById(R.id.YearSpinner);
        waitFor(() -> years.getAdapter() != null);
        ((Spinner) a.findViewById(R.id.SemesterSpinner)).setSelection(3);
        a.findViewById(R.id.ShowResult).performClick();
        waitFor(() -> "No result".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((TableLayout) a.findViewById(R.id.ResultTable)).getChildCount());

        JsonArray studentYears = server.table("studentYears");
        // server.table returns the server's live data, so emptying the array in place leaves the
        // next screen with no years at all.
        while (studentYears.size() > 0) {
            studentYears.remove(0);
        }
        Results b = Robolectric.buildActivity(Results.class).setup().get();
        // The second screen shows a loading dialog while it fetches years, and the wait lets that
        // request finish before Show is pressed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        b.findViewById(R.id.ShowResult).performClick();
        // With no years loaded, Show is answered at once with a toast and leaves no dialog open.
        assertEquals("No year", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultsOfTheStudentThatTheIntentNamesWhenNoneIsStored() {
        loggedInAs("parent1");
        // No child is chosen for the parent, so the student can come only from the "id" extra of
        // the intent.
        Intent intent = new Intent(context(), Results.class).putExtra("id", "101");
        Results a = Robolectric.buildActivity(Results.class, intent).setup().get();
        Spinner years = a.findViewById(R.id.YearSpinner);
        waitFor(() -> years.getAdapter() != null);
        assertEquals("2026-2027", years.getSelectedItem());
    }

    @Test
    public void accountStatementOfTheYearWithItsTotals() {
        loggedInAs("student1");
        StudentAccount a = Robolectric.buildActivity(StudentAccount.class).setup().get();
        waitFor(() -> ((Spinner) a.findViewById(R.id.YearSpinner)).getAdapter() != null);
        a.findViewById(R.id.ShowAccountStatement).performClick();
        TableLayout table = a.findViewById(R.id.acc_statment_table);
        // The wait needs more than one child rather than any child; of the four rows, rows 1 and 2
        // are checked.
        waitFor(() -> table.getChildCount() > 1);
        assertEquals(4, table.getChildCount());
        assertEquals("1 | 501 | 9/1/2026 | 0.0 | 5000.0 | First term fees | Fees", row(table, 1));
        assertEquals("2 | 502 | 9/15/2026 | 3000.0 | 0.0 | Fees payment | Receipt", row(table, 2));
        // The balance is total debit minus total credit, 5750 − 3000 = 2750. The debit total also
        // counts the row not checked here.
        assertEquals("Total debit   5750.0", ((TextView) a.findViewById(R.id.toltaldepit)).getText().toString());
        assertEquals("Total credit   3000.0", ((TextView) a.findViewById(R.id.toltalcredit)).getText().toString());
        assertEquals("Balance    2750.0", ((TextView) a.findViewById(R.id.totalbalance)).getText().toString());
    }

    @Test
    public void anAccountWhoseYearsFailSaysSoAndTheShowButtonFreesTheScreen() {
        loggedInAs("student1");
        // Without the studentYears table the year request fails, which must show the retry error
        // and close the loading dialog.
        server.data().remove("studentYears");
        StudentAccount a = Robolectric.buildActivity(StudentAccount.class).setup().get();
        waitFor(() -> a.getString(R.string.err_try).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.ShowAccountStatement).performClick();
        // Pressing Show after the failed year load gives "No year" without reopening the dialog.
        assertEquals("No year", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServerErrorOfTheLessonTablePlansOrPaperWorkSaysSoAndFreesTheScreen() {
        loggedInAs("student1");
        // Removing these three tables makes the first load of each of the three screens fail.
        for (String table : new String[]{"lessonTableDetails", "weeklyPlans", "paperWork"}) {
            server.data().remove(table);
        }
        for (Class<? extends Activity> screen : Arrays.asList(LessonTableDetails.class, WeeklyPlan.class, PaperWork.class)) {
            // The toast record is cleared before each screen, so the awaited error toast belongs
            // to that screen; the screen's class name labels a failing assertion.
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            waitFor(() -> context().getString(R.string.err_try).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void examAndLessonTablePicturesOfTheChosenTerm() {
        loggedInAs("student1");
        TableExam exam = Robolectric.buildActivity(TableExam.class).setup().get();
        ((Spinner) exam.findViewById(R.id.SemesterSpinner)).setSelection(1);
        exam.findViewById(R.id.ShowTable).performClick();
        waitFor(() -> requested("/Photos/tables/exams-grade3-second.png"));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.TableImage).getVisibility());

        // The lesson table keeps its default semester and requests a picture of its own.
        TimeTable lessons = Robolectric.buildActivity(TimeTable.class).setup().get();
        lessons.findViewById(R.id.ShowTable).performClick();
        waitFor(() -> requested("/Photos/tables/lessons-class7-first.png"));
    }

    @Test
    public void aTermWithoutTableSaysTableNotFound() {
        loggedInAs("student1");
        TimeTable a = Robolectric.buildActivity(TimeTable.class).setup().get();
        ((Spinner) a.findViewById(R.id.SemesterSpinner)).setSelection(1);
        a.findViewById(R.id.ShowTable).performClick();
        waitFor(() -> "Table not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lessonTableDetailsHasARowPerDayWithItsSessions() {
        loggedInAs("student1");
        LessonTableDetails a = Robolectric.buildActivity(LessonTableDetails.class).setup().get();
        TableLayout table = a.findViewById(R.id.TimeTableData);
        waitFor(() -> table.getChildCount() > 0);
        // Each row starts with the day, then holds a time cell and a subject for each session of
        // that day: two in the first row and one in the second.
        assertEquals(2, table.getChildCount());
        assertEquals("Sunday | From 8:00  To  8:45 | Mathematics | From 8:50  To  9:35 | Science", row(table, 0));
        assertEquals("Monday | From 8:00  To  8:45 | Science", row(table, 1));
    }

    @Test
    public void weeklyPlanShowsAnImagePlanAndDownloadsAPdfPlan() {
        loggedInAs("student1");
        // Storage permission is granted beforehand so the screens can hand files to the
        // DownloadManager.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WeeklyPlan a = Robolectric.buildActivity(WeeklyPlan.class).setup().get();
        TableLayout table = a.findViewById(R.id.WeeklyPlanTable);
        waitFor(() -> table.getChildCount() > 0);
        assertEquals(3, table.getChildCount());
        assertEquals("Grade 3 | Primary | 10/4/2026", row(table, 1));

        ((TableRow) table.getChildAt(1)).getChildAt(3).performClick();
        // Cell 3 of the first plan row opens a dialog that holds an image view.
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing() && image.findViewById(R.id.imageDialog) != null);

        ((TableRow) table.getChildAt(2)).getChildAt(3).performClick();
        // The same cell of the second row hands its PDF to the DownloadManager instead of opening
        // a dialog.
        assertEquals("https://school-portal.example/Photos/plans/grade3-week2.pdf", download(a));
    }

    @Test
    public void paperWorkListsTheAttachmentsAndTheIconDownloadsOne() {
        loggedInAs("student1");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PaperWork a = Robolectric.buildActivity(PaperWork.class).setup().get();
        TableLayout table = a.findViewById(R.id.PaperWorkTable);
        waitFor(() -> table.getChildCount() > 0);
        assertEquals(3, table.getChildCount());
        // The attachment's icon contributes no text to row, so only the title and the file name
        // appear.
        assertEquals("Birth certificate | birth-certificate-101.pdf", row(table, 1));
        assertEquals("Vaccination card | vaccination-card-101.png", row(table, 2));

        ((ViewGroup) ((TableRow) table.getChildAt(1)).getChildAt(1)).getChildAt(1).performClick();
        // The pattern accepts one or more slashes between the host and the folder.
        assertTrue(download(a).matches("https://school-portal.example/+Photos/birth-certificate-101.pdf"));
    }

    @Test
    public void calendarShowsTheEventDotsAndTheEventsOfATappedDay() throws Exception {
        loggedInAs("parent1");
        // the parent hub passes the events' times from GetEvents
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH);
        JsonArray events = server.table("events");
        // Each EventDate string is parsed with that pattern into epoch milliseconds, in the order
        // of the events table.
        long[] times = new long[events.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = format.parse(events.get(i).getAsJsonObject().get("EventDate").getAsString()).getTime();
        }
        Intent intent = new Intent(context(), Calendar.class).putExtra("data", times);
        Calendar a = Robolectric.buildActivity(Calendar.class, intent).setup().get();
        CompactCalendarView month = a.findViewById(R.id.compactcalendar_view);
        // The dots come only from the passed times, so the month holds one event at the first
        // time.
        assertEquals(1, month.getEvents(times[0]).size());

        // December 2026 starts on a Tuesday (2nd column): the 15th is in the 2nd column of the 3rd week
        month.setCurrentDate(new Date(times[0]));
        RecyclerView list = a.findViewById(R.id.EventRecycle);
        // The tap is repeated on each check of the wait, until the tapped day's events give the
        // list an adapter.
        waitFor(() -> {
            tap(month, 1, 3);
            return list.getAdapter() != null;
        });
        // The list is measured and laid out by hand so that it has child views to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sports Day", ((TextView) list.getChildAt(0).findViewById(R.id.EventTitle)).getText().toString());
        assertEquals("Races and matches for every grade.",
                ((TextView) list.getChildAt(0).findViewById(R.id.EventDetails)).getText().toString());

        // The next cell to the right is the following day, which has no event and so shows the
        // snackbar.
        tap(month, 2, 3);
        assertEquals("No Events", snackbar(a));
    }

    @Test
    public void aDayOfAOneDigitMonthShowsNoEventOfATwoDigitMonth() throws Exception {
        loggedInAs("parent1");
        // No times are passed, so whether the list fills depends only on the events the screen
        // finds for the tapped day.
        Intent intent = new Intent(context(), Calendar.class).putExtra("data", new long[0]);
        Calendar a = Robolectric.buildActivity(Calendar.class, intent).setup().get();
        CompactCalendarView month = a.findViewById(R.id.compactcalendar_view);
        RecyclerView list = a.findViewById(R.id.EventRecycle);
        // February 2026 starts on a Sunday (7th column): the 15th is in the 7th column of the 3rd week;
        // the sports day is on 12/15/2026
        month.setCurrentDate(new SimpleDateFormat("M/d/yyyy", Locale.ENGLISH).parse("2/15/2026"));
        waitFor(() -> {
            tap(month, 6, 3);
            // The wait ends on whichever answer comes first, an adapter or the No Events snackbar;
            // the adapter must then be absent.
            return list.getAdapter() != null || "No Events".equals(snackbar(a));
        });
        assertNull(list.getAdapter());
    }

    /** Picks the first and last day of a month on the date pickers and presses the button. */
    private static void range(Activity a, int year, int month, int from, int to, int button) {
        ((DatePicker) a.findViewById(R.id.FromDatePicker)).updateDate(year, month - 1, from);
        ((DatePicker) a.findViewById(R.id.ToDatePicker)).updateDate(year, month - 1, to);
        // Both dates were set in the same month, lowered by one for the pickers' zero-based
        // months, so 10 becomes 9.
        a.findViewById(button).performClick();
    }

    /** The texts of a table's row, cell by cell. */
    private static String row(TableLayout table, int i) {
        List<String> texts = new ArrayList<>();
        // Texts are collected depth first, so cells nested inside layouts appear in their child
        // order.
        texts(table.getChildAt(i), texts);
        return TextUtils.join(" | ", texts);
    }

    /**
     * Adds the trimmed text of each TextView, buttons included, and descends into view groups;
     * other views, such as images, add nothing.
     */
    private static void texts(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString().trim());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static String snackbar(Activity a) {
        // Idling the main looper for a second lets queued UI work run before the lookup, so a
        // snackbar that was just shown is in the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView text = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        // A null result means no snackbar is on screen.
        return text == null ? null : text.getText().toString();
    }

    private boolean requested(String path) {
        // It loops over a copy of the received list, so requests recorded during the loop do not
        // disturb it; callers re-check it inside waitFor until the path shows up.
        for (SchoolServer.Request r : new ArrayList<>(server.received)) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** The address of the latest download handed to the DownloadManager. */
    private static String download(Activity a) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request must have been queued, so each screen instance can pass through this
        // check for only one download.
        assertEquals(1, downloads.getRequestCount());
        return shadowOf(downloads.getRequest(0)).getUri().toString();
    }

    /** A finger's tap on a day cell of the month view as drawn (column from 0, week row from 1). */
    private static void tap(CompactCalendarView month, int column, int week) {
        // The view is first drawn into an offscreen bitmap, so the tap lands on the month as
        // drawn.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // Coordinates are cell centres: with a width of 700 and a day height of 80, column 1 and
        // week 3 give x = 1.5 × 100 = 150 and y = 3.5 × 80 = 280.
        float x = (column + 0.5f) * month.getWidth() / 7, y = (week + 0.5f) * month.getHeightPerDay();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the looper lets the view's click handling and the screen's response run before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
