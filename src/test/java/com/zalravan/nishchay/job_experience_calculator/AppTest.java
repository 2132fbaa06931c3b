package com.zalravan.nishchay.job_experience_calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Shared steps of the tests: storing rows, moving between screens, reading what they show. */
final class AppTest {

    private AppTest() {
    }

    static void store(String name, String start, String end) {
        new ExperienceDbHelper(RuntimeEnvironment.getApplication())
                .insertExperience(new ExperienceRecord(name, start, end, 1, 1, 1));
    }

    /** The first of this month, some years ago; its span to today is those years and today's day less one. */
    static String firstOfMonthYearsAgo(int years) {
        Calendar today = Calendar.getInstance();
        return String.format(Locale.US, "01/%02d/%d", today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR) - years);
    }

    static int todayDaysLessOne() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
    }

    /** Starts the activity that the given one last started, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        layOut(activity);
        return activity;
    }

    static <T extends Activity> T pickAppBarItem(MainActivity main, int itemId, Class<T> expected) {
        MenuItem item = new RoboMenuItem(itemId);
        main.onOptionsItemSelected(item);
        return follow(main, expected);
    }

    /**
     * Picks a date for a form's date field as a user does: the first click installs the picker,
     * the second opens it; the picked date is then confirmed.
     */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the frames of a view's animation (Robolectric draws none), such as the drawer's slide. */
    static void settle(View view) {
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The view under root that shows exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The text of the snackbar now shown in the activity, or null. */
    static String snackbar(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView view = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return view == null ? null : view.getText().toString();
    }

    /** A finger tap at the centre of a view, sent to the given parent as a user's touch. */
    static void tap(ViewGroup parent, View child) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a second since any earlier tap, so no double tap
        long time = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }
}
