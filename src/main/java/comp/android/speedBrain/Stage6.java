/*
 * Runs stage 6 as a Stage1 subclass, with picture and dice questions split into three groups and
 * shown rolling sideways. The constructor resets the frame counter and loads stage 6's globals
 * through jlib. gameTypeEvolution picks a leftAndRight value with each question and builds
 * picture, digital or dice content. Draw paints the background and then the screen for the current
 * stageState, passing leftAndRight to the horizontal rolling drawers during GAME_START. State is
 * shared through static GV fields and inherited Stage1 fields.
 */
package comp.android.speedBrain;

public class Stage6 extends Stage1{
	/**
	 * Chosen by myRand(2) with each question and read only by the horizontal drawers in Draw.
	 */
	private int leftAndRight;
	
	public Stage6(Game1 game, SpeedBrainActivity _sB){
		super(game, _sB);
		
		game.totalFrames = 0;
		// GV.stage is set before the jlib lookups that read it.
		GV.stage = 6;
		GV.round = 1;
		pref = SpeedBrainActivity.pref;
		GV.volumn = jlib.getVolumn(pref);
		watchTimePeriod = jlib.getStageWatchTime(GV.stage);
		roundMax = jlib.getStageRound(GV.stage);
		jlib.stage1TrackChooseType(GV.stage);
	}
	
	@Override
	protected void changeToGameOver() {
		GameStateClass.changeState(GameStateClass.GameState.GameOver, SpeedBrainActivity.game.stage6, game);
	}

	@Override
	protected void gameTypeEvolution() {
		jlib.qChoose();
		leftAndRight = jlib.myRand(2);
		startRolling = 0;
		switch(GV.qType){
			case GV.qPic:
				QuestionType.picQ(3);
				
				// Nine items are split in two. The smaller part becomes group 0, and the larger
				// part, lastP, is split again into groups 1 and 2, so the three groups always
				// total 9. For example, half1p = 3 gives half2p = 6, group 0 gets 3, and p1 = 2
				// leaves groups of 2 and 4.
				int half1p = jlib.myRand(7) + 1;
				int half2p = 9 - half1p;
				QuestionType.genStuffs(0, (half1p >= half2p)? half2p : half1p, (half1p >= half2p)? half2p : half1p);
				
				int lastP = (half1p >= half2p) ? half1p : half2p;
				int p1 = jlib.myRand(lastP  - 2) + 1;
				QuestionType.genStuffs(1, p1, p1);
				QuestionType.genStuffs(2, lastP - p1, lastP - p1);
				
				QuestionType.getPicStuffs();
				break;
			case GV.qDigital:
				// Stage 6 uses the same digitalQ(3,3,4) in every round, with no round threshold.
				GV.digitalQ = QuestionType.digitalQ(3,3,4);

				numTextStringSplit = null;
				textCol = 0; // measured afresh, as textCol is shared with the earlier question
				if(GV.digitalQuestion.contains("\n")){
					numTextStringSplit = GV.digitalQuestion.split("\n");
					textRow = numTextStringSplit.length;
					for(int i=0;i<textRow;++i){
						if(textCol < numTextStringSplit[i].toCharArray().length){
							textCol = numTextStringSplit[i].toCharArray().length;
						}
					}
				}else{
					numTextStringSplit = new String[1];
					numTextStringSplit[0] = GV.digitalQuestion;
					textRow = 1;
					textCol = numTextStringSplit[0].toCharArray().length;
				}

				// Raising textCol to textRow keeps the square cells within the screen width. For
				// example, 3 rows of at most 2 characters on a 480-wide screen give textCol 3,
				// gridWidth 160, and a 480-pixel block centred on halfHeight.
				textCol = (textCol <= textRow) ? textRow : textCol;
				gridWidth = (int)((float)GV.scaleWidth/textCol);
				textPosX = 0;
				textPosY = GV.halfHeight - ((textRow * gridWidth)>>1);
				GV.numQBpObj = new Object2D(textPosX, textPosY, gridWidth, gridWidth, 0, 0, GV.numQBp.getWidth()/11, GV.numQBp.getHeight(), 0, -1, 0);
				break;
			case GV.qDice:
				QuestionType.diceQ(3);
				
				// Dice use the same 9-item split as pictures: the smaller half goes to group 0 and
				// the larger half is divided between groups 1 and 2.
				int half1d = jlib.myRand(7) + 1;
				int half2d = 9 - half1d;
				QuestionType.genStuffs(0, (half1d >= half2d)? half2d : half1d, (half1d >= half2d)? half2d : half1d);
				
				int lastD = (half1d >= half2d) ? half1d : half2d;
				int d1 = jlib.myRand(lastD  - 2) + 1;
				QuestionType.genStuffs(1, d1, d1);
				QuestionType.genStuffs(2, lastD - d1, lastD - d1);
				
				QuestionType.getPicStuffs();
				break;
			default:
				break;
		}
	}

	@Override
	protected void Draw() {
		// The background is drawn first on every frame, so each state paints over a fresh screen.
		subCanvas = game.canvas;
		
		subCanvas.drawBitmap(GV.bk, GV.bkObj.srcRect, GV.bkObj.destRect, GV.bkObj.paint);
		
		
		switch(stageState){
			case GV.COUNT_DOWN:
				// Each sound plays on the single frame whose totalFrames equals its tCount mark.
				if(game.totalFrames == GV.tCount3){
					GV.sndPool.play(GV.count3Snd, GV.volumn, GV.volumn, 0, 0, 1f);
				}else if(game.totalFrames == GV.tCount2){
					GV.sndPool.play(GV.count2Snd, GV.volumn, GV.volumn, 0, 0, 1f);
				}else if(game.totalFrames == GV.tCount1){
					GV.sndPool.play(GV.count1Snd, GV.volumn, GV.volumn, 0, 0, 1f);
				}
				
				// The image grows by countDownScaleStep per side each frame while its width is at
				// most halfWidth, so the last step can overshoot by up to twice the step.
				if((GV.countDownBpObj.destRect.right - GV.countDownBpObj.destRect.left) <= GV.halfWidth){
					GV.countDownBpObj.destRect.top -= countDownScaleStep;
					GV.countDownBpObj.destRect.left -= countDownScaleStep;
					GV.countDownBpObj.destRect.right += countDownScaleStep;
					GV.countDownBpObj.destRect.bottom += countDownScaleStep;
				}
				
				subCanvas.drawBitmap(GV.countDownBp, GV.countDownBpObj.srcRect, GV.countDownBpObj.destRect, GV.countDownBpObj.paint);
				
				// The banner is drawn only in STAGE_START, and Canvas rejects recycled bitmaps, so
				// that state cannot be drawn again after this.
				if(!GV.mainBannerBp.isRecycled()){
					GV.mainBannerBp.recycle();
				}
				
				break;
			case GV.STAGE_GAMEOVER:
				// The isRecycled guards make repeated frames in this state harmless. numberBp is
				// static on the activity, so every user of that field loses it.
				if(!arrowBp.isRecycled()){
					arrowBp.recycle();
				}
				if(!GV.stampBp.isRecycled()){
					GV.stampBp.recycle();
				}
				if(!SpeedBrainActivity.numberBp.isRecycled()){
					SpeedBrainActivity.numberBp.recycle();
				}
				GameStateClass.currentState = GameStateClass.GameState.GameOver;
				break;
			case GV.GAME_START:
				switch(GV.qType){
					case GV.qPic:
						drawPicRollingHorizotalQuestion(subCanvas, leftAndRight);
						break;
					case GV.qDigital:
						drawDigitalRollingHorizotalQuestion(subCanvas, leftAndRight);
						break;
					case GV.qDice:
						drawDiceRollingHorizotalQuestion(subCanvas, leftAndRight);
						break;
					default:
						break;
				}
				
				break;
			case GV.STAGE_START:
				subCanvas.drawBitmap(GV.mainBannerBp, GV.mainBannerBpObj.srcRect, GV.mainBannerBpObj.destRect, GV.mainBannerBpObj.paint);
				// The arrow cycles through animation frames 0 to 5, one step per drawn frame.
				arrowBpObj.setAnimationIndex(arrowStartIsOn);			
				subCanvas.drawBitmap(arrowBp, arrowBpObj.srcRect, arrowBpObj.destRect, arrowBpObj.paint);
				
				arrowStartIsOn++;
				if(arrowStartIsOn == 6){
					arrowStartIsOn = 0;
				}
				break;
			case GV.STAGE_ROUND:
				// This local gridWidth hides the inherited field and holds the width of one round
				// glyph.
				int gridWidth = (GV.numRoundBpObj.destRect.right - GV.numRoundBpObj.destRect.left);
				// One glyph per character, centred across scaleWidth.
				String[] stage_roundSplit = (String.valueOf(GV.stage) + "-" + String.valueOf(GV.round)).split("");

				int offsetRound = (int) ((GV.scaleWidth - stage_roundSplit.length*gridWidth) / 2f);
				for(int i=0;i<stage_roundSplit.length;++i){
					GV.numRoundBpObj.setX(i*gridWidth + offsetRound);
					GV.numRoundBpObj.setAnimationIndex(jlib.charIdx(stage_roundSplit[i]));
					subCanvas.drawBitmap(SpeedBrainActivity.numberBp, GV.numRoundBpObj.srcRect, GV.numRoundBpObj.destRect, GV.numRoundBpObj.paint);
				}
				
				break;
			case GV.STAGE_CONGRATULATION:
				fw.doDraw(subCanvas, GV.fwBpObj.paint);
				subCanvas.drawBitmap(scoreBp, scoreBpObj.srcRect, scoreBpObj.destRect, scoreBpObj.paint);			
				
				
				
				scoreSplit = String.valueOf(GV.fScore).split("");
				
				// The score is padded on the left with frame 9 to 7 cells. Example: 12 splits into
				// 2 elements, so there are 5 filler cells at 0-4 and the digits land at 5 and 6.
				numStartPos = 7 - scoreSplit.length;
				int lastIdx = 0;
				for(int i=0;i<numStartPos;++i){
					numBpObj1.setX(offsetX + picWidth * i);
					numBpObj1.setAnimationIndex(9);
					subCanvas.drawBitmap(SpeedBrainActivity.numberBp, numBpObj1.srcRect, numBpObj1.destRect, numBpObj1.paint);
					lastIdx = i;
				}
				
				for(int i=0;i<scoreSplit.length;++i){
					numBpObj1.setX(offsetX + (picWidth * (i + lastIdx + 1)));
					numBpObj1.setAnimationIndex(jlib.charIdx(scoreSplit[i]));
					subCanvas.drawBitmap(SpeedBrainActivity.numberBp, numBpObj1.srcRect, numBpObj1.destRect, numBpObj1.paint);
				}
				
				arrowBpObj.setAnimationIndex(arrowStartIsOn);			
				subCanvas.drawBitmap(arrowBp, arrowBpObj.srcRect, arrowBpObj.destRect, arrowBpObj.paint);
				
				arrowStartIsOn++;
				if(arrowStartIsOn == 6){
					arrowStartIsOn = 0;
				}
				
				if(GV.jumpToNextStage){
					// The stamp shows frames 0 to 3, each held for 4 draws, and vibrates once at
					// stampIdx 8. From stampIdx 16 on it stays on frame 3 and sets stampFinish.
					if(stampIdx <= 15){
						GV.stampBpObj.setAnimationIndex(stampIdx>>2);
						if(stampIdx == 8){
							SpeedBrainActivity.mVib.vibrate(100);
						}
						stampIdx++;
					}else{
						GV.stampFinish = true;
					}
					subCanvas.drawBitmap(GV.stampBp, GV.stampBpObj.srcRect, GV.stampBpObj.destRect, GV.stampBpObj.paint);
				}
				break;
			default:
				break;
		}
	}
}
