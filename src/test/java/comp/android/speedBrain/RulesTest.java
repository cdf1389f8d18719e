/*
 * Checks the game's rule helpers under Robolectric: answer comparison, time-based scoring,
 * character frames, bitmap sample sizes, stage records, question-type choice, question generation
 * and text fitting. They share static state in GV and SpeedBrainActivity.pref, so prefs() resets
 * the screen scale, question type and challenge mode before each test.
 */
package comp.android.speedBrain;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules the rounds rest on: answer checks, scores, question picks and stage records. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Before
	public void prefs() {
		// The rules write their records through this static field, so it must point at the test
		// application's preferences before any rule runs.
		SpeedBrainActivity.pref = RuntimeEnvironment.getApplication().getSharedPreferences(GV.myPre, 0);
		GV.scaleWidth = 360;
		GV.scaleHeight = 640;
		GV.chooseType = GV.qPic;
		GV.challengeMode = false;
	}

	static ArrayList<Integer> list(Integer... v) {
		return new ArrayList<>(List.of(v));
	}

	@Test
	public void answerChecksIgnoreSpacesAndRejectEmptyShortOrWrongAnswers() {
		// Spaces are dropped on both sides before comparing, yet an empty answer fails even
		// against an empty question.
		assertTrue(jlib.compareTextQA("12 3", "123"));
		assertTrue(jlib.compareTextQA("123", "1 2 3"));
		assertFalse(jlib.compareTextQA("123", ""));
		assertFalse(jlib.compareTextQA("", ""));
		assertFalse(jlib.compareTextQA("123", "12"));
		assertFalse(jlib.compareTextQA("123", "132"));
		assertTrue(jlib.compareDiceQA(17, 17.0));
		assertFalse(jlib.compareDiceQA(17, 0.0));
		assertTrue(jlib.comparePicQA(list(0, 3, 0, 1), list(0, 3, 0, 1)));
		assertFalse(jlib.comparePicQA(list(0, 3, 0, 1), list(0, 3, 0, 2)));
	}

	@Test
	public void theScoreFallsAlongASineCurveAfterTheBaseTimeOfEachType() {
		GV.picQ = list(0, 3, 0, 1);
		// Pictures score 100 at 6 s and 70 at 36 s, 30 s later, and nothing by 100 s.
		assertEquals(100, jlib.scoreInc(0L, 6000L, 0));
		assertEquals(70, jlib.scoreInc(0L, 36000L, 0));
		assertEquals(0, jlib.scoreInc(0L, 100000L, 0));
		// a digit answer allows 2 s for each digit typed
		GV.digitalAnswer = "1234";
		// Four digits give an 8 s base, so 8 s still scores 100 and 38 s, again 30 s past the
		// base, scores 70.
		assertEquals(100, jlib.scoreInc(0L, 8000L, 1));
		assertEquals(70, jlib.scoreInc(0L, 38000L, 1));
		assertEquals(70, jlib.scoreInc(0L, 33000L, 2));
	}

	@Test
	public void charactersMapToTheirStripFrames() {
		// Digits 1 to 9 take frames 0 to 8, 0 follows at 9 and the minus sign at 10.
		assertEquals(0, jlib.charIdx("1"));
		assertEquals(8, jlib.charIdx("9"));
		assertEquals(9, jlib.charIdx("0"));
		assertEquals(10, jlib.charIdx("-"));
		assertEquals(2, jlib.charIdx("C"));
		assertEquals(18, jlib.charIdx("S"));
		assertEquals(1, jlib.charIdx("?"));
	}

	@Test
	public void theSampleSizeFollowsTheHeightWhenBothSidesAreTooBig() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 2000;
		o.outHeight = 1000;
		// These match the height ratio 1000/500 = 2 when both targets are set, the width ratio
		// 2000/500 = 4 when the height target is zero, and 1 when both are zero.
		assertEquals(2, jlib.calculateInSampleSize(o, 500, 500));
		assertEquals(4, jlib.calculateInSampleSize(o, 500, 0));
		assertEquals(1, jlib.calculateInSampleSize(o, 0, 0));
	}

	@Test
	public void completingAStageRecordsItAndGivesEyesByStage() {
		// Assumes no eyes are stored yet: stages 2 and 5 add 2 eyes each and stage 8 adds 3,
		// giving 2, 4 and 7.
		GV.stage = 2;
		jlib.recStageComplete();
		assertEquals(2, SpeedBrainActivity.pref.getInt("SPEEDEYE", 0));
		assertTrue(SpeedBrainActivity.pref.getBoolean("qpicstage2", false));
		assertTrue(SpeedBrainActivity.pref.getBoolean("qpicstage2stage2c", false));
		assertFalse(SpeedBrainActivity.pref.getBoolean("qpicstage2stage2crown", false));
		GV.stage = 5;
		GV.chooseType = GV.qDice;
		GV.challengeMode = true;
		jlib.recStageComplete();
		assertEquals(4, SpeedBrainActivity.pref.getInt("SPEEDEYE", 0));
		assertTrue(SpeedBrainActivity.pref.getBoolean("qDicestage5stage5crown", false));
		GV.stage = 8;
		jlib.recStageComplete();
		assertEquals(7, SpeedBrainActivity.pref.getInt("SPEEDEYE", 0));
		assertTrue(SpeedBrainActivity.pref.getBoolean("qDicesteage8steage8c", false));
		assertTrue(SpeedBrainActivity.pref.getBoolean("qDicesteage8stage8crown", false));
	}

	@Test
	public void randomCyclesPictureDigitalDice() {
		GV.chooseType = GV.qRandom;
		// With qType at -1, random choice walks 0, 1, 2 and back to 0.
		GV.qType = -1;
		int[] seen = new int[4];
		for (int i = 0; i < 4; i++) {
			jlib.qChoose();
			seen[i] = GV.qType;
		}
		assertArrayEquals(new int[] { 0, 1, 2, 0 }, seen);
		GV.chooseType = GV.qDice;
		jlib.qChoose();
		assertEquals(0, GV.qType);
	}

	@Test
	public void picturesAreDistinctWithCountsInRangeAndEachInItsOwnCell() {
		// Three pictures are asked, each with a count from 2 to 4; getPicStuffs then places one
		// item per counted picture, each in its own x,y cell inside the screen.
		QuestionType.picQ(3);
		for (int i = 0; i < 3; i++)
			QuestionType.genStuffs(i, 2, 4);
		int asked = 0, total = 0;
		for (int n : GV.picQ)
			if (n != 0) {
				asked++;
				total += n;
				assertTrue(n >= 2 && n <= 4);
			}
		assertEquals(3, asked);
		QuestionType.getPicStuffs();
		assertEquals(total, GV.questionPicArrange.size());
		Set<String> cells = new HashSet<>();
		for (PicStuff p : GV.questionPicArrange) {
			cells.add(p.getX() + "," + p.getY());
			assertTrue(p.getX() + p.getWidth() <= GV.scaleWidth && p.getY() + p.getHeight() <= GV.scaleHeight);
		}
		assertEquals(total, cells.size());
	}

	@Test
	public void theDiceQuestionIsTheSumOfTheDots() {
		QuestionType.diceQ(2);
		QuestionType.genStuffs(0, 1, 1);
		QuestionType.genStuffs(1, 2, 4);
		int sum = 0, dice = 0;
		// Index face counts the dice showing face + 1, so one 2 and two 5s sum to 12; the two
		// draws give 3 to 5 dice in all.
		for (int face = 0; face < GV.picQ.size(); face++) {
			sum += (face + 1) * GV.picQ.get(face);
			dice += GV.picQ.get(face);
		}
		assertEquals(sum, GV.diceQuestion);
		assertTrue(dice >= 3 && dice <= 5);
		// The generated text lands in GV.digitalQuestion as two lines of three digits.
		GV.digitalQ = QuestionType.digitalQ(3, 3, 2);
		assertTrue(GV.digitalQuestion.matches("[0-9]{3}\\n[0-9]{3}"));
	}

	@Test
	public void expandTextStopsAroundTheTargetWidth() {
		// Growing from size 40 or shrinking from 100, expandText stops within 15 size units of the
		// width target: just below it when growing, at or above it when shrinking.
		Text grow = new Text(0, 0, 40, "12345", -1);
		double width = grow.paint.measureText("12345") * 1.5;
		grow.expandText(width);
		assertTrue(grow.getPaintWidth() < width);
		grow.paint.setTextSize(grow.size + 15);
		assertTrue(grow.getPaintWidth() >= width);
		Text shrink = new Text(0, 0, 100, "12345", -1);
		shrink.expandText(width);
		assertTrue(shrink.getPaintWidth() >= width);
		shrink.paint.setTextSize(shrink.size - 15);
		assertTrue(shrink.getPaintWidth() < width);
	}
}
