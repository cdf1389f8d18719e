/*
 * Builds a stage-selection screen for the stage type in GV.chooseType, using per-stage flags read
 * from shared preferences. onCreate records the screen size in GV and loads three flag lists:
 * opened, completed and challenge completed. It then sets each stage's image, hidden-animal image
 * and crown, and places every view through two margin helpers. Tapping an opened stage switches
 * the game state and leaves through mfinish, which sends GAME_PLAY to the main handler; Back sends
 * GAME_OVER_HOME instead. Music is created in onResume and released when the screen pauses or is
 * left, and onPause also finishes the activity.
 */
package comp.android.speedBrain;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import comp.android.speedBrain.GameStateClass.GameState;

import java.util.ArrayList;

public class PlayContinue extends Activity {
	/**
	 * btnN pairs place the stage images, btnNa pairs the hidden-animal images and ivNa pairs the
	 * crowns; each pair is passed as ratioW and ratioH to btnRLayoutPosition or ivRLayoutPosition.
	 */
	private float btn1H, btn1W, btn2H, btn2W, btn3H, btn3W, btn4H, btn4W, btn5H, btn5W, btn6H, btn6W, btn7H, btn7W, btn8H, btn8W;
	private float btn1aH, btn1aW, btn2aH, btn2aW, btn3aH, btn3aW, btn4aH, btn4aW, btn5aH, btn5aW, btn6aH, btn6aW, btn7aH, btn7aW, btn8aH, btn8aW;
	private float iv1aH, iv1aW, iv2aH, iv2aW, iv3aH, iv3aW, iv4aH, iv4aW, iv5aH, iv5aW, iv6aH, iv6aW, iv7aH, iv7aW, iv8aH, iv8aW;
	/**
	 * Pixel offsets subtracted from every computed left margin: btnHalfWidth for the stage views
	 * and imageHalfWidth for the animal and crown images.
	 */
	private int btnHalfWidth, imageHalfWidth;
	private ImageButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn1a, btn2a, btn3a, btn4a, btn5a, btn6a, btn7a, btn8a;
	/**
	 * Stage 8 is an ImageView rather than an ImageButton, so it is placed with ivRLayoutPosition
	 * and not btnRLayoutPosition.
	 */
	private ImageView btn8;
	private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;
	private SharedPreferences pref;
	/**
	 * Each list holds one entry per GV.prefStage element, in stage order. The code below reads
	 * indexes 0 to 7, so prefStage must have at least eight entries or get throws
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> stageBoolean=new ArrayList<Boolean>(), stageCompleteBoolean=new ArrayList<Boolean>(), stageChallengeCompleteBoolean=new ArrayList<Boolean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.playcontinue);
		// Mode 0 is MODE_PRIVATE.
		pref=getSharedPreferences("mySharedPreferences", 0);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Both position helpers read GV.scaleWidth and GV.scaleHeight, so these must be stored
		// before any margins are computed; the shifts halve them, e.g. 480 >> 1 = 240.
		GV.scaleWidth = dm.widthPixels;
		GV.scaleHeight = dm.heightPixels;
		GV.halfHeight = GV.scaleHeight >> 1;
		GV.halfWidth = GV.scaleWidth >> 1;
		btnHalfWidth=jlib.getHalfTreeImageWidth(pref);
		imageHalfWidth=jlib.getHalfDogImageWidth(pref);
	    for (int i=0;i<GV.prefStage.length;i++){
	    	// Keys are plain concatenations: type prefix plus stage name, with the complete or
	    	// crown suffix added for the other two lists. Absent keys read as false, so a stage
	    	// with nothing stored counts as closed, incomplete and without a crown.
	    	stageBoolean.add(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[i], false));
	    	stageCompleteBoolean.add(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[i]+GV.prefStageComplete[i], false));
	    	stageChallengeCompleteBoolean.add(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[i]+GV.prefStageChallengeCrown[i], false));
	    }
		btn1 = (ImageButton) findViewById(R.id.stage1btn);
		// Every stage gets its open drawable whatever its flag. onWindowFocusChanged casts the
		// background of each opened stage to AnimationDrawable, so these resources must be frame
		// animations or that cast throws.
		btn1.setBackgroundResource(R.drawable.stage1open);
		btn2 = (ImageButton) findViewById(R.id.stage2btn);
		btn2.setBackgroundResource(R.drawable.stage2open);
		btn3 = (ImageButton) findViewById(R.id.stage3btn);
		btn3.setBackgroundResource(R.drawable.stage3open);
		btn4 = (ImageButton) findViewById(R.id.stage4btn);
		btn4.setBackgroundResource(R.drawable.stage4open);
		btn5 = (ImageButton) findViewById(R.id.stage5btn);
		btn5.setBackgroundResource(R.drawable.stage5open);
		btn6 = (ImageButton) findViewById(R.id.stage6btn);
		btn6.setBackgroundResource(R.drawable.stage6open);
		btn7 = (ImageButton) findViewById(R.id.stage7btn);
		btn7.setBackgroundResource(R.drawable.stage7open);
		btn8 = (ImageView) findViewById(R.id.stage8btn);
		btn8.setBackgroundResource(R.drawable.stage8open);
		// show the hidden animal of each completed stage
		btn1a = (ImageButton) findViewById(R.id.stage1hidanimal);
		// When a stage is not completed, its animal view keeps whatever background the layout gave
		// it.
		if (stageCompleteBoolean.get(0)){
			btn1a.setBackgroundResource(GV.stageAnimalBp[0]);
		}
		btn2a = (ImageButton) findViewById(R.id.stage2hidanimal);
		if (stageCompleteBoolean.get(1)){
			btn2a.setBackgroundResource(GV.stageAnimalBp[1]);
		}
		btn3a = (ImageButton) findViewById(R.id.stage3hidanimal);
		if (stageCompleteBoolean.get(2)){
			btn3a.setBackgroundResource(GV.stageAnimalBp[2]);
		}
		btn4a = (ImageButton) findViewById(R.id.stage4hidanimal);
		if (stageCompleteBoolean.get(3)){
			btn4a.setBackgroundResource(GV.stageAnimalBp[3]);
		}
		btn5a = (ImageButton) findViewById(R.id.stage5hidanimal);
		if (stageCompleteBoolean.get(4)){
			btn5a.setBackgroundResource(GV.stageAnimalBp[4]);
		}
		btn6a = (ImageButton) findViewById(R.id.stage6hidanimal);
		if (stageCompleteBoolean.get(5)){
			btn6a.setBackgroundResource(GV.stageAnimalBp[5]);
		}
		btn7a = (ImageButton) findViewById(R.id.stage7hidanimal);
		if (stageCompleteBoolean.get(6)){
			btn7a.setBackgroundResource(GV.stageAnimalBp[6]);
		}
		btn8a = (ImageButton) findViewById(R.id.stage8hidanimal);
		if (stageCompleteBoolean.get(7)){
			btn8a.setBackgroundResource(GV.stageAnimalBp[7]);
		}
		// hide the crown of each stage whose challenge is not completed
		iv1=(ImageView)findViewById(R.id.stage1crown);
		// When the challenge is completed, the crown keeps its layout background; otherwise its
		// background is replaced by a transparent colour.
		if (!stageChallengeCompleteBoolean.get(0)){
			iv1.setBackgroundColor(Color.TRANSPARENT);
		}
		iv2=(ImageView)findViewById(R.id.stage2crown);
		if (!stageChallengeCompleteBoolean.get(1)){
			iv2.setBackgroundColor(Color.TRANSPARENT);
		}
		iv3=(ImageView)findViewById(R.id.stage3crown);
		if (!stageChallengeCompleteBoolean.get(2)){
			iv3.setBackgroundColor(Color.TRANSPARENT);
		}
		iv4=(ImageView)findViewById(R.id.stage4crown);
		if (!stageChallengeCompleteBoolean.get(3)){
			iv4.setBackgroundColor(Color.TRANSPARENT);
		}
		iv5=(ImageView)findViewById(R.id.stage5crown);
		if (!stageChallengeCompleteBoolean.get(4)){
			iv5.setBackgroundColor(Color.TRANSPARENT);
		}
		iv6=(ImageView)findViewById(R.id.stage6crown);
		if (!stageChallengeCompleteBoolean.get(5)){
			iv6.setBackgroundColor(Color.TRANSPARENT);
		}
		iv7=(ImageView)findViewById(R.id.stage7crown);
		if (!stageChallengeCompleteBoolean.get(6)){
			iv7.setBackgroundColor(Color.TRANSPARENT);
		}
		iv8=(ImageView)findViewById(R.id.stage8crown);
		if (!stageChallengeCompleteBoolean.get(7)){
			iv8.setBackgroundColor(Color.TRANSPARENT);
		}
		// positions: W is a fraction of the screen width, H a fraction of an eighth of the screen height
		btn1H = 0;
		// Worked example on a 480 x 1200 screen: leftMargin = (int)(480 * 0.8645833) -
		// btnHalfWidth = 415 - btnHalfWidth, and bottomMargin = 0.
		btn1W = 0.8645833f;
		btn2H = 0;
		btn2W = 0.6333333f;
		btn3H = 0;
		btn3W = 0.1875f;
		btn4H = 0;
		btn4W = 0.8125f;
		btn5H = 0;
		btn5W = 0.39583334f;
		btn6H = 0;
		btn6W = 0.5625f;
		// On a 1200-pixel-high screen this gives bottomMargin = (int)(150 * 0.125) = 18, because
		// 18.75 is truncated.
		btn7H = 0.125f;
		btn7W = 0.35416666f;
		btn8H = 0.025f;
		btn8W = 0.61041665f;
		btn1aH = 0;
		btn1aW=0.8541667f;
		btn2aH = 0;
		btn2aW=(float)505/800;
		btn3aH = 0;
		btn3aW=(float)84/640;
		btn4aH = 0.4f;
		btn4aW=0.8541667f;
		btn5aH = 0;
		btn5aW=(float)145/400;
		btn6aH = 0.35f;
		btn6aW=0.59791666f;
		btn7aH = 0;
		btn7aW=0.35208333f;
		btn8aH = 0;
		btn8aW=0.6041667f;
		// 625/2000 is 0.3125; with a 1200-pixel height the crown sits (int)(150 * 0.3125) = 46
		// pixels above the bottom.
		iv1aH = (float)625/2000;
		iv1aW=0.8541667f;
		iv2aH= (float) 300 / 800;
		iv2aW=(float)505/800;
		iv3aH = (float)300/800;
		iv3aW=(float)84/640;
		iv4aH = 0.75f;
		iv4aW=0.8541667f;
		iv5aH = (float)150/400;
		iv5aW=(float)145/400;
		iv6aH = 0.75f;
		iv6aW=0.6f;
		iv7aH = 0.375f;
		iv7aW=0.35625f;
		iv8aH = 0.375f;
		iv8aW=0.60833335f;
		// Each call changes only the margins of its own view's parameters, so the interleaved
		// order does not change any result.
		btn1.setLayoutParams(btnRLayoutPosition(btn1, btn1W, btn1H, btnHalfWidth));
		btn2.setLayoutParams(btnRLayoutPosition(btn2, btn2W, btn2H, btnHalfWidth));
		btn1a.setLayoutParams(btnRLayoutPosition(btn1a, btn1aW, btn1aH, imageHalfWidth));
		iv1.setLayoutParams(ivRLayoutPosition(iv1, iv1aW, iv1aH, imageHalfWidth));
		btn3.setLayoutParams(btnRLayoutPosition(btn3, btn3W, btn3H, btnHalfWidth));
		btn2a.setLayoutParams(btnRLayoutPosition(btn2a, btn2aW, btn2aH, imageHalfWidth));
		iv2.setLayoutParams(ivRLayoutPosition(iv2, iv2aW, iv2aH, imageHalfWidth));
		btn4.setLayoutParams(btnRLayoutPosition(btn4, btn4W, btn4H, btnHalfWidth));
		btn3a.setLayoutParams(btnRLayoutPosition(btn3a, btn3aW, btn3aH, imageHalfWidth));
		iv3.setLayoutParams(ivRLayoutPosition(iv3, iv3aW, iv3aH, imageHalfWidth));
		btn5.setLayoutParams(btnRLayoutPosition(btn5, btn5W, btn5H, btnHalfWidth));
		btn4a.setLayoutParams(btnRLayoutPosition(btn4a, btn4aW, btn4aH, imageHalfWidth));
		iv4.setLayoutParams(ivRLayoutPosition(iv4, iv4aW, iv4aH, imageHalfWidth));
		btn5a.setLayoutParams(btnRLayoutPosition(btn5a, btn5aW, btn5aH, imageHalfWidth));
		iv5.setLayoutParams(ivRLayoutPosition(iv5, iv5aW, iv5aH, imageHalfWidth));
		btn6.setLayoutParams(btnRLayoutPosition(btn6, btn6W, btn6H, btnHalfWidth));
		btn7.setLayoutParams(btnRLayoutPosition(btn7, btn7W, btn7H, btnHalfWidth));
		btn6a.setLayoutParams(btnRLayoutPosition(btn6a, btn6aW, btn6aH, imageHalfWidth));
		iv6.setLayoutParams(ivRLayoutPosition(iv6, iv6aW, iv6aH, imageHalfWidth));
		btn7a.setLayoutParams(btnRLayoutPosition(btn7a, btn7aW, btn7aH, imageHalfWidth));
		iv7.setLayoutParams(ivRLayoutPosition(iv7, iv7aW, iv7aH, imageHalfWidth));
		btn8.setLayoutParams(ivRLayoutPosition(btn8, btn8W, btn8H, btnHalfWidth));
		btn8a.setLayoutParams(btnRLayoutPosition(btn8a, btn8aW, btn8aH, imageHalfWidth));
		iv8.setLayoutParams(ivRLayoutPosition(iv8, iv8aW, iv8aH, imageHalfWidth));
		
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read again from preferences under the same key used for
				// stageBoolean, so a tap on a closed stage does nothing. The state switch to
				// Stage1 must precede mfinish, which tells the main handler to start play.
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[0], false)) {
					GameStateClass.changeState(GameState.Stage1, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[1], false)) {
					GameStateClass.changeState(GameState.Stage2, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[2], false)) {
					GameStateClass.changeState(GameState.Stage3, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[3], false)) {
					GameStateClass.changeState(GameState.Stage4, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[4], false)) {
					GameStateClass.changeState(GameState.Stage5, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		btn6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[5], false)) {
					GameStateClass.changeState(GameState.Stage6, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		btn7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[6], false)) {
					GameStateClass.changeState(GameState.Stage7, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		// setOnClickListener belongs to View, so the ImageView for stage 8 still receives taps.
		btn8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pref.getBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[7], false)) {
					GameStateClass.changeState(GameState.Stage8, SpeedBrainActivity.game.menu, SpeedBrainActivity.game);
					mfinish();
				}
			}
		});
		}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// animate the buttons of the opened stages
		if (hasFocus) {
			if(stageBoolean.get(0)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn1.getBackground();
				btnanim.start();
			}
			if(stageBoolean.get(1)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn2.getBackground();
				btnanim.start();
			}
			if(stageBoolean.get(2)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn3.getBackground();
				btnanim.start();
			}
			if(stageBoolean.get(3)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn4.getBackground();
				btnanim.start();
			}
			if(stageBoolean.get(4)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn5.getBackground();
				btnanim.start();
			}
			if(stageBoolean.get(5)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn6.getBackground();
				btnanim.start();
			}
			if(stageBoolean.get(6)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn7.getBackground();
				btnanim.start();
			}
			if(stageBoolean.get(7)) {
				AnimationDrawable btnanim = (AnimationDrawable) btn8.getBackground();
				btnanim.start();
			}
		}
	}

	@Override
	protected void onResume() {
		// A new Music is built on each resume with the volume stored in preferences, because
		// onPause releases the player.
		GV.music = new Music(this, R.raw.stage, jlib.getVolumn(pref));
		GV.music.RepeatPlay();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The null check guards the release when the player field was never set. finish() follows,
		// so the screen does not survive being sent to the background.
		if (GV.music.player != null) {
			GV.music.player.release();
		}
		finish();
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onBackPressed() {
		// Music is released before the handler message is sent and the activity finishes with the
		// slow slide-out transition.
		GV.music.release();
		// Back sends GAME_OVER_HOME, while choosing a stage sends GAME_PLAY from mfinish.
		SpeedBrainActivity.tellMainHandler(SpeedBrainActivity.GAME_OVER_HOME);
	    finish();
	    jlib.animSlideHideSlow(this);
	}

	/**
	 * Sets GV.comeFromPlayContinue for code outside this class to read, then releases music, tells
	 * the main handler GAME_PLAY and finishes with the downward slide transition. Each stage click
	 * listener calls this after changing the game state.
	 */
	public void mfinish() {
		GV.comeFromPlayContinue = true;
		GV.music.release();
		SpeedBrainActivity.tellMainHandler(SpeedBrainActivity.GAME_PLAY);
		finish();
		jlib.animSlideOutDownInDown(this);
	}

	/**
	 * Takes the view's existing RelativeLayout params, so the view must sit inside a
	 * RelativeLayout or the cast throws. leftMargin = (int)(width * ratioW) - offsetX and
	 * bottomMargin = (int)((height / 8) * ratioH). The same object is returned so setLayoutParams
	 * hands it back to the view and triggers a new layout.
	 */
	public RelativeLayout.LayoutParams btnRLayoutPosition(final ImageButton btn,
			float ratioW, float ratioH, int offsetX) {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) btn.getLayoutParams();
		rl.leftMargin = (int) (GV.scaleWidth * ratioW) - offsetX;
		rl.bottomMargin = (int) (((float) GV.scaleHeight / 8) * ratioH);
		return rl;
	}
	/**
	 * Same arithmetic as btnRLayoutPosition but typed for ImageView, so it covers the crowns and
	 * the stage 8 view.
	 */
	public RelativeLayout.LayoutParams ivRLayoutPosition(final ImageView btn,
			float ratioW, float ratioH, int offsetX) {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) btn.getLayoutParams();
		rl.leftMargin = (int) (GV.scaleWidth * ratioW) - offsetX;
		rl.bottomMargin = (int) (((float) GV.scaleHeight / 8) * ratioH);
		return rl;
	}
}
