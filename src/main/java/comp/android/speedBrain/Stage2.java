/*
 * Stage 2 keeps Stage1's game flow and changes only its setup, its game-over target and how each
 * question is built. The constructor sets stage 2 and round 1, then loads volume, watch time and
 * round count for that stage through jlib. gameTypeEvolution lets jlib.qChoose set GV.qType and
 * fills the matching shared question state. Picture and dice questions draw two items with counts.
 * Digital questions build one row of digits and size the grid from it.
 */
package comp.android.speedBrain;

public class Stage2 extends Stage1{
	
	public Stage2(Game1 game, SpeedBrainActivity _sB){
		super(game,_sB);
		
		game.totalFrames = 0;
		GV.stage = 2;	
		GV.round = 1;
		
		pref = SpeedBrainActivity.pref;
		GV.volumn = jlib.getVolumn(pref);
		
		watchTimePeriod = jlib.getStageWatchTime(GV.stage);
		
		roundMax = jlib.getStageRound(GV.stage);

		jlib.stage1TrackChooseType(GV.stage);

	}
	
	@Override
	protected void changeToGameOver(){
		// Passes its own stage2 instance from the activity's game into the state change.
		GameStateClass.changeState(GameStateClass.GameState.GameOver, SpeedBrainActivity.game.stage2, game);
	}
	
	@Override
	protected void gameTypeEvolution(){
			//qType choose
			jlib.qChoose();
			
			qSentenceNum = 1;
			
			//pick picture
			switch(GV.qType){
			case GV.qPic: 
				// Order matters: picQ fills picPicker before genStuffs reads it, and getPicStuffs
				// runs last because it reads the counts genStuffs set.
				QuestionType.picQ(2);
				
				////first : second gap : 1~3
				QuestionType.genStuffs(0, 2, 4);
				
				////second
				QuestionType.genStuffs(1, 1, 1);
				
				////where to arrange
				QuestionType.getPicStuffs();
				
				break;
			case GV.qDigital:
				textRow = 1;
				
				textColMin = 5;
				textColMax = 8;
				
				// Length grows by one digit every two rounds: round 1 gives 5, rounds 2–3 give 6,
				// rounds 4–5 give 7, and round 6 or later is capped at 8.
				textColMin += (GV.round >> 1);
			
				if(textColMin > 8){
					textColMin = 8;
				}
				
				// Equal bounds make digitalQ give exactly textColMin digits.
				textColMax = textColMin;
				
				GV.digitalQ = QuestionType.digitalQ(textColMin, textColMax, textRow);
				
				numTextStringSplit = null;
				
				textCol = 0;
				textRow = 0;
				
				// With one row there is no newline and the else branch runs; either way textCol
				// ends as the longest line length.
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
				
				//set background bp
				gridWidth = (int) (GV.scaleWidth/(float)textCol);
				
				textPosX = 0;
				textPosY = GV.halfHeight - ((textRow*gridWidth)>>1);
				
				GV.numQBpObj = new Object2D(textPosX, textPosY, gridWidth, gridWidth,
						0, 0, GV.numQBp.getWidth()/11, 
						GV.numQBp.getHeight(), 0, 0xffffffff, 0);
				
				break;
			case GV.qDice:
				// Dice reverse the picture split: the first item gets exactly 1 copy and the
				// second gets a count from 2 to 4.
				QuestionType.diceQ(2);
				
				////first
				QuestionType.genStuffs(0, 1, 1);
				
				////second
				QuestionType.genStuffs(1, 2, 4);
				
				////where to arrange
				QuestionType.getPicStuffs();
				
				break;
			}
	}
}
