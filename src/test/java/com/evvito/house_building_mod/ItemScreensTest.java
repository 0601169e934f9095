/*
 * Walks the item screens under Robolectric. The list shows a loading view, then six labelled rows.
 * A tap on a row shows the interstitial before it opens the progress screen. The progress and
 * preview screens each run two stages before Continue. A screen is left only after its fresh ad.
 * The ad classes answer through tasks posted to the main looper, so most steps need Screens.idle
 * before their effects show, and the stage loop polls the wall clock because the stages take real
 * time.
 */
package com.evvito.house_building_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {
    /**
     * The image button and the text button of each row both open the same item; index n - 1 is
     * item n.
     */
    private static final int[] IMAGE_BUTTONS = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
            R.id.imageButton4, R.id.imageButton5, R.id.imageButton6};
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6};
    /**
     * Row labels, expected to read "Building # n".
     */
    private static final int[] LABELS = {R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5, R.id.label6};

    /**
     * List screen whose interstitial unit id reads as empty, so every interstitial load fails and
     * no ad is ever ready.
     */
    public static class NoInterstitialUnit extends MainActivity {
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = Screens.blanking(super.getResources(), R.string.interstitialAdUnitId);
            }
            return resources;
        }
    }

    /**
     * Checks the intent that the screen started last: its target class, and the item extra that
     * each screen passes on.
     */
    private static void assertOpened(Activity from, Class<?> screen, String item) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(item, next.getStringExtra("vijfpmnjo9fmq3fd"));
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theListShowsTheLoadingViewThenSixItems() {
        // Built without setup and checked before idle, so the loading view is seen before the
        // posted ad callbacks run.
        MainActivity list = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        assertTrue(shown(list, R.id.loadingLayoutId));
        assertFalse(shown(list, R.id.contentLayoutId));
        Screens.idle();
        assertFalse(shown(list, R.id.loadingLayoutId));
        assertTrue(shown(list, R.id.contentLayoutId));
        assertTrue(shown(list, R.id.bannerAdView));
        for (int n = 1; n <= 6; n++) {
            assertEquals("Building # " + n, ((TextView) list.findViewById(LABELS[n - 1])).getText().toString());
        }
    }

    @Test
    public void eachRowOpensItsItemAfterTheAdAndAFreshAdLoadsOnReturn() {
        ActivityController<MainActivity> controller = Screens.open(MainActivity.class, null);
        MainActivity list = controller.get();
        // Goes through both kinds of button for all six rows; the idle at the top of each pass
        // lets the ad loaded on return become ready.
        for (int[] row : new int[][] {IMAGE_BUTTONS, BUTTONS}) {
            for (int n = 1; n <= 6; n++) {
                Screens.idle();
                list.findViewById(row[n - 1]).performClick();
                // The tap shows the interstitial first; the next screen starts only once idle
                // delivers the ad's dismissal.
                assertNull(shadowOf(list).getNextStartedActivity());
                Screens.idle();
                assertOpened(list, ProgressActivity.class, String.valueOf(n));
                // Coming back to the list starts a new ad load, and the loading view shows again
                // while it runs.
                controller.pause().stop().restart().start().resume();
                assertTrue(shown(list, R.id.loadingLayoutId));
            }
        }
    }

    @Test
    public void withoutALoadedAdTheContentShowsAndATapOpensAtOnce() {
        // The load fails, so the content shows without an ad, and the tap opens item 4 without any
        // idle.
        NoInterstitialUnit list = Screens.open(NoInterstitialUnit.class, null).get();
        Screens.idle();
        assertTrue(shown(list, R.id.contentLayoutId));
        assertFalse(shown(list, R.id.loadingLayoutId));
        list.findViewById(R.id.button4).performClick();
        assertOpened(list, ProgressActivity.class, "4");
    }

    /**
     * Runs the two stages of the screen for item 3 and its Continue; then, back from the next
     * screen, leaving shows the fresh ad before the screen closes.
     */
    private static void stagesContinueAndLeave(Class<? extends Activity> screen, int startButton, Class<?> next) throws Exception {
        // The extra names the item whose picture loads; the last test shows that with no extra the
        // bitmap is null.
        ActivityController<? extends Activity> controller = Screens.open(screen, "3");
        Activity activity = controller.get();
        ImageView picture = activity.findViewById(R.id.previewImage);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        // Continue stays hidden until both stages are done.
        assertFalse(shown(activity, R.id.continueButton));
        activity.findViewById(startButton).performClick();
        // The start button is disabled while the stages run and enabled again by Continue.
        assertFalse(activity.findViewById(startButton).isEnabled());
        // Polls for up to 10 s of wall time in 5 ms sleeps, idling each time so that posted stage
        // updates reach the views; if Continue never shows, the assert below fails.
        for (long end = System.currentTimeMillis() + 10_000; !shown(activity, R.id.continueButton) && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            Screens.idle();
        }
        TextView progressText = activity.findViewById(R.id.progressText);
        assertTrue(shown(activity, R.id.continueButton));
        assertEquals(activity.getString(R.string.secondStageDone), progressText.getText().toString());
        // Continue resets the screen at once, with the button enabled and the text cleared, but
        // the next screen opens only after the ad, and so after idle.
        activity.findViewById(R.id.continueButton).performClick();
        assertTrue(activity.findViewById(startButton).isEnabled());
        assertEquals("", progressText.getText().toString());
        Screens.idle();
        assertOpened(activity, next, "3");

        // Coming back loads a fresh ad, and idle makes it ready.
        controller.pause().stop().restart().start().resume();
        Screens.idle();
        // finish shows the ad first, so the screen is not finishing until idle delivers the
        // dismissal, and leaving starts no other screen.
        activity.finish();
        assertFalse(activity.isFinishing());
        Screens.idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theProgressScreenRunsItsStagesOpensThePreviewAndClosesAfterAnAd() throws Exception {
        stagesContinueAndLeave(ProgressActivity.class, R.id.startButton, PreviewActivity.class);
    }

    @Test
    public void thePreviewScreenRunsItsStagesOpensTheResultAndClosesAfterAnAd() throws Exception {
        stagesContinueAndLeave(PreviewActivity.class, R.id.loadButton, ResultActivity.class);
    }

    @Test
    public void theResultShowsTheItem() {
        ResultActivity result = Screens.open(ResultActivity.class, "3").get();
        // The label is the itemTitle string, here "Building", then " # " and the item number.
        assertEquals("Building # 3", ((TextView) result.findViewById(R.id.resultLabel)).getText().toString());
    }

    @Test
    public void aMissingPictureLeavesTheViewEmpty() {
        // With no item extra, the view still holds a BitmapDrawable, but one with a null bitmap.
        ImageView picture = Screens.open(ProgressActivity.class, null).get().findViewById(R.id.previewImage);
        assertNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
    }
}
