/*
 * Runs stage 4 of the quiz as a Stage1 subclass. The constructor resets the frame counter, sets
 * the global stage and round, and loads the volume, watch time and round count for stage 4 through
 * jlib. gameTypeEvolution builds each new question by type (picture, digital or dice) and picks an
 * upAndDown value, which Draw later passes to the vertical rolling drawers. Draw paints the
 * background and then one screen for the current stageState. State is shared through static GV
 * fields and inherited Stage1 fields.
 */
package comp.android.speedBrain;

public class Stage4 extends Stage1{
	
	/**
	 * Picked anew by myRand(2) with each question and read only by the rolling question drawers in
	 * GAME_START.
	 */
	private int upAndDown;
	
	public Stage4(Game1 game, SpeedBrainActivity _sB){
		super(game, _sB);
		
		game.totalFrames = 0;
		// GV.stage must be set before the jlib lookups below, which read it to choose this stage's
		// watch time, round count and track.
		GV.stage = 4;
		GV.round = 1;
		pref = SpeedBrainActivity.pref;
		GV.volumn = jlib.getVolumn(pref);
		watchTimePeriod = jlib.getStageWatchTime(GV.stage);
		roundMax = jlib.getStageRound(GV.stage);
		jlib.stage1TrackChooseType(GV.stage);
	}

	@Override
	protected void changeToGameOver() {
		GameStateClass.changeState(GameStateClass.GameState.GameOver, SpeedBrainActivity.game.stage4, game);
	}

	@Override
	protected void gameTypeEvolution() {
		jlib.qChoose();
		// Each question gets a fresh upAndDown value and a zeroed startRolling.
		upAndDown = jlib.myRand(2);
		startRolling = 0;
		switch(GV.qType){
			case GV.qPic:
				QuestionType.picQ(2);

				// The two picture groups always total 6 through round 8 and 7 afterwards. For
				// example, a1 = 2 gives groups of 2 and 4, and in round 9 it gives 2 and 5.
				if(GV.round <= 8){
					int a1 = jlib.myRand(4) + 1;
					QuestionType.genStuffs(0, a1, a1);
					QuestionType.genStuffs(1, 6-a1, 6-a1);
				}else{
					int a1 = jlib.myRand(5) + 1;
					QuestionType.genStuffs(0, a1, a1);
					QuestionType.genStuffs(1, 7-a1, 7-a1);
				}
				
				QuestionType.getPicStuffs();
				
				break;
			case GV.qDigital:
				// The first digitalQ argument rises from 2 to 3 at round 5, earlier than the
				// round-8 step used for pictures and dice.
				if(GV.round < 5){
					GV.digitalQ = QuestionType.digitalQ(2,3,3);
				}else{
					GV.digitalQ = QuestionType.digitalQ(3,3,3);
				}

				numTextStringSplit = null;
				textCol = 0; // measured afresh, as textCol is shared with the earlier question
				// textCol ends as the longest line length, and a question without a newline is a
				// single row of its full length.
				if(GV.digitalQuestion.contains("\n")){
					numTextStringSplit = GV.digitalQuestion.split("\n");
					textRow = numTextStringSplit.length;
					for(int i=0;i<textRow;++i){
						int lineLength = numTextStringSplit[i].toCharArray().length;
						if(textCol < lineLength){
							textCol = lineLength;
						}
					}
				}else{
					numTextStringSplit = new String[1];
					numTextStringSplit[0] = GV.digitalQuestion;
					textRow = 1;
					textCol = numTextStringSplit[0].toCharArray().length;
				}

				// Cells are square, so raising textCol to textRow keeps the block no taller than
				// the screen width. For example, lines "12+3" and "45" on a 480-wide screen give
				// textRow 2, textCol 4 and gridWidth 120, and textPosY = halfHeight - 120 centres
				// the 240-pixel block.
				textCol = (textCol <= textRow) ? textRow : textCol;
				gridWidth = (int)((float)GV.scaleWidth/textCol);
				textPosX = 0;
				textPosY = GV.halfHeight - ((textRow * gridWidth)>>1);
				// Each source frame is one eleventh of the numQBp width, and the object is rebuilt
				// for each question because the cell size and position change.
				GV.numQBpObj = new Object2D(textPosX, textPosY, gridWidth, gridWidth, 0, 0, GV.numQBp.getWidth()/11, GV.numQBp.getHeight(), 0, -1, 0);
				break;
			case GV.qDice:
				QuestionType.diceQ(2);
				
				if(GV.round <= 8){
					int d1 = jlib.myRand(4) + 1;
					QuestionType.genStuffs(0, d1, d1);
					QuestionType.genStuffs(1, 6-d1, 6-d1);

					QuestionType.getPicStuffs();
				}else{
					int d1 = jlib.myRand(5) + 1;
					QuestionType.genStuffs(0, d1, d1);
					QuestionType.genStuffs(1, 7-d1, 7-d1);

					QuestionType.getPicStuffs();
				}
				
				QuestionType.getPicStuffs();
				
				break;
			default:
				break;
		}
	}

	@Override
	protected void Draw() {
		// The background is drawn first on every frame, so each state below paints over a fresh
		// screen.
		subCanvas = game.canvas;
		
		subCanvas.drawBitmap(GV.bk, GV.bkObj.srcRect, GV.bkObj.destRect, GV.bkObj.paint);
		
		
		switch(stageState){
			case GV.COUNT_DOWN:
				// Each countdown sound plays on the single frame whose totalFrames equals its
				// tCount mark.
				if(game.totalFrames == GV.tCount3){
					GV.sndPool.play(GV.count3Snd, GV.volumn, GV.volumn, 0, 0, 1f);
				}else if(game.totalFrames == GV.tCount2){
					GV.sndPool.play(GV.count2Snd, GV.volumn, GV.volumn, 0, 0, 1f);
				}else if(game.totalFrames == GV.tCount1){
					GV.sndPool.play(GV.count1Snd, GV.volumn, GV.volumn, 0, 0, 1f);
				}
				
				// The image grows by countDownScaleStep on each side per frame while its width is
				// at most halfWidth. Because of this, the last step can overshoot halfWidth by up
				// to twice the step.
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
				// The isRecycled checks let this state run on many frames without recycling twice.
				// numberBp is static on the activity, so this releases it for every user of that
				// field.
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
						drawPicRollingQuestion(subCanvas, upAndDown);
						break;
					case GV.qDigital:
						drawDigitalRollingQuestion(subCanvas, upAndDown);
						break;
					case GV.qDice:
						drawDiceRollingQuestion(subCanvas, upAndDown);
						break;
					default:
						break;
				}
				
				break;
			case GV.STAGE_START:
				subCanvas.drawBitmap(GV.mainBannerBp, GV.mainBannerBpObj.srcRect, GV.mainBannerBpObj.destRect, GV.mainBannerBpObj.paint);
				arrowBpObj.setAnimationIndex(arrowStartIsOn);			
				subCanvas.drawBitmap(arrowBp, arrowBpObj.srcRect, arrowBpObj.destRect, arrowBpObj.paint);
				
				arrowStartIsOn++;
				if(arrowStartIsOn == 6){
					arrowStartIsOn = 0;
				}
				break;
			case GV.STAGE_ROUND:
				// This local gridWidth hides the inherited field used for digital questions and
				// holds the width of one round glyph.
				int gridWidth = (GV.numRoundBpObj.destRect.right - GV.numRoundBpObj.destRect.left);
				// One glyph per character, centred. Example: "4-3" gives 3 cells and offsetRound =
				// (scaleWidth - 3 * gridWidth) / 2.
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
				
				// The score fills 7 cells and is padded on the left with frame 9. Example: 345
				// splits into 3 elements, so numStartPos = 4 filler cells at 0-3 and the digits
				// land at 4, 5 and 6.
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
					// The stamp shows frames 0 to 3, each held for 4 draws (stampIdx >> 2), and
					// vibrates once at stampIdx 8 as frame 2 begins. From stampIdx 16 on it stays
					// on frame 3 and stampFinish is set.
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
