/*
 * Plays whole rounds: each test starts a stage from the challenge button or by a direct state
 * change, waits for the answer phase, answers through the activity's static views, and checks what
 * the loop drew through Host's recorded frames. Waits use Host.runUntil with a condition, because
 * stages are built and pages advance on the loop thread in real time. The tests cover the
 * countdown and question pictures, right and wrong answers, the score, reward and game-over pages,
 * digit and dice answers, the again button, pause, sharing, and the motion of the question in
 * stages 4 and 6.
 */
package comp.android.speedBrain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import comp.android.speedBrain.GameStateClass.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Rounds as a player plays them, from the menu's challenge button to the score page or game over. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	Host host;

	@Before
	public void start() {
		host = Host.start();
	}

	@After
	public void stop() {
		host.stop();
	}

	Game1 game() {
		return SpeedBrainActivity.game;
	}

	void challenge(int type) {
		// The type is set before the click, because the click starts stage 1 with it.
		GV.chooseType = type;
		host.activity.findViewById(R.id.playWinBtn1).performClick();
		host.runUntil(() -> game().stage1 != null, 3000);
		// The tap leaves the page shown before the round so that the round begins.
		host.tap();
	}

	/** Starts a stage as a tap on the stage map does. */
	void fromMap(GameState stage, java.util.function.BooleanSupplier started) {
		// Leaves the menu state the way a stage button on the map does, without building the map
		// activity.
		GameStateClass.changeState(stage, game().menu, game());
		host.activity.playLayoutControl();
		host.runUntil(started, 3000);
		host.tap();
	}

	void untilAnswer() {
		// The answer phase is GV.isNowAns with one of the two answer layouts visible; 10 s covers
		// the countdown and the question display.
		host.runUntil(() -> GV.isNowAns && (SpeedBrainActivity.mainLayoutOfPicQ.getVisibility() == View.VISIBLE
				|| SpeedBrainActivity.mainLayoutOfDigitalQ.getVisibility() == View.VISIBLE), 10000);
	}

	/** Sets every grid cell with the picker, to the count shown (right) or one more (wrong), and presses OK. */
	void answerPictures(boolean right) {
		for (int slot = 0; slot < 9; slot++) {
			// picQIdx maps a grid slot to a picture index, and picQ holds how often each picture
			// was asked; a picture asked twice gets two plus presses when right and three when
			// wrong.
			int count = GV.picQ.get(SpeedBrainActivity.picQIdx.get(slot)) + (right ? 0 : 1);
			SpeedBrainActivity.mgv.performItemClick(null, slot, slot);
			for (int i = 0; i < count; i++)
				SpeedBrainActivity.btnPlus.performClick();
			// OK stores the picker's count for this slot and closes the picker, so the next slot
			// starts from its own count.
			SpeedBrainActivity.btnPlusMinusOK.performClick();
		}
		SpeedBrainActivity.mainLayoutOfPicQOkBtn.performClick();
	}

	void answerText(String text) {
		SpeedBrainActivity.editAns.setText(text);
		SpeedBrainActivity.editAns.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	void untilScorePage() {
		// The score page counts as reached when congratulation is up, the score count-up is done,
		// no countdown frame is drawn and a frame has been posted.
		host.runUntil(() -> GV.isCongratulation && GV.scoreInc == 0 && host.framesOf(GV.countDownBp).isEmpty()
				&& !host.lastFrame.isEmpty(), 10000);
	}

	@Test
	public void aPictureRoundShowsRoundNumberCountdownQuestionThenTheGrid() {
		challenge(GV.qPic);
		assertTrue(GV.challengeMode);
		assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.p_s_ll).getVisibility());
		Set<Integer> countdown = new HashSet<>();
		List<Integer> question = new ArrayList<>();
		host.runUntil(() -> {
			// Each poll adds the countdown frames seen so far and keeps only the first frame that
			// drew question pictures.
			countdown.addAll(host.framesOf(GV.countDownBp));
			if (question.isEmpty())
				question.addAll(host.framesOf(GV.picQBp));
			return GV.isNowAns;
		}, 10000);
		// The countdown shows frames 0, 1 and 2 of its strip and plays the count sound.
		assertEquals(Set.of(0, 1, 2), countdown);
		assertTrue(shadowOf(GV.sndPool).wasResourcePlayed(R.raw.count1));
		// the pictures drawn are the ones the question counts
		List<Integer> asked = new ArrayList<>();
		// Builds the sorted picture indexes the question asked; for example, picQ [2, 0, 1] gives
		// [0, 0, 2].
		for (int i = 0; i < GV.picQ.size(); i++)
			for (int n = 0; n < GV.picQ.get(i); n++)
				asked.add(i);
		question.sort(null);
		assertEquals(asked, question);
		untilAnswer();
		// the grid holds nine distinct pictures, among them every picture asked
		assertEquals(9, new HashSet<>(SpeedBrainActivity.picQIdx).size());
		assertTrue(SpeedBrainActivity.picQIdx.containsAll(asked));
		// the answer phase holds its frame while the player answers
		long frame = game().totalFrames;
		host.run(300);
		// A frame already under way when the phase starts may still be counted, hence the
		// tolerance of one.
		assertTrue(Math.abs(game().totalFrames - frame) <= 1);
	}

	@Test
	public void aRightPictureAnswerReachesTheScorePageAndATapStartsTheNextRound() {
		challenge(GV.qPic);
		untilAnswer();
		// the picker counts up and never below zero
		SpeedBrainActivity.mgv.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, SpeedBrainActivity.layoutOfPlusMinus.getVisibility());
		SpeedBrainActivity.btnMinus.performClick();
		assertEquals("0", SpeedBrainActivity.numTV.getText().toString());
		SpeedBrainActivity.btnPlus.performClick();
		SpeedBrainActivity.btnPlus.performClick();
		SpeedBrainActivity.btnPlusMinusOK.performClick();
		assertEquals(View.INVISIBLE, SpeedBrainActivity.layoutOfPlusMinus.getVisibility());
		assertEquals(2, GV.answer.get(SpeedBrainActivity.picQIdx.get(0)).intValue());
		// a cell view the grid hands back for another slot shows this slot's count
		View cell = SpeedBrainActivity.aia.getView(0, SpeedBrainActivity.aia.getView(1, null, SpeedBrainActivity.mgv), SpeedBrainActivity.mgv);
		assertEquals("2", ((android.widget.TextView) cell.findViewById(R.id.grid_item_num)).getText().toString());
		SpeedBrainActivity.btnPlusMinusOK.performClick();
		// Slot 0 is reset in both the answer list and the input list, so answerPictures counts up
		// from zero.
		GV.answer.set(SpeedBrainActivity.picQIdx.get(0), 0);
		SpeedBrainActivity.picQInputNum.set(0, 0);
		answerPictures(true);
		untilScorePage();
		assertEquals(GameState.Stage1, GameStateClass.currentState);
		assertTrue(GV.score > 0);
		// Once the count-up ends, the score and fScore agree.
		assertEquals(GV.score, GV.fScore);
		// The score page's fireworks draw lines, which the recorder counts, and the score digits
		// come from numberBp.
		host.runUntil(() -> host.lastFrameLines > 0, 5000);
		assertTrue(host.lastFrame.stream().anyMatch(d -> d.bitmap == SpeedBrainActivity.numberBp));
		// A tap moves to round 2, clears the congratulation page, and then the next countdown is
		// drawn.
		host.tap();
		assertEquals(2, GV.round);
		assertFalse(GV.isCongratulation);
		host.runUntil(() -> host.framesOf(GV.countDownBp).size() > 0, 3000);
	}

	@Test
	public void theLastRoundRecordsTheStageShowsTheRewardAndGoesOnToStage2() {
		challenge(GV.qPic);
		// Setting the round to the stage's last round makes this answer finish stage 1.
		GV.round = GV.stage1RoundMax;
		untilAnswer();
		answerPictures(true);
		// Waits up to 8 s for GV.stampFinish before it checks the stored progress.
		host.runUntil(() -> GV.stampFinish, 8000);
		host.run(200);
		// Finishing in challenge mode stores the stage as completed and crowned, the eye count
		// reads 2, and the reward layout shows.
		assertTrue(SpeedBrainActivity.pref.getBoolean("qpicstage1stage1c", false));
		assertTrue(SpeedBrainActivity.pref.getBoolean("qpicstage1stage1crown", false));
		assertEquals(2, SpeedBrainActivity.pref.getInt("SPEEDEYE", 0));
		View reward = host.activity.findViewById(R.id.speedeyeplus1ll);
		assertEquals(View.VISIBLE, reward.getVisibility());
		// The first tap shows +1 on the reward, and the second hides it; the game then goes on to
		// stage 2 at round 1.
		host.tap();
		assertEquals("+1", ((android.widget.TextView) host.activity.findViewById(R.id.x1)).getText().toString());
		host.tap();
		assertEquals(View.INVISIBLE, reward.getVisibility());
		host.runUntil(() -> game().stage2 != null && GV.stage == 2, 3000);
		assertEquals(1, GV.round);
	}

	@Test
	public void finishingStage8ReturnsToTheMenu() {
		// Stage 8 is entered straight from the menu state, without the map.
		fromMap(GameState.Stage8, () -> game().stage8 != null);
		GV.round = GV.stage8RoundMax;
		untilAnswer();
		answerPictures(true);
		host.runUntil(() -> GV.stampFinish, 8000);
		// As in the stage 1 test, two taps pass the reward; after stage 8 the game returns to the
		// menu, and its music loops.
		host.tap();
		host.tap();
		host.runUntil(() -> game().menu != null && GameStateClass.oldState == GameState.Menu, 3000);
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.p_s_ll).getVisibility());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.ssell).getVisibility());
		assertTrue(GV.music.player.isLooping());
	}

	@Test
	public void aWrongAnswerShowsTheGameOverRowsAndHomeReturnsToTheMenu() {
		challenge(GV.qPic);
		// Round 3 and a stored best of 1234 make the game-over rows predictable, and clearing the
		// times leaves one average, from this answer.
		GV.round = 3;
		untilAnswer();
		SpeedBrainActivity.pe.putLong("qpicstage1stage1s", 1234).commit();
		GV.averageAnsTime.clear();
		answerPictures(false);
		host.runUntil(() -> GameStateClass.currentState == GameState.GameOver && game().gameOver != null
				&& host.framesOf(GameOver.timeAverageLetterBp).size() == 3, 5000);
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.hsrll).getVisibility());
		// rows are drawn right to left: score 1234, stage-round 1-3, then the average time in seconds
		List<Integer> expected = new ArrayList<>(List.of(3, 2, 1, 0, 2, 10, 0));
		// The seconds digits go last, in reverse, mapped through jlib.charIdx in the same way as
		// the other rows.
		String seconds = String.valueOf(GV.averageAnsTime.get(0) / 1000);
		for (int i = seconds.length() - 1; i >= 0; i--)
			expected.add(jlib.charIdx(seconds.substring(i, i + 1)));
		assertEquals(expected, host.framesOf(SpeedBrainActivity.numberBp));
		// The average-time label is three frames of its own strip.
		assertEquals(List.of(2, 4, 18), host.framesOf(GameOver.timeAverageLetterBp));
		// A game over counts one play toward the review prompt.
		assertEquals(1, SpeedBrainActivity.pref.getInt("howmanytimesuserplay", 0));

		// Home resets the score and hides the game-over row, and the menu's layouts and banner
		// come back.
		host.activity.findViewById(R.id.homeBtnOver).performClick();
		host.runUntil(() -> GameStateClass.oldState == GameState.Menu, 3000);
		assertEquals(0, GV.score);
		assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.hsrll).getVisibility());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.choosegametype).getVisibility());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.complementSpeedEyeLayout).getVisibility());
		assertTrue(host.lastFrame.stream().anyMatch(d -> d.bitmap == GV.mainBannerBp));
	}

	@Test
	public void theRoundAndScorePagesShowEveryDigit() {
		// the explanation page has been up long enough to go on by itself
		GV.stopPageTime = 33;
		challenge(GV.qPic);
		GV.round = 3;
		// Round 3 of stage 1 is drawn as three number cells, centred on the screen width to within
		// one pixel.
		host.runUntil(() -> host.framesOf(SpeedBrainActivity.numberBp).size() == 3, 5000);
		List<Host.Drawn> cells = new ArrayList<>();
		for (Host.Drawn d : host.lastFrame)
			if (d.bitmap == SpeedBrainActivity.numberBp)
				cells.add(d);
		assertEquals(List.of(0, 10, 2), host.framesOf(SpeedBrainActivity.numberBp));
		// centred: as much room left of the first cell as right of the last
		assertEquals(cells.get(0).dst.left, GV.scaleWidth - cells.get(2).dst.right, 1);

		untilAnswer();
		// A score of 1000 before a right answer gives a known value; the page draws three cells of
		// frame 9 before the score's digits.
		GV.score = 1000;
		answerPictures(true);
		untilScorePage();
		List<Integer> score = host.framesOf(SpeedBrainActivity.numberBp);
		List<Integer> expected = new ArrayList<>(List.of(9, 9, 9));
		for (char c : String.valueOf(GV.score).toCharArray())
			expected.add(jlib.charIdx(String.valueOf(c)));
		assertEquals(expected, score);
	}

	@Test
	public void digitAnswersAreCheckedInOrderAndAnEmptyAnswerIsWrong() {
		challenge(GV.qDigital);
		untilAnswer();
		assertEquals(View.VISIBLE, SpeedBrainActivity.mainLayoutOfDigitalQ.getVisibility());
		// The info button shows the digit directions in a dialog.
		SpeedBrainActivity.infoBtn.performClick();
		assertEquals(host.activity.getString(R.string.digitaldirection),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The question's lines joined without the newline are the right answer; an empty answer in
		// the next round leads to game over.
		answerText(GV.digitalQuestion.replace("\n", ""));
		untilScorePage();
		host.tap();
		untilAnswer();
		answerText("");
		host.runUntil(() -> GameStateClass.currentState == GameState.GameOver, 5000);
	}

	@Test
	public void aDigitQuestionsCellsFitItsOwnLongestLine() {
		GV.chooseType = GV.qDigital;
		fromMap(GameState.Stage8, () -> game().stage8 != null);
		// round 6 asks two lines of three or four digits, after rounds of up to six in one line
		GV.round = 6;
		// textCol is set to 6, so the cell width has to come from the question's longest line
		// instead; lines of 3 and 4 digits on a 720-pixel screen give 180.
		Stage1.textCol = 6;
		untilAnswer();
		int longest = 0;
		for (String line : GV.digitalQuestion.split("\n"))
			longest = Math.max(longest, line.length());
		assertEquals(GV.scaleWidth / longest, Stage1.gridWidth);
	}

	@Test
	public void aDiceAnswerIsTheTotalOfTheDots() {
		challenge(GV.qDice);
		untilAnswer();
		assertEquals(host.activity.getString(R.string.diceinput), SpeedBrainActivity.ansTitle.getText().toString());
		int total = 0;
		// Face i+1 has i+1 dots; for example, picQ [1, 0, 2] gives 1 + 0 + 6 = 7.
		for (int face = 0; face < GV.picQ.size(); face++)
			total += (face + 1) * GV.picQ.get(face);
		answerText(String.valueOf(total));
		untilScorePage();
	}

	@Test
	public void againSpendsAnEyeAndReplaysTheSameGridOrOpensTheShop() {
		// With one eye stored, the first again spends it and replays the round, and the second
		// finds none and opens the shop.
		SpeedBrainActivity.pe.putInt("SPEEDEYE", 1).commit();
		challenge(GV.qPic);
		untilAnswer();
		List<Integer> grid = new ArrayList<>(SpeedBrainActivity.picQIdx);
		SpeedBrainActivity.picQAgainBtn.performClick();
		assertEquals(0, SpeedBrainActivity.pref.getInt("SPEEDEYE", -1));
		assertEquals(View.INVISIBLE, SpeedBrainActivity.mainLayoutOfPicQ.getVisibility());
		// The answer phase ends first and then returns with the same grid order.
		host.runUntil(() -> !GV.isNowAns, 1000);
		untilAnswer();
		assertEquals(grid, SpeedBrainActivity.picQIdx);
		SpeedBrainActivity.picQAgainBtn.performClick();
		Intent shop = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(InAppBilling.class.getName(), shop.getComponent().getClassName());
		assertEquals(0, SpeedBrainActivity.pref.getInt("SPEEDEYE", -1));
	}

	@Test
	public void pauseStopsTheLoopAndResumeBringsBackTheOpenAnswerLayout() {
		challenge(GV.qPic);
		untilAnswer();
		host.controller.pause();
		assertFalse(GV.isRun);
		// The layout is hidden while paused, so only resume can make it visible again.
		SpeedBrainActivity.mainLayoutOfPicQ.setVisibility(View.INVISIBLE);
		host.controller.resume();
		assertTrue(GV.isRun);
		assertEquals(View.VISIBLE, SpeedBrainActivity.mainLayoutOfPicQ.getVisibility());
	}

	@Test
	public void shareOnGameOverWritesTheScreenAsJpegAndOffersItsContentUri() throws Exception {
		challenge(GV.qPic);
		untilAnswer();
		answerPictures(false);
		host.runUntil(() -> game().gameOver != null && !host.lastFrame.isEmpty(), 5000);
		host.activity.findViewById(R.id.shareBtnOver).performClick();
		// Sharing stops the loop before the screen is written.
		assertFalse(GV.isRun);
		java.io.File jpeg = new java.io.File(host.activity.getFilesDir(), "images/imageFile.jpeg");
		byte[] bytes = java.nio.file.Files.readAllBytes(jpeg.toPath());
		assertTrue(bytes.length > 1000);
		// FF D8 is the start-of-image marker that begins a JPEG file.
		assertEquals((byte) 0xFF, bytes[0]);
		assertEquals((byte) 0xD8, bytes[1]);
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The stream is a content URI for the written file, not a file path.
		assertEquals("content://comp.android.speedBrain/files/images/imageFile.jpeg",
				share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	/** Where the question's first picture is drawn, sampled over two question frames. */
	Host.Drawn[] questionMoves() {
		// at[0] keeps the first place of the first question picture, and at[1] the first later
		// place that differs from it.
		Host.Drawn[] at = new Host.Drawn[2];
		host.runUntil(() -> {
			List<Host.Drawn> frame = host.lastFrame;
			for (Host.Drawn d : frame)
				if (d.bitmap == GV.picQBp) {
					if (at[0] == null)
						at[0] = d;
					else if (!at[0].dst.equals(d.dst))
						at[1] = d;
					// Only the first question picture in each frame is compared.
					break;
				}
			return at[1] != null;
		}, 10000);
		return at;
	}

	@Test
	public void stage4RollsTheQuestionVerticallyAndStage6Horizontally() {
		fromMap(GameState.Stage4, () -> game().stage4 != null);
		Host.Drawn[] moves = questionMoves();
		// In stage 4 the picture moves only vertically.
		assertEquals(moves[0].dst.left, moves[1].dst.left);
		assertNotEquals(moves[0].dst.top, moves[1].dst.top);

		untilAnswer();
		answerPictures(true);
		untilScorePage();
		// The round is set to 10 before the tap, and then stage 6 is entered straight from stage
		// 4.
		GV.round = 10;
		host.tap();
		GameStateClass.changeState(GameState.Stage6, game().stage4, game());
		host.runUntil(() -> game().stage6 != null, 3000);
		host.tap();
		moves = questionMoves();
		assertEquals(moves[0].dst.top, moves[1].dst.top);
		assertNotEquals(moves[0].dst.left, moves[1].dst.left);
	}

	@Test
	public void emptyOrNonDigitAnswersAreWrong() {
		// The questions are set directly, with no round running, so that the checks are called
		// alone: empty and non-digit answers fail both checks, and the digits with the newline
		// dropped pass the digit check.
		SpeedBrainActivity.diceQuestion = 7;
		SpeedBrainActivity.digitalQuestion = "12\n34";
		for (String answer : new String[] { "", "1a" }) {
			SpeedBrainActivity.editAns.setText(answer);
			assertFalse(host.activity.checkDiceAns());
			assertFalse(host.activity.checkDigitalAns());
		}
		SpeedBrainActivity.editAns.setText("1234");
		assertTrue(host.activity.checkDigitalAns());
	}
}
