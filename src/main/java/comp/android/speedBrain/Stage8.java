/*
 * Runs stage 8 on Stage1's loop, with questions that grow harder in five-round bands: 1–5, 6–10,
 * 11–15, 16–20 and 21–25. Each band uses a larger item total or different digitalQ arguments. The
 * constructor fixes GV.stage and the round counter before the stage-keyed lookups.
 * changeToGameOver passes the game's stage8 instance to the GameOver state. gameTypeEvolution lets
 * jlib.qChoose pick the type, then writes the question into QuestionType and GV for drawing.
 */
package comp.android.speedBrain;

public class Stage8 extends Stage1{
	public Stage8(Game1 game, SpeedBrainActivity _sB)
	{
		super(game, _sB);
		game.totalFrames = 0;
		GV.stage = 8;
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
	
		GameStateClass.changeState(GameStateClass.GameState.GameOver, SpeedBrainActivity.game.stage8, game);
	}
	
	@Override
	protected void gameTypeEvolution()
	{
		jlib.qChoose();
		int e1, e2;
		int half1, half2;
		
    	switch(GV.qType){
    		case GV.qPic:
    			if(GV.round <=5 ){
    				QuestionType.picQ(2);
    				// myRand(1) always returns 0, so e2 is 1 and e1 is 2: slot 0 gets one item and
    				// slot 1 gets two.
    				e2 = jlib.myRand(1) + 1;e1 = 3 - e2;
    				QuestionType.genStuffs(0, e2, e2);
    				QuestionType.genStuffs(1, e1, e1);
    			}else if(GV.round >5 && GV.round <=10 ){
    				QuestionType.picQ(2);
    				// e2 is 1..3, so the two slots always total 4.
    				e2 = jlib.myRand(3) + 1;e1 = 4 - e2;
    				QuestionType.genStuffs(0, e2, e2);
    				QuestionType.genStuffs(1, e1, e1);
    			}else if(GV.round > 10 && GV.round <= 15){
        			QuestionType.picQ(3);
        			// The total is 6. half1 is 1..4 and half2 = 6 - half1, so the larger half is
        			// at least 3. That gives myRand a bound of at least 1 and leaves slots 1 and 2
        			// at least one item each.
        			half1 = jlib.myRand(4)+1; half2 = 6 - half1;
        			QuestionType.genStuffs(0, (half1 >= half2)? half2: half1, (half1 >= half2)? half2: half1);
        			int q2Stuff = (half1 >= half2)? half1: half2;
        			int q2num1 = jlib.myRand(q2Stuff-2) + 1;
        			QuestionType.genStuffs(1, q2num1, q2num1);
        			QuestionType.genStuffs(2, (q2Stuff - q2num1), q2Stuff - q2num1);
    			}else if(GV.round > 15 && GV.round <= 20){
        			QuestionType.picQ(3);
        			// The total is 8, and the larger half is at least 4.
        			half1 = jlib.myRand(6)+1; half2 = 8 - half1;
        			QuestionType.genStuffs(0, (half1 >= half2)? half2: half1, (half1 >= half2)? half2: half1);
        			int q2Stuff = (half1 >= half2)? half1: half2;
        			int q2num1 = jlib.myRand(q2Stuff-2) + 1;
        			QuestionType.genStuffs(1, q2num1, q2num1);
        			QuestionType.genStuffs(2, (q2Stuff - q2num1), q2Stuff - q2num1);
        		}else if(GV.round > 20 && GV.round <= 25){
        			QuestionType.picQ(3);
        			// The total is 12. For example, half1 10 puts 2 in slot 0 and splits q2Stuff
        			// 10 into q2num1 (1..8) and the rest.
        			half1 = jlib.myRand(10)+1; half2 = 12 - half1;
        			QuestionType.genStuffs(0, (half1 >= half2)? half2: half1, (half1 >= half2)? half2: half1);
        			int q2Stuff = (half1 >= half2)? half1: half2;
        			int q2num1 = jlib.myRand(q2Stuff-2) + 1;
        			QuestionType.genStuffs(1, q2num1, q2num1);
        			QuestionType.genStuffs(2, (q2Stuff - q2num1), q2Stuff - q2num1);
        		}
    			// Runs after whichever band matched, building the picture set from the counts
    			// stored above.
    			QuestionType.getPicStuffs();
    		break;
    		case GV.qDigital: 
    			if(GV.round <= 5){
    				GV.digitalQ = QuestionType.digitalQ(3,6,1);
    			}else if(GV.round > 5 && GV.round <= 10){
    				GV.digitalQ = QuestionType.digitalQ(3,4,2);
    			}else if(GV.round > 10 && GV.round<=15){
    				GV.digitalQ = QuestionType.digitalQ(3,3,3);
    			}else if(GV.round > 15 && GV.round<=20){
    				GV.digitalQ = QuestionType.digitalQ(4,4,3);
    			}else if(GV.round > 20 && GV.round<=25){
    				GV.digitalQ = QuestionType.digitalQ(4,4,5);
    			}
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
    			
    			textCol = (textCol>textRow)? textCol: textRow;
    			// gridWidth divides the screen width by the larger of columns and rows, so every
    			// cell is square and the whole grid fits across. textPosY centres the grid
    			// vertically: 3 rows of 100-pixel cells start 150 above GV.halfHeight.
    			gridWidth = (int)((float)GV.scaleWidth / textCol);
    			textPosX = 0;
    			textPosY = GV.halfHeight - ((textRow * gridWidth)>>1);
    			// The source frame is one eleventh of numQBp's width. This matches the eleven
    			// indices 0–10 that jlib.charIdx gives to the digits and '-'.
    			GV.numQBpObj = new Object2D(textPosX,textPosY,gridWidth,gridWidth,0,0,GV.numQBp.getWidth()/11,GV.numQBp.getHeight(),0,-1,0);
    		break;
    		case GV.qDice:
    			if(GV.round <=5 ){
    				QuestionType.diceQ(2);
    				// Unlike the picture band, e2 here comes from myRand(2) and is 1 or 2, so
    				// either slot may hold two dice; the total is still 3.
    				e2 = jlib.myRand(2) + 1;e1 = 3 - e2;
    				QuestionType.genStuffs(0, e2, e2);
    				QuestionType.genStuffs(1, e1, e1);
    			}else if(GV.round >5 && GV.round <=10 ){
    				QuestionType.diceQ(2);
    				e2 = jlib.myRand(3) + 1;e1 = 4 - e2;
    				QuestionType.genStuffs(0, e2, e2);
    				QuestionType.genStuffs(1, e1, e1);
    			}else if(GV.round > 10 && GV.round <= 15){
    				// Rounds 11–25 reuse the picture cases' three-slot splits with dice, for
    				// totals of 6, 8 and 12.
    				QuestionType.diceQ(3);
    				half1 = jlib.myRand(4)+1; half2 = 6 - half1;
    				QuestionType.genStuffs(0, (half1 >= half2)? half2: half1, (half1 >= half2)? half2: half1);
    				int q2Stuff = (half1 >= half2)? half1: half2;
    				int q2num1 = jlib.myRand(q2Stuff-2) + 1;
    				QuestionType.genStuffs(1, q2num1, q2num1);
    				QuestionType.genStuffs(2, (q2Stuff - q2num1), q2Stuff - q2num1);
    			}else if(GV.round > 15 && GV.round <= 20){
    				QuestionType.diceQ(3);
    				half1 = jlib.myRand(6)+1; half2 = 8 - half1;
    				QuestionType.genStuffs(0, (half1 >= half2)? half2: half1, (half1 >= half2)? half2: half1);
    				int q2Stuff = (half1 >= half2)? half1: half2;
    				int q2num1 = jlib.myRand(q2Stuff-2) + 1;
    				QuestionType.genStuffs(1, q2num1, q2num1);
    				QuestionType.genStuffs(2, (q2Stuff - q2num1), q2Stuff - q2num1);
    			}else if(GV.round > 20 && GV.round <= 25){
    				QuestionType.diceQ(3);
    				half1 = jlib.myRand(10)+1; half2 = 12 - half1;
    				QuestionType.genStuffs(0, (half1 >= half2)? half2: half1, (half1 >= half2)? half2: half1);
    				int q2Stuff = (half1 >= half2)? half1: half2;
    				int q2num1 = jlib.myRand(q2Stuff-2) + 1;
    				QuestionType.genStuffs(1, q2num1, q2num1);
    				QuestionType.genStuffs(2, (q2Stuff - q2num1), q2Stuff - q2num1);
    			}
    			QuestionType.getPicStuffs();
    		break;
    		default: break;
    	}
	}
}
