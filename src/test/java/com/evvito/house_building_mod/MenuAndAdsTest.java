/*
 * Checks the options menu shared by the list, progress and preview screens, and checks that the
 * saved consent choice reaches later ad requests. Each screen's menu opens the privacy and website
 * links as view intents and does nothing when no app can handle a link. It also reopens the
 * consent form, whose choice then shows in the npa value of that screen's own requests after its
 * ad and of a new main screen. The choice is kept in shared preferences, so within one test a
 * choice made on one screen holds for all of them.
 */
package com.evvito.house_building_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {
    /**
     * ResultActivity, which has no menu, is left out.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(MainActivity.class, ProgressActivity.class, PreviewActivity.class);

    /**
     * Fills a MenuBuilder through the screen's own onCreateOptionsMenu, so the items can be found
     * and selected without an action bar.
     */
    private static Menu menuOf(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void eachScreensMenuOpensTheLinksAndSavesTheConsentChoice() {
        // Flipped before each form, so the three screens choose negative, positive, negative;
        // every form changes the stored choice, and a stale value would fail the npa assert.
        boolean personalized = true;
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller = Screens.open(screen, "1");
            Activity activity = controller.get();
            Menu menu = menuOf(activity);
            activity.onOptionsItemSelected(menu.findItem(R.id.menuItemPrivacy));
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://example.com/privacy", link.getDataString());
            activity.onOptionsItemSelected(menu.findItem(R.id.menuItemWebsite));
            assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());

            // A link that no app can open does nothing.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            activity.onOptionsItemSelected(menu.findItem(R.id.menuItemWebsite));
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

            activity.onOptionsItemSelected(menu.findItem(R.id.menuItemConsent));
            Screens.idle();
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            // The form's message carries the privacy policy URL that the screen passed to the
            // builder.
            assertEquals("Privacy policy: https://example.com/privacy", shadowOf(form).getMessage().toString());
            personalized = !personalized;
            form.getButton(personalized ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            Screens.idle();
            String npa = personalized ? "none" : "1";
            // The screen's own requests after its ad, back on it, use the new choice too.
            ShadowLog.clear();
            // Row 1 on the list and Continue on the other screens both show the interstitial and
            // then start the next screen.
            activity.findViewById(screen == MainActivity.class ? R.id.button1 : R.id.continueButton).performClick();
            Screens.idle();
            assertNotNull(shadowOf(activity).getNextStartedActivity());
            // Pause then resume stands in for coming back; the two requests it logs are the
            // screen's own reload.
            controller.pause().resume();
            Screens.idle();
            assertEquals(List.of(npa, npa), Screens.npaLogged());
            // A brand-new main screen reads the same stored choice.
            assertEquals(List.of(npa, npa), Screens.npaOfRequests(MainActivity.class));
        }
    }

    @Test
    public void everyAdRequestCarriesNpaOnlyWhenTheSavedChoiceIsNonPersonalized() {
        for (Class<? extends Activity> screen : SCREENS) {
            // With nothing saved, the default locale is outside the EEA, and no screen's request
            // carries npa.
            assertEquals(List.of("none", "none"), Screens.npaOfRequests(screen));
        }
        Activity list = Screens.open(MainActivity.class, null).get();
        list.onOptionsItemSelected(menuOf(list).findItem(R.id.menuItemConsent));
        Screens.idle();
        // The negative button stores NON_PERSONALIZED, and after that every screen sends npa 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        for (Class<? extends Activity> screen : SCREENS) {
            assertEquals(List.of("1", "1"), Screens.npaOfRequests(screen));
        }
    }
}
