/*
 * Checks the statistics screen reached from the main screen's app bar. Each field shows a job's
 * name as the helper text of its input layout and that job's span as its text. Without a current
 * job, its field and the anniversary field are hidden, and with no job at all every field is
 * hidden.
 */
package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    /**
     * Joins the layout's helper text, the job name, with the trimmed span so one assertion checks
     * both.
     */
    private static String shown(StatsActivity stats, int layoutId, int textId) {
        TextInputLayout layout = stats.findViewById(layoutId);
        return layout.getHelperText() + ": " + AppTest.text(stats, textId);
    }

    private static int visibility(StatsActivity stats, int layoutId) {
        return stats.findViewById(layoutId).getVisibility();
    }

    @Test
    public void statsShowTheCurrentTheLongestAndTheShortestJob() {
        // The spans are 7 Y for Long, 4 Y / 0 M / (day − 1) D for Now, and 0 Y / 1 M / 14 D for
        // Short (01/01 to 01/02, then 01/02 to 15/02).
        AppTest.store("Long", "01/01/2005", "01/01/2012");
        AppTest.store("Now", AppTest.firstOfMonthYearsAgo(4), "NA");
        AppTest.store("Short", "01/01/2015", "15/02/2015");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StatsActivity stats = AppTest.pickAppBarItem(main, R.id.appbar_show_stats, StatsActivity.class);
        assertEquals("NOW: 4 Y / 0 M / " + AppTest.todayDaysLessOne() + " D",
                shown(stats, R.id.currentWorkExpTextLayout, R.id.currentWorkExpTextView));
        assertEquals("LONG: 7 Y / 0 M / 0 D", shown(stats, R.id.longestExpTextLayout, R.id.longestExpTextView));
        assertEquals("SHORT: 0 Y / 1 M / 14 D", shown(stats, R.id.shortestExpTextLayout, R.id.shortestExpTextView));
        // The anniversary field is shown while a current job is stored.
        assertEquals(View.VISIBLE, visibility(stats, R.id.workAnniversaryTextLayout));
    }

    @Test
    public void withoutACurrentJobOrAnyJobTheirFieldsAreHidden() {
        AppTest.store("Long", "01/01/2005", "01/01/2012");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StatsActivity stats = AppTest.pickAppBarItem(main, R.id.appbar_show_stats, StatsActivity.class);
        // With only a finished job, the current-job and anniversary fields are hidden.
        assertEquals(View.GONE, visibility(stats, R.id.currentWorkExpTextLayout));
        assertEquals(View.GONE, visibility(stats, R.id.workAnniversaryTextLayout));
        // The single job is both the longest and the shortest.
        assertEquals("LONG: 7 Y / 0 M / 0 D", shown(stats, R.id.shortestExpTextLayout, R.id.shortestExpTextView));

        // Deletes the only row; a freshly started stats screen then hides all three job fields.
        new ExperienceDbHelper(RuntimeEnvironment.getApplication()).deleteExperience(1);
        stats = Robolectric.setupActivity(StatsActivity.class);
        for (int layout : new int[] {R.id.currentWorkExpTextLayout, R.id.longestExpTextLayout, R.id.shortestExpTextLayout}) {
            assertEquals(View.GONE, visibility(stats, layout));
        }
    }
}
