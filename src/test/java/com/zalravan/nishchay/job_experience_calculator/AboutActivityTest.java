package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndItsCopyrightToasts() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        View page = about.findViewById(android.R.id.content);
        for (String shown : new String[] {"Version 1.0", "Connect with us", "Privacy Policy and T&C"}) {
            assertNotNull(shown, AppTest.findText(page, shown));
        }
        // The year is filled in from the clock, so the expected line matches in any year the test
        // runs.
        String copyright = about.getString(R.string.dev_copy_right, Calendar.getInstance().get(Calendar.YEAR));
        View element = AppTest.findText(page, copyright);
        // The click listener may sit on a container around the text, so this climbs to the nearest
        // ancestor that has one.
        while (!element.hasOnClickListeners()) {
            element = (View) element.getParent();
        }
        element.performClick();
        assertEquals(copyright, ShadowToast.getTextOfLatestToast());
    }
}
