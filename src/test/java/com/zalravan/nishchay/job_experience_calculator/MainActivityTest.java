/*
 * Covers the main screen. It shows the summed total and one pie slice per stored row, or a prompt
 * when no row is stored. Drawer and app-bar items start their screens. Back closes an open drawer,
 * then warns, then goes home. Share and rate build their store intents, and the other screens go
 * back to the main screen and finish on up. The drawer's slide is run frame by frame through
 * AppTest.settle, so checks of whether it is open only hold after settling.
 */
package com.zalravan.nishchay.job_experience_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The app's package, which appears in both the share link and the rate link.
     */
    private static final String PACKAGE = "com.zalravan.nishchay.job_experience_calculator";

    /**
     * Picks a drawer item as the menu would, then runs the drawer's close animation to its end.
     */
    private static void pickDrawerItem(MainActivity main, int itemId) {
        NavigationView navigation = main.findViewById(R.id.navigationView);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        AppTest.settle(main.findViewById(R.id.drawerLayout));
    }

    @Test
    public void openingTheAppShowsTheTotalAndOneSlicePerExperience() {
        AppTest.store("Alpha", "01/01/2015", "01/01/2017");
        AppTest.store("Beta", AppTest.firstOfMonthYearsAgo(4), "NA");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The two rows add up to 2 Y plus 4 Y / 0 M / (day − 1) D.
        assertEquals("6 Y / 0 M / " + AppTest.todayDaysLessOne() + " D", AppTest.text(main, R.id.mainTotalExpTextView));
        PieChart chart = main.findViewById(R.id.pieChartTotalExperiences);
        assertEquals(2, chart.getData().getEntryCount());
    }

    @Test
    public void withNoExperienceTheScreenAsksForOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Add an experience", AppTest.text(main, R.id.mainTotalExpTextView));
        PieChart chart = main.findViewById(R.id.pieChartTotalExperiences);
        assertEquals(0, chart.getData().getEntryCount());
    }

    @Test
    public void drawerAndAppBarItemsStartTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The toolbar's toggle and the drawer need a measured layout before clicking the toggle
        // opens anything.
        AppTest.layOut(main);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        ArrayList<View> toggle = new ArrayList<>();
        // The drawer toggle has no id here, so it is found by its content description.
        toolbar.findViewsWithText(toggle, main.getString(R.string.nav_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        AppTest.settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Home only closes the drawer and starts no screen.
        pickDrawerItem(main, R.id.nav_home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The two arrays run in parallel; the first four items are in the drawer and the last
        // three in the app bar.
        int[] items = {R.id.nav_add_exp, R.id.nav_exp_list, R.id.nav_show_stats, R.id.nav_about,
                R.id.appbar_add_exp, R.id.appbar_exp_list, R.id.appbar_show_stats};
        Class<?>[] screens = {AddXPActivity.class, ExpListActivity.class, StatsActivity.class, AboutActivity.class,
                AddXPActivity.class, ExpListActivity.class, StatsActivity.class};
        for (int i = 0; i < items.length; i++) {
            if (i < 4) {
                // The drawer is opened without animation before each drawer pick, and each pick
                // must close it again.
                drawer.openDrawer(GravityCompat.START, false);
                pickDrawerItem(main, items[i]);
                assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            } else {
                main.onOptionsItemSelected(new RoboMenuItem(items[i]));
            }
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own item started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backClosesTheDrawerThenWarnsThenGoesHome() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // The first back press only closes the open drawer and shows no toast.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        AppTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        // The second back press warns and starts nothing; the third starts the home screen through
        // ACTION_MAIN with CATEGORY_HOME.
        main.onBackPressed();
        assertEquals("Press back once again to close the application", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        pickDrawerItem(main, R.id.nav_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must hold the store link for this package followed by a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/store/apps/details?id=" + PACKAGE + "\n"));
    }

    @Test
    public void rateOpensTheStoreOrSaysItCannot() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        pickDrawerItem(main, R.id.nav_stars);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate.getData());
        // When the market intent can be started, no snackbar is shown.
        assertNull(AppTest.snackbar(main));

        // From now on Robolectric refuses intents that no activity handles, so the second pick
        // reaches the snackbar shown for that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pickDrawerItem(main, R.id.nav_stars);
        assertEquals("Unable to open play store", AppTest.snackbar(main));
    }

    @Test
    public void otherScreensGoBackToTheMainScreenAndUpFinishesThem() {
        AddXPActivity form = Robolectric.setupActivity(AddXPActivity.class);
        // Cancel leaves the form and starts the main screen.
        form.cancelExpButton.performClick();
        AppTest.follow(form, MainActivity.class);
        Activity[] screens = {form, Robolectric.setupActivity(ExpListActivity.class),
                Robolectric.setupActivity(AboutActivity.class), Robolectric.setupActivity(StatsActivity.class)};
        for (Activity screen : screens) {
            if (!(screen instanceof StatsActivity)) {
                screen.onBackPressed();
                // getFlags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so no other flag is set on
                // the intent back to the main screen.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(screen).peekNextStartedActivity().getFlags());
                AppTest.follow(screen, MainActivity.class);
            }
            // Up, sent as android.R.id.home, must finish each screen.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
