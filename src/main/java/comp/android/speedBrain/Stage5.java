/*
 * Runs stage 5 as a Stage1 subclass. The constructor resets the frame counter and loads stage 5's
 * globals through jlib, and gameTypeEvolution builds each question by type. Draw is not overridden
 * here, so the screens come from Stage1.
 */
package comp.android.speedBrain;

public class Stage5 extends Stage1{
	public Stage5(Game1 game, SpeedBrainActivity _sB){
		super(game, _sB);
		
		game.totalFrames = 0;
		// GV.stage is set before the jlib lookups that read it.
		GV.stage = 5;
		GV.round = 1;
		pref = SpeedBrainActivity.pref;
		GV.volumn = jlib.getVolumn(pref);
		watchTimePeriod = jlib.getStageWatchTime(GV.stage);
		roundMax = jlib.getStageRound(GV.stage);
		jlib.stage1TrackChooseType(GV.stage);
	}

	@Override
	protected void changeToGameOver() {
		GameStateClass.changeState(GameStateClass.GameState.GameOver, SpeedBrainActivity.game.stage5, game);
	}

	@Override
	protected void gameTypeEvolution() {
		jlib.qChoose();
		switch(GV.qType){
			case GV.qPic:
				QuestionType.picQ(2);
				
				// The picture groups total 4 through round 5 and 5 afterwards. For example, a1 = 3
				// gives 3 and 1, and later 3 and 2.
				if(GV.round <= 5){
					int a1 = jlib.myRand(3) + 1;
					QuestionType.genStuffs(0, a1, a1);
					QuestionType.genStuffs(1, 4-a1, 4-a1);
					
					QuestionType.getPicStuffs();
				}else{
					int a1 = jlib.myRand(3) + 1;
					QuestionType.genStuffs(0, a1, a1);
					QuestionType.genStuffs(1, 5-a1, 5-a1);
					
					QuestionType.getPicStuffs();
				}
				
				break;
			case GV.qDigital:
				// The first argument rises from 2 to 3 at round 5, and the last argument here is
				// 4.
				if(GV.round < 5){
					GV.digitalQ = QuestionType.digitalQ(2,3,4);
				}else{
					GV.digitalQ = QuestionType.digitalQ(3,3,4);
				}
				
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
				
				// Keeping textCol at least textRow lets the square cells fit within the screen
				// width, and textPosY centres the block vertically.
				textCol = (textCol <= textRow) ? textRow : textCol;
				gridWidth = (int)((float)GV.scaleWidth/textCol);
				textPosX = 0;
				textPosY = GV.halfHeight - ((textRow * gridWidth)>>1);
				GV.numQBpObj = new Object2D(textPosX, textPosY, gridWidth, gridWidth, 0, 0, GV.numQBp.getWidth()/11, GV.numQBp.getHeight(), 0, -1, 0);
				break;
			case GV.qDice:
				QuestionType.diceQ(2);
				
				// Dice groups follow the same totals as pictures: 4 through round 5, then 5.
				if(GV.round <= 5){
					int d1 = jlib.myRand(3) + 1;
					QuestionType.genStuffs(0, d1, d1);
					QuestionType.genStuffs(1, 4-d1, 4-d1);
					
					QuestionType.getPicStuffs();
				}else{
					int d1 = jlib.myRand(3) + 1;
					QuestionType.genStuffs(0, d1, d1);
					QuestionType.genStuffs(1, 5-d1, 5-d1);
					
					QuestionType.getPicStuffs();
				}
				
				break;
			default:
				break;
		}
	}
}
