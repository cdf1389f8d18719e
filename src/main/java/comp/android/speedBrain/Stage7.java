/*
 * Runs stage 7 on top of Stage1, replacing only the setup, the hand-off to game over and how each
 * round's question is built. The constructor sets GV.stage before the stage-keyed lookups that
 * read it. gameTypeEvolution first lets jlib.qChoose advance the type, then writes a picture,
 * digit or dice question into QuestionType and GV.
 */
package comp.android.speedBrain;

public class Stage7 extends Stage1{
	public Stage7(Game1 game, SpeedBrainActivity _sB)
	{
		super(game, _sB);
		game.totalFrames = 0;
		// GV.stage has to be set before the watch-time, round-limit and analytics calls below,
		// because each of them is keyed by the stage number.
		GV.stage = 7;
		GV.round = 1;
		pref = SpeedBrainActivity.pref;
		GV.volumn = jlib.getVolumn(pref);
		watchTimePeriod  = jlib.getStageWatchTime(GV.stage);
		roundMax         = jlib.getStageRound(GV.stage);	
		jlib.stage1TrackChooseType(GV.stage);
	}

	@Override
	protected void changeToGameOver()
	{
	
		GameStateClass.changeState(GameStateClass.GameState.GameOver, SpeedBrainActivity.game.stage7, game);
	}
	@Override
	protected void gameTypeEvolution()
	{
		jlib.qChoose();
    	int half1p, half2p;
    	switch(GV.qType){
    		case GV.qPic:
    			QuestionType.picQ(3);
    			// Nine items are split three ways. half1p is 1..7 and half2p = 9 - half1p, so the
    			// larger half is at least 5 and myRand(q2Stuff-2) gets a positive bound. For
    			// example, half1p 3 puts 3 in slot 0, and q2Stuff 6 is split into q2num1 (1..4)
    			// and 6 - q2num1.
    			half1p = jlib.myRand(7)+1; half2p = 9 - half1p;
    			QuestionType.genStuffs(0, (half1p >= half2p)? half2p: half1p, (half1p >= half2p)? half2p: half1p);
    			int q2Stuff = (half1p >= half2p)? half1p: half2p;
    			int q2num1 = jlib.myRand(q2Stuff-2) + 1;
    			QuestionType.genStuffs(1, q2num1, q2num1);
    			QuestionType.genStuffs(2, (q2Stuff - q2num1), q2Stuff - q2num1);
    			QuestionType.getPicStuffs();
    		break;
    		case GV.qDigital: 
    			if(GV.round < 5)
    				GV.digitalQ = QuestionType.digitalQ(3,3,4);
    			else
    				GV.digitalQ = QuestionType.digitalQ(3,4,4);	
    			numTextStringSplit = null;
    			textCol = 0; // measured afresh, as textCol is shared with the earlier question
    			if( GV.digitalQuestion.contains("\n") == true)
    			{
    				numTextStringSplit = GV.digitalQuestion.split("\n");
    				
    				textRow = numTextStringSplit.length;
    				for(int i=0;i<textRow;i++)
    				{
    					if(textCol < numTextStringSplit[i].toCharArray().length)
    					{
    						textCol  = numTextStringSplit[i].toCharArray().length;
    					}
    				}
    			}else{
    				numTextStringSplit = new String[1];
    				numTextStringSplit[0] = GV.digitalQuestion;
    				textRow = 1;
    				textCol  = numTextStringSplit[0].toCharArray().length;
    			}
    			
    			// Cells are square, so the larger of columns and rows sets their size. For
    			// example, "12\n345" on a 480-wide screen gives 160-pixel cells, with the top 160
    			// above GV.halfHeight.
    			textCol = (textCol>textRow)? textCol: textRow;
    			gridWidth = (int)((float)GV.scaleWidth / textCol);
    			textPosX = 0;
    			textPosY = GV.halfHeight - ((textRow * gridWidth)>>1);
    			GV.numQBpObj = new Object2D(textPosX,textPosY,gridWidth,gridWidth,0,0,GV.numQBp.getWidth()/11,GV.numQBp.getHeight(),0,-1,0);
    		break;
    		case GV.qDice:
    			QuestionType.diceQ(3);
        		// Uses the same nine-item, three-slot split as the picture case, but with dice.
        		half1p = jlib.myRand(7)+1; half2p = 9 - half1p;
        		QuestionType.genStuffs(0, (half1p >= half2p)? half2p: half1p, (half1p >= half2p)? half2p: half1p);
    			int q2Dice = (half1p >= half2p)? half1p: half2p;
    			int q2Dice1= jlib.myRand(q2Dice-2) + 1;
        		QuestionType.genStuffs(1, q2Dice1, q2Dice1);
        		QuestionType.genStuffs(2, (q2Dice - q2Dice1), q2Dice - q2Dice1);
        		QuestionType.getPicStuffs();
    		default: break;
    	}
	}
}
