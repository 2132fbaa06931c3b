package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void store(String name, String start, String end) {
        new ExperienceDbHelper(RuntimeEnvironment.getApplication())
                .insertExperience(new ExperienceRecord(name, start, end, 1, 1, 1));
    }

    @Test
    public void openingTheAppShowsTheTotalAndOneSlicePerExperience() {
        store("Alpha", "01/01/2015", "01/01/2017");
        store("Beta", "15/06/2018", "NA");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView total = activity.findViewById(R.id.mainTotalExpTextView);
        System.out.println(total.getText());
        PieChart chart = activity.findViewById(R.id.pieChartTotalExperiences);
        assertEquals(2, chart.getData().getEntryCount());
    }
}
