/*
 * Shows a preview image read from the app's assets, runs a two-stage fake progress sequence on a
 * worker thread, and then opens PreviewActivity with the same image id. An interstitial ad is
 * loaded whenever none is held, and the banner is loaded once that load succeeds or fails. Every
 * ad request carries the "npa" extra when personalizedAds is false; that flag is read from
 * SharedPreferences and changed by the consent form. proceedAfterAd is the shared exit, reached
 * directly when no ad is held or from the ad's dismiss and failure callbacks. launchNextActivity
 * then decides between starting PreviewActivity and finishing.
 */
package com.evvito.house_building_mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class ProgressActivity extends AppCompatActivity {

    /**
     * Preference key under which the consent form's choice is stored as a boolean. PREFS_NAME is
     * public, so the same preference file can be opened outside this class.
     */
    private static final String CONSENT_KEY = "Cdckmxha";
    public static final String PREFS_NAME = "Shodd0wufq";

    private Button startButton;
    private Button continueButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private ConsentForm consentForm;

    /**
     * False by default, set true by a continue click and set false again by finish().
     * proceedAfterAd reads it to choose where to go.
     */
    private boolean launchNextActivity;
    /**
     * Non-null only while a loaded ad has not yet been shown. It is cleared on show, on a failed
     * show and on a failed load.
     */
    private InterstitialAd interstitialAd;

    private AdView bannerAd;

    private boolean personalizedAds;

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity. The
     * worker thread's posted runnables therefore touch views on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Shared by the worker thread and the posted runnables. A runnable reads the value when it
     * runs, not when it was posted, so the text can skip ahead of a given step.
     */
    private int progress = 0;

    private Intent nextIntent;

    /**
     * Only imageGroup gets an initial value. imageId comes from the launching intent, and the two
     * are joined into the asset file name.
     */
    String imageId, imageGroup = "2";

    @Override
    public void onResume() {
        super.onResume();
        // An ad that has not been shown is kept. Once one is shown and cleared, coming back to
        // this activity, for example from PreviewActivity, starts a fresh load.
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest;
        // The "npa" extra is added only when personalized ads are not allowed.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        proceedAfterAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing on show means the same ad is never shown twice. It also makes
                        // the next onResume load a new one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared so that finish() does not try the same ad again.
                        interstitialAd = null;
                        proceedAfterAd();
                    }
                });

                // The banner is loaded only after the interstitial succeeds or fails, so both ad
                // kinds are never requested at once.
                loadBanner();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError ad) {
                interstitialAd = null;
                loadBanner();
            }
        });
    }

    private void loadBanner() {
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item either opens a resource URL or shows the consent form. Any exception
        // while doing so is ignored and the activity stays as it is.
        int itemId = item.getItemId();

        if (itemId == R.id.menuItemWebsite) {
            Uri uri = Uri.parse(getString(R.string.websiteUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
            }
        } else if (itemId == R.id.menuItemPrivacy) {
            Uri uri = Uri.parse(getString(R.string.privacyUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
            }
        } else if (itemId == R.id.menuItemConsent) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }


    /**
     * Hides the banner first. When an ad is held, proceedAfterAd runs later from its dismiss or
     * failure callback; otherwise it runs at once.
     */
    private void showAdThenProceed() {
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        bannerAd = findViewById(R.id.bannerAdView);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no stored choice, the default true allows personalized ads. A new consent choice
        // from the menu updates it.
        personalizedAds = prefs.getBoolean(CONSENT_KEY, true);

        ImageView image = findViewById(R.id.previewImage);

        // Without this extra, imageId is null and the path contains "null". The asset open then
        // fails, and loadAssetBitmap returns null, which leaves the view without a bitmap.
        imageId = getIntent().getStringExtra("vijfpmnjo9fmq3fd");

        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Path is folder prefix + imageGroup + imageId + ".jpg". For example, imageId "5" yields a
        // name ending in "25.jpg".
        image.setImageBitmap(loadAssetBitmap(this, "bdf2p7xalgo9ak0y/hkqcbb36fesfco" + imageGroup + imageId + ".jpg"));

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);

        startButton = findViewById(R.id.startButton);

        continueButton = findViewById(R.id.continueButton);
        continueButton.setVisibility(View.INVISIBLE);

        // Runs two simulated progress stages, then reveals the continue button
        final Runnable background = new Runnable() {
            public void run() {
                // In stage one, nextInt(340) + 8 gives 8 to 347 ms per step. Over 100 steps that
                // is about 17.75 s on average, after this initial pause of about 1 s.
                SystemClock.sleep(971);

                while (progress < 100) {
                    Random random = new Random();
                    // Incrementing before the post makes the first shown value 1 and the last 100.
                    progress++;
                    SystemClock.sleep(random.nextInt(340) + 8);

                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.firstStageSuffix));
                        }
                    });
                }

                handler.post(new Runnable() {
                    public void run() {
                        progressText.setText(getString(R.string.firstStageDone));
                    }
                });
                SystemClock.sleep(1233);
                // Reset here on the worker, so the second loop runs however late the main thread
                // is.
                progress = 0;

                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    // nextInt(207) + 5 gives 5 to 211 ms per step, so this stage averages about
                    // 10.8 s.
                    SystemClock.sleep(random.nextInt(207) + 5);

                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.secondStageSuffix));
                        }
                    });
                }

                // Runs after every earlier post has been queued, so the button appears after the
                // last progress update is queued.
                handler.post(new Runnable() {
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.secondStageDone));
                    }
                });

            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabled while the worker runs, so a second worker cannot start. Only the
                // continue click enables it again.
                startButton.setEnabled(false);
                new Thread(background).start();


            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Resets the screen to its pre-start state before leaving, so coming back allows
                // another run.
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                nextIntent = new Intent(ProgressActivity.this, PreviewActivity.class);
                // This must be set before showAdThenProceed, because proceedAfterAd uses it to
                // choose between starting PreviewActivity and finishing.
                launchNextActivity = true;
                nextIntent.putExtra("vijfpmnjo9fmq3fd", imageId);
                showAdThenProceed();

            }
        });
    }

    /**
     * Returns null when the asset cannot be opened, after printing the stack trace. It also
     * returns null when BitmapFactory cannot decode the stream.
     */
    public static Bitmap loadAssetBitmap(Context context, String imageFileName) {
        AssetManager mgr = context.getResources().getAssets();
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            in = mgr.open(imageFileName);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reached from showAdThenProceed, from the ad's dismiss or show-failure callbacks, or after
     * finish() shows an ad.
     */
    private void proceedAfterAd() {
        if (launchNextActivity) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Closing is routed through any held interstitial. Because launchNextActivity is cleared,
     * dismissing the ad calls proceedAfterAd, which calls finish() again. By then interstitialAd
     * was nulled on show, so super.finish() runs.
     */
    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);
        launchNextActivity = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // If the resource is not a valid URL, privacyUrl stays null and null is passed to the
            // builder.
            privacyUrl = new URL(getString(R.string.privacyUrl));
        } catch (MalformedURLException e) {
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl).withPersonalizedAdsOption().withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // The form is shown only after it has loaded, and load() is called last.
                consentForm.show();
            }

            @Override
           public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Only the PERSONALIZED and NON_PERSONALIZED statuses change the flag. Any other
                // status leaves both the field and the stored value unchanged. The new choice
                // applies to later ad requests, not to an ad that has already loaded.
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                    SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    personalizedAds = false;
                    // commit() writes the preference synchronously. The next onCreate reads it
                    // back as the personalizedAds default.
                    prefs.edit().putBoolean(CONSENT_KEY, false).commit();
                }

                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    personalizedAds = true;
                    prefs.edit().putBoolean(CONSENT_KEY, true).commit();
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
            }

        }).withNonPersonalizedAdsOption().build();

        consentForm.load();
    }
}
