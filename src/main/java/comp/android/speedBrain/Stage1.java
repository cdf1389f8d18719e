/*
 * Runs stage one as a frame-driven state machine: Update compares game.totalFrames with fixed
 * frame marks to pick stageState and do one-off work, and Draw paints the background plus the
 * layer for that state. Initialize must run before Draw, since it loads the bitmaps and Object2D
 * layouts Draw reads. At GV.tStartWatch, gameTypeEvolution sets the round's watch length and
 * builds one question, leaving its layout in static fields for the static draw methods, including
 * the rolling ones stepped by startRolling. After the watch the question is hidden and answers are
 * enabled; at GV.tCongratulation the score counts up, is saved to SharedPreferences, and on the
 * last round a stamp animation plays.
 */
package comp.android.speedBrain;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;

public class Stage1 extends DrawableGameComponent {
	public Game1 game;
	public SpeedBrainActivity sB;
	/**
	 * Selects the case Draw paints; only Update assigns it, from GV state constants such as
	 * GV.COUNT_DOWN or GV.GAME_START.
	 */
	protected int stageState;
	/**
	 * Set when GV.again asks for a retry; at GV.tStartWatch it makes Update skip gameTypeEvolution
	 * once, so the same question is shown again, and it is then cleared.
	 */
	protected boolean againStart=false;
	
	//Stage1 string assets 
	protected String stageString;
	protected String stageType;
	private Resources res;
			
	//stage1 score parts
	protected Object2D scoreBpObj;
	protected Bitmap scoreBp;
	protected Object2D numBpObj1;
	protected Object2D arrowBpObj;
	protected Bitmap arrowBp;
	protected String[] scoreSplit;
	protected int numStartPos;
	/**
	 * Counts Draw calls of the final-round stamp animation: values 0 to 15 pick frames
	 * stampIdx>>2, that is 0 to 3, and after that GV.stampFinish is set.
	 */
	protected int stampIdx;
	/**
	 * Pixels added to every side of the countdown digit on each growing Draw call; computed at
	 * GV.tCount3 in Update.
	 */
	protected int countDownScaleStep;
	protected FireWork fw;
	protected Canvas subCanvas;
	/**
	 * Divisor for countDownScaleStep: the gap between a quarter and half of the width is split
	 * into this many parts per side.
	 */
	protected int tVirtualOneSec;
	protected int tStopWatch;
	protected int tStartAnswer;
	/**
	 * Frame index of the blinking arrow; each STAGE_START or STAGE_CONGRATULATION Draw advances it
	 * and wraps 6 back to 0, so frames 0 to 5 repeat.
	 */
	protected int arrowStartIsOn=0;
	protected long arrowFrame;

	//Preference parts
	protected SharedPreferences pref;

	//Final Shape Draw in Stage1 parts
	protected static String[] numTextStringSplit=null;
	/**
	 * Step counter for the rolling draw methods: reset to 0 at GV.tStartWatch and raised by one on
	 * each rolling call, so a full slide takes watchTimePeriod calls.
	 */
	protected static int startRolling =0;
	protected int numOfDiceMin;
	protected int numOfDiceMax;
	protected int numOfPicMin;
	protected int numOfPicMax;
	/**
	 * Item counts handed to QuestionType.picQ and diceQ, and the number of genStuffs calls made
	 * for them.
	 */
	protected int qDiceNum=1;
	protected int qPicNum=1;
	int qSentenceNum =1;
	/**
	 * One score digit cell is an eighth of the width, so seven cells plus half a cell of margin on
	 * each side (offsetX) fill the width exactly.
	 */
	protected final int picWidth = GV.scaleWidth >>3;
	protected final int offsetX = picWidth >> 1;
	protected int roundMax;
	
	//STAGE VARS
	protected static int textRow =1;
	protected static int textCol;
	protected static int gridWidth;
	protected static int textPosX;
	protected static int textPosY;
	protected static int textColMin;
	protected static int textColMax;
	protected static int stopPageTime;

	/**
	 * Frames the question stays visible; starts at GV.stage1Watch and is set per round by
	 * gameTypeEvolution. The rolling methods also divide by it to scale their slide.
	 */
	protected static int watchTimePeriod;
	/**
	 * Makes the speedEye message go to the activity only once per stage.
	 */
	protected boolean speedEyeGiven;
	
	
	/**
	 * Sets stage 1 and round 1 before the jlib calls, which take GV.stage as just set, and zeroes
	 * the frame counter so Update starts from the first frame mark.
	 */
	public Stage1(Game1 game,SpeedBrainActivity _sB) {
		this.game = game;
		sB = _sB;
		res=sB.getResources();
		game.totalFrames=0;
		GV.stage=1;
		GV.round=1;
		watchTimePeriod = GV.stage1Watch;//stage1 start period of watching!
		pref = SpeedBrainActivity.pref;
		GV.volumn= jlib.getVolumn(pref);
		roundMax = jlib.getStageRound(GV.stage);
		jlib.stage1TrackChooseType(GV.stage);
	}
	
	
	/**
	 * With, say, GV.tStartWatch at 40 and watchTimePeriod at 16, watching ends at frame 56 and
	 * answering starts at 57.
	 */
	protected void basicParametersAdjust(){
		tVirtualOneSec =8; // virtual one second unit
		// GV.tStartWatch is the frame at which the shape is first drawn, so the watching period
		// counts from there.
		tStopWatch = watchTimePeriod +GV.tStartWatch; // the timer where watching  period ends.
		tStartAnswer = tStopWatch +1; // only one question you can answer
		
	}

	/**
	 * Passes the stage instance held by SpeedBrainActivity.game to the game-over state change.
	 */
	protected void changeToGameOver()
	{
		GameStateClass.changeState(GameStateClass.GameState.GameOver,SpeedBrainActivity.game.stage1,game);
	}
		
	/**
	 * Called at GV.tStartWatch: sets the watch length for the current round, moves tStopWatch,
	 * then builds and lays out one question of the type jlib.qChoose leaves in GV.qType.
	 */
	protected void gameTypeEvolution(){
		// Rounds 1 to 10 shorten the watch from 16 to 3 frames; any other round keeps the previous
		// watchTimePeriod.
		if (GV.round==1){
			watchTimePeriod= 16;
		}
		else if (GV.round==2){
			watchTimePeriod= 16;
		}
		else if (GV.round==3){
			watchTimePeriod= 14;
		}
		else if (GV.round==4){
			watchTimePeriod= 14;
		}
		else if (GV.round==5){
			watchTimePeriod= 12;
		}
		else if (GV.round==6){
			watchTimePeriod= 8;
		}
		else if (GV.round==7){
			watchTimePeriod= 8;
			}
		else if (GV.round==8){
			watchTimePeriod= 6;

			}
		else if (GV.round==9){
			watchTimePeriod= 4;

			}
		else if (GV.round==10){
			watchTimePeriod= 3;

			}
		// Recomputed after the round's length is set, so Update hides the question that many
		// frames after GV.tStartWatch; round 5 gives GV.tStartWatch+12.
		tStopWatch= watchTimePeriod +GV.tStartWatch;
		jlib.qChoose(); //0-picQ, 1-digital, 2-dice
		switch (GV.qType){
		case GV.qPic:	
			// From round 6 the range passed to genStuffs narrows from 3-9 to 3-7.
			if (GV.round<=5){
				numOfPicMin = 3;
				numOfPicMax = 9;
			}
			else{
				numOfPicMin = 3;
				numOfPicMax = 7;
			}
			QuestionType.picQ(qPicNum);
			for (int i=0;i<qPicNum;i++) 
			QuestionType.genStuffs(i, numOfPicMin, numOfPicMax);
			//The methods get the stuffs for picQ
			QuestionType.getPicStuffs();			
			break;
		case GV.qDigital:
			// textRow is 1 only as the row count passed to digitalQ; it is cleared and measured
			// again from the returned text just below.
			textRow =1;
			if (GV.round<=5){
				textColMin=4;textColMax=7;
			}
			else{
				textColMin=3;textColMax=6;
			}
			GV.digitalQ = QuestionType.digitalQ(textColMin,textColMax,textRow);
			numTextStringSplit=null;
			textRow=0;
			textCol=0; // measured afresh, as textCol is shared with the earlier question
			// Multi-line text takes the longest line as textCol and splits the full width;
			// single-line text keeps 5% spare. "12345" at width 480 gives gridWidth (int)(456/5) =
			// 91.
			if (GV.digitalQuestion.contains("\n")){
				numTextStringSplit = GV.digitalQuestion.split("\n");
				textRow = numTextStringSplit.length;
				for (int m=0;m<textRow;m++) {
					if (textCol<numTextStringSplit[m].toCharArray().length){
						textCol= numTextStringSplit[m].toCharArray().length;				
					}
				}
				gridWidth = (int)((float)(GV.scaleWidth)/textCol);
			}
			else {
				numTextStringSplit = new String[1];
				numTextStringSplit[0]=GV.digitalQuestion;
				textRow=1;
				textCol=numTextStringSplit[0].toCharArray().length;
				gridWidth = (int)((float)(GV.scaleWidth)*0.95/textCol);
			}
			textPosX = 0;
			// Centres the block vertically: one 91-pixel row with halfHeight 400 gives textPosY
			// 400-45 = 355. textPosX stays 0, so rows start at the left edge.
			textPosY = GV.halfHeight -((textRow*gridWidth)>>1) ;
			
			// The source is a square the height of GV.numQBp, drawn into a gridWidth square.
			GV.numQBpObj=new Object2D(textPosX,textPosY,gridWidth,gridWidth,0,0,GV.numQBp.getHeight(),GV.numQBp.getHeight(),0,-1,0);
			break;
		case GV.qDice:
			if (GV.round<=5){
				numOfDiceMin = 3;
				numOfDiceMax = 9;
			}
			else if(GV.round>=6){
				numOfDiceMin = 3;
				numOfDiceMax = 7;
			}
				QuestionType.diceQ(qDiceNum);
				for (int i=0;i<qDiceNum;i++) QuestionType.genStuffs(i, numOfDiceMin, numOfDiceMax);
				//The methods get the stuffs for Dice
				QuestionType.getPicStuffs();
			break;
		}
	}
	
	/**
	 * Acts only on the last round, when GV.round equals roundMax: records completion, raises the
	 * stage-jump flags and loads the stamp that Draw animates on the score page.
	 */
	protected void jumpToNextStageOrNot()
	{
		if (GV.round==roundMax)
			
		{//Jump to next stage;
			jlib.recStageComplete();
			GV.jumpToNextStage=true;
			GV.toolsGot=true;
			GV.stampBp = jlib.decodeSampledBitmapFromResource(res, R.drawable.stamping, 0, GV.halfWidth);//stamp Bitmap
			// The source width is a quarter of the bitmap, matching the four frames Draw picks
			// with stampIdx>>2.
			GV.stampBpObj=new Object2D(GV.halfWidth>>1,GV.halfHeight>>1,GV.halfHeight,GV.halfHeight,0,0,GV.stampBp.getWidth()>>2,GV.stampBp.getHeight(),0,-1,0);
		}
	}

	/**
	 * Resets per-stage flags and score, loads every bitmap Draw uses and builds its layout, then
	 * starts the intro music unless GV.comeFromPlayContinue is set.
	 */
	@Override
	protected void Initialize() {		
		jlib.resetStageScore();  //Reset Score of this stage
		GV.qType= GV.chooseType==GV.qRandom?-1:GV.chooseType; //qType taken from the chosen type, 3 gives -1
		basicParametersAdjust();
		hideLayout();//hide the button layout display
		GV.stageExplained=false; //default: the stage has not been explained
		GV.stampFinish=false; //default: stamping has not finished
		speedEyeGiven = false; //default: speedEye has not given 
		 GV.mainBannerBp = jlib.decodeSampledBitmapFromResource(res, GV.stageBp[GV.stage],GV.scaleWidth, 0);//For game main banner
		 // Scaled to full width with its aspect ratio kept and its bottom edge on the vertical
		 // centre: a 600x200 bitmap at width 480 becomes 160 high, with its top at halfHeight-160.
		 GV.mainBannerBpObj =new Object2D(0,GV.halfHeight-(GV.scaleWidth*GV.mainBannerBp.getHeight()/GV.mainBannerBp.getWidth()),GV.scaleWidth,GV.scaleWidth*GV.mainBannerBp.getHeight()/GV.mainBannerBp.getWidth(),0,0,GV.mainBannerBp.getWidth(),GV.mainBannerBp.getHeight(),0,-1,0);
		//stage background, That's for decoration! 
		GV.bk=jlib.decodeSampledBitmapFromResource(res, GV.stageBk[GV.stage-1], GV.scaleWidth, GV.scaleHeight);
		GV.bkObj=new Object2D(0,0,GV.scaleWidth,GV.scaleHeight,0,0,GV.bk.getWidth(),GV.bk.getHeight(),0,-1,0);

		// This local shadows the static gridWidth, so the digital question layout is untouched;
		// stage-round cells are a fifth of the width.
		int gridWidth = GV.scaleWidth/5;
		SpeedBrainActivity.numberBp=BitmapFactory.decodeResource(res,R.drawable.number_special);
		GV.numRoundBpObj = new Object2D(0,GV.halfHeight-SpeedBrainActivity.numberBp.getHeight(),gridWidth,gridWidth,0,0,SpeedBrainActivity.numberBp.getHeight(),SpeedBrainActivity.numberBp.getHeight(),0,-1,0);
		scoreBp = BitmapFactory.decodeResource(res, R.drawable.tx_score);
		scoreBpObj = new Object2D(0,scoreBp.getHeight(),GV.scaleWidth,scoreBp.getHeight(),0,0,scoreBp.getWidth(),scoreBp.getHeight(),0,-1,0);
		stampIdx=0;
		arrowBp = BitmapFactory.decodeResource(res, R.drawable.next);
		// A square a third of the width, centred horizontally, its top 1.2 sides above the bottom:
		// at width 480 the side is 160, x is 160 and y is scaleHeight-192.
		arrowBpObj = new Object2D(GV.halfWidth-((int) (GV.scaleWidth/3.0f)>>1),GV.scaleHeight-(int)(((int) (GV.scaleWidth/3.0f))*1.2),(int) (GV.scaleWidth/3.0f),(int) (GV.scaleWidth/3.0f),0,0,arrowBp.getHeight(),arrowBp.getHeight(),0,-1,0);
		// Score digits sit 2.2 banner heights down in picWidth squares; the banner height is read
		// here, before the countdown recycles that bitmap.
		numBpObj1 = new Object2D(0, (int)(GV.mainBannerBp.getHeight()*2.2), picWidth, picWidth, 0, 0, SpeedBrainActivity.numberBp.getHeight(), SpeedBrainActivity.numberBp.getHeight(), 0, -1, 0);
		if(!GV.comeFromPlayContinue){
			GV.stageMusic = new Music(sB, R.raw.intro,GV.volumn);	
			GV.stageMusic.RepeatPlay();
		}
		else{
			// Cleared after one use, so the next Initialize starts the music again.
			GV.comeFromPlayContinue=!GV.comeFromPlayContinue; //no music need to be reset
		}
		fw = new FireWork(GV.scaleWidth,GV.scaleHeight);
		super.Initialize();
	}
	
	
	@Override
	protected void Update() {
		// A retry jumps back to frame 2 and sets againStart, so the question already built is
		// reused at GV.tStartWatch.
		if(GV.again){
			game.totalFrames=2;
			GV.again=!GV.again;
			againStart=true;
		}

		// While the stage isn't explained the frame is pulled back to 0; once GV.stopPageTime
		// passes 32 it goes on to the round page at frame 3 either way, overriding that reset.
		if (game.totalFrames==GV.tStageStart){
			if (GV.stageExplained==false){
				game.totalFrames=0; 
			}
				if (GV.stopPageTime > 32)
			{
			game.totalFrames=2;
			}
				GV.stopPageTime++;
			stageState=GV.STAGE_START;
		}
		else if (game.totalFrames==GV.tStageRound){ //counting numbers for stages
		stageState=GV.STAGE_ROUND;	
		}
		else if (game.totalFrames==GV.tCount3){ //counting numbers
		// At width 480 the step is (240-120)/8 = 15, so the 120-pixel digit grows 30 pixels per
		// Draw: 150, 180, 210, 240, then 270, where the width check stops it.
		countDownScaleStep = (int) ((GV.halfWidth-(GV.scaleWidth >>2))/(float)tVirtualOneSec); //scaling step
		GV.countDownBpObj.setAnimationIndex(0);//3
		GV.countDownBpObj.destWidth = (GV.scaleWidth >>2);
		GV.countDownBpObj.destHeight = (GV.scaleWidth >>2);
		GV.countDownBpObj.setX(GV.halfWidth-(GV.scaleWidth >>3));
		GV.countDownBpObj.setY(GV.halfHeight-(GV.scaleWidth >>3));
		stageState=GV.COUNT_DOWN;
		}
		else if (game.totalFrames==GV.tCount2){ //counting numbers
		GV.countDownBpObj.setAnimationIndex(1);//2
		GV.countDownBpObj.destWidth = (GV.scaleWidth >>2);
		GV.countDownBpObj.destHeight = (GV.scaleWidth >>2);
		GV.countDownBpObj.setX(GV.halfWidth-(GV.scaleWidth >>3));
		GV.countDownBpObj.setY(GV.halfHeight-(GV.scaleWidth >>3));
		stageState=GV.COUNT_DOWN;
		}
		else if (game.totalFrames==GV.tCount1){ //counting numbers
		GV.countDownBpObj.setAnimationIndex(2);//1
		GV.countDownBpObj.destWidth = (GV.scaleWidth >>2);
		GV.countDownBpObj.destHeight = (GV.scaleWidth >>2);
		GV.countDownBpObj.setX(GV.halfWidth-(GV.scaleWidth >>3));
		GV.countDownBpObj.setY(GV.halfHeight-(GV.scaleWidth >>3));
		stageState=GV.COUNT_DOWN;
		}
		else if (game.totalFrames==GV.tStartWatch){ //Main Shape
			if (againStart ==false){
				gameTypeEvolution();
			}
			else {
				againStart=!againStart; //no need to refresh our type and questions, as the system allows to try again.
			}
		// Restarts the slide for whichever rolling draw method is used during this watch.
		startRolling = 0;
		stageState=GV.GAME_START;
		}
		else if (game.totalFrames==tStopWatch){ //certain time after the stage draws shape, the question shapes and stuffs show.
		stageState=GV.SCREEN_IMAGE;
		GV.isNowAns=true; //enable answer button 
		// Both players are released when the question disappears; Update creates new Music objects
		// at GV.tCongratulation.
		GV.stageMusic.player.release();
		GV.music.player.release();
		SpeedBrainActivity.tellMainHandler(SpeedBrainActivity.Q_LAYOUT_SHOW);
		}
		else if (game.totalFrames==tStartAnswer){//start to answer question
		// Steps totalFrames back by one each time this mark is reached, so this branch never moves
		// the counter past tStartAnswer.
		game.totalFrames--;
		}
		else if(game.totalFrames==GV.tCongratulation){ //turn to Stage clear page, with no question anymore. and button pressing
			// The game-over Draw case can recycle numberBp, so it is decoded again before the
			// score page draws digits from it.
			if (SpeedBrainActivity.numberBp.isRecycled()){
				SpeedBrainActivity.numberBp = BitmapFactory.decodeResource(res, R.drawable.number_special);
			}
			GV.questionPicArrange.clear(); // clear the question arrangement for drawing
			
		jumpToNextStageOrNot();
		GV.stageMusic = new Music(sB, R.raw.intro,GV.volumn);	
		GV.stageMusic.RepeatPlay();
		GV.music = new Music(sB, R.raw.congraculation,GV.volumn);	
		GV.music.Play();
		GV.isCongratulation=true;
		// GV.fScore keeps the old total for the count-up, while GV.score moves at once to the new
		// total.
		GV.round++;
		GV.fScore=GV.score;
		GV.score+=GV.scoreInc;
		// The saved value is this stage's share: the total minus the saved scores of earlier
		// stages. In stage 1 the loop runs zero times, so all of GV.score is saved.
		long earlierStagesScore=0;
		for (int i=0;i<GV.stage-1;i++){ 
			earlierStagesScore+=SpeedBrainActivity.pref.getLong(
					GV.prefStageType[GV.chooseType]+
					GV.prefStage[i]+
					GV.prefStageScore[i], 0);
		}
		SharedPreferences.Editor pe =pref.edit();
		pe.putLong(GV.prefStageType[GV.chooseType]+GV.prefStage[GV.stage -1]+GV.prefStageScore[GV.stage -1], GV.score - earlierStagesScore);
		pe.commit();
		arrowFrame = GV.tCongratulation;
		}
		else if(game.totalFrames>GV.tCongratulation&&game.totalFrames<GV.tCongratulation+5){
			// Frames just after GV.tCongratulation are stepped back by one, keeping Update in this
			// score-page branch.
			game.totalFrames= game.totalFrames-1;
		stageState=GV.STAGE_CONGRATULATION; //score page img
		// Counts up one point per Update with a sound on even steps: from score 100 with scoreInc
		// 5, fScore goes 101 to 105 and the sound plays when scoreInc is 4 and 2.
		if (GV.scoreInc!=0){
			if (GV.scoreInc%2==0) GV.sndPool.play(GV.scoreSnd, GV.volumn, GV.volumn, 1,0,  1.0f);
			GV.scoreInc--;
			scoreSplit = String.valueOf(GV.fScore).split("");//digital String split of the score number.	
			numStartPos = 7-scoreSplit.length;
			GV.fScore++;
		}
		//restart the arrow blinking every 16 frames
		if (game.totalFrames-arrowFrame>16){
			arrowFrame = game.totalFrames;
			arrowStartIsOn=0;
		}
		// Sends the speedEye command to the activity's handler once the stamp has finished;
		// speedEyeGiven blocks repeats.
		if (GV.stampFinish && !speedEyeGiven){
			speedEyeGiven=!speedEyeGiven;
			Message msg = SpeedBrainActivity.wHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("control", "speedEyePlus1llShow");
			msg.setData(b);
			SpeedBrainActivity.wHandler.sendMessage(msg);
		}
		}
		else if(game.totalFrames==GV.tGameOver+1){
			// One frame past GV.tGameOver, game-over music starts and the state switches; the next
			// Draw frees this stage's bitmaps.
			GV.stageMusic = new Music(sB, R.raw.gameover,GV.volumn);	
			GV.stageMusic.Play();
			changeToGameOver();
			stageState=GV.STAGE_GAMEOVER;
		}
	}
	
	@Override
	protected void LoadContent() {
	}

	
	@Override
	protected void UnloadContent() {
		super.UnloadContent();
	}

	@Override
	protected void Draw() {
		// The background is painted on every call, before the layer for the current state.
		subCanvas=this.game.canvas;
		subCanvas.drawBitmap(GV.bk, GV.bkObj.srcRect, GV.bkObj.destRect, GV.bkObj.paint);
		switch (stageState){
		case GV.COUNT_DOWN: 
			//count numbers download as the first step.
			if (game.totalFrames==GV.tCount3){
				GV.sndPool.play(GV.count3Snd, GV.volumn, GV.volumn, 0,0,  1.0f);
			}
			else if(game.totalFrames==GV.tCount2){
				GV.sndPool.play(GV.count2Snd, GV.volumn, GV.volumn, 0,0,  1.0f);
			}
			else if(game.totalFrames==GV.tCount1){
				GV.sndPool.play(GV.count1Snd, GV.volumn, GV.volumn, 0,0,  1.0f);
			}
			// Grows only while the width is at most half the screen, so the digit stops one step
			// past half width and keeps that size on later calls.
			if (GV.countDownBpObj.destRect.right-GV.countDownBpObj.destRect.left<=GV.halfWidth){
				GV.countDownBpObj.destRect.top -= countDownScaleStep;
				GV.countDownBpObj.destRect.left -=countDownScaleStep;
				GV.countDownBpObj.destRect.right +=countDownScaleStep;
				GV.countDownBpObj.destRect.bottom +=countDownScaleStep;
			}
			subCanvas.drawBitmap(GV.countDownBp, GV.countDownBpObj.srcRect, GV.countDownBpObj.destRect, GV.countDownBpObj.paint);
			// The banner is drawn only in the STAGE_START case, so it is freed here; the
			// isRecycled check stops a second recycle on later countdown frames.
			if (!GV.mainBannerBp.isRecycled()) GV.mainBannerBp.recycle();
			break;
			
		case GV.GAME_START: 
			switch (GV.qType){
			case GV.qPic:
				drawPicQuestion(subCanvas);
				break;
			case GV.qDigital:
				drawDigitalQuestion(subCanvas);
				break;
			case GV.qDice:
				drawDiceQuestion(subCanvas);
				break;	
			}
			break;
		
		case GV.STAGE_GAMEOVER:
			// Each bitmap is checked before recycling, so repeated Draw calls in this state are
			// harmless; Update decodes numberBp again at GV.tCongratulation.
			if (!arrowBp.isRecycled()){
				arrowBp.recycle();
			}
			if (!GV.stampBp.isRecycled()){
				
				GV.stampBp.recycle();
			}
			if (!SpeedBrainActivity.numberBp.isRecycled()){
				SpeedBrainActivity.numberBp.recycle();
			}
			GameStateClass.currentState =GameStateClass.GameState.GameOver;
			break;
			
		case GV.STAGE_START: 		
			subCanvas.drawBitmap(GV.mainBannerBp, GV.mainBannerBpObj.srcRect, GV.mainBannerBpObj.destRect, GV.mainBannerBpObj.paint);
			arrowBpObj.setAnimationIndex(arrowStartIsOn);
			subCanvas.drawBitmap(arrowBp, arrowBpObj.srcRect, arrowBpObj.destRect, arrowBpObj.paint);
			arrowStartIsOn++;
			if (arrowStartIsOn==6)  arrowStartIsOn =0;
			break;

		case GV.STAGE_ROUND: //show stage and round number
			String numString = String.valueOf(GV.stage)+"-"+String.valueOf(GV.round);
			// One cell per character: for "1-3" the cells drawn are "1", "-" and "3", and
			// offsetRound centres those three.
			String[] stage_roundSplit = numString.split("");//digital String split of the stage and round.
			int gridWidth = GV.numRoundBpObj.destRect.right-GV.numRoundBpObj.destRect.left;
			int offsetRound = (int)((GV.scaleWidth-(gridWidth*stage_roundSplit.length))/2.0f);
			for (int i=0;i<stage_roundSplit.length;i++){
					GV.numRoundBpObj.setX(offsetRound+gridWidth*i);
					GV.numRoundBpObj.setAnimationIndex(jlib.charIdx(stage_roundSplit[i]));
					subCanvas.drawBitmap(SpeedBrainActivity.numberBp, GV.numRoundBpObj.srcRect, GV.numRoundBpObj.destRect, GV.numRoundBpObj.paint);
			}
			break;
			
		case GV.STAGE_CONGRATULATION: //show score page with image
			subCanvas.drawBitmap(scoreBp, scoreBpObj.srcRect, scoreBpObj.destRect, scoreBpObj.paint);
			scoreSplit = String.valueOf(GV.fScore).split("");//digital String split of the score number.
			// Pads the score to 7 cells. 123 splits into 3 pieces, so 4 padding cells (frame 9) go
			// first and the digits land in cells 4 to 6.
			numStartPos = 7-scoreSplit.length;
			int lastIdx =0;
			for (int i=0;i<numStartPos;i++){
				numBpObj1.setX(offsetX+picWidth*(i));
				numBpObj1.setAnimationIndex(9);
				subCanvas.drawBitmap(SpeedBrainActivity.numberBp, numBpObj1.srcRect, numBpObj1.destRect, numBpObj1.paint);
				lastIdx = i;
			}
			for (int i=0;i<scoreSplit.length;i++){
				numBpObj1.setX(offsetX+picWidth*(i+lastIdx+1));
				numBpObj1.setAnimationIndex(jlib.charIdx(scoreSplit[i]));
				subCanvas.drawBitmap(SpeedBrainActivity.numberBp, numBpObj1.srcRect, numBpObj1.destRect, numBpObj1.paint);
			}

			// The arrow blinks by cycling frames 0 to 5, the same as on the start page.
			arrowBpObj.setAnimationIndex(arrowStartIsOn);
			subCanvas.drawBitmap(arrowBp, arrowBpObj.srcRect, arrowBpObj.destRect, arrowBpObj.paint);
			arrowStartIsOn++;
			if (arrowStartIsOn==6) arrowStartIsOn =0;
			if (GV.jumpToNextStage){
				// Sixteen calls show four frames of four calls each; the vibration fires at
				// stampIdx 8, the first call of frame 2.
				if (stampIdx<=15){
					GV.stampBpObj.setAnimationIndex(stampIdx>>2);
					if (stampIdx==8) {
						SpeedBrainActivity.mVib.vibrate(100);
					}
					stampIdx++;
				}
				else{
					GV.stampFinish=true;
				}
				subCanvas.drawBitmap(GV.stampBp, GV.stampBpObj.srcRect, GV.stampBpObj.destRect, GV.stampBpObj.paint);
			}
			// Fireworks are drawn last, so they appear over the score and the stamp.
			fw.doDraw(subCanvas, GV.fwBpObj.paint);
			break;
		}
	}
	
	/**
	 * Draws every arranged item from GV.diceQBp, reusing the single GV.picQBpObj by resetting its
	 * frame, size and position before each draw.
	 */
	public static void drawDiceQuestion(Canvas subCanvas){
		for (int i=0;i<GV.questionPicArrange.size();i++){
			GV.picQBpObj.setAnimationIndex(GV.questionPicArrange.get(i).getBitmapIdx());
			GV.picQBpObj.destWidth = GV.questionPicArrange.get(i).getWidth();
			GV.picQBpObj.destHeight = GV.questionPicArrange.get(i).getHeight();
			GV.picQBpObj.setX(GV.questionPicArrange.get(i).getX());
			GV.picQBpObj.setY(GV.questionPicArrange.get(i).getY());
			subCanvas.drawBitmap(GV.diceQBp, GV.picQBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBpObj.paint);
		}
	}
	
	/**
	 * Each item is drawn twice into the same destination: first the GV.picQBkBp background with
	 * its own source rectangle, then the symbol on top, so swapping the two draws would hide the
	 * symbol.
	 */
	public static void drawPicQuestion(Canvas subCanvas){
		for (int i=0;i<GV.questionPicArrange.size();i++){
			GV.picQBpObj.setAnimationIndex(GV.questionPicArrange.get(i).getBitmapIdx());
			GV.picQBpObj.destWidth = GV.questionPicArrange.get(i).getWidth();
			GV.picQBpObj.destHeight = GV.questionPicArrange.get(i).getHeight();
			GV.picQBpObj.setX(GV.questionPicArrange.get(i).getX());
			GV.picQBpObj.setY(GV.questionPicArrange.get(i).getY());
			subCanvas.drawBitmap(GV.picQBkBp, GV.picQBkBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBkBpObj.paint);//draw Background
			subCanvas.drawBitmap(GV.picQBp, GV.picQBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBpObj.paint);//draw number or alphabet
		}
	}
	
	/**
	 * Draws each row one character per gridWidth square, using the layout gameTypeEvolution left
	 * in the static fields; character j of row i lands at (textPosX+gridWidth*j,
	 * textPosY+gridWidth*i).
	 */
	public static void drawDigitalQuestion(Canvas subCanvas){

	for (int i=0;i<textRow;i++){
		for (int j=0;j<numTextStringSplit[i].toCharArray().length;j++){
			GV.numQBpObj.setX(textPosX +gridWidth*j);
			GV.numQBpObj.setY(textPosY +gridWidth*i);
			GV.numQBpObj.setAnimationIndex(jlib.charIdx(String.valueOf(numTextStringSplit[i].toCharArray()[j])));
			subCanvas.drawBitmap(GV.numQBp, GV.numQBpObj.srcRect, GV.numQBpObj.destRect, GV.numQBpObj.paint);
		}
	}
	}
	
	/**
	 * With W = watchTimePeriod, H = scaleHeight and s = startRolling, the offset falls from H to 0
	 * up to s = W>>1, then climbs back to H. With W 16 and H 800, s = 0, 4, 8, 12, 16 give 800,
	 * 400, 0, 400, 800. Direction 0 therefore drops the dice from above into place and back up;
	 * direction 1 negates the offset, so they come from below; any other direction leaves a
	 * one-pixel shift.
	 */
	public static void drawDiceRollingQuestion(Canvas subCanvas,int direction){
		int upNdown=1;
		if (direction==0){ //drawUP
			if (startRolling>watchTimePeriod >>1){
				upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
			}
			else{
				upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
			}
		}
		
		else if (direction ==1){//draw down
			if (startRolling>watchTimePeriod >>1){
				upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);  //draw down
			}
			else{
				upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);  //draw up 
			}
		}
		for (int i=0;i<GV.questionPicArrange.size();i++){
			GV.picQBpObj.setAnimationIndex(GV.questionPicArrange.get(i).getBitmapIdx());
			GV.picQBpObj.destWidth = GV.questionPicArrange.get(i).getWidth();
			GV.picQBpObj.destHeight = GV.questionPicArrange.get(i).getHeight();
			GV.picQBpObj.setX(GV.questionPicArrange.get(i).getX());
			// The offset is subtracted from each item's arranged y, so a positive offset draws the
			// item higher up.
			GV.picQBpObj.setY(GV.questionPicArrange.get(i).getY()-upNdown);
			subCanvas.drawBitmap(GV.diceQBp, GV.picQBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBpObj.paint);
		}
		startRolling++;
	}
	
	/**
	 * Same vertical slide as drawDiceRollingQuestion, drawn from GV.picQBp without the background
	 * frame; the offset is recomputed per item but depends only on startRolling.
	 */
	public static void drawPicRollingQuestion(Canvas subCanvas,int direction){
		for (int i=0;i<GV.questionPicArrange.size();i++){
			GV.picQBpObj.setAnimationIndex(GV.questionPicArrange.get(i).getBitmapIdx());
			GV.picQBpObj.destWidth = GV.questionPicArrange.get(i).getWidth();
			GV.picQBpObj.destHeight = GV.questionPicArrange.get(i).getHeight();
			GV.picQBpObj.setX(GV.questionPicArrange.get(i).getX());
			int upNdown=1;
			if (direction==0){ //drawUP
				if (startRolling>watchTimePeriod >>1){
					upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
				}
				else{
					upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
				}
			}
			
			else if (direction ==1){//draw down
				if (startRolling>watchTimePeriod >>1){
					upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);  //draw down
				}
				else{
					upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);  //draw up 
				}
			}

			GV.picQBpObj.setY(GV.questionPicArrange.get(i).getY()-upNdown);
			subCanvas.drawBitmap(GV.picQBp, GV.picQBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBpObj.paint);
		}
		startRolling++;
	}

	/**
	 * Same vertical slide applied to every row of the digital question; each row gets the same
	 * offset, since it depends only on startRolling.
	 */
	public static void drawDigitalRollingQuestion(Canvas subCanvas,int direction){

		int upNdown;
		for (int i=0;i<textRow;i++){
			upNdown=1;
			if (direction==0){ //drawUP
				if (startRolling>watchTimePeriod >>1){
					upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
				}
				else{
					upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
				}
			}
			
			else if (direction ==1){//draw down
				if (startRolling>watchTimePeriod >>1){
					upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);  //draw down
				}
				else{
					upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);  //draw up 
				}
			}
		for (int j=0;j<numTextStringSplit[i].toCharArray().length;j++){
			GV.numQBpObj.setX(textPosX +gridWidth*j);
			GV.numQBpObj.setY(textPosY +gridWidth*i-upNdown);
			GV.numQBpObj.setAnimationIndex(jlib.charIdx(String.valueOf(numTextStringSplit[i].toCharArray()[j])));
			subCanvas.drawBitmap(GV.numQBp, GV.numQBpObj.srcRect, GV.numQBpObj.destRect, GV.numQBpObj.paint);
		}
		}
		startRolling++;
	}
	
	/**
	 * Here the offset falls in a straight line from H to -H over W calls and is subtracted from x,
	 * so direction 0 enters from the left, is in place at the midpoint and leaves to the right.
	 * With W 16 and H 800, s = 0, 8, 16 give x shifts of -800, 0 and 800; direction 1 mirrors
	 * this.
	 */
	public static void drawDiceRollingHorizotalQuestion(Canvas subCanvas,int direction){
		int upNdown=1;
		if (direction==0){
				upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
		}
		
		else if (direction ==1){
				upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
		}
		for (int i=0;i<GV.questionPicArrange.size();i++){
			GV.picQBpObj.setAnimationIndex(GV.questionPicArrange.get(i).getBitmapIdx());
			GV.picQBpObj.destWidth = GV.questionPicArrange.get(i).getWidth();
			GV.picQBpObj.destHeight = GV.questionPicArrange.get(i).getHeight();
			GV.picQBpObj.setX(GV.questionPicArrange.get(i).getX()-upNdown);
			GV.picQBpObj.setY(GV.questionPicArrange.get(i).getY());
			subCanvas.drawBitmap(GV.diceQBp, GV.picQBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBpObj.paint);
		}
		startRolling++;
	}

	/**
	 * Same horizontal slide, but the travel is scaled by GV.scaleWidth, where the dice and digital
	 * versions use GV.scaleHeight.
	 */
	public static void drawPicRollingHorizotalQuestion(Canvas subCanvas,int direction){
		for (int i=0;i<GV.questionPicArrange.size();i++){
			GV.picQBpObj.setAnimationIndex(GV.questionPicArrange.get(i).getBitmapIdx());
			GV.picQBpObj.destWidth = GV.questionPicArrange.get(i).getWidth();
			GV.picQBpObj.destHeight = GV.questionPicArrange.get(i).getHeight();
			int upNdown=1;
			if (direction==0){
					upNdown = GV.scaleWidth-(int)(2.0f*GV.scaleWidth/watchTimePeriod*startRolling);
			}
			
			else if (direction ==1){
					upNdown = -GV.scaleWidth+(int)(2.0f*GV.scaleWidth/watchTimePeriod*startRolling);
			}
			GV.picQBpObj.setX(GV.questionPicArrange.get(i).getX()-upNdown);
			GV.picQBpObj.setY(GV.questionPicArrange.get(i).getY());
			subCanvas.drawBitmap(GV.picQBp, GV.picQBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBpObj.paint);
		}
		startRolling++;
	}

	/**
	 * Horizontal slide for the digital rows, with the travel scaled by GV.scaleHeight and the same
	 * shift for every row.
	 */
	public static void drawDigitalRollingHorizotalQuestion(Canvas subCanvas,int direction){
		for (int i=0;i<textRow;i++){
			int upNdown=1;
			if (direction==0){
					upNdown = GV.scaleHeight-(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
				}
			else if (direction ==1){
				upNdown = -GV.scaleHeight+(int)(2.0f*GV.scaleHeight/watchTimePeriod*startRolling);
				}
		for (int j=0;j<numTextStringSplit[i].toCharArray().length;j++){
			GV.numQBpObj.setX(textPosX +gridWidth*j-upNdown);
			GV.numQBpObj.setY(textPosY +gridWidth*i);
			GV.numQBpObj.setAnimationIndex(jlib.charIdx(String.valueOf(numTextStringSplit[i].toCharArray()[j])));
			subCanvas.drawBitmap(GV.numQBp, GV.numQBpObj.srcRect, GV.numQBpObj.destRect, GV.numQBpObj.paint);
		}
		}
		startRolling++;
	}

	/**
	 * Sends two control commands to the activity's handler, one to hide the pause button and one
	 * to hide the ads layout. Each uses its own Message, since a sent Message belongs to the queue
	 * until it is handled.
	 */
	public void hideLayout(){
		Message msg = SpeedBrainActivity.wHandler.obtainMessage();
		Bundle b= new Bundle();
		b.putString("control", "pauseBtnHide");
		msg.setData(b);
		SpeedBrainActivity.wHandler.sendMessage(msg);// hide pause button
		
		msg = SpeedBrainActivity.wHandler.obtainMessage();
		b= new Bundle();
		b.putString("control", "adsllHide");
		msg.setData(b);
		SpeedBrainActivity.wHandler.sendMessage(msg); //hide the whole ads linear layout
	}
}
