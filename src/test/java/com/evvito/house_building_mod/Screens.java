/*
 * Helpers shared by the screen tests: opening a screen with an optional item extra, running the
 * main looper's posted tasks, and reading npa values from the "Ads" log lines that the ad classes
 * write. npaOfRequests ties these together. It clears the log, opens the screen and idles so that
 * the screen's posted ad loads are logged, then parses them.
 */
package com.evvito.house_building_mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Opens screens as Android would and reads what the ad stand-ins logged. */
final class Screens {
    private Screens() {}

    /**
     * The item goes under the same extra key that the screens read; null leaves the extra out, as
     * the list needs. The controller comes back after setup, so callers can replay lifecycle
     * steps.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, String item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (item != null) {
            intent.putExtra("vijfpmnjo9fmq3fd", item);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Runs the tasks posted to the main looper that are due, which is how every ad and consent
     * callback here is delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The npa value ("none" when absent) of each ad request that a new screen of this class makes. */
    static List<String> npaOfRequests(Class<? extends Activity> screen) {
        ShadowLog.clear();
        open(screen, "1");
        idle();
        return npaLogged();
    }

    /** The npa value ("none" when absent) of each ad request logged since the log was cleared. */
    static List<String> npaLogged() {
        List<String> npa = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Only request lines count; the "interstitial ad shown" lines use the same tag.
            if (item.msg.contains("request")) {
                // Takes everything after "npa=", which ends the line, so "banner ad request, unit
                // u, npa=1" gives "1".
                npa.add(item.msg.substring(item.msg.indexOf("npa=") + 4));
            }
        }
        return npa;
    }

    /** Resources that read one string as empty, as a build without that id would. */
    static Resources blanking(Resources base, int stringId) {
        // A separate Resources over the same assets, metrics and configuration; only
        // getString(int) is overridden, so every other lookup is unchanged.
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == stringId ? "" : super.getString(id);
            }
        };
    }
}
