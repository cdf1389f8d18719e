/*
 * Checks the stage map activity that the menu's play button starts. Setup stores stage progress in
 * the shared preferences, clicks play, takes the intent the launcher started, pauses the launcher
 * and builds the map from that intent. One test checks which stage buttons animate, which hidden
 * animals and crowns show, that a locked stage is ignored and that an open stage starts stage 2
 * with its music. The other checks that back returns to the menu.
 */
package comp.android.speedBrain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import comp.android.speedBrain.GameStateClass.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stage map, opened by the menu's play button. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	Host host;
	ActivityController<PlayContinue> map;

	@Before
	public void openMap() {
		host = Host.start();
		// stage 2 reached; stage 1 completed, in a challenge too
		SpeedBrainActivity.pe.putBoolean("qpicstage2", true).putBoolean("qpicstage1stage1c", true)
				.putBoolean("qpicstage1stage1crown", true).commit();
		// The flags are committed before the click, so they are stored before the map is built and
		// its buttons are checked.
		host.activity.findViewById(R.id.playBtn).performClick();
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		// The launcher is paused while the map is up, as it would be behind another activity; each
		// test resumes it after destroying the map.
		host.controller.pause();
		map = Robolectric.buildActivity(PlayContinue.class, intent).setup();
		// Focus is given by hand before the tests check which button animations run.
		map.get().onWindowFocusChanged(true);
	}

	@After
	public void stop() {
		host.stop();
	}

	View view(int id) {
		return map.get().findViewById(id);
	}

	@Test
	public void theMapShowsOpenStagesAnimalsAndCrownsAndATapStartsAnOpenStage() {
		assertTrue(((AnimationDrawable) view(R.id.stage1btn).getBackground()).isRunning());
		assertTrue(((AnimationDrawable) view(R.id.stage2btn).getBackground()).isRunning());
		assertFalse(((AnimationDrawable) view(R.id.stage3btn).getBackground()).isRunning());
		assertEquals(map.get().getDrawable(R.drawable.sheep).getConstantState(),
				view(R.id.stage1hidanimal).getBackground().getConstantState());
		// Stage 2 is reached but not completed, so its hidden animal has zero width and its crown
		// is a transparent colour.
		assertEquals(0, view(R.id.stage2hidanimal).getWidth());
		assertFalse(view(R.id.stage1crown).getBackground() instanceof ColorDrawable);
		assertEquals(0, ((ColorDrawable) view(R.id.stage2crown).getBackground()).getColor());

		// a locked stage does nothing
		view(R.id.stage3btn).performClick();
		assertFalse(map.get().isFinishing());
		assertEquals(GameState.Menu, GameStateClass.currentState);

		view(R.id.stage2btn).performClick();
		assertTrue(map.get().isFinishing());
		assertEquals(GameState.Stage2, GameStateClass.currentState);
		map.pause().stop().destroy();
		host.controller.resume();
		// The stage is built on the game loop thread, so the test waits up to 3 seconds for it
		// instead of checking at once.
		host.runUntil(() -> SpeedBrainActivity.game.stage2 != null, 3000);
		assertEquals(2, GV.stage);
		assertFalse(GV.challengeMode);
		assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.p_s_ll).getVisibility());
		assertTrue(GV.stageMusic.player.isPlaying());
	}

	@Test
	public void backReturnsToTheMenu() {
		map.get().onBackPressed();
		assertTrue(map.get().isFinishing());
		map.pause().stop().destroy();
		host.controller.resume();
		// 200 ms of loop and looper time lets the resumed menu bring its layouts back before they
		// are checked.
		host.run(200);
		assertEquals(GameState.Menu, GameStateClass.currentState);
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.p_s_ll).getVisibility());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.choosegametype).getVisibility());
		assertTrue(GV.music.player.isPlaying());
	}
}
