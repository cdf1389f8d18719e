/*
 * Holds the game's process-wide state as static fields: screen scale, timeline marks, stage and
 * round limits, screen codes, preference key names, score counters, sound ids, shared bitmaps with
 * their Object2D drawers, the current question and answer data, and ad views. Nothing here is
 * synchronized or reset by this class; other classes read and overwrite these fields directly, so
 * each value means whatever the screen that last set it left there. The Object2D drawers such as
 * picQBpObj are shared, so setting one's frame index affects every later user until it is set
 * again.
 */
package comp.android.speedBrain;

import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class GV {
	public static int posX, posY;
	public static final int FPS = 16;
	public static int scaleWidth = 0;
	public static int scaleHeight = 0;
	public static int halfWidth = 0;
	public static int halfHeight = 0;
	/**
	 * Timeline marks counted in frames: the stage starts at 1, and the 3, 2 and 1 countdown steps
	 * follow eight frames apart at 11, 19 and 27.
	 */
	public static final int tStageStart=1;
	public static final int tCount3=11;
	public static final int tCount2=19;
	public static final int tCount1=27;
	/**
	 * Frames far past any round's timeline. An answer sets totalFrames one below tGameOver or
	 * tCongratulation; the stage then goes to game over or sets up its score page.
	 */
	public static final int tGameOver=5*60*1000;
	/**
	 * Plays the same role as tGameOver for a finished stage and lies twice as far out, so the two
	 * marks stay apart.
	 */
	public static final int tCongratulation=10*60*1000;
	public static final int tStageRound=3;
	public static final int tStartWatch=35;
	public static final int fwNum =16;
	public static final int maxPicQForScreen =100;
	public static final int stage1Watch =16;
	public static final int stage2Watch =8;
	public static final int stage3Watch =8;
	public static final int stage4Watch =48;
	public static final int stage5Watch =4;
	public static final int stage6Watch =56;
	public static final int stage7Watch =8;
	public static final int stage8Watch =4;
	public static final int stage1RoundMax =10;
	/**
	 * Screen codes; together with COUNT_DOWN and GAME_START below, the values 1 to 8 are each used
	 * once.
	 */
	public static final int STAGE_ROUND=6;
	public static final int STAGE_START=5;
	public static final int START_ANSWER=8;
	public static final int STAGE_CONGRATULATION=7;
	public static final int STAGE_GAMEOVER=3;
	public static final int SCREEN_IMAGE=4;
	/**
	 * Rounds per stage for stages 2 to 8; stage 8 runs 25 while the rest run 10 like stage 1.
	 */
	public static final int stage2RoundMax =10;
	public static final int stage3RoundMax =10;
	public static final int stage4RoundMax =10;
	public static final int stage5RoundMax =10;
	public static final int stage6RoundMax =10;
	public static final int stage7RoundMax =10;
	public static final int stage8RoundMax =25;
	
	public static final int GAME_START=2;
	public static final int COUNT_DOWN=1;
	public static Random myRand = new Random();
	public static Vibrator vibrator = null;
	public static DrawableGameComponent CDGC=null;
	public static Surface surface=null;
	public static boolean surfaceExit=true;
	public static boolean pause=false;
	public static boolean resume=false;
	public static ArrayList<Long> averageAnsTime=new ArrayList<Long>();
	public static boolean comeFromPlayContinue=false;
	public static boolean again=false;
	public static boolean toolsGot=false;
	public static boolean challengeMode=false;
	public static boolean isNowAns=false;
	public static boolean stageExplained=false;
	public static boolean isCongratulation=false;
	public static boolean jumpToNextStage=false;
	public static boolean stampFinish=false;
	public static boolean homeIsPress=false;
	public static int stopPageTime=0;
	public static final String app = "Q3Qs537PAaodR3P39Gkl51j6UBdXNvPAlxsaYcFjuJU1jnKN0eAbT3beHezlzWB6s3Qf2fVc9SI6oRNYK/hF08wuCYbKVoKmYSxVDLPmcV/7TaDWyOjjp5gl1gtjft/mF3LY4d0FVywMWKPNIQrmRNBrtGxvny5kZWGmaTLY90MMGxJXQJsa4EAcMg2I3b3wqiDeT9EHAu7nsTKdNJAnJIcLg/g7SEfzcboOGrAjT31fGhAvDzvQvL17xp9hf29C2pGijPtTUKvV2F";
	public static final String in = "YOUR_LICENSE_KEY_PART";
	public static final String myPre="mySharedPreferences";
	public static final String prefToolSpeedEye="SPEEDEYE";
	public static final String prefToolComplementSpeedEye="COMPLEMENTSPEEDEYE";
	/**
	 * Order matches the qType codes qPic, qDigital, qDice and qRandom (0 to 3); gameTypeImage
	 * follows the same order.
	 */
	public static final String[] prefStageType={"qpic","qDigital","qDice","qRandom"};
	/**
	 * Preference key arrays with one entry per stage, eight each, in stage order; keys are matched
	 * by exact spelling, so renaming one loses whatever was saved under the old name.
	 */
	public static final String[] prefStage={"stage1","stage2","stage3","stage4","stage5","stage6","stage7","steage8"};	public static final String[] prefStageScore={"stage1s","stage2s","stage3s",	"stage4s","stage5s","stage6s","stage7s",	"steage8s"};
	public static final String[] prefStageComplete={"stage1c","stage2c","stage3c",	"stage4c","stage5c","stage6c","stage7c",	"steage8c"};
	public static final String[] prefStageChallengeCrown={"stage1crown","stage2crown","stage3crown",	"stage4crown",
	"stage5crown","stage6crown","stage7crown",	"stage8crown"};
	public static long score=0;
	public static long fScore=0;
	public static long scoreInc=0;
	public static final int scoreStep=100;
	public static boolean isRun;
	public static int qType;
	public static final int qPic=0;
	public static final int qDigital=1;
	public static final int qDice=2;
	public static final int qRandom=3;
	public static int stage;
	public static int round=0;
	public static int diceQuestion;
	public static int scoreSnd;
	public static int count3Snd;
	public static int count2Snd;
	public static int count1Snd;
	public static int btnSnd;
	public static int countDownNum;
	public static Music music,stageMusic;
	public static SoundPool sndPool;
	/**
	 * Has nine entries with 1 at index 0, so stage N's image sits at index N, while the
	 * eight-entry arrays below put stage N at index N - 1.
	 */
	public static final int[] stageBp={1,R.drawable.tx_stage1,R.drawable.tx_stage2,R.drawable.tx_stage3,R.drawable.tx_stage4,R.drawable.tx_stage5,R.drawable.tx_stage6,R.drawable.tx_stage7,R.drawable.tx_stage8};
	public static final int[] stageAnimalBp={R.drawable.sheep,R.drawable.lion,R.drawable.giraffi,R.drawable.monkey,R.drawable.owl,R.drawable.penquin,R.drawable.dog,R.drawable.tiger};
	public static final int[] stageBk={R.drawable.bk1,R.drawable.bk1,R.drawable.bk3,R.drawable.bk4,R.drawable.bk3,R.drawable.bk6,R.drawable.bk7,R.drawable.bk8};
	public static final int[] gameTypeImage={R.drawable.pattern,R.drawable.num,R.drawable.diceapple,R.drawable.random};
	public static Object2D CDObj;
	public static Object2D fwBpObj;
	public static Object2D picQBpObj;
	public static Object2D picQBkBpObj;
	public static Object2D bkObj;
	public static Object2D mainBannerBpObj;
	public static Object2D diceQBpObj;
	public static Object2D numQBpObj;
	public static Object2D stampBpObj;
	public static Object2D numRoundBpObj;
	public static Object2D countDownBpObj;
	public static Bitmap fwBp;
	public static Bitmap picQBp;
	public static Bitmap picQBkBp;
	public static Bitmap bk;
	public static Bitmap mainBannerBp;
	public static Bitmap diceQBp;
	public static Bitmap numQBp;
	public static Bitmap stampBp;
	public static Bitmap countDownBp;
	public static Text digitalQ;
	public static ArrayList<PicStuff> questionPicArrange=new ArrayList<PicStuff>();
	public static ArrayList<Integer> picQ=new ArrayList<Integer>();
	public static ArrayList<Integer> answer=new ArrayList<Integer>();
	public static String digitalQuestion ="";
	public static String digitalAnswer ="";
	public static int questionCountInStage=0;
	public static int littleStageCount=0;
	public static int volumn;
	public static int chooseType;
	 public static AdView adView=null;
     public static  LinearLayout adsLL;
     public static InterstitialAd interstitial;
     public static final int adsHeight =50;

}
