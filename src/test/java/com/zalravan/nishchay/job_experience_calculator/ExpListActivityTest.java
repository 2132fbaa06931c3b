package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExpListActivityTest {

    @Test
    public void aTapOnARowOpensOneDialog() {
        AppTest.store("Alpha", "01/01/2015", "01/01/2017");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ExpListActivity list = AppTest.pickAppBarItem(main, R.id.appbar_exp_list, ExpListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTest.tap(rows, rows.getChildAt(0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
