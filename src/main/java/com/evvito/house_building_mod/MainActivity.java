/*
 * Shows six numbered items, each with an image button and a button that open ProgressActivity
 * carrying the item number as an extra, with an interstitial ad shown first when one is loaded.
 * onCreate reads the stored personalized-ads choice and wires the views. onResume loads an
 * interstitial whenever none is held, keeping the content behind a loading layout until the load
 * ends, and then requests a banner. A click stores its intent in nextIntent and calls
 * showInterstitialAd; the ad's dismiss or show-failure callback, or the lack of an ad, then starts
 * that intent. The options menu opens a consent form whose answer updates both the field and the
 * stored preference, or opens the privacy or website link.
 */
package com.evvito.house_building_mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    /**
     * Name of the private shared-preferences file that holds the ad choice; being public, other
     * classes can open the same file with it.
     */
    public static final String PREFS_NAME = "Shodd0wufq";
    /**
     * Key of the stored boolean; onCreate reads a missing entry as true, so personalized ads are
     * requested until the consent form records otherwise.
     */
    private static final String PERSONALIZED_KEY = "Cdckmxha";

    private AdView bannerAd;
    private LinearLayout contentLayout, loadingLayout;
    /**
     * Holds a loaded interstitial, or null when none has loaded, the load failed, or the loaded
     * one has already been shown; onResume treats null as the signal to load another.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by the last item click and read later by the ad callbacks, so it must be assigned before
     * showInterstitialAd runs.
     */
    private Intent nextIntent;
    private ConsentForm consentForm;
    /**
     * Decides whether ad requests carry the "npa" extra; set from preferences in onCreate and from
     * the consent form result.
     */
    private boolean personalizedAds;


    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to this screen; after a shown ad has cleared the
        // field, a fresh one is fetched, while a held unshown ad leaves the screen as it is.
        if (interstitialAd == null) {
            // Content stays hidden until the load callback fires; both outcomes reveal it again.
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }


    private void loadInterstitialAd() {
        AdRequest adRequest;
        // When the choice is false, the AdMob adapter gets extras with "npa" set to "1", which
        // requests non-personalized ads; otherwise a plain request is built. loadBannerAd builds
        // its request the same way.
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
                // Content is revealed on success and on failure alike, so the user can go on
                // either way.
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                interstitialAd = ad;
                // Dismissal and failure to show both lead to startNextActivity, so a click that
                // shows the ad still reaches the next screen.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startNextActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing on show makes each ad single-use; the next onResume sees null
                        // and loads another.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        startNextActivity();
                    }
                });
                // The banner is requested only once the interstitial load has ended, in both
                // branches.
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // With null here, showInterstitialAd skips the ad and starts the next screen at
                // once.
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }


    private void loadBannerAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        // The listener makes the banner visible once it loads and hides it if loading fails.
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
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each branch swallows exceptions, for example when no app can handle the view intent,
        // leaving the user on this screen; true is returned for every item, unknown ids included.
        int itemId = menuItem.getItemId();
        Uri uri;
        if (itemId == R.id.menuItemConsent) {
            try {
                showConsentForm();
            } catch (Exception exception) {
                // Do nothing on error
            }
        } else if (itemId == R.id.menuItemPrivacy) {
            uri = Uri.parse(getString(R.string.privacyUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception exception) {
                // Do nothing on error
            }
        } else if (itemId == R.id.menuItemWebsite) {
            uri = Uri.parse(getString(R.string.websiteUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception exception) {
                // Do nothing on error
            }
        }
        return true;
    }


    private void showInterstitialAd() {
        // The banner is hidden on both paths, whether the interstitial covers the screen or the
        // next activity starts directly.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startNextActivity();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.appTheme);
        setContentView(R.layout.activity_main);
        bannerAd = findViewById(R.id.bannerAdView);
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true when no choice has been stored yet.
        personalizedAds = preferences.getBoolean(PERSONALIZED_KEY, true);
        contentLayout = findViewById(R.id.contentLayoutId);
        loadingLayout = findViewById(R.id.loadingLayoutId);
        ImageButton imageButton;
        TextView textView;
        Button button;
        // Each of the six rows is wired the same way: the label shows the item title plus " # n",
        // and both the image button and the button build an intent whose extra holds n as a
        // string, "1" to "6".
        imageButton = findViewById(R.id.imageButton1);
        textView = findViewById(R.id.label1);
        textView.setText(getString(R.string.itemTitle) + " # 1");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is rebuilt on every click, replacing any earlier one, so the ad
                // callbacks launch the item clicked last.
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "1");
                showInterstitialAd();
            }
        });
        button = findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "1");
                showInterstitialAd();
            }
        });

        // Row 2 follows the same pattern with the value "2".
        imageButton = findViewById(R.id.imageButton2);
        textView = findViewById(R.id.label2);
        textView.setText(getString(R.string.itemTitle) + " # 2");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "2");
                showInterstitialAd();
            }
        });
        button = findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "2");
                showInterstitialAd();
            }
        });

        // Row 3, value "3".
        imageButton = findViewById(R.id.imageButton3);
        textView = findViewById(R.id.label3);
        textView.setText(getString(R.string.itemTitle) + " # 3");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "3");
                showInterstitialAd();
            }
        });
        button = findViewById(R.id.button3);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "3");
                showInterstitialAd();
            }
        });

        // Row 4, value "4".
        imageButton = findViewById(R.id.imageButton4);
        textView = findViewById(R.id.label4);
        textView.setText(getString(R.string.itemTitle) + " # 4");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "4");
                showInterstitialAd();
            }
        });
        button = findViewById(R.id.button4);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "4");
                showInterstitialAd();
            }
        });

        // Row 5, value "5".
        imageButton = findViewById(R.id.imageButton5);
        textView = findViewById(R.id.label5);
        textView.setText(getString(R.string.itemTitle) + " # 5");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "5");
                showInterstitialAd();
            }
        });
        button = findViewById(R.id.button5);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "5");
                showInterstitialAd();
            }
        });

        // Row 6, value "6".
        imageButton = findViewById(R.id.imageButton6);
        textView = findViewById(R.id.label6);
        textView.setText(getString(R.string.itemTitle) + " # 6");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "6");
                showInterstitialAd();
            }
        });
        button = findViewById(R.id.button6);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ProgressActivity.class);
                nextIntent.putExtra("vijfpmnjo9fmq3fd", "6");
                showInterstitialAd();
            }
        });
    }

    private void startNextActivity() {
        // Called from the interstitial callbacks or directly from showInterstitialAd; this
        // activity is not finished, so going back returns here and onResume then fetches a new ad
        // if the last one was shown.
        startActivity(nextIntent);
    }

    private void showConsentForm() {
        // If the privacy policy string is not a valid URL, null is passed to the form builder.
        URL privacyUrl = null;
        try {
            // Any malformed value leaves privacyUrl null, and the builder below gets that null.
            privacyUrl = new URL(getString(R.string.privacyUrl));
        } catch (MalformedURLException malformedUrlException) {
            // Do nothing on error
        }
        // The form offers both personalized and non-personalized choices; it is only shown once
        // load reports it ready.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The field was assigned by build before load was called, so it is set
                        // when this callback runs.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Do nothing
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            // The field is updated too, so the next ad request here uses the new
                            // choice. Consent states other than the two handled leave the stored
                            // value unchanged.
                            personalizedAds = false;
                            preferences.edit().putBoolean(PERSONALIZED_KEY, false).commit();
                        }
                        // Mirrors the branch above for the personalized answer, storing true.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            personalizedAds = true;
                            // commit writes the preference synchronously before returning, so the
                            // choice is on disk before onCreate next reads it.
                            preferences.edit().putBoolean(PERSONALIZED_KEY, true).commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Do nothing on error

                    }

                })
                .withNonPersonalizedAdsOption()
                .build();
        // Loading is asynchronous; the form appears from onConsentFormLoaded, and on a load error
        // the empty error callback means nothing is shown.
        consentForm.load();
    }


}
