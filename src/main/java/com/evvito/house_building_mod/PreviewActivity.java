/*
 * Shows one preview image, plays a two-stage progress display, then moves on to ResultActivity
 * with an interstitial ad in between. onCreate reads the saved personalized-ads flag, loads the
 * image and wires both buttons. The load button starts a worker thread that posts progress to the
 * UI through the shared handler. The continue button appears once both stages end, prepares the
 * next intent and calls showInterstitialAd. onResume loads an interstitial whenever none is held,
 * and the banner waits for that load to succeed or fail. Ad dismissal and the overridden finish()
 * both go through startNextActivity and its flag.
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

public class PreviewActivity extends AppCompatActivity {

	private AdView bannerAd;
	private ProgressBar progressBar;
	private TextView progressText;
	private Button loadButton, continueButton;
	/**
	 * Read at each ad load, so a change from the consent menu applies to the next request, not to
	 * ads already loaded.
	 */
	private boolean personalizedAds;
	/**
	 * Null when none is loaded or once one has been shown; onResume uses null as the signal to
	 * load another.
	 */
	private InterstitialAd interstitialAd;
	private Intent nextIntent;
	/**
	 * True only after the continue button is pressed, and finish() sets it back to false. It tells
	 * startNextActivity whether an ad's dismissal opens ResultActivity or closes this screen.
	 */
	private boolean openNextOnClose;
	/**
	 * imageGroup is joined into the asset path between the fixed prefix and imageName.
	 */
	String imageName, imageGroup = "3";
	/**
	 * Created with the activity on the main thread, so runnables posted from the worker run on the
	 * UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Step counter shared by the worker loops and the UI runnables that display it.
	 */
	private int progress = 0;
	private ConsentForm consentForm;

	/**
	 * Same file name and key that ConsentActivity writes.
	 */
	private static final String PERSONALIZED_KEY = "Cdckmxha";
	public static final String PREFS_NAME = "Shodd0wufq";

	@Override
	public void onResume() {
		super.onResume();
		// An ad that has been shown leaves the field null, so coming back to this screen loads a
		// fresh one.
		if(interstitialAd == null)
			loadInterstitialAd();
	}

	private void loadInterstitialAd() {
		AdRequest adRequest;
		// The "npa" extra set to "1" asks AdMob for non-personalized ads; otherwise a plain
		// request is sent.
		if(!personalizedAds) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}else
			adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this,getString(R.string.interstitialAdUnitId), adRequest,new InterstitialAdLoadCallback(){
			@Override
			public void onAdLoaded(InterstitialAd loadedInterstitialAd){
				// The dismiss and fail-to-show callbacks both lead to startNextActivity, so the
				// flow continues whether or not the ad is seen.
				interstitialAd=loadedInterstitialAd;
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent(){
						startNextActivity();
					}
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError){
						// Cleared so that finish() does not try the same ad again.
						interstitialAd=null;
						startNextActivity();
					}
					@Override
					public void onAdShowedFullScreenContent(){
						// Cleared once on screen so the same ad is never shown twice and onResume
						// can load another.
						interstitialAd=null;
					}
				});
				loadBannerAd();
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError){
				// Left null so showInterstitialAd and finish() carry on without an ad.
				interstitialAd=null;
				loadBannerAd();
			}
		});
	}
	private void loadBannerAd() {
		AdRequest adRequest;
		if(!personalizedAds) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else
			adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		// The banner becomes visible only after a successful load and is hidden again on failure.
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() { bannerAd.setVisibility(View.VISIBLE); }
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) { bannerAd.setVisibility(View.GONE); }
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainMenu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Uri uri;
		// Any exception, such as no app able to open a link, is caught and ignored. Every item
		// reports as handled.
		try {
			switch (item.getItemId()) {
				case R.id.menuItemPrivacy:
					uri = Uri.parse(getString(R.string.privacyUrl));
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
					break;
				case R.id.menuItemWebsite:
					uri = Uri.parse(getString(R.string.websiteUrl));
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
					break;
				case R.id.menuItemConsent:
					showConsentForm();
					break;
			}
		}catch (Exception e){ }
		return true;
	}

	private void showInterstitialAd() {
		// Without a loaded ad, this goes straight to startNextActivity.
		bannerAd.setVisibility(View.GONE);
		if(interstitialAd != null)
			interstitialAd.show(this);
		else
			startNextActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityPreview);
		bannerAd = findViewById(R.id.bannerAdView);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The choice is read here and defaults to personalized. A change made through the consent
		// menu is saved and updates it.
		personalizedAds = settings.getBoolean(PERSONALIZED_KEY, true);
		ImageView imageView = findViewById(R.id.previewImage);
		// The image name arrives under this extra key and is passed on to ResultActivity under the
		// same key.
		imageName = getIntent().getStringExtra("vijfpmnjo9fmq3fd");
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// With imageGroup "3" and imageName "7", the path ends in "hkqcbb36fesfco37.jpg".
		imageView.setImageBitmap(loadAssetBitmap(this,"bdf2p7xalgo9ak0y/hkqcbb36fesfco"+imageGroup+imageName+".jpg"));
		progressBar = findViewById(R.id.progressBar);
		progressText = findViewById(R.id.progressText);
		loadButton = findViewById(R.id.loadButton);
		continueButton = findViewById(R.id.continueButton);
		// Stays hidden until the second stage finishes.
		continueButton.setVisibility(View.INVISIBLE);
		// Runs two timed progress stages in the background, then shows the continue button
		Runnable progressRunnable = new Runnable() {
			@Override
			public void run() {
				// After a 971 ms pause, the first stage takes 100 steps. nextInt(356) returns 0 to
				// 355, so each step sleeps 8 to 363 ms.
				SystemClock.sleep(971);
				while (progress < 100) {
					Random rand = new Random();
					progress++;
					SystemClock.sleep(8 + rand.nextInt(356));
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressBar.setProgress(progress);
							progressText.setText("" + progress + getString(R.string.firstStageProgress));
						}
					});
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressText.setText(getString(R.string.firstStageDone));
					}
				});
				// The second stage uses nextInt(228), so each step sleeps 5 to 232 ms.
				SystemClock.sleep(1233);
				// Reset here on the worker, so this thread sees it before the second loop.
				progress = 0;
				while (progress < 100) {
					Random rand = new Random();
					progress++;
					SystemClock.sleep(5 + rand.nextInt(228));
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressBar.setProgress(progress);
							progressText.setText("" + progress + getString(R.string.secondStageProgress));
						}
					});
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						continueButton.setVisibility(View.VISIBLE);
						// On the UI thread, this runs after the worker's last step is queued, so
						// the counter is back at 0 for the next run.
						progress = 0;
						progressText.setText(getString(R.string.secondStageDone));
					}
				});
			}
		};
		loadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				continueButton.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				// Disabled so another click can't start a second worker; only the continue button
				// enables it again.
				loadButton.setEnabled(false);
				new Thread(progressRunnable).start();
			}
		});
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadButton.setEnabled(true);
				progress = 0;
				progressBar.setVisibility(View.INVISIBLE);
				continueButton.setVisibility(View.INVISIBLE);
				progressText.setText("");
				nextIntent = new Intent(PreviewActivity.this, ResultActivity.class);
				// With the flag set, dismissing the ad opens ResultActivity and this screen stays
				// on the back stack.
				openNextOnClose = true;
				nextIntent.putExtra("vijfpmnjo9fmq3fd",imageName);
				showInterstitialAd();
			}
		});
	}

	/**
	 * Returns null when the asset can't be opened (after printing the stack trace) or when its
	 * bytes can't be decoded.
	 */
	public static Bitmap loadAssetBitmap(Context context, String path) {
		AssetManager assetmanager = context.getResources().getAssets();
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = assetmanager.open(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch(IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private void startNextActivity() {
		// After an ad has been dismissed or has failed to show, interstitialAd is null, so the
		// finish() branch reaches super.finish().
		if(openNextOnClose)
			startActivity(nextIntent);
		else
			finish();
	}

	// Shows a pending interstitial before the activity actually closes
	@Override
	public void finish(){
		// Clearing the flag makes the ad's dismissal call startNextActivity, then finish() again.
		// With no ad held, that call closes the activity.
		bannerAd.setVisibility(View.GONE);
		openNextOnClose=false;
		if(interstitialAd != null)
			interstitialAd.show(this);
		else
			super.finish();
	}

	/**
	 * Only a PERSONALIZED or NON_PERSONALIZED result updates the field and the saved flag; any
	 * other result leaves both unchanged.
	 */
	private void showConsentForm() {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(getString(R.string.privacyUrl));
		}catch(MalformedURLException e){ }
		consentForm = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// The form is shown only once its asynchronous load has completed.
						consentForm.show();
					}

					@Override
					public void onConsentFormOpened() { }

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
							personalizedAds = false;
							getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
						}
						if(consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							personalizedAds = true;
							getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) { }
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
		consentForm.load();
	}
}
