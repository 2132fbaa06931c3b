/*
 * Drives the add-experience form the way a user does, starting from the main screen. It saves a
 * finished job and a current one, checks the stored rows and the main screen's running total, and
 * checks that the current-job checkbox is not offered once a current job exists. A second test
 * checks the refusals: an empty form, an end date equal to the start, and date pickers capped at
 * now. That test ends by asserting that nothing was stored, so it relies on starting with an empty
 * store.
 */
package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddXPActivityTest {

    /**
     * Reads every row through a new helper as one newline-separated string, in the form the
     * assertions search with contains and split.
     */
    private static String stored() {
        return new ExperienceDbHelper(RuntimeEnvironment.getApplication()).getExperienceList();
    }

    @Test
    public void savingThePastAndTheCurrentJobStoresThemAndTheMainScreenCountsThem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AddXPActivity form = AppTest.pickAppBarItem(main, R.id.appbar_add_exp, AddXPActivity.class);
        form.expDetailsEditText.setText("Alpha");
        AppTest.pickDate(form.startDateEditText, 2015, Calendar.JANUARY, 1);
        AppTest.pickDate(form.endDateEditText, 2017, Calendar.JANUARY, 1);
        assertEquals("01/01/2015", form.startDateEditText.getText().toString());
        form.saveExpButton.performClick();
        assertEquals("Experience saved successfully", AppTest.snackbar(form));
        // Joining the three fields into one string checks that all three were cleared after the
        // save.
        assertEquals("", form.expDetailsEditText.getText().toString() + form.startDateEditText.getText() + form.endDateEditText.getText());
        main = AppTest.follow(form, MainActivity.class);
        // 01/01/2015 to 01/01/2017 is exactly two years, the only row so far.
        assertEquals("2 Y / 0 M / 0 D", AppTest.text(main, R.id.mainTotalExpTextView));

        NavigationView drawer = main.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.nav_add_exp, 0);
        form = AppTest.follow(main, AddXPActivity.class);
        form.expDetailsEditText.setText("Beta");
        Calendar start = Calendar.getInstance();
        // The start is the first of the current month four years back, which matches
        // AppTest.firstOfMonthYearsAgo(4).
        AppTest.pickDate(form.startDateEditText, start.get(Calendar.YEAR) - 4, start.get(Calendar.MONTH), 1);
        // Three clicks: checking hides the end-date field, unchecking shows it again, and the last
        // click leaves the box checked so the job is saved as current.
        form.currentCompanyCheckBox.performClick();
        assertEquals(View.GONE, form.endDateEditTextLayout.getVisibility());
        form.currentCompanyCheckBox.performClick();
        assertEquals(View.VISIBLE, form.endDateEditTextLayout.getVisibility());
        form.currentCompanyCheckBox.performClick();
        form.saveExpButton.performClick();
        // A current job is stored with "NA" in place of an end date.
        assertTrue(stored().contains("Beta," + AppTest.firstOfMonthYearsAgo(4) + ",NA,"));
        main = AppTest.follow(form, MainActivity.class);
        // Alpha's 2 Y plus Beta's 4 Y / 0 M and today's day less one; on the 15th of a month this
        // reads 6 Y / 0 M / 14 D.
        assertEquals("6 Y / 0 M / " + AppTest.todayDaysLessOne() + " D", AppTest.text(main, R.id.mainTotalExpTextView));

        // A current job is now stored, and a form opened from the main screen hides the checkbox.
        main.addExpButtonOnClick(null);
        form = AppTest.follow(main, AddXPActivity.class);
        assertEquals(View.GONE, form.currentCompanyCheckBox.getVisibility());
    }

    @Test
    public void missingDataAndAnEndNotAfterTheStartAreRefused() {
        // With every field empty, saving is refused with the required-data message.
        AddXPActivity form = Robolectric.setupActivity(AddXPActivity.class);
        form.saveExpButton.performClick();
        assertEquals("Please insert required data", AppTest.snackbar(form));

        form = Robolectric.setupActivity(AddXPActivity.class);
        form.expDetailsEditText.setText("Alpha");
        // The start and end are the same day, which the form refuses because the end must be
        // strictly later.
        AppTest.pickDate(form.startDateEditText, 2020, Calendar.MAY, 10);
        AppTest.pickDate(form.endDateEditText, 2020, Calendar.MAY, 10);
        form.saveExpButton.performClick();
        assertEquals("End Date should be later (more) than Start Date", AppTest.snackbar(form));

        // Neither picker offers a day after today.
        form = Robolectric.setupActivity(AddXPActivity.class);
        // Each field is clicked twice, as in AppTest.pickDate, because the first click only
        // installs the picker.
        for (EditText field : new EditText[] {form.startDateEditText, form.endDateEditText}) {
            field.performClick();
            field.performClick();
            long maxDate = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate();
            // The cap is read as a time within the last minute and not after now, so no future day
            // can be picked.
            assertTrue(maxDate <= System.currentTimeMillis() && maxDate > System.currentTimeMillis() - 60000);
        }

        // When nothing is stored, getExperienceList returns the NoExpFound string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.NoExpFound), stored());
    }
}
