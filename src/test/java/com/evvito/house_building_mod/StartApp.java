/*
 * Prints a walk through the app's screens without a device. Each screen is built with the intent
 * that started it, the main looper is drained so posted consent and ad callbacks run, and then the
 * window's visible text and any showing dialog are printed. The next intent that the screen
 * started drives the next pass. Nothing is clicked, so the walk ends at the first screen that
 * waits for input and starts nothing on its own.
 */
package com.evvito.house_building_mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher icon would, under Robolectric: the launcher activity from the
 * manifest, then each activity that the screen on view starts, printing what every screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest names no launcher activity, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // Turns the component name into a class, so Robolectric can build that screen with the
            // very intent and extras it was started with.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Only a dialog that is still showing counts, because the latest dialog can be one
            // left from an earlier screen.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog dialog && dialog.isShowing()) {
                System.out.println("   dialog: " + shadowOf(dialog).getTitle());
                for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    // A button that was given no label stays hidden, so only the choices the
                    // dialog offers are printed.
                    if (dialog.getButton(button).getVisibility() == View.VISIBLE) {
                        System.out.println("   [" + dialog.getButton(button).getText() + "]");
                    }
                }
            }
            // Takes the intent this screen started; null ends the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // isShown also checks every ancestor, so a hidden layout skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts, such as a cleared progress label, print nothing.
        if (view instanceof TextView text && text.getText().length() > 0) {
            System.out.println("   " + text.getText());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
