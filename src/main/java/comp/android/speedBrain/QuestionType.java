/*
 * Builds the content of each quiz question into shared GV state. diceQ or picQ first resets
 * GV.picQ to one zero count per available item and draws picNum distinct item indices into
 * picPicker. genStuffs is then called once per drawn position to give that item a random count and
 * add a weighted total to GV.diceQuestion. getPicStuffs turns the counts into PicStuff objects
 * placed on a shuffled grid. digitalQ works on its own, building lines of random digits into
 * GV.digitalQuestion and returning a Text for them.
 */
package comp.android.speedBrain;

import java.util.ArrayList;
import java.util.Collections;

public class QuestionType {
	private static ArrayList<Integer> picPickedIndex = new ArrayList<Integer>();
	private static int totalPicNum;
	private static int totalDiceNum;
	/**
	 * Indices drawn by the last diceQ/picQ call, in draw order; genStuffs reads this list by
	 * position, so its pPIndex must be below that call's picNum.
	 */
	private static ArrayList<Integer> picPicker = new ArrayList<Integer>();
	
	//#################################################################
	//picPickedIndex 뽑을 인덱스 풀
	//picPicker 최종 골라진 인덱스
	public static void diceQ(int picNum){
		GV.picQ.clear();
		picPickedIndex.clear();
		picPicker.clear(); 
		// Reset here because genStuffs only ever adds to this total.
		GV.diceQuestion = 0;
		
		totalDiceNum = jlib.getTotalDiceNum(SpeedBrainActivity.pref);

		for(int i=0; i<totalDiceNum; i++){
			GV.picQ.add(0);
			picPickedIndex.add(i);
		}
		
		// Draws without replacement: each chosen index leaves the pool, so the picNum picks are
		// distinct and picNum must not exceed totalDiceNum.
		for(int i=0; i<picNum; i++){
			int picIndex = jlib.myRand(picPickedIndex.size());
			picPicker.add(picPickedIndex.get(picIndex));
			picPickedIndex.remove(picIndex);
		}

	}
	
	public static void picQ(int picNum){
		GV.picQ.clear();
		picPickedIndex.clear();
		picPicker.clear();  

		totalPicNum = jlib.getTotalPicNum(SpeedBrainActivity.pref);

		for(int i=0; i<totalPicNum; i++){
			GV.picQ.add(0);
			picPickedIndex.add(i);
		}
		
		// Shuffling the whole pool and taking its first picNum entries gives distinct picks in the
		// same way as diceQ's draw-and-remove loop.
		Collections.shuffle(picPickedIndex);
		
		for(int i=0; i<picNum; i++){
			picPicker.add(picPickedIndex.get(i));
		}
	}
	

	public static void genStuffs(int pPIndex, int Q_Min, int Q_Max){
		int picPickedNum = 0;
		
		// Equal bounds skip the random draw; otherwise the span Q_Max - Q_Min + 1 goes to myRand
		// and is offset by Q_Min, so (2, 4) passes 3.
		if(Q_Max == Q_Min){
			picPickedNum = Q_Max;
		}
		else{
			picPickedNum = jlib.myRand(Q_Max - Q_Min + 1) + Q_Min;
		}
		
		GV.picQ.set(picPicker.get(pPIndex), picPickedNum);
		
		// Each count is weighted by item index + 1: index 2 given 3 copies adds 9.
		GV.diceQuestion += (picPicker.get(pPIndex) + 1)*picPickedNum;
	}
	
	public static void getPicStuffs(){
	
		////pick
		int totalPicNum = 0;
		ArrayList<Integer> pickedPic = new ArrayList<Integer>();
		
		// Expands the counts into one entry per copy: GV.picQ [0,2,0,1] gives pickedPic [1,1,3]
		// and totalPicNum 3.
		for(int i=0; i<GV.picQ.size(); i++){
			if(GV.picQ.get(i) != 0){
				totalPicNum += GV.picQ.get(i);
				for(int p=0; p<GV.picQ.get(i); p++){
					pickedPic.add(i);
				}
			}
		}
	
		////grid
		int dSize = 0;
		
		// More pictures give smaller square cells: with scaleWidth 480, 10 pictures fall in the "<
		// 14" band, so dSize is 120 and col is 4.
		if(totalPicNum <= 7){
			dSize = GV.scaleWidth/3;
		}
		else if(totalPicNum < 14){
			dSize = GV.scaleWidth/4;
		}
		else if(totalPicNum < 23){
			dSize = GV.scaleWidth/5;
		}
		else if(totalPicNum < 34){
			dSize = GV.scaleWidth/6;
		}
		else if(totalPicNum < 47){
			dSize = GV.scaleWidth/7;
		}
		else if(totalPicNum < 64){
			dSize = GV.scaleWidth/8;
		}
		else if(totalPicNum < 78){
			dSize = GV.scaleWidth/9;
		}
		else if(totalPicNum < 95){
			dSize = GV.scaleWidth/10;
		}
		
		int col = GV.scaleWidth/dSize;
		// Rows come from the height less 50 pixels, divided by the same cell size.
		int row = (int) ((float)(GV.scaleHeight - 50)/dSize); 
		
		int totalGrid = col*row;
		
		////where to arrange
		ArrayList<Integer> posPick = new ArrayList<Integer>();
	
		for(int i=0; i<totalGrid; i++){
			posPick.add(i); 
		}
		
		Collections.shuffle(posPick);
		
		
		GV.questionPicArrange.clear();
		
		for(int i=0; i<totalPicNum; i++){
			// Each grid cell number maps to column number % col and row number / col.
			GV.questionPicArrange.add(new PicStuff(pickedPic.get(i), dSize, dSize, posPick.get(posPick.get(i))%col, posPick.get(posPick.get(i))/col));
		}
	}
	
	
	
	
	public static Text digitalQ(int minN, int maxN, int Sentence){
		int n;
		
		// Raising a zero minimum to 1 makes every line hold at least one digit.
		if(minN == 0){
			minN = 1;
		}
		
		ArrayList<String> q = new ArrayList<String>();
		
		//pick stuff
		for(int i=0; i<Sentence; i++){
			
			n = jlib.myRand(maxN - minN + 1) + minN;
			
			String qTmp = "";
			
			//make sentence
			for(int j=0; j<n; j++){
				// myRand(10) is appended as an int, one decimal digit per step.
				qTmp += jlib.myRand(10);
			}
			
			q.add(qTmp);
		}

		//join the lines
		GV.digitalQuestion = q.get(0);
		
		for(int i=1; i<q.size(); i++){
			GV.digitalQuestion = GV.digitalQuestion + "\n" + q.get(i);
		}
	
		Text digitalQQ = new Text(0, GV.halfHeight, 10, GV.digitalQuestion, 0xffffff00);
		digitalQQ.adjustXPos(2);
		
		return digitalQQ;
	}
	
}
