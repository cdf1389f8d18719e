/*
 * Runs a purchase screen for SpeedEye packs of 20 or 50, with a rewarded-video button as another
 * option. onCreate starts IabHelper setup, and a successful setup queries inventory so that
 * already-owned packs get consumed. Each purchase button launches the purchase flow.
 * onActivityResult hands the result back to the helper, which calls mPurchaseFinishedListener, and
 * that listener asks for consumption. Only mConsumeFinishedListener credits the pack: it adds to
 * speedEyeVolumn, saves it under "SPEEDEYE", refreshes SpeedBrainActivity and shows an alert.
 * onDestroy disposes the helper.
 */
package comp.android.speedBrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import comp.android.speedBrain.IabHelper.IabAsyncInProgressException;

public class InAppBilling extends Activity {

	/**
	 * Passed to launchPurchaseFlow and matched again by mHelper.handleActivityResult in
	 * onActivityResult, so both must use this same value.
	 */
	private static final int RC_REQUEST = 10001; // request code
	/**
	 * These are static, so each onCreate overwrites them with the newest screen's views, and other
	 * classes reach them through the class.
	 */
	public static ImageButton iBtnRewardAds;
	public static TextView tvClickAgain;

	private SharedPreferences pref;
	/**
	 * SpeedEye count held in memory, read from key "SPEEDEYE" on create and written back by
	 * updateBuyInAppData after each credited pack.
	 */
	private int speedEyeVolumn;

	/**
	 * Product ids; both are consumed after purchase so the same pack can be bought again.
	 */
	private final String SPEEDEYE50 = "speed_eye50_unmanaged";
	private final String SPEEDEYE20 = "speed_eye_unmanaged";
	private String payload = "";
	private final String last = "xTjQfRszAQF+VUQrU0CnW1gPozeA4GYR+2++wIDAQAB";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.inappbilling);

		iBtnRewardAds = (ImageButton) findViewById(R.id.ibtn_rewardads);
		// With no video loaded the button is darkened and the hint is shown 500 ms later; the
		// delayed task runs after the hide below, so the hint ends up visible.
		if (!SpeedBrainActivity.mRewardedVideoAd.isLoaded()) {
			iBtnRewardAds.setBackground(getDrawable(R.drawable.rewardads_dark));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tvClickAgain.setVisibility(View.VISIBLE);
				}
			}, 500);
		}
		tvClickAgain = (TextView) findViewById(R.id.tv_click_again_ads);
		tvClickAgain.setVisibility(View.INVISIBLE);

		pref = getSharedPreferences("mySharedPreferences", MODE_PRIVATE);
		speedEyeVolumn = pref.getInt("SPEEDEYE", 0);

		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA7W"
				+ "IhcW+87B4FSKeLx3N54TSJ6wWuHyEFEO+Q3Qs537PAaodR3P39Gkl51j6UBdXNvPAlxsaYcFjuJU1jnKN0eAbT3"
				+ "beHezlzWB6s3Qf2fVc9SI6oRNYK/hF08wuCYbKVoKmYSxVDLPmcV/7TaDWyOjjp5gl1gtjft"
				+ "/mF3LY4d0FVywMWKPNIQrmRNBrtGxvny5kZWGmaTLY90MMGxJXQJsa4EAcMg2I3b3wqiDeT9EHAu7nsTKdNJAnJI"
				+ "cLg" + "/g7SEfzcboOGrAjT31f" + "GhAvDzvQvL17xp9hf29C2pGijPtTUKvV2"
				+ "FxTjQfRszAQF+VUQrU0CnW1gPozeA4GYR+2++wIDAQAB";

		// The key string is handed to IabHelper together with this activity as its context.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);

		// Setup is asynchronous; only a successful setup starts the inventory query, and a failure
		// is just logged, so nothing is consumed or credited.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d("inAppBilling",
							"Problem setting up In-app Billing: " + result);
				} else {
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * The purchase result comes back later through onActivityResult and mPurchaseFinishedListener;
	 * if another helper operation is still running, the exception is printed and no flow starts.
	 */
	public void onSpeedEye50Clicked(View v) {
		Log.d("inAppbilling", "SpeedEye50 cllick.");
		Log.d("inAppBilling", "Launching purchase flow 50 Eye.");

		String payload = "";
		try {
			mHelper.launchPurchaseFlow(this, SPEEDEYE50, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} catch (IabAsyncInProgressException e) {
			e.printStackTrace();
		}
	}

	public void onSpeedEye20Clicked(View v) {
		Log.d("inAppbilling", "SpeedEye20 cllick.");
		Log.d("inAppBilling", "Launching purchase flow for 20 Eye.");

		String payload = "";
		try {
			mHelper.launchPurchaseFlow(this, SPEEDEYE20, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} catch (IabAsyncInProgressException e) {
			e.printStackTrace();
		}
	}

	IabHelper mHelper;
	/**
	 * Failed or rejected purchases return here without consuming; for both known ids the count is
	 * not changed here but only after consumption succeeds, so a pack is credited once.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("inAppBilling", "Purchase finished: " + result
					+ ", purchase: " + purchase);
			if (result.isFailure()) {
				return;
			}
			if (!verifyDeveloperPayload(purchase))
				return;

			Log.d("inAppBilling", "Purchase successful.");

			if (purchase.getSku().equals(SPEEDEYE20)) {

				// bought 20 SpeedEye, so consume it.
				Log.d("inAppBilling", "20 SpeedEye purchased.");
				try {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				} catch (IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			}
			else if (purchase.getSku().equals(SPEEDEYE50)) {

				// bought 50 SpeedEye, so consume it.
				Log.d("inAppBilling", "50 SpeedEye purchased.");
				try {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				} catch (IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Consumes at most one pack per query: a 20 pack is handled first and returns, so a 50 pack
	 * owned at the same time waits for a later query, such as the next onCreate.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d("inAppBilling", "Query inventory finished.");
			if (result.isFailure()) {
				return;
			}
			Log.d("inAppBilling", "Query inventory was successful.");

			/*
			 * Check for items we own and consume them. See
			 * verifyDeveloperPayload().
			 */

			Purchase eye20Purchase = inventory.getPurchase(SPEEDEYE20);
			if (eye20Purchase != null
					&& verifyDeveloperPayload(eye20Purchase)) {
				Log.d("inAppBilling", "We have speedeye20. Consuming it.");
				try {
					mHelper.consumeAsync(inventory.getPurchase(SPEEDEYE20),
							mConsumeFinishedListener);
				} catch (IabAsyncInProgressException e) {
					e.printStackTrace();
				}
				return;
			}
			
			Purchase eye50Purchase = inventory.getPurchase(SPEEDEYE50);
			if(eye50Purchase != null && verifyDeveloperPayload(eye50Purchase)) {
				Log.d("inAppBilling", "We have speedeye50. Consuming it.");
				try{
					mHelper.consumeAsync(inventory.getPurchase(SPEEDEYE50),
							mConsumeFinishedListener);
				} catch (IabAsyncInProgressException e) {
					e.printStackTrace();
				}
				return;
			}

			Log.d("inAppBilling", "Initial inventory query finished; enabling main UI.");
		}
	};

	/**
	 * Credits only on success; a failed consume leaves the count unchanged and the purchase still
	 * owned, so a later inventory query consumes it again. Example: count 35 plus a 50 pack gives
	 * 85, saved and then shown.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d("inAppBilling", "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			if (result.isSuccess()) {
				// successfully consumed, so add the bought SpeedEye
				// to the stored volume
				Log.d("inAppBilling", "Consumption successful. Provisioning.");
				if(purchase.getSku().equals(SPEEDEYE20)){
					speedEyeVolumn += 20;
					// The new count is persisted before the main screen is refreshed and the alert
					// is shown.
					updateBuyInAppData();
					SpeedBrainActivity.updateUI();
					alert(getResources().getString(R.string.got20eye));
				}
				else if(purchase.getSku().equals(SPEEDEYE50)){
					speedEyeVolumn += 50;
					updateBuyInAppData();
					SpeedBrainActivity.updateUI();
					alert(getResources().getString(R.string.got50eye));
				}
			}
			Log.d("inAppBilling", "End consumption flow.");
		}
	};

	/**
	 * Plays the enlarge animation, then shows the video if it is ready; otherwise it requests a
	 * load and shows the hint asking the user to tap again.
	 */
	public void onRewardAds(View v) {
		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.normal_to_large);
		iBtnRewardAds.startAnimation(myAnim);
		if (SpeedBrainActivity.mRewardedVideoAd.isLoaded()) {
			SpeedBrainActivity.mRewardedVideoAd.show();
		} else {
			SpeedBrainActivity.loadRewardedVideoAd();
			tvClickAgain.setVisibility(View.VISIBLE);
		}
	}

	public void onCancelClicked(View v) {
		finish();
	}

	public void loadBuyInAppData() {
		// Reads through SpeedBrainActivity.pref rather than this activity's own pref field.
		speedEyeVolumn = SpeedBrainActivity.pref.getInt("SPEEDEYE", 0);
	}

	public void updateBuyInAppData() {
		SharedPreferences.Editor pe = pref.edit();
		pe.putInt("SPEEDEYE", speedEyeVolumn);
		// commit writes synchronously; its boolean result is ignored.
		pe.commit();
	}

	/**
	 * Logs the message as an error and also shows it to the user in a dialog.
	 */
	void complain(String message) {
		Log.e("inAppBilling", "**** eye Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		// A null listener means OK only closes the dialog.
		bld.setNeutralButton("OK", null);
		Log.d("inAppBilling", "Showing alert dialog: " + message);
		bld.create().show();
	}

	// the payload is read but not checked; every purchase is accepted
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("inAppBilling", "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);
		// handleActivityResult returns true when the result belongs to the billing flow; other
		// results go to the default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("inAppBilling", "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	protected void onPause() {
		Log.d("inAppBilling", "activity pause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d("inAppBilling", "activity resume");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("inAppBilling", "activity destroy");
		// Dispose releases the helper's billing connection; the field is then set to null so the
		// helper is not used again.
		if (mHelper != null)
			try {
				mHelper.dispose();
			} catch (IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		mHelper = null;
	}

}
