/*
 * Stage 3 keeps Stage1's game flow and sets stage 3 and round 1 in the same way as Stage 2. Its
 * question building differs. Picture and dice questions split five copies between two items.
 * Digital questions use two or three lines whose digit counts follow the round number. The grid is
 * kept square so that every line fits on screen.
 */
package comp.android.speedBrain;

public class Stage3 extends Stage1{
	public Stage3(Game1 game, SpeedBrainActivity _sB){
		super(game,_sB);
		
		game.totalFrames = 0;
		GV.stage = 3;	
		GV.round = 1;
		
		pref = SpeedBrainActivity.pref;
		GV.volumn = jlib.getVolumn(pref);
		
		watchTimePeriod = jlib.getStageWatchTime(GV.stage);
		
		roundMax = jlib.getStageRound(GV.stage);

		jlib.stage1TrackChooseType(GV.stage);
	}
	
	@Override
	protected void changeToGameOver(){
		GameStateClass.changeState(GameStateClass.GameState.GameOver, SpeedBrainActivity.game.stage3, game);
	}
	
	@Override
	protected void gameTypeEvolution(){
			//qType choose
			jlib.qChoose();
			
			qDiceNum = 1;
			qSentenceNum = 1;
			
			//pick picture
			switch(GV.qType){
			case GV.qPic:
				QuestionType.picQ(2);
							
				//picture number : 2~4, 1~3 
				int picGap = jlib.myRand(3) + 1;
				
				// The two counts always add up to 5: a picGap of 1 gives 1 and 4.
				QuestionType.genStuffs(0, picGap, picGap);
				
				QuestionType.genStuffs(1, 5 - picGap, 5 - picGap);
				
				////where to arrange
				QuestionType.getPicStuffs();
								
				break;
			case GV.qDigital:
				// textRow is the line count passed to digitalQ, and rounds 4 and later pass
				// textRow+1, which is 3 lines.
				textRow = 2;
				// Starting textCol at 1 lets the loop below only raise it to the longest line
				// length.
				textCol = 1;
				textColMin = 1;
				textColMax = 1;
				
				// Round 1 gives two 1-digit lines, round 2 two 2-digit lines, and round 3 two
				// lines of 2–3 digits. Rounds 4–6 give three lines of 1–2 digits, and later rounds
				// give three lines of 2–3 digits.
				if(GV.round == 1){
					GV.digitalQ = QuestionType.digitalQ(1,1, textRow);
				}
				else if(GV.round == 2){
					GV.digitalQ = QuestionType.digitalQ(2, 2, textRow);
				}
				else if(GV.round == 3){
					GV.digitalQ = QuestionType.digitalQ(2, 3, textRow);
				}
				else if(GV.round == 4 || GV.round == 5 || GV.round == 6){
					GV.digitalQ = QuestionType.digitalQ(1, 2, textRow+1);
				}
				else if(GV.round > 6){
					GV.digitalQ = QuestionType.digitalQ(2, 3, textRow+1);	
				}
				
				numTextStringSplit = null;
				
				if(GV.digitalQuestion.contains("\n")){
					numTextStringSplit = GV.digitalQuestion.split("\n");
					
					textRow = numTextStringSplit.length;
					
					int lineLength;
					
					for(int i=0; i<textRow; i++){
						lineLength = numTextStringSplit[i].toCharArray().length;
						if(textCol < lineLength){
							textCol = lineLength;
						}
					}
				}
				else{
					numTextStringSplit = new String[1];
					numTextStringSplit[0] = GV.digitalQuestion;
					textRow = 1;
					textCol = numTextStringSplit[0].toCharArray().length;
				}

				// Using the larger of columns and rows keeps the grid's height within the width.
				// For example, three 1-digit lines give textCol 3, so the cells are a third of the
				// width and the three rows fill exactly one width.
				textCol = (textCol > textRow)? textCol: textRow;
				
				//set background bp
				gridWidth = (int) (GV.scaleWidth/(float)textCol);
				
				textPosX = 0;
				// Centres the textRow rows of square cells on the screen's vertical middle.
				textPosY = GV.halfHeight - ((textRow*gridWidth)>>1);
				
				GV.numQBpObj = new Object2D(textPosX, textPosY, gridWidth, gridWidth,
						0, 0, GV.numQBp.getWidth()/11, 
						GV.numQBp.getHeight(), 0, 0xffffffff, 0);
				
				break;
			case GV.qDice:
				QuestionType.diceQ(2);
				
				////first
				int qFirstNum = jlib.myRand(3) + 1;
				
				QuestionType.genStuffs(0, qFirstNum, qFirstNum);
				
				QuestionType.genStuffs(1, 5 - qFirstNum, 5 - qFirstNum);
				
				////where to arrange
				QuestionType.getPicStuffs();
				
				break;
			}		
			
	}
}
