/*
 * Drives the launcher activity's menu through its buttons, with a fresh Host for each test and the
 * loop stopped after each one. The tests cover the loop-drawn menu, the game-type buttons and
 * their explanation, the sound toggle, play, share and info, the eye refill clock, the reward
 * video, the review dialog on back, pause and resume, the tracker, the options menu and
 * leaderboard sign-in. Most tests click views and then read static fields of GV and
 * SpeedBrainActivity or the shared preferences, so each check must come after the click or the
 * loop time it depends on.
 */
package comp.android.speedBrain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;

import comp.android.speedBrain.GameStateClass.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The menu screen's jobs, from the launcher activity as a player starts it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Host host;

	@Before
	public void start() {
		host = Host.start();
	}

	@After
	public void stop() {
		// Exit joins the loop thread when called from the test thread, so no loop from this test
		// is still drawing when the next one starts.
		host.stop();
	}

	View view(int id) {
		return host.activity.findViewById(id);
	}

	android.graphics.Bitmap lowerHalf() {
		// Copies the lower half of the surface bitmap as it is now, so that a later frame can be
		// compared against it.
		return android.graphics.Bitmap.createBitmap(host.screen, 0, GV.halfHeight, GV.scaleWidth, GV.halfHeight);
	}

	boolean shows(View v, int drawable) {
		// Compares constant states, because the view's background and a freshly loaded drawable
		// are different objects made from the same resource.
		return v.getBackground().getConstantState().equals(host.activity.getDrawable(drawable).getConstantState());
	}

	@Test
	public void startOpensTheMenuDrawnByTheGameLoop() {
		// Two seconds of loop time let the cover go away and the menu state settle before the
		// views are checked.
		host.run(2000);
		assertNull(view(R.id.cover));
		assertEquals(GameState.Menu, GameStateClass.currentState);
		assertTrue(GV.isRun);
		for (int id : new int[] { R.id.choosegametype, R.id.p_s_ll, R.id.ssell, R.id.complementSpeedEyeLayout })
			assertEquals(View.VISIBLE, view(id).getVisibility());
		// The pattern allows any clock text from 00 : 00 to 02 : 59.
		assertTrue(((TextView) view(R.id.countDownTimer)).getText().toString().matches("0[0-2] : [0-5][0-9]"));
		// the tiled background moves and the banner is drawn
		android.graphics.Bitmap lower = lowerHalf();
		host.run(300);
		// The same half drawn 300 ms later differs, so the background moved between frames.
		assertFalse(lower.sameAs(lowerHalf()));
		assertTrue(host.lastFrame.stream().anyMatch(d -> d.bitmap == GV.mainBannerBp || d.bitmap == Menu.sbLightBitmap));
	}

	@Test
	public void theTypeButtonsCycleAndTheImageTogglesItsExplanation() {
		View right = view(R.id.rightbtn), left = view(R.id.leftbtn), image = view(R.id.gametypeimage);
		// no player has signed in: the presses still turn the type
		assertNull(GoogleSignIn.getLastSignedInAccount(host.activity));
		// Four right presses give 1, 2, 3 and then 0, so right wraps from the last type back to
		// the first.
		int[] seen = new int[4];
		for (int i = 0; i < 4; i++) {
			right.performClick();
			seen[i] = GV.chooseType;
		}
		assertArrayEquals(new int[] { 1, 2, 3, 0 }, seen);
		// Left from 0 wraps to 3, which shows the random picture; the next left moves to type 2,
		// whose explanation is the dice text that the image tap opens.
		left.performClick();
		assertEquals(3, GV.chooseType);
		assertTrue(shows(image, R.drawable.random));
		left.performClick();
		image.performClick();
		TextView explain = (TextView) view(R.id.brief_explain);
		assertEquals(View.VISIBLE, explain.getVisibility());
		assertEquals(host.activity.getString(R.string.dice_explain), explain.getText().toString());
		image.performClick();
		assertEquals(View.INVISIBLE, explain.getVisibility());
	}

	@Test
	public void theSoundButtonSwitchesTheMusicAndIsStored() {
		View sound = view(R.id.soundBtn);
		// Off stores volume 0 and the word off and mutes the menu player; the second press stores
		// 1 and brings its volume back.
		sound.performClick();
		assertEquals(0, SpeedBrainActivity.pref.getInt("soundVolumn", -1));
		assertEquals("off", SpeedBrainActivity.pref.getString("sound", ""));
		assertEquals(0f, ((ShadowMediaPlayer) shadowOf(GV.music.player)).getLeftVolume(), 0);
		assertTrue(shows(sound, R.drawable.soundoff));
		sound.performClick();
		assertEquals(1, SpeedBrainActivity.pref.getInt("soundVolumn", -1));
		assertEquals(1f, ((ShadowMediaPlayer) shadowOf(GV.music.player)).getLeftVolume(), 0);
		assertTrue(shows(sound, R.drawable.soundon));
	}

	@Test
	public void playOpensTheStageMap() {
		// Play clears challenge mode and hides the play row before it starts the map activity.
		view(R.id.playBtn).performClick();
		assertFalse(GV.challengeMode);
		assertEquals(View.INVISIBLE, view(R.id.p_s_ll).getVisibility());
		Intent map = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(PlayContinue.class.getName(), map.getComponent().getClassName());
	}

	@Test
	public void theRefillClockAddsAnEyeEveryThreeMinutesBelowFour() throws InterruptedException {
		ImageButton[] eyes = { (ImageButton) view(R.id.complementeye1), (ImageButton) view(R.id.complementeye2),
				(ImageButton) view(R.id.complementeye3), (ImageButton) view(R.id.complementeye4) };
		// Two eyes are stored, so the refill has room to add one.
		SpeedBrainActivity.pe.putInt("SPEEDEYE", 2).commit();
		// the clock at 0:00: the next second rolls the minutes over
		ReflectionHelpers.setField(host.activity, "countDownTimerMin", 0);
		ReflectionHelpers.setField(host.activity, "countDownTimerSec", 0);
		// The refill thread ticks in real time, which is why Host.run sleeps; 2.5 s covers the
		// rollover that stores the third eye.
		host.runUntil(() -> SpeedBrainActivity.pref.getInt("SPEEDEYE", 0) == 3, 2500);
		host.run(100);
		// After adding an eye the clock restarts at 02 : 59, and the icons show the third eye lit
		// and the fourth dark.
		assertEquals("02 : 59", ((TextView) view(R.id.countDownTimer)).getText().toString());
		assertTrue(shows(eyes[2], R.drawable.littleeye));
		assertTrue(shows(eyes[3], R.drawable.littleeyedark));
		// at four eyes the clock stops at 3:00
		ReflectionHelpers.setField(host.activity, "countDownTimerMin", 0);
		ReflectionHelpers.setField(host.activity, "countDownTimerSec", 0);
		// The next rollover adds the fourth eye; from then on the clock text holds at 03 : 00.
		host.runUntil(() -> SpeedBrainActivity.pref.getInt("SPEEDEYE", 0) == 4, 2500);
		host.runUntil(() -> ((TextView) view(R.id.countDownTimer)).getText().toString().equals("03 : 00"), 2500);
		assertTrue(shows(eyes[3], R.drawable.littleeye));
		// A further 1.2 s leaves the count at four, so the refill does not add a fifth eye.
		host.run(1200);
		assertEquals(4, SpeedBrainActivity.pref.getInt("SPEEDEYE", 0));
		// the clock ends with its activity
		Thread ticker = ReflectionHelpers.getField(host.activity, "threadForComplementEye");
		// Destroying the activity has to end the ticker thread, which is given 3 seconds to
		// finish.
		host.controller.pause().stop().destroy();
		ticker.join(3000);
		assertFalse(ticker.isAlive());
	}

	@Test
	public void aFinishedRewardVideoAddsOneEye() {
		view(R.id.complementSpeedEyeLayout).performClick();
		// The first tap leaves the stored count at one, and eyeBtn opens the shop activity.
		assertEquals(1, SpeedBrainActivity.pref.getInt("SPEEDEYE", 1));
		view(R.id.eyeBtn).performClick();
		assertEquals(InAppBilling.class.getName(), shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
		// With zero eyes, a tap on the layout adds one eye, shown on the first icon and as x1 on
		// the again label.
		SpeedBrainActivity.pe.putInt("SPEEDEYE", 0).commit();
		view(R.id.complementSpeedEyeLayout).performClick();
		host.run(100);
		assertEquals(1, SpeedBrainActivity.pref.getInt("SPEEDEYE", 0));
		assertTrue(shows(view(R.id.complementeye1), R.drawable.littleeye));
		assertEquals("x1", SpeedBrainActivity.againTV.getText().toString());
	}

	@Test
	public void shareSendsTheStoreLinkAndInfoOffersThreePages() {
		view(R.id.shareBtn).performClick();
		// Share starts a chooser whose wrapped intent carries the store page as its text.
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=comp.android.speedBrain",
				share.getStringExtra(Intent.EXTRA_TEXT));
		view(R.id.infoweb).performClick();
		// The info button opens a list dialog of three pages; choosing the third starts a view
		// intent for its page.
		ShadowAlertDialog pages = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, pages.getItems().length);
		pages.clickOnItem(2);
		Intent page = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://blog.example/2013/04/speedbrain-q.html", page.getDataString());
	}

	@Test
	public void backAfterThreePlaysAsksForAReviewAndLeaveStoresDontShowAgain() {
		// while an answer is open, back before three plays does nothing
		GV.isNowAns = true;
		host.activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(host.activity.isFinishing());
		GV.isNowAns = false;
		// The play count is set to three so that back asks for a review.
		SpeedBrainActivity.pe.putInt("howmanytimesuserplay", 3).commit();
		host.activity.onBackPressed();
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(review.isShowing());
		((android.widget.CheckBox) review.findViewById(R.id.skip)).setChecked(true);
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A short run lets posted work finish before the preference and finishing checks.
		host.run(50);
		assertTrue(SpeedBrainActivity.pref.getBoolean("skipMessage", false));
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void pauseStopsMusicAndLoopAndResumeStartsThemAgain() {
		// Right after pause the loop flag is false and the menu player is released (END); resume
		// sets both going again and the menu state is kept.
		host.controller.pause();
		assertFalse(GV.isRun);
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) shadowOf(GV.music.player)).getState());
		host.controller.resume();
		assertTrue(GV.isRun);
		assertTrue(GV.music.player.isPlaying());
		host.run(200);
		assertEquals(GameState.Menu, GameStateClass.currentState);
	}

	@Test
	public void theApplicationGivesOneTrackerThatScreensAndTypeChoicesReach() {
		AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
		// The tracker is cached: both calls and the activity's static field return the same
		// object.
		assertSame(app.getDefaultTracker(), app.getDefaultTracker());
		assertSame(app.getDefaultTracker(), SpeedBrainActivity.tracker);
		assertEquals("HomeScreen", SpeedBrainActivity.tracker.screenName);
		view(R.id.rightbtn).performClick();
		// Choosing type 1 and pressing challenge sends an event labelled Digital, and the stage 1
		// screen name is the stage joined with the type.
		view(R.id.playWinBtn1).performClick();
		assertEquals("Digital", SpeedBrainActivity.tracker.lastHit.get("label"));
		host.runUntil(() -> SpeedBrainActivity.game.stage1 != null, 3000);
		assertEquals("stage1_Digital", SpeedBrainActivity.tracker.screenName);
	}

	@Test
	public void theActivityInflatesItsOptionsMenu() {
		RoboMenu menu = new RoboMenu(host.activity);
		assertTrue(host.activity.onCreateOptionsMenu(menu));
		// The menu resource holds exactly one item.
		assertEquals(1, menu.size());
	}

	@Test
	public void rankButtonsSignInFirstThenSubmitTheTypeScoreAndOpenTheBoards() {
		ShadowActivity activity = shadowOf(host.activity);
		// With no account, rank starts the sign-in activity for a result before it opens any
		// board.
		view(R.id.rankBtn).performClick();
		ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
		// the sign-in screen was left without a result: still no account
		activity.receiveResult(signIn.intent, android.app.Activity.RESULT_CANCELED, null);
		assertNull(GoogleSignIn.getLastSignedInAccount(host.activity));
		assertNull(activity.getNextStartedActivityForResult());
		// An OK result signs the player in, and the pending request then opens the leaderboards.
		activity.receiveResult(signIn.intent, android.app.Activity.RESULT_OK, new Intent());
		assertNotNull(GoogleSignIn.getLastSignedInAccount(host.activity));
		assertEquals(LeaderboardsClient.ACTION_SHOW, lastStarted(activity).getAction());

		// With the dice type and a set score, the game-over rank button submits that score to the
		// dice board and opens that board.
		GV.chooseType = GV.qDice;
		GV.score = 4321;
		view(R.id.rankBtnOver).performClick();
		assertEquals(Long.valueOf(4321), LeaderboardsClient.scores.get(host.activity.getString(R.string.leaderboard_score_of_dice)));
		assertEquals(host.activity.getString(R.string.leaderboard_score_of_dice), lastStarted(activity).getStringExtra("leaderboard"));
	}

	Intent lastStarted(ShadowActivity activity) {
		// Drains the intents started for a result and returns the last one, or null if none was
		// started.
		Intent last = null;
		for (ShadowActivity.IntentForResult i; (i = activity.getNextStartedActivityForResult()) != null;)
			last = i.intent;
		return last;
	}
}
