/*
 * Exercises the experience list opened from the main screen's app bar. Before each test three rows
 * are stored, so their ids are 1 for Alpha, 2 for Gamma and 3 for Beta, and the tests expect them
 * shown in the order Gamma, Beta, Alpha. Tapping a row opens one dialog: its neutral button leads
 * to the edit form, and its positive button leads to a second dialog that asks before deleting.
 * The helpers read a card's four texts and tap a row as a real touch.
 */
package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ExpListActivityTest {

    /**
     * The list activity and its RecyclerView are set afresh for each test.
     */
    private ExpListActivity list;
    private RecyclerView rows;

    @Before
    public void openTheListFromTheMainScreen() {
        // The insertion order fixes the ids that the edit and delete tests assert on.
        AppTest.store("Alpha", "01/01/2015", "01/01/2017");
        AppTest.store("Gamma", AppTest.firstOfMonthYearsAgo(4), "NA");
        AppTest.store("Beta", "20/01/2020", "10/03/2020");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        list = AppTest.pickAppBarItem(main, R.id.appbar_exp_list, ExpListActivity.class);
        rows = list.findViewById(R.id.recyclerView);
    }

    /**
     * Joins a card's company, start, end and total texts with '|' separators; the position indexes
     * the RecyclerView's laid-out children.
     */
    private String card(int position) {
        View card = rows.getChildAt(position);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.companyNameListTextView, R.id.startDateListTextView,
                R.id.endDateListTextView, R.id.totalExperienceListTextView}) {
            shown.append(((TextView) card.findViewById(id)).getText()).append('|');
        }
        return shown.toString();
    }

    /** Taps the row and presses a button of the one dialog that the tap opens. */
    private AlertDialog tapAndPress(int position, int button) {
        // The tap goes through the RecyclerView as a touch, so the row's own item listener handles
        // it.
        AppTest.tap(rows, rows.getChildAt(position));
        // Exactly one dialog must be open; a test that taps twice calls ShadowDialog.reset in
        // between so this still holds.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Lets the button's click handler and anything it posts run before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static String stored() {
        return new ExperienceDbHelper(RuntimeEnvironment.getApplication()).getExperienceList();
    }

    @Test
    public void listShowsEveryRowNewestFirstWithItsSpan() {
        assertEquals(3, rows.getChildCount());
        // Names are shown in upper case; the open job spans 4 Y / 0 M and today's day less one.
        assertEquals("GAMMA|" + AppTest.firstOfMonthYearsAgo(4) + "|NA|4 Y / 0 M / " + AppTest.todayDaysLessOne() + " D|", card(0));
        // The span borrows a month: 20/01 to 20/02 is one month, then February 2020's 29 days give
        // 29 − 20 + 10 = 19 days.
        assertEquals("BETA|20/01/2020|10/03/2020|0 Y / 1 M / 19 D|", card(1));
        assertEquals("ALPHA|01/01/2015|01/01/2017|2 Y / 0 M / 0 D|", card(2));
    }

    @Test
    public void editUpdatesTheTappedRow() {
        // The neutral button opens the form for the tapped row, here Gamma with id 2.
        tapAndPress(0, DialogInterface.BUTTON_NEUTRAL);
        AddXPActivity form = AppTest.follow(list, AddXPActivity.class);
        assertEquals("2", form.expIdEditText.getText().toString());
        // Because Gamma's end is "NA", the form opens with the box checked and the end field
        // hidden.
        assertTrue(form.currentCompanyCheckBox.isChecked());
        assertEquals(View.GONE, form.endDateEditTextLayout.getVisibility());

        // Clears the dialog record so the one-dialog check in tapAndPress holds for the second
        // tap.
        ShadowDialog.reset();
        tapAndPress(1, DialogInterface.BUTTON_NEUTRAL);
        form = AppTest.follow(list, AddXPActivity.class);
        assertEquals("3", form.expIdEditText.getText().toString());
        assertEquals("BETA", form.expDetailsEditText.getText().toString());
        assertEquals("20/01/2020", form.startDateEditText.getText().toString());
        assertEquals("10/03/2020", form.endDateEditText.getText().toString());
        // Moves Beta's end from 10/03/2020 to 20/03/2020.
        AppTest.pickDate(form.endDateEditText, 2020, Calendar.MARCH, 20);
        form.saveExpButton.performClick();

        // Still three rows, so saving an edit updates row 3 instead of adding a row.
        assertEquals(3, stored().split("\n").length);
        assertTrue(stored().contains("3,BETA,20/01/2020,20/03/2020,"));
        MainActivity main = AppTest.follow(form, MainActivity.class);
        // Alpha's 2 Y, Gamma's 4 Y / 0 M / (day − 1) D and Beta's new 0 Y / 2 M / 0 D add up to 6
        // Y / 2 M / (day − 1) D.
        assertEquals("6 Y / 2 M / " + AppTest.todayDaysLessOne() + " D", AppTest.text(main, R.id.mainTotalExpTextView));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheTappedRowOnYes() {
        // The positive button of the row dialog asks for deletion, which opens a separate
        // confirmation dialog.
        AlertDialog first = tapAndPress(1, DialogInterface.BUTTON_POSITIVE);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != first);
        // Answering no leaves all three rows in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, stored().split("\n").length);

        ShadowDialog.reset();
        // A second try on Beta, confirmed this time with yes.
        tapAndPress(1, DialogInterface.BUTTON_POSITIVE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Experience deleted", ShadowToast.getTextOfLatestToast());
        // Position 1 held id 3, and that row is gone while the other two remain.
        assertNull(new ExperienceDbHelper(RuntimeEnvironment.getApplication()).findExperience(3));
        assertEquals(2, stored().split("\n").length);
        // After a delete the list starts the main screen; follow fails unless it does.
        AppTest.follow(list, MainActivity.class);
    }
}
