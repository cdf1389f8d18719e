/*
 * Drives the eye shop activity with the game host running and 3 eyes stored under SPEEDEYE.
 * Purchases credit eyes only when the billing helper reports paid and consumed, and the video
 * button first loads a rewarded video, then shows it for one eye.
 */
package comp.android.speedBrain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The eye shop, opened by the menu's eye button. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	Host host;
	ActivityController<InAppBilling> shop;

	@Before
	public void openShop() {
		// The host starts the game first, so SpeedBrainActivity.pe and pref exist before the shop
		// is built.
		host = Host.start();
		SpeedBrainActivity.pe.putInt("SPEEDEYE", 3).commit();
		shop = Robolectric.buildActivity(InAppBilling.class).setup();
	}

	@After
	public void stop() {
		host.stop();
	}

	int eyes() {
		return SpeedBrainActivity.pref.getInt("SPEEDEYE", -1);
	}

	/** Billing that answers paid: in the tests alone. */
	static class PaidHelper extends IabHelper {
		PaidHelper(Activity a) {
			super(a, "");
		}

		@Override
		public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener l, String payload) {
			l.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(sku, payload));
		}

		@Override
		public void consumeAsync(Purchase purchase, OnConsumeFinishedListener l) {
			l.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "consumed"));
		}
	}

	@Test
	public void buyingIsUnpaidUnlessBillingPaysAndTheVideoButtonLoadsThenRewards() {
		InAppBilling activity = shop.get();
		View none = new View(activity);
		// Runs the game 600 ms, after which the again prompt shows.
		host.run(600);
		assertEquals(View.VISIBLE, InAppBilling.tvClickAgain.getVisibility());
		// With the shop's own helper, neither purchase adds eyes or opens a dialog.
		activity.onSpeedEye20Clicked(none);
		activity.onSpeedEye50Clicked(none);
		assertEquals(3, eyes());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		activity.mHelper = new PaidHelper(activity);
		activity.onSpeedEye50Clicked(none);
		assertEquals(53, eyes());
		assertEquals(activity.getString(R.string.got50eye),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("x53", SpeedBrainActivity.againTV.getText().toString());

		// The first press loads the video; the second shows it and rewards one eye, taking 53 to
		// 54.
		activity.onRewardAds(none);
		assertTrue(SpeedBrainActivity.mRewardedVideoAd.isLoaded());
		activity.onRewardAds(none);
		assertEquals(54, eyes());

		activity.onCancelClicked(none);
		assertTrue(activity.isFinishing());
	}
}
