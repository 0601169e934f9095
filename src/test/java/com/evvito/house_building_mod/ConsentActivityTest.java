/*
 * Tests the consent screen under Robolectric in several locales by reading the npa value that the
 * ad requests of the next main screen carry. Outside the EEA no form shows. Inside it, the form
 * shows until a choice is stored, and a failed consent lookup, forced by blanking the publisher id
 * string, also leads to non-personalized requests. The stored status outlives a screen within one
 * test, but Robolectric gives each test fresh shared preferences.
 */
package com.evvito.house_building_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    /**
     * Consent screen whose publisher id string reads as empty through getResources, so the consent
     * info update reports failure.
     */
    public static class NoPublisherId extends ConsentActivity {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once and cached, so every call returns the same wrapper over the activity's
            // own resources.
            if (resources == null) {
                resources = Screens.blanking(super.getResources(), R.string.publisherId);
            }
            return resources;
        }
    }

    /**
     * Starts the consent screen, answers its form with the button given (0 for back) and returns
     * the npa values of the main screen it opens.
     */
    private static List<String> start(Class<? extends ConsentActivity> screen, Integer formButton) {
        // setup runs create through resume and visible, but the consent lookup answers through a
        // posted task, so idle must run before any form can exist.
        ConsentActivity consent = Robolectric.buildActivity(screen).setup().get();
        Screens.idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // The form must be showing exactly when a button is to be pressed; null expects no form at
        // all.
        assertEquals(formButton != null, form != null && form.isShowing());
        if (formButton != null) {
            if (formButton == 0) {
                // Back cancels the dialog, and the cancel listener reports closed with the stored
                // status unchanged.
                form.onBackPressed();
            } else {
                form.getButton(formButton).performClick();
            }
            Screens.idle();
        }
        // Every path, with a form or without one, ends by starting MainActivity and finishing the
        // consent screen.
        assertEquals(MainActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());
        // Clears the latest dialog so that a second start in the same test does not find this one.
        ShadowAlertDialog.reset();
        return Screens.npaOfRequests(MainActivity.class);
    }

    @Test
    public void outsideTheEeaStartsWithPersonalizedAdsAndNoForm() {
        // A new main screen logs two requests; "none" means that neither carries an npa extra.
        assertEquals(List.of("none", "none"), start(ConsentActivity.class, null));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEeaTheFormAsksOnceAndItsChoiceIsUsed() {
        // The country DE is on the EEA list, so the form shows; the positive button stores
        // PERSONALIZED.
        assertEquals(List.of("none", "none"), start(ConsentActivity.class, DialogInterface.BUTTON_POSITIVE));
        // The stored status is used without asking again.
        assertEquals(List.of("none", "none"), start(ConsentActivity.class, null));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void noChoiceOrTheNonPersonalizedChoiceAddsNpa() {
        // Back leaves the status unknown: the list opens all the same, and the form asks again.
        assertEquals(List.of("1", "1"), start(ConsentActivity.class, 0));
        // The form shows again here, which shows that back stored nothing; the negative button
        // stores NON_PERSONALIZED, which gives npa 1.
        assertEquals(List.of("1", "1"), start(ConsentActivity.class, DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aFailedLookupGivesNonPersonalizedAds() {
        // No form shows even in the EEA; the failed lookup goes straight on to the main screen
        // with npa 1.
        assertEquals(List.of("1", "1"), start(NoPublisherId.class, null));
    }
}
