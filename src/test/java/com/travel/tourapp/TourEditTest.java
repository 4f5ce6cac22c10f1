/*
 * Tests the tour edit screen: it is opened with Staticvalues.mStringTourID set, loads the tour and
 * its drop-downs from the API, and saves with mTextViewSave. Checks on the screen show as field
 * errors and send nothing, while server refusals come back as a dialog and a save that succeeds as
 * a toast; saveAndWait covers both. Results are read back by reopening the edit or detail screen,
 * or by fetching the stored document from the server's uploads/docs path. Spinners are read
 * through their adapters' row views and driven by position, with the main looper idled so their
 * listeners run.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TourEditTest extends ApiTest {

    /** As ActivityTourDetail's "Edit" opens it: the tour id in Staticvalues, then the screen; waits for the drop-downs. */
    private static ActivityTourEdit openEdit(String tourId) {
        Staticvalues.mStringTourID = tourId;
        ActivityTourEdit edit = Robolectric.buildActivity(ActivityTourEdit.class).setup().get();
        // The vehicle-number spinner's adapter is taken as the sign that the screen has loaded.
        waitFor(() -> edit.mSpinnerVihecalNo.getAdapter() != null);
        return edit;
    }

    private static ActivityTourDetail detail(String tourId) {
        Staticvalues.mStringTourID = tourId;
        ActivityTourDetail detail = Robolectric.buildActivity(ActivityTourDetail.class).setup().get();
        // The detail screen's title stays empty until its tour arrives.
        waitFor(() -> detail.mTextViewMainTitle.length() > 0);
        return detail;
    }

    private static String value(View field) {
        return ((android.widget.TextView) field).getText().toString();
    }

    private static String label(Spinner spinner, int position) {
        // Builds a fresh row view for the position and reads its text1 view, which holds what the
        // spinner shows for that item.
        return text(spinner.getAdapter().getView(position, null, spinner), android.R.id.text1);
    }

    private static String shown(Spinner spinner) {
        return label(spinner, spinner.getSelectedItemPosition());
    }

    private static void select(Spinner spinner, String label) {
        int position = 0;
        // Linear search by label; the label must be in the adapter, or the loop runs past its last
        // position.
        while (!label.equals(label(spinner, position))) {
            position++;
        }
        spinner.setSelection(position);
        // The selection listener runs only once the looper is idled, e.g. to swap the vehicle
        // field for the vehicle list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The positive button; its click reaches the listener through the main looper. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void saveAndWait(ActivityTourEdit edit, String dialogStart) {
        // Cleared first so a toast from an earlier save cannot satisfy the wait.
        ShadowToast.reset();
        edit.mTextViewSave.performClick();
        // Null means success is expected; otherwise String.valueOf turns a missing dialog message
        // into the text null instead of throwing, so polling goes on.
        waitFor(() -> dialogStart == null ? "Tour has been updated successfully.".equals(ShadowToast.getTextOfLatestToast())
                : String.valueOf(dialogMessage()).startsWith(dialogStart));
    }

    @Test
    public void editShowsTheTourSavesANewNameAndShowsTheRefusals() {
        signedInAs("asha@example.com", "1");
        ActivityTourEdit edit = openEdit("1");
        assertEquals(Arrays.asList("National Conference on Data Science", "20-01-2027", "08:00", "22-01-2027", "20:00",
                        "Ahmedabad", "Pune", "3", "12000", "1_conference-brochure.pdf"),
                Arrays.asList(value(edit.mEditTextTourName), value(edit.mEditTextSdate), value(edit.mEditTextStime),
                        value(edit.mEditTextEdate), value(edit.mEditTextEtime), value(edit.mEditTextStartAdd),
                        value(edit.mEditTextEndAddress), value(edit.mEditTextActualDay), value(edit.mEditTextBudExp),
                        value(edit.mTextViewDocument)));
        assertEquals(Arrays.asList(6, "Conference", 7, "Train", "YES"), Arrays.asList(edit.mSpinnerCategory.getCount(),
                shown(edit.mSpinnerCategory), edit.mSpinnerJourney.getCount(), shown(edit.mSpinnerJourney), shown(edit.mSpinnerTA)));

        // the screen's own checks come first and send nothing
        edit.mTextViewSave.performClick();
        // The vehicle number is checked first and its error shows on the layout.
        assertEquals("Enter vehicle number.", String.valueOf(edit.mTextInputLayoutVehicalno.getError()));
        edit.mEditTextVhno.setText("12009");
        // Five actual days exceed the tour's three calendar days, 20 to 22 January, so the error
        // names 3.
        edit.mEditTextActualDay.setText("5");
        edit.mTextViewSave.performClick();
        assertEquals("The actual tour days may not be greater than 3", String.valueOf(edit.mTextInputLayoutActualTourDay.getError()));
        edit.mEditTextActualDay.setText("1");
        edit.mEditTextTourName.setText("National Conference on Data Engineering");

        // arriving on the departure day before its hour: the server's message
        edit.mImageViewetime.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's values are set, then OK writes them into the fields.
        time.updateTime(7, 30);
        ok(time);
        edit.mImageViewedate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January in DatePickerDialog.
        date.updateDate(2027, 0, 20);
        ok(date);
        assertEquals("20-01-2027 07:30", value(edit.mEditTextEdate) + " " + value(edit.mEditTextEtime));
        // Arrival 20-01-2027 07:30 is before departure 20-01-2027 08:00, so the server refuses the
        // save.
        saveAndWait(edit, "The arrival date must be a date after departure date.");

        edit.mImageViewedate.performClick();
        // The date dialog captured earlier is updated again, which relies on the click showing
        // that same dialog.
        date.updateDate(2027, 0, 22);
        ok(date);
        saveAndWait(edit, null);
        startNext(edit, ActivityDrawer.class);
        ActivityTourDetail detail = detail("1");
        // Arrival keeps the 07:30 chosen before, the vehicle number joins the train mode, and
        // actual days is 1.
        assertEquals(Arrays.asList("National Conference on Data Engineering", "22-01-2027 07:30", "Train - 12009", "1"),
                Arrays.asList(value(detail.mTextViewMainTitle), value(detail.mTextViewToDate),
                        value(detail.mTextViewJounryMode), value(detail.mTextViewActualDay)));

        // the owner may edit the pending tour; a user outside it may not
        signedInAs("kiran@example.com", "4");
        saveAndWait(openEdit("1"), "You are not authorized.");
    }

    @Test
    public void anOfficeVehicleComesFromItsListWithoutAVehicleNumber() {
        signedInAs("asha@example.com", "1");
        ActivityTourEdit edit = openEdit("1");
        // Choosing Office Vehicle hides the number field and shows a list of 4 vehicles.
        select(edit.mSpinnerJourney, "Office Vehicle");
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, 4),
                Arrays.asList(edit.mEditTextVhno.getVisibility(), edit.mSpinnerVihecalNo.getVisibility(), edit.mSpinnerVihecalNo.getCount()));
        select(edit.mSpinnerVihecalNo, "GJ-01-GA-1002");
        // No vehicle number is needed here, unlike the train journey.
        saveAndWait(edit, null);

        ActivityTourEdit again = openEdit("1");
        assertEquals(Arrays.asList("Office Vehicle", "GJ-01-GA-1002"), Arrays.asList(shown(again.mSpinnerJourney), shown(again.mSpinnerVihecalNo)));
    }

    /** Opens the document browser, taps each row in turn (folders, then the file) and answers OK to "File Selected". */
    private static void browse(ActivityTourEdit edit, String... rows) {
        edit.mImageViewBrowse.performClick();
        ListView list = edit.mDialoDoc.findViewById(R.id.list_doc);
        for (String row : rows) {
            int position = 0;
            // The browser's items are compared as strings, folders with a trailing slash as in
            // Tour/.
            while (!row.equals(list.getAdapter().getItem(position))) {
                position++;
            }
            // Clicks by position with no row view, as a tap on that row would.
            list.performItemClick(null, position, position);
        }
        // OK is pressed on whichever alert is latest after the taps.
        ok(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void attachingADocumentHoldsBackTooBigOrWrongFilesAndUploadsAGoodOne() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The storage directory may not exist yet in the test environment.
        storage.mkdirs();
        byte[] small = "%PDF-1.4 programme of the conference\n".getBytes();
        // Three megabytes of zeros, above the 2 MB limit the message states.
        Files.write(new File(storage, "big.pdf").toPath(), new byte[3 * 1024 * 1024]);
        Files.write(new File(storage, "programme.pdf").toPath(), small);
        Files.write(new File(storage, "notes.txt").toPath(), small);
        signedInAs("asha@example.com", "1");
        ActivityTourEdit edit = openEdit("1");

        browse(edit, "big.pdf");
        assertEquals("You can not add this file as your file size is 3 MB ; you can add upto 2MB size.", dialogMessage());
        // A refused file is not copied into the Tour folder.
        assertFalse(new File(storage, "Tour/big.pdf").exists());
        browse(edit, "notes.txt");
        assertEquals("Sorry notes.txt  is invalid, only jpg, jpeg, png, csv, gif, xls, xlsx, zip, rar, doc, pdf and docx "
                + "type of extensions are allowed.", dialogMessage());
        // Neither refusal changes the document shown.
        assertEquals("1_conference-brochure.pdf", value(edit.mTextViewDocument));

        browse(edit, "programme.pdf");
        assertEquals("programme.pdf", value(edit.mTextViewDocument));
        assertFalse(edit.mDialoDoc.isShowing());
        // Picking a good file copies it into the Tour folder before any save.
        assertArrayEquals(small, Files.readAllBytes(new File(storage, "Tour/programme.pdf").toPath()));
        // The journey is still Train here, so a vehicle number is needed to save.
        edit.mEditTextVhno.setText("12009");
        saveAndWait(edit, null);
        // The server stores the upload with the tour id as a prefix.
        assertEquals("1_programme.pdf", value(detail("1").mTextViewDocumentName));
        assertArrayEquals(small, served("1_programme.pdf"));

        // the copy in the Tour folder, picked again, is its own destination: its bytes go up as they are
        edit = openEdit("1");
        browse(edit, "Tour/", "programme.pdf");
        saveAndWait(edit, null);
        assertArrayEquals(small, Files.readAllBytes(new File(storage, "Tour/programme.pdf").toPath()));
        assertArrayEquals(small, served("1_programme.pdf"));
    }

    @Test
    public void browsingAStorageThatCannotBeListedShowsNoFiles() {
        File storage = Environment.getExternalStorageDirectory();
        // The storage directory is removed so that there is nothing to list.
        storage.delete();
        signedInAs("asha@example.com", "1");
        ActivityTourEdit edit = openEdit("1");
        edit.mImageViewBrowse.performClick();
        // The browser still opens, with zero rows.
        assertEquals(0, ((ListView) edit.mDialoDoc.findViewById(R.id.list_doc)).getAdapter().getCount());
    }

    private byte[] served(String document) throws Exception {
        // Fetches the document over HTTP from the running API; try-with-resources closes the
        // stream.
        try (InputStream in = new URL(api.baseUrl() + "uploads/docs/" + document).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void actualDaysTakeOnlyANumberUpToTheToursCalendarDays() {
        signedInAs("asha@example.com", "1");
        ActivityTourEdit edit = openEdit("1");
        edit.mEditTextVhno.setText("12009");
        edit.mEditTextActualDay.setText("");
        edit.mEditTextActualDay.requestFocus();
        // Three letters are typed, then a digit; only the digit stays, so the field accepts
        // numbers only.
        for (int key : new int[]{KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_3}) {
            edit.mEditTextActualDay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            edit.mEditTextActualDay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("3", value(edit.mEditTextActualDay));
        saveAndWait(edit, null); // 20 to 22 January: three days
    }

    /** The rows of the authority-levels dialog ("level name"), then its footer; closes it. */
    private static List<String> levels(ActivityTourEdit edit) {
        edit.mTextViewViewLevel.performClick();
        ListView list = edit.mDialog.findViewById(R.id.lists);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        // The list's header and footer views are skipped, so only level rows are read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.txt_level) + " " + text(row, R.id.txt_desc));
        }
        // The approver is shown apart from the rows, in the dialog's footer.
        rows.add("approver " + edit.mTextViewFooterAuth.getText());
        // Closing the dialog lets the next call open and read it afresh.
        edit.mDialog.findViewById(R.id.img_cancel).performClick();
        return rows;
    }

    @Test
    public void levelsDialogListsTheChosenTourTypesAuthoritiesInOrderAndItsApprover() {
        signedInAs("ravi@example.com", "2");
        ActivityTourEdit edit = openEdit("7");
        assertEquals("Study Tour", shown(edit.mSpinnerCategory));
        // Tour 7 is a study tour with two levels and its own approver.
        assertEquals(Arrays.asList("1 Meera Desai", "2 Kiran Mehta", "approver Meera Desai"), levels(edit));
        // Changing the category changes the levels and approver the dialog shows.
        select(edit.mSpinnerCategory, "Training");
        assertEquals(Arrays.asList("1 Meera Desai", "approver Ravi Shah"), levels(edit));
    }
}
