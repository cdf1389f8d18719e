/*
 * Gathers the static helpers the stages share: random numbers, analytics screen tracking, answer
 * checking and scoring, sprite-index lookup, question-type cycling, screen transitions,
 * downsampled bitmap loading, and preference reads and writes. It keeps no fields of its own and
 * works on GV and on SpeedBrainActivity's static pref and tracker. Most helpers therefore need
 * GV.stage (1-based) and GV.chooseType set first.
 */
package comp.android.speedBrain;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class jlib {
			
	public static int myRand(int bound){
		// For a positive bound the result is 0..bound-1, since the remainder's magnitude is below
		// bound. Bound 1 always gives 0, and bound 0 throws ArithmeticException.
		return Math.abs(GV.myRand.nextInt() % bound);
	}
	public static void stage1TrackChooseType(int stage){
		// Builds a name such as "stage7_Pic"; a chooseType matching none of the four leaves just
		// "stage7". The name is then sent as a Google Analytics screen view.
		String trackString = "stage"+String.valueOf(stage);
		if(GV.chooseType == GV.qPic)
		{
			trackString = trackString + "_Pic";
		}else if(GV.chooseType == GV.qDigital)
		{
			trackString = trackString + "_Digital";
		}else if(GV.chooseType == GV.qRandom)
		{	
			trackString = trackString + "_Random";
		}else if(GV.chooseType == GV.qDice)
		{
			trackString = trackString + "_Dice";
		}		
		SpeedBrainActivity.tracker.setScreenName(trackString);
		SpeedBrainActivity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	public static boolean comparePicQA(ArrayList<Integer> q,ArrayList<Integer> a){
		// Checks only the first q.size() entries, so a must be at least that long; any extra
		// answer entries are ignored.
		for(int i=0;i<q.size();i++){
			if(q.get(i) != a.get(i)){
				return false;
			}
		}
		return true;
	}
	public static boolean compareDiceQA(int q,Double answerIs){
		// answerIs is unboxed for the numeric comparison, so a null answer throws
		// NullPointerException.
		if(q == answerIs){
			return true;
		}else{
			return false;
		}
	}
	// Compares the two strings character by character, ignoring spaces.
	public static boolean compareTextQA(String q,String a){
		boolean ansIsRightOrNot = true;
		String[] qSplit = q.split("");
		String[] aSplit = a.split("");
		ArrayList<String> qArray = new ArrayList<String>();
		ArrayList<String> aArray = new ArrayList<String>();
		
		if(a.equals("")) return false;
		
		// Empty pieces are dropped along with spaces, so a leading "" from split("") cannot shift
		// the comparison. For example, "1 2" matches "12".
		for(int i=0;i<qSplit.length;i++){
			if(!qSplit[i].equals(" ")&&!qSplit[i].equals("")){
				qArray.add(qSplit[i]);	
			}
		}
		for(int i=0;i<aSplit.length;i++){
			if(!aSplit[i].equals(" ")&&!aSplit[i].equals("")){
				aArray.add(aSplit[i]);	
			}
		}
		
		if(qArray.size()!=aArray.size())
			return false;
		
		for(int i=0;i<qArray.size();i++){
			if(!qArray.get(i).equals(aArray.get(i))){
				ansIsRightOrNot = false;
			}
		}
		
		return ansIsRightOrNot;
	}

	// Time spent beyond the base allowance lowers the score along a sine curve over one minute.
	public static int scoreInc(Long startT,Long stopT,int gameType){
		// The allowance is 3000 for each non-zero GV.picQ entry, a flat 3000 for dice, or 2000 per
		// character of GV.digitalAnswer; any other type gets 0.
		int baseTime = 0;
		if(gameType == GV.qPic){
			for(int i=0;i<GV.picQ.size();i++){
				if(GV.picQ.get(i) != 0){
					baseTime += 3000;
				}
			}	
		}else if(gameType == GV.qDice){
			baseTime = 3000;
		}else if(gameType == GV.qDigital){
			int ansDigitalNum = GV.digitalAnswer.length();
			baseTime = ansDigitalNum*2000;
		}
		
		long elapseT = (((stopT - startT - baseTime)>0)? (stopT - startT - baseTime) : 0);
		// Within the allowance this leaves 60000, and sin(90°) gives 100. Going 30000 over leaves
		// 30000 and scores 70. Going 59999 or more over leaves 1 and scores 0.
		elapseT = ((60000 - elapseT)>1)? (60000 - elapseT): 1;
		int scoreInc = (int)(Math.sin(Math.toRadians((float)elapseT/60000.0f*90.0f))*100.0);
		return scoreInc;
	}
	public static int charIdx(String cText){
		// "1"–"9" map to 0–8, "0" to 9 and "-" to 10, while "A"–"Z" map to 0–25. Any other text,
		// lowercase included, falls back to 1, the same as "2" and "B".
		int result = 1;
		if(cText.equals("1")){
			result = 0;
		}else if(cText.equals("2")){
			result = 1;
		}else if(cText.equals("3")){
			result = 2;
		}else if(cText.equals("4")){
			result = 3;
		}else if(cText.equals("5")){
			result = 4;
		}else if(cText.equals("6")){
			result = 5;
		}else if(cText.equals("7")){
			result = 6;
		}else if(cText.equals("8")){
			result = 7;
		}else if(cText.equals("9")){
			result = 8;
		}else if(cText.equals("0")){
			result = 9;
		}else if(cText.equals("-")){
			result = 10;
		}else if(cText.equals("A")){
			result = 0;
		}else if(cText.equals("B")){
			result = 1;
		}else if(cText.equals("C")){
			result = 2;
		}else if(cText.equals("D")){
			result = 3;
		}else if(cText.equals("E")){
			result = 4;
		}else if(cText.equals("F")){
			result = 5;
		}else if(cText.equals("G")){
			result = 6;
		}else if(cText.equals("H")){
			result = 7;
		}else if(cText.equals("I")){
			result = 8;
		}else if(cText.equals("J")){
			result = 9;
		}else if(cText.equals("K")){
			result = 10;
		}else if(cText.equals("L")){
			result = 11;
		}else if(cText.equals("M")){
			result = 12;
		}else if(cText.equals("N")){
			result = 13;
		}else if(cText.equals("O")){
			result = 14;
		}else if(cText.equals("P")){
			result = 15;
		}else if(cText.equals("Q")){
			result = 16;
		}else if(cText.equals("R")){
			result = 17;
		}else if(cText.equals("S")){
			result = 18;
		}else if(cText.equals("T")){
			result = 19;
		}else if(cText.equals("U")){
			result = 20;
		}else if(cText.equals("V")){
			result = 21;
		}else if(cText.equals("W")){
			result = 22;
		}else if(cText.equals("X")){
			result = 23;
		}else if(cText.equals("Y")){
			result = 24;
		}else if(cText.equals("Z")){
			result = 25;
		}
		return result;
	}
	public static void qChoose(){
		// Only random mode changes qType. It steps to the next type and wraps to qPic on reaching
		// qRandom's value, so the types cycle one per question.
		if(GV.chooseType == GV.qRandom){
        	GV.qType++;
        	if(GV.qType==GV.qRandom){
        		GV.qType = GV.qPic;
        	}
        }
	}
	/**
	 * These helpers cast the Context to Activity, so they need an Activity, and they take effect
	 * right after startActivity or finish.
	 */
	public static void animSlideOutDownInDown(Context mc){
		((Activity)mc).overridePendingTransition(R.anim.slide_down_in,R.anim.slide_down_out);
	}
	public static void animSlideOutUpInUp(Context mc){
		((Activity)mc).overridePendingTransition(R.anim.slide_up_in,R.anim.slide_up_out);
	}
	public static void animSlideDownIn500(Context mc){
		((Activity)mc).overridePendingTransition(R.anim.slide_down_in500,0);
	}
	public static void animSlideUpOut(Context mc){
		((Activity)mc).overridePendingTransition(0,R.anim.slide_up_out);
	}
	public static void animSlideShowSlow(Context mc){
		((Activity)mc).overridePendingTransition(R.anim.slide_show_slow,R.anim.slide_hide_slow);
	}
	public static void animSlideHideSlow(Context mc){
		((Activity)mc).overridePendingTransition(R.anim.slide_show_slow,R.anim.slide_hide_slow);
	}
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth; 
		int inSampleSize = 1; 
		
		// Each axis uses its rounded ratio, and height is checked second, so it wins when both
		// exceed. For example, 2000x1000 down to 500x500 gives width 4, then height 2, so the
		// result is 2. A requested size of 0 skips that axis.
		if (width > reqWidth && reqWidth!=0)
		{
			inSampleSize = Math.round((float)width / (float)reqWidth);
		} 
		if (height > reqHeight && reqHeight!=0)
		{
			inSampleSize = Math.round((float)height / (float)reqHeight);
		} 
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,int reqWidth, int reqHeight)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inPurgeable=true;
		// This first decode only fills outWidth and outHeight, so the sample size is chosen before
		// any pixels load.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
	public static void recStageComplete(){
		SharedPreferences.Editor pe = SpeedBrainActivity.pref.edit();
		// Keys index the GV prefix arrays with GV.chooseType and GV.stage - 1, so the stage must
		// be 1-based and within those arrays.
		pe.putBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[GV.stage-1], true);
		
		int speedEye = SpeedBrainActivity.pref.getInt("SPEEDEYE", 1);
		// SPEEDEYE is 1 when unset. It gains 1 for stages 1–2, 2 for stages 3–5 and 3 from stage 6
		// on.
		if(GV.stage < 3)
			speedEye+=1;
		else if(GV.stage < 6)
			speedEye+=2;
		else if(GV.stage >= 6)
			speedEye+=3;
		
		pe.putBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[GV.stage-1] + GV.prefStageComplete[GV.stage-1], true);
		// The crown flag is written only in challenge mode; the completion flags are written
		// either way.
		if(GV.challengeMode == true){
			pe.putBoolean(GV.prefStageType[GV.chooseType]+GV.prefStage[GV.stage-1] + GV.prefStageChallengeCrown[GV.stage-1], true);
		}
		pe.putInt("SPEEDEYE", speedEye);
		pe.commit();
	}
	public static void resetStageScore(){
		SharedPreferences.Editor pe = SpeedBrainActivity.pref.edit();
		pe.putLong(GV.prefStageType[GV.chooseType]+GV.prefStage[GV.stage-1] + GV.prefStageScore[GV.stage-1], 0);
		pe.commit();
	}
	public static int getVolumn(SharedPreferences pref)
	{
		return pref.getInt("soundVolumn", 1);		
	}
	public static int getTotalDiceNum(SharedPreferences pref)
	{
		return pref.getInt("totalDiceNum", 6);		
	}
	public static int getTotalPicNum(SharedPreferences pref)
	{
		return pref.getInt("totalPicNum", 10);		
	}
	public static int getHalfTreeImageWidth(SharedPreferences pref)
	{
		return pref.getInt("halfTreeImageWidth", 10);		
	}
	public static int getHalfDogImageWidth(SharedPreferences pref)
	{
		return pref.getInt("halfDogImageWidth", 10);		
	}
	public static  int getStageRound(int stage)
	{
		// Stages 1–8 take their round limit from GV; any other stage gets 10.
		if(stage == 1)
		{
			return GV.stage1RoundMax;
		} else if(stage == 2) {
			return GV.stage2RoundMax;
		} else if(stage == 3) {
			return GV.stage3RoundMax;
		} else if(stage == 4) {
			return GV.stage4RoundMax;
		} else if(stage == 5) {
			return GV.stage5RoundMax;
		} else if(stage == 6) {
			return GV.stage6RoundMax;
		} else if(stage == 7) {
			return GV.stage7RoundMax;
		} else if(stage == 8) {
			return GV.stage8RoundMax;
		}
		return 10;
	}

	public static int getStageWatchTime(int stage)
	{
		// Any stage outside 1–8 gets a watch time of 8.
		if(stage == 1)
		{
			return GV.stage1Watch;
		} else if(stage == 2) {
			return GV.stage2Watch;
		} else if(stage == 3) {
			return GV.stage3Watch;
		} else if(stage == 4) {
			return GV.stage4Watch;
		} else if(stage == 5) {
			return GV.stage5Watch;
		} else if(stage == 6) {
			return GV.stage6Watch;
		} else if(stage == 7) {
			return GV.stage7Watch;
		} else if(stage == 8) {
			return GV.stage8Watch;
		}
		return 8;
	}
}
