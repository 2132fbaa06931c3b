/*
 * Checks the database helper and the date-span rules that the screens rely on. Rows are stored
 * with placeholder spans of 1, 1, 1, and the assertions read them only after the main screen has
 * opened, so the spans and upper-case names they expect are the ones found at that point. Other
 * tests cover the raw sums behind the total, the order of rows by real date, a delete at a
 * position past the end, an upgrade from a version-1 database file, lookups of ids that do not
 * exist, and a single helper writing on a fresh install.
 */
package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExperienceRulesTest {

    /**
     * Each call to helper() opens a new ExperienceDbHelper on this context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ExperienceDbHelper helper() {
        return new ExperienceDbHelper(context);
    }

    /**
     * Formats a record's span as years/months/days, the order used in the expectations below.
     */
    private static String span(ExperienceRecord record) {
        return record.getYears() + "/" + record.getMonths() + "/" + record.getDays();
    }

    @Test
    public void mainScreenRecomputesTheSpanOfEveryRow() {
        // Each row holds a name, a start, an end and the expected span. Borrowed days come from
        // the month before the end date: 15/02 to 05/04/2021 takes March's 31 days, 31 − 15 + 5 =
        // 21. February gives 29 − 10 + 5 = 24 in 2020 and 2000, but 23 in 2021 and 1900.
        String[][] rows = {
                {"whole years", "01/01/2015", "01/01/2017", "2/0/0"},
                {"borrowed month", "20/01/2020", "10/03/2020", "0/1/19"},
                {"borrowed after a shorter month", "15/02/2021", "05/04/2021", "0/1/21"},
                {"borrowed from a shorter month", "31/03/2021", "01/04/2021", "0/0/1"},
                {"start day past the borrowed month", "31/01/2021", "01/03/2021", "0/1/1"},
                {"borrowed year", "01/11/2019", "01/02/2020", "0/3/0"},
                {"leap february", "10/02/2020", "05/03/2020", "0/0/24"},
                {"common february", "10/02/2021", "05/03/2021", "0/0/23"},
                {"century february", "10/02/1900", "05/03/1900", "0/0/23"},
                {"fourth century february", "10/02/2000", "05/03/2000", "0/0/24"},
                {"open", AppTest.firstOfMonthYearsAgo(4), "NA", "4/0/" + AppTest.todayDaysLessOne()},
        };
        // Stored in this order, the rows get ids 1 to 11, which the lookup loop below relies on.
        for (String[] row : rows) {
            AppTest.store(row[0], row[1], row[2]);
        }
        Robolectric.setupActivity(MainActivity.class);
        for (int id = 1; id <= rows.length; id++) {
            ExperienceRecord record = helper().findExperience(id);
            String[] row = rows[id - 1];
            assertEquals(row[0], row[3], span(record));
            // Names are expected in upper case, and end dates, including "NA", exactly as given.
            assertEquals(row[0].toUpperCase(), record.getCompanyName());
            assertEquals(row[2], record.getEndDate());
        }
    }

    @Test
    public void totalCarriesDaysIntoMonthsAndMonthsIntoYears() {
        // Each row spans 0 Y / 6 M / 19 D, so the raw sums are 38 days, 12 months and 0 years.
        AppTest.store("Alpha", "01/01/2010", "20/07/2010");
        AppTest.store("Beta", "01/01/2012", "20/07/2012");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // getTotalExperience returns the uncarried sums in the order days, months, years.
        assertEquals("38,12,0", helper().getTotalExperience());
        // The 38 days become 1 month and 7 days, and the 13 months become 1 year and 1 month.
        assertEquals("1 Y / 1 M / 7 D", AppTest.text(main, R.id.mainTotalExpTextView));
    }

    @Test
    public void rowsAreOrderedByStartDateNewestFirst() {
        // The ids run from 1 to 4 in the order c, d, a, b. Sorting the dd/MM/yyyy text in
        // descending order would give d, b, c, a, so the expected order a, b, c, d proves that the
        // rows are sorted by real date.
        AppTest.store("c", "05/03/2019", "NA");
        AppTest.store("d", "20/12/2018", "01/01/2019");
        AppTest.store("a", "01/01/2020", "01/02/2020");
        AppTest.store("b", "15/03/2019", "01/04/2019");
        long[] newestFirst = {3, 4, 1, 2};
        String[] lines = helper().getExperienceList().split("\n");
        Cursor cursor = helper().getAllExperiences();
        // The position lookup, the list string's first field and the cursor's first column must
        // all agree on the order.
        for (int position = 0; position < newestFirst.length; position++) {
            assertEquals(newestFirst[position], helper().getIdAtPosition(position));
            assertEquals(String.valueOf(newestFirst[position]), lines[position].split(",")[0]);
            cursor.moveToPosition(position);
            assertEquals(newestFirst[position], cursor.getLong(0));
        }
        cursor.close();
        // A position past the last row returns 999999 instead of an id.
        assertEquals(999999, helper().getIdAtPosition(newestFirst.length));

        // Deleting at a position past the end is refused: nothing is deleted and nothing is said.
        ExpListActivity list = Robolectric.setupActivity(ExpListActivity.class);
        // Position 4 is one past the end; the first positive click asks to delete and the second
        // confirms.
        new ExpItemActionListener(list, helper()).onItemClick(null, newestFirst.length);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // No toast, no started activity and still four rows show that the delete was refused.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(4, helper().getExperienceList().split("\n").length);
    }

    @Test
    public void versionOneDatabaseIsRebuiltKeepingItsRows() {
        // Builds a version-1 database file by hand, named and laid out as the helper expects, with
        // one row under id 7.
        File file = context.getDatabasePath("jobexpDB.db");
        // The databases directory may not exist yet, and the file cannot be opened without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Experiences(expID INTEGER PRIMARY KEY AUTOINCREMENT, expDetails TEXT NOT NULL,"
                + " startDate TEXT NOT NULL, endDate TEXT NOT NULL, days INTEGER, months INTEGER, years INTEGER)");
        old.execSQL("INSERT INTO Experiences VALUES (7, 'Alpha', '01/01/2015', '20/03/2017', 19, 2, 2)");
        // Marking the file as version 1 makes the new helper run its upgrade to version 2 when it
        // opens the file.
        old.setVersion(1);
        old.close();

        ExperienceDbHelper helper = helper();
        ExperienceRecord record = helper.findExperience(7);
        assertEquals(2, helper.getReadableDatabase().getVersion());
        // The upgrade keeps the row under its id with its name, as stored, and its dates.
        assertEquals("Alpha", record.getCompanyName());
        assertEquals("01/01/2015", record.getStartDate());
        assertEquals("20/03/2017", record.getEndDate());
        assertEquals("2/2/0", span(record));
    }

    @Test
    public void missingIdsAreNotFoundUpdatedOrDeleted() {
        AppTest.store("Alpha", "01/01/2015", "01/01/2017");
        assertNull(helper().findExperience(42));
        assertFalse(helper().updateExperience("42", new ExperienceRecord("Beta", "01/01/2018", "NA", 1, 1, 1)));
        assertFalse(helper().deleteExperience(42));
        assertEquals("Alpha", helper().findExperience(1).getCompanyName());
    }

    @Test
    public void oneHelperKeepsWritingAfterItsFirstInsertOnAFreshInstall() {
        ExperienceDbHelper helper = helper();
        helper.insertExperience(new ExperienceRecord("Alpha", "01/01/2015", "01/01/2017", 1, 1, 1));
        helper.insertExperience(new ExperienceRecord("Beta", "01/01/2018", "NA", 1, 1, 1));
        assertTrue(helper.deleteExperience(1));
        assertEquals("Beta", helper.findExperience(2).getCompanyName());
    }
}
