/*
 * Runs the whole game screen: the home menu, the answer panels for picture, dice and digital
 * questions, and the game-over bar, while the drawing and stage flow are handed to a Game1 and a
 * Surface built in LoadContent. Game code and the worker thread change views only by posting
 * "what" codes to two static handlers created on the main thread: wHandler for layout and
 * timerHandler for the speed-eye clock and counts. Speed eyes live under "SPEEDEYE" in shared
 * preferences, with speedEyeVolumn as a cached copy. A ticker thread adds one every three minutes,
 * rewarded videos add one, and the again buttons spend one, each under a lock on pref. Submitting
 * an answer sets game.totalFrames to jump to the game-over or congratulation frames and restarts
 * the game loop. Sign-in, leaderboards and achievements go through Google Play Games, and banners,
 * interstitials and rewarded video go through Mobile Ads.
 */
package comp.android.speedBrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import comp.android.speedBrain.GameStateClass.GameState;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Most fields are static so that other classes such as Game1, GameOver and InAppBilling can reach
 * the views, handlers and preferences directly. The activity also receives the rewarded video
 * callbacks itself.
 */
public class SpeedBrainActivity extends Activity implements RewardedVideoAdListener{
	/**
	 * Request codes passed to startActivityForResult. onActivityResult acts only on RC_SIGN_IN, so
	 * the results of the achievement and leaderboard screens are ignored.
	 */
	private static final int RC_ACHIEVEMENT_UI = 9003;
	private static final int RC_LEADERBOARD_UI = 9004;
	/**
	 * Created in onCreate with this activity as listener. It is loaded again by the eye button and
	 * after every close, and shown only when isLoaded() is true.
	 */
	public static RewardedVideoAd mRewardedVideoAd;
	public LinearLayout complementSpeedEyeLayout;
	
	/**
	 * wHandler handles SHOW_COVER, UPDATE_UI, GAME_OVER_INTERSTITIAL, HIDE_ADS, Q_LAYOUT_SHOW,
	 * GAME_PLAY and GAME_OVER_HOME. Any other code falls to its default branch, which reads a
	 * "control" string from the message bundle.
	 */
	public static final int SHOW_COVER = 10001;
	public static final int UPDATE_UI = 10006;
	public static final int GAME_OVER_INTERSTITIAL = 10002;
	public static final int HIDE_ADS = 10010;
	public static final int Q_LAYOUT_SHOW = 10007;
	public static final int GAME_PLAY = 10009;
	public static final int GAME_OVER_HOME = 10008;
	/**
	 * COMPLEMENT_SPEED_EYE, TIME_UPDATE and TIME_STOP are sent only to timerHandler through
	 * tellTimerHandler.
	 */
	public static final int COMPLEMENT_SPEED_EYE = 10003;
	public static final int TIME_UPDATE = 10004;
	public static final int TIME_STOP = 10005;
	/**
	 * Either 0 or 1, loaded from "soundVolumn". The sound button flips it, and the plus, minus and
	 * OK buttons pass it straight to SoundPool as the left and right volume.
	 */
	private int volumn = 1;
	
	private static ImageButton leftBtn;
	private static ImageButton rightBtn;
	/**
	 * When true, the back key exits without the review dialog. It is refreshed from preferences
	 * each time leaveDiagbox runs.
	 */
	private static boolean skipMessage;
	AlertDialog.Builder alert;
	CheckBox dontShowAgain;
	private static ImageButton gameTypeImage;
	private static ImageButton playBtn;
	private static ImageButton playWinBtn;
	private static ImageButton infoWebBtn;
	private static ImageButton eyeBtn;
	private static ImageButton complementEye1;
	private static ImageButton complementEye2;
	private static ImageButton complementEye3;
	private static ImageButton complementEye4;
	/**
	 * Both handlers are created inside onCreate. tellMainHandler and tellTimerHandler dereference
	 * them, so calling either before onCreate has run throws a NullPointerException.
	 */
	public static Handler wHandler;
	public static Handler timerHandler;
	/**
	 * Cached count of speed eyes. The ticker thread reads it every second to decide whether to
	 * count, and it is rewritten from "SPEEDEYE" by the again buttons, the ticker and onRewarded.
	 */
	private static int speedEyeVolumn;
	/**
	 * Set to 0 before each eye redraw and used only as the default value for the "SPEEDEYE" reads
	 * in that redraw.
	 */
	private static int complementSpeedEyeVolumn = 0;
	public static TextView countDownTimer;
	private Thread threadForComplementEye;
	private ImageButton coverBtn;
	public static RelativeLayout mainLayout;
	public static LinearLayout adsOfDigitalQ;
	public static AdView adViewForDiceAnsStage;
	public static AdView adViewForDigitalAnsStage;
	private LinearLayout surfaceLL;
	private LinearLayout psll;
	private LinearLayout gtll;
	private LinearLayout ssell;
	private LinearLayout hsrll;
	private static ImageButton shareBtn;
	private static ImageButton rankBtn;
	private static ImageButton shareBtnOver;
	private static ImageButton rankBtnOver;
	private static ImageButton soundBtn;
	private static ImageButton homeBtnOver;
	public final String mTAG = "activitySB";
	public static LinearLayout layoutOfPlusMinus;
	public static Tracker tracker;
	/**
	 * Grid cell, from 0 to 8, that the player opened last. The plus/minus OK button writes the
	 * entered count into picQInputNum at this index.
	 */
	public static int picPosChosen;
	/**
	 * Both hold the last message sent through tellMainHandler or tellTimerHandler, and each call
	 * replaces them.
	 */
	public static Message ctlMsg;
	public static Message timerMsg;
	public static SharedPreferences pref;
	public static SharedPreferences.Editor pe;
	public static ImageButton btnPlus;
	public static ImageButton btnMinus;
	public static ImageButton btnPlusMinusOK;
	public static ImageButton infoBtn;
	public static Game1 game;
	private static TextView brief_explainTv;
	static public Resources res;
	public static int pic_w;
	public static Animation anim;
	public static Bitmap numberBp;
	private static int RC_SIGN_IN = 9001;
	private ImageView speedEyeImage;
	private TextView speedEyeTV;
	private LinearLayout speedEyePlus1ll, speedEyeContainer;

	private GoogleSignInClient mGoogleSignInClient;
	private GoogleSignInOptions gso;
	public static GoogleApiClient mGoogleApiClient; 

	/**
	 * superUser counts taps on the game-type image. testMode is a time in milliseconds: a wrong
	 * answer ends the game only when it took at least this long. At 0 every wrong answer ends the
	 * game; after the 61st tap it becomes 3000, so a wrong answer given within three seconds is
	 * scored as right.
	 */
	public int superUser = 0;
	public int testMode = 0;
	public static Vibrator mVib;
	
	/**
	 * picQIdx holds the nine picture indices shown, in grid order. picPos9 keeps a copy of them
	 * for the again button, picQtmp is scratch space for random9grid, and picQInputNum holds the
	 * count the player entered for each grid cell.
	 */
	public static ArrayList<Integer> picQIdx = new ArrayList<>();
	public static ArrayList<Integer> picPos9 = new ArrayList<>();
	public static ArrayList<Integer> picQtmp = new ArrayList<>();
	public static ArrayList<Integer> picQInputNum = new ArrayList<>();
	public static AnsImageAdapter aia;
	public static GridView mgv;
	public static ImageButton mainLayoutOfPicQOkBtn;
	public static RelativeLayout mainLayoutOfPicQ;
	public static TextView numTV;
	public static LinearLayout plusMinusll;
	public static ImageView ansPlusMinusPic;
	public static TextView againTV;
	public static ImageButton picQAgainBtn;
	
	public static EditText editAns;
	public static TextView ansTitle;
	public static LinearLayout mainLayoutOfDigitalQ;
	public static ImageButton diceDigitalAgain;
	public static TextView diceDigitalAgainTV;
	public static InputMethodManager mgr;
	/**
	 * Copied from GV when the answer panel opens, and compared by checkDigitalAns and
	 * checkDiceAns.
	 */
	public static String digitalQuestion;
	public static int diceQuestion;
	/**
	 * Set when Q_LAYOUT_SHOW opens an answer panel. It feeds both the score increment and the
	 * average answer time.
	 */
	public static long ansStartTime;
	public DisplayMetrics dm;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, and the full-screen and
		// keep-screen-on flags are set with it so the layout is measured without bars.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.main);
		Log.d("activitySB", "on create");
		

		// Mode 0 is MODE_PRIVATE. Every preference this class touches lives in this one file, and
		// pe is its shared editor.
		pref = getSharedPreferences("mySharedPreferences", 0);
		volumn = pref.getInt("soundVolumn", 1);
		speedEyeVolumn = pref.getInt("SPEEDEYE", 1);
		complementSpeedEyeVolumn = pref.getInt("COMPLEMENTSPEEDEYE", 0);
		//GV.prefStage[0]這邊是設定一開始遊戲過關的限制
		pe = pref.edit();
		// For every stage type, the key made from the type name plus GV.prefStage[0] is set true,
		// so the first stage of each type is always open. The commit runs inside the loop, once
		// per type.
		for(int i=0;i<GV.prefStageType.length;i++){
			pe.putBoolean(GV.prefStageType[i]+GV.prefStage[0], true);
			pe.commit();
		}
		skipMessage = pref.getBoolean("skipMessage", false);
		// Builds a games sign-in client with the games scope. signIn and signInSilently use it,
		// while signOut builds its own client.
		gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
		        .requestScopes(Games.SCOPE_GAMES)
		        .build();
		mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
		
		SignInButton btnSignin = (SignInButton) findViewById(R.id.sign_in_btn);
		
		// The sign-in button does nothing and is hidden. Sign-in starts from the rank buttons
		// instead.
		btnSignin.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
			}
		});	
		btnSignin.setVisibility(View.GONE);
		mainLayout = (RelativeLayout) findViewById(R.id.mainframe);
		
		// Screen size in pixels goes into GV. The halves use a right shift, so a 1080 px width
		// gives halfWidth 540.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GV.scaleWidth = dm.widthPixels;
		GV.scaleHeight = dm.heightPixels;
		GV.halfHeight = GV.scaleHeight >> 1;
		GV.halfWidth = GV.scaleWidth >> 1;
		
		// Mobile Ads is initialized before any banner, interstitial or rewarded request below.
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
		
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		
		// Two banners are made here. Only GV.adView is loaded now; the digital-stage banner is
		// attached to its layout and loaded further down.
		GV.adView = new AdView(this);
		adViewForDigitalAnsStage = new AdView(this);
		GV.adView.setAdUnitId(getString(R.string.adview));
		adViewForDigitalAnsStage.setAdUnitId(getString(R.string.adViewForDigitalAnsStage));
		GV.adView.setAdSize(AdSize.SMART_BANNER);
		adViewForDigitalAnsStage.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		GV.adView.loadAd(adRequest);
		
		surfaceLL = (LinearLayout)findViewById(R.id.surface);
		
		
		/*
		 * 處理廣告的部分
		 * 
		 */
		init_interstitial();
		//set up for GA
		tracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(GV.scaleWidth, GV.halfHeight);
		brief_explainTv = (TextView) findViewById(R.id.brief_explain);
		brief_explainTv.setVisibility(View.INVISIBLE);
		
		// One click animation shared by most buttons. Each restarts it on its own view.
		final Animation animClick = AnimationUtils.loadAnimation(getBaseContext(), R.anim.button_click);
		
		/*
		 * 設定封面
		 * 
		 */
		
		coverBtn = (ImageButton) findViewById(R.id.cover);
		
		// Tapping the cover hides and disables it at once. Otherwise the SHOW_COVER message fades
		// it out and removes it from mainLayout.
		coverBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				coverBtn.setEnabled(false);
				coverBtn.setVisibility(View.INVISIBLE);
				coverBtn.clearAnimation();
			}
		});
		

	//點選遊戲種類layout
		/*
		 * 設定遊戲種類的部分，包括左右兩個按鈕，以及中間顯示的圖示
		 * 
		 */
		gtll = (LinearLayout)findViewById(R.id.choosegametype);
		//RelativeLayout的layoutparams可以設定width&height，多加addrule來確定位置
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
	
		// The game-type row is centred and pushed down to 90% of half the height; a 1920 px screen
		// gives 960 × 0.9 = 864 px.
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.setMargins(0, (int)(GV.halfHeight*0.9), 0, 0);
		gtll.setLayoutParams(rlp);
		gtll.setVisibility(View.VISIBLE);
		
		
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		rightBtn.setAnimation(animClick);
		// Moves one type forward in the range qPic..qRandom and wraps: a step past qRandom goes
		// back to qPic. Any tap also hides the explanation text.
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightBtn.startAnimation(animClick);
				GV.sndPool.play(GV.btnSnd, jlib.getVolumn(pref),  jlib.getVolumn(pref), 0, 0, 1);
				brief_explainTv.setVisibility(View.INVISIBLE);
				brief_explainShow = false;
				// The three branches only differ in the wrap target. Each ends by showing the
				// image of the new type.
				GV.chooseType++;
				if(GV.chooseType > GV.qRandom){
					GV.chooseType = GV.qPic;
					gameTypeImage.setBackgroundResource(GV.gameTypeImage[GV.chooseType]);
				}else if(GV.chooseType < GV.qPic ){
					GV.chooseType = GV.qRandom;
					gameTypeImage.setBackgroundResource(GV.gameTypeImage[GV.chooseType]);
				}else{
					gameTypeImage.setBackgroundResource(GV.gameTypeImage[GV.chooseType]);
				}
				// Each right press also increments the achievement through the last signed-in
				// account, when there is one.
				if (GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this) != null)
					Games.getAchievementsClient(SpeedBrainActivity.this, GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this)).
					increment(getString(R.string.achievement_stage1_complete), 1);
			}
		});
		
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setAnimation(animClick);
		// Same cycle as the right arrow, one step back: a step below qPic wraps to qRandom.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				leftBtn.startAnimation(animClick);
				GV.sndPool.play(GV.btnSnd, jlib.getVolumn(pref),  jlib.getVolumn(pref), 0, 0, 1);
				brief_explainTv.setVisibility(View.INVISIBLE);
				brief_explainShow = false;
				GV.chooseType--;
				if(GV.chooseType > GV.qRandom){
					GV.chooseType = GV.qPic;
					gameTypeImage.setBackgroundResource(GV.gameTypeImage[GV.chooseType]);
				}else if(GV.chooseType < GV.qPic ){
					GV.chooseType = GV.qRandom;
					gameTypeImage.setBackgroundResource(GV.gameTypeImage[GV.chooseType]);
				}else{
					gameTypeImage.setBackgroundResource(GV.gameTypeImage[GV.chooseType]);
				}
			}
		});
		
		// The type image is a square a quarter of the screen wide; 1080 px gives 540 >> 1 = 270
		// px.
		viewParams = new LinearLayout.LayoutParams(GV.halfWidth>>1, GV.halfWidth>>1);
		gameTypeImage = (ImageButton) findViewById(R.id.gametypeimage);
		gameTypeImage.setLayoutParams(viewParams);
		// Each tap toggles the explanation for the current type. The arrows reset the toggle, so
		// after a type change the first tap always shows the text.
		gameTypeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				superUser++;
				if(superUser > 60){
					alert("you are super user");
					testMode = 3000;
				}
				// If chooseType matches none of the four types, explainString stays null and a
				// null text is set.
				String explainString = null;

				if(GV.chooseType == GV.qPic){
					explainString = SpeedBrainActivity.this.getResources().getString(R.string.pic_explain);
				}else if(GV.chooseType == GV.qDigital){
					explainString = SpeedBrainActivity.this.getResources().getString(R.string.digital_explain);
				}else if(GV.chooseType == GV.qRandom){
					explainString = SpeedBrainActivity.this.getResources().getString(R.string.random_explain);
				}else if(GV.chooseType == GV.qDice){
					explainString = SpeedBrainActivity.this.getResources().getString(R.string.dice_explain);
				}
				brief_explainShow = !brief_explainShow;
				if(brief_explainShow){
					brief_explainTv.setText(explainString);
					brief_explainTv.setVisibility(View.VISIBLE);
				}else{
					brief_explainTv.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		
		
		/*
		 * 設定中間兩個按鈕
		 * 
		 */
		psll = (LinearLayout)findViewById(R.id.p_s_ll);
		psll.setVisibility(View.VISIBLE);
		
		playWinBtn = (ImageButton) findViewById(R.id.playWinBtn1);
		// inJustDecodeBounds reads only the image size, without decoding pixels. The button is
		// half the screen wide with its height scaled to keep the aspect ratio; a 400×200 image at
		// halfWidth 540 gives 540×270. The float cast avoids integer division.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.mb_play_win, options);
		viewParams = new LinearLayout.LayoutParams(GV.halfWidth
				, (int)((float)options.outHeight/options.outWidth*GV.halfWidth));
		
		playWinBtn.setLayoutParams(viewParams);
		playWinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Sends one analytics event labelled with the chosen type before the game starts.
				 v.startAnimation(animClick);
				if(GV.chooseType == GV.qDigital){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Digital")
							.build()
							);
				}else if(GV.chooseType == GV.qPic){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Pic")
							.build()
							);
				}else if(GV.chooseType == GV.qDice){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Dice")
							.build()
							);
				}else if(GV.chooseType == GV.qRandom){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Random")
							.build()
							);
				}
				// Challenge mode stays in this activity: the menu is hidden and the state machine
				// moves from Menu straight to Stage1.
				GV.challengeMode = true;
				GV.comeFromPlayContinue = false;
				playLayoutControl();
				GameStateClass.changeState(GameState.Stage1,game.menu,game);
			}
		});	
		
		playBtn = (ImageButton) findViewById(R.id.playBtn);
		
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.mb_play, options);
		viewParams = new LinearLayout.LayoutParams(GV.halfWidth
				, (int)((float)options.outHeight/options.outWidth*GV.halfWidth));
		playBtn.setLayoutParams(viewParams);
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				
				 v.startAnimation(animClick);
				if(GV.chooseType == GV.qDigital){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Digital")
							.build()
							);
				}else if(GV.chooseType == GV.qPic){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Pic")
							.build()
							);
				}else if(GV.chooseType == GV.qDice){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Dice")
							.build()
							);
				}else if(GV.chooseType == GV.qRandom){
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("gameType")
							.setAction("clicked")
							.setLabel("Random")
							.build()
							);
				}
					
				// Continue mode instead hides the menu and opens PlayContinue as a separate
				// activity with slide animations.
				GV.challengeMode = false;
				GV.comeFromPlayContinue = true;
				playLayoutControl();

				Intent intent = new Intent();  				// Intent物件
				intent.setClass(SpeedBrainActivity.this,  PlayContinue.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			    SpeedBrainActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_up_in,R.anim.slide_up_out);
			}
		});	
		//設定資訊圖示和眼睛圖示
		infoWebBtn = (ImageButton) findViewById(R.id.infoweb);
		// Opens a language picker. Each of the three items launches a browser view of the help
		// page for that language.
		infoWebBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SpeedBrainActivity.this);
				CharSequence[] items = new CharSequence[] { "繁中", "简中", "English" };
				builder.setTitle(getResources().getString(R.string.lang));
				builder.setCancelable(false);

				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							Uri uri = Uri
									.parse("http://blog.example/2013/03/speedbrain-q.html");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						} else if (item == 1) {
							Uri uri = Uri
									.parse("http://blog.example/2013/04/speedbrain-q_2.html");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						} else if (item == 2) {
							Uri uri = Uri
									.parse("http://blog.example/2013/04/speedbrain-q.html");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						}

					}
				});
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		// 设定眼睛功能		
		eyeBtn = (ImageButton) findViewById(R.id.eyeBtn);
		// Starts loading a rewarded video and opens InAppBilling. startActivity returns before the
		// new activity is created, so the static InAppBilling views may not be set yet; any
		// exception is only logged.
		eyeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadRewardedVideoAd();
				 v.startAnimation(animClick);
					Intent intent = new Intent(SpeedBrainActivity.this, InAppBilling.class);				// Intent物件
				   	SpeedBrainActivity.this.startActivity(intent);
				   	try{
						// Shows the dark reward button and the hint text until
						// onRewardedVideoAdLoaded swaps in the bright one.
						InAppBilling.iBtnRewardAds.setBackground(SpeedBrainActivity.this.getDrawable(R.drawable.rewardads_dark));
						InAppBilling.iBtnRewardAds.setClickable(true); 
						InAppBilling.tvClickAgain.setVisibility(View.VISIBLE);
				   	}catch(Exception e){
				   		Log.d("ads","problem");
				   	}
					
				}
		});
		
		
		//設定排名按鈕
				rankBtn = (ImageButton) findViewById(R.id.rankBtn);
				// A signed-in player sees the achievements and then all leaderboards. Otherwise
				// signIn runs, and a successful result in onActivityResult opens all leaderboards.
				rankBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						v.startAnimation(animClick);
						if (GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this) != null) {
							showAchievements();
							showLeaderboardAll();
					    }else{
					    	Log.d("leaderboard","in rangebtn");
				            signIn();
					    }
					    
				        
				    }
				});
				
		/*
		 * 下面按鈕的初始化
		 * 
		 */
		
		
		ssell = (LinearLayout)findViewById(R.id.ssell);
		ssell.setVisibility(View.VISIBLE);
		//分享按鈕
		shareBtn = (ImageButton) findViewById(R.id.shareBtn);
		// Shares the store link as plain text through the system chooser.
		shareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animClick);
            	Intent shareIntent = new Intent(Intent.ACTION_SEND);
            	shareIntent.setType("text/plain");
            	shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=comp.android.speedBrain");
            	startActivity(Intent.createChooser(shareIntent, "分享到…"));
			}
		});
		
		

		
		//音量控制按鈕
		soundBtn = (ImageButton) findViewById(R.id.soundBtn);
		// The stored "sound" string defaults to "on", so only an explicit "off" or other value
		// starts with the muted icon.
		if(!pref.getString("sound", "on").equals("on")){
			soundBtn.setBackgroundResource(R.drawable.soundoff);
		}
		soundBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animClick);
				// Reads the current volume through jlib and flips it between 0 and 1. It applies
				// the new value to the menu music and stores it under both "soundVolumn" and
				// "sound", because start-up reads both keys.
				volumn = jlib.getVolumn(pref);
				if(volumn == 0){
					volumn = 1;
					GV.music.player.setVolume(volumn, volumn);
					soundBtn.setBackgroundResource(R.drawable.soundon);
					pe.putInt("soundVolumn", volumn);
                	pe.putString("sound", "on");
                	pe.commit();
				}else{
					volumn = 0;
					GV.music.player.setVolume(volumn, volumn);
					soundBtn.setBackgroundResource(R.drawable.soundoff);
					pe.putInt("soundVolumn", volumn);
                	pe.putString("sound", "off");
                	pe.commit();
				}
			}
		});
		
		
		// The game-over row of home, share and rank stays hidden until a "hsrllShow" control
		// message arrives.
		hsrll = (LinearLayout)findViewById(R.id.hsrll);
		hsrll.setVisibility(View.INVISIBLE);
		homeBtnOver = (ImageButton) findViewById(R.id.homeBtnOver);
		homeBtnOver
				.setOnClickListener(new View.OnClickListener() {
					// Home from game over resets score, round and stage and restores the menu
					// rows. It then moves the state from GameOver to Menu and clears oldState.
					// GAME_OVER_INTERSTITIAL reapplies the same visibilities and redraws the eyes
					// again, this time through wHandler.
					public void onClick(View v) {
						v.startAnimation(animClick);
						
						GV.score = 0;
						GV.round = 0;
						GV.stage = 1;
						GV.stageExplained = false;
						psll.setVisibility(View.VISIBLE);
						gtll.setVisibility(View.VISIBLE);
						gameTypeImage.setVisibility(View.VISIBLE);
						ssell.setVisibility(View.VISIBLE);
						hsrll.setVisibility(View.INVISIBLE);
						complementSpeedEyeLayout.setVisibility(View.VISIBLE);					
						GameStateClass.changeState(GameState.Menu,game.gameOver,game);
						GameStateClass.oldState = GameState.None;
						tellTimerHandler(COMPLEMENT_SPEED_EYE);
						tellMainHandler(GAME_OVER_INTERSTITIAL);
					}
				});
		shareBtnOver = (ImageButton) findViewById(R.id.shareBtnOver);
		shareBtnOver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops the game loop before handing off to GameOver.captureSBGameOver.
				v.startAnimation(animClick);
				game.Exit();
				GameOver.captureSBGameOver();
			}
		});
		rankBtnOver = (ImageButton) findViewById(R.id.rankBtnOver);
		rankBtnOver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animClick);
				// Submits GV.score to the leaderboard of the chosen type and then opens that same
				// board. Without a signed-in account it starts sign-in and submits nothing.
				GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this);
				if (account != null) {
					if(GV.chooseType == GV.qDigital){
					Games.getLeaderboardsClient(SpeedBrainActivity.this, GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this)).submitScore(getString(R.string.leaderboard_score_of_digital), GV.score);
			        }
			        else if(GV.chooseType == GV.qDice){
				    Games.getLeaderboardsClient(SpeedBrainActivity.this, GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this)).submitScore(getString(R.string.leaderboard_score_of_dice), GV.score);
			        }
			        else if(GV.chooseType == GV.qPic){
			    	Games.getLeaderboardsClient(SpeedBrainActivity.this, GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this)).submitScore(getString(R.string.leaderboard_score_of_picture), GV.score);
			        }
			        else if(GV.chooseType == GV.qRandom){
				    Games.getLeaderboardsClient(SpeedBrainActivity.this, GoogleSignIn.getLastSignedInAccount(SpeedBrainActivity.this)).submitScore(getString(R.string.leaderboard_score_of_random), GV.score);
			        }
					showLeaderboard();
			    } else {
			    	Log.d("leaderboard","in rangebtnOver");
		            signIn();
			    }
			}
		});
		
		
		speedEyePlus1ll = (LinearLayout)findViewById(R.id.speedeyeplus1ll);
		speedEyeContainer = (LinearLayout)findViewById(R.id.speedeyecontainer);
		speedEyePlus1ll.setVisibility(View.INVISIBLE);
		// Turning off clipping lets the reward animations move outside this layout's bounds.
		speedEyePlus1ll.setClipChildren(false);
		speedEyeImage = (ImageView)findViewById(R.id.speedeye);
		speedEyeTV = (TextView) findViewById(R.id.x1);
		// The reward eye image is a square half the screen wide.
		viewParams = new LinearLayout.LayoutParams(GV.halfWidth, GV.halfWidth);
		speedEyeImage.setLayoutParams(viewParams);
		
		complementSpeedEyeLayout = (LinearLayout)findViewById(R.id.complementSpeedEyeLayout);
		// Tapping the eye row or the first eye plays a rewarded video only if one has loaded.
		// Otherwise the tap does nothing.
		complementSpeedEyeLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				if(mRewardedVideoAd.isLoaded()){
					mRewardedVideoAd.show();
				}
			}
		});
		
		complementEye1 = (ImageButton)findViewById(R.id.complementeye1);
		complementEye2 = (ImageButton)findViewById(R.id.complementeye2);
		complementEye3 = (ImageButton)findViewById(R.id.complementeye3);
		complementEye4 = (ImageButton)findViewById(R.id.complementeye4);
		countDownTimer = (TextView)findViewById(R.id.countDownTimer); 
		
		
		complementEye1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				if(mRewardedVideoAd.isLoaded()){
					mRewardedVideoAd.show();
				}
			}
		});
		// Created on the main thread, so the ticker thread's messages update views there.
		timerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case TIME_UPDATE:
					// Shows "0M : SS" with seconds padded to two digits; minutes 2 and seconds 5
					// show "02 : 05". Minutes stay between 0 and 2, so one digit after the leading
					// zero is enough.
					countDownTimer.setText("0"
							+String.valueOf(countDownTimerMin)
							+" : "
							+((countDownTimerSec<10)?("0"+String.valueOf(countDownTimerSec)):String.valueOf(countDownTimerSec)));
					
					break;
				// Sent while four or more eyes are held, and resets the display to the full three
				// minutes.
				case TIME_STOP:
					countDownTimer.setText("03 : 00");
					
					break;
				// Refreshes both "x" counters and lights as many of the four eyes as the stored
				// count, capped at four. A count of 2 lights the first two and darkens the rest; 4
				// or more lights all of them.
				case COMPLEMENT_SPEED_EYE:
					complementSpeedEyeVolumn = 0;
			        updateUI();
			        
					if(pref.getInt("SPEEDEYE", complementSpeedEyeVolumn) == 0){
						complementEye1.setBackgroundResource(R.drawable.littleeyedark);
						complementEye2.setBackgroundResource(R.drawable.littleeyedark);
						complementEye3.setBackgroundResource(R.drawable.littleeyedark);
						complementEye4.setBackgroundResource(R.drawable.littleeyedark);
						
					}else if(pref.getInt("SPEEDEYE", complementSpeedEyeVolumn) == 1){
						complementEye1.setBackgroundResource(R.drawable.littleeye);
						complementEye2.setBackgroundResource(R.drawable.littleeyedark);
						complementEye3.setBackgroundResource(R.drawable.littleeyedark);
						complementEye4.setBackgroundResource(R.drawable.littleeyedark);
					}else if(pref.getInt("SPEEDEYE", complementSpeedEyeVolumn) == 2){
						complementEye1.setBackgroundResource(R.drawable.littleeye);
						complementEye2.setBackgroundResource(R.drawable.littleeye);
						complementEye3.setBackgroundResource(R.drawable.littleeyedark);
						complementEye4.setBackgroundResource(R.drawable.littleeyedark);
					}else if(pref.getInt("SPEEDEYE", complementSpeedEyeVolumn) == 3){
						complementEye1.setBackgroundResource(R.drawable.littleeye);
						complementEye2.setBackgroundResource(R.drawable.littleeye);
						complementEye3.setBackgroundResource(R.drawable.littleeye);
						complementEye4.setBackgroundResource(R.drawable.littleeyedark);
					}else if(pref.getInt("SPEEDEYE", complementSpeedEyeVolumn) >= 4){
						complementEye1.setBackgroundResource(R.drawable.littleeye);
						complementEye2.setBackgroundResource(R.drawable.littleeye);
						complementEye3.setBackgroundResource(R.drawable.littleeye);
						complementEye4.setBackgroundResource(R.drawable.littleeye);
					}

					break;
				}
			}
		};
		// Background ticker that refills speed eyes. Once a second it counts the clock down. Each
		// time the minutes drop below zero, it adds one eye to "SPEEDEYE" and restarts the clock
		// at two minutes. Starting from 2:59, a full cycle is 180 ticks, so one eye is added every
		// three minutes. It only counts while fewer than four eyes are held. It never touches
		// views itself; every display change is posted to timerHandler so it runs on the main
		// thread. It ends once the activity is destroyed.
		threadForComplementEye = new Thread(){
		      public void run() {
		        while (!SpeedBrainActivity.this.isDestroyed()) {
		        	Log.i("complmemt", String.valueOf(speedEyeVolumn));
		        	if(speedEyeVolumn<4){
		        		countDownTimerSec--;
		        		tellTimerHandler(TIME_UPDATE);
		        		
		        		if(countDownTimerSec<0){
		        			countDownTimerMin--;
		        			countDownTimerSec=59;
		        			// Minutes below zero means a full three minutes have passed. The
		        			// stored count is re-read before adding one, so eyes granted by reward
		        			// videos or spent by the again buttons in the meantime stay in the
		        			// total. They change it under the same lock on pref.
		        			if(countDownTimerMin<0){
		        				countDownTimerMin=2;
		        				synchronized (pref) {
		        					speedEyeVolumn = pref.getInt("SPEEDEYE", speedEyeVolumn)+1;
		        					pe.putInt("SPEEDEYE", speedEyeVolumn);
		        					pe.commit();
		        				}
		        				tellTimerHandler(COMPLEMENT_SPEED_EYE);
		        			}
		         		}
		        	}else{
		        		//tell timer to stop
		        		tellTimerHandler(TIME_STOP);
		        	}
		          // One tick per second. An interrupt only prints the trace, and the loop goes on
		          // until the activity is destroyed.
		          try {
		            Thread.sleep(1000);
		          } catch (InterruptedException e) {
		            e.printStackTrace();
		          }
		        }
		      }
		    };
		threadForComplementEye.start();
		
		/*
		 * Picture question
		 * 
		 */
		// Grid cells are 90% of a third of the width, so 1080 px gives 324 px. The again button
		// below is half that, 162 px.
		pic_w = (int)(GV.scaleWidth/3f*0.9);
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(pic_w, pic_w);
		mainLayoutOfPicQ = (RelativeLayout) findViewById(R.id.mainLayoutOfPicQ);
		mainLayoutOfPicQ.setVisibility(View.INVISIBLE);
		mgv = (GridView) findViewById(R.id.gridview);
		// Three columns, so the nine entries of picQIdx form a 3×3 grid.
		mgv.setNumColumns(3);
		
		// Opening a cell disables OK and again until the count is confirmed. It fills the number
		// field with the count already entered and shows the cell's picture above the plus/minus
		// controls.
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				picPosChosen = position;
				mainLayoutOfPicQOkBtn.setClickable(false);
				picQAgainBtn.setClickable(false);
				numTV.setText(String.valueOf(aia.getAns(position)));
				// Selects the picture's frame in the strip bitmap, which sets srcRect.left to
				// where that frame starts.
				GV.picQBpObj.setAnimationIndex(picQIdx.get(position).intValue());
				
				
				Bitmap bitmap;
				// offset4pic is the width from the frame start to the strip's right edge. If it is
				// smaller than a full frame, only that width is cropped, because
				// Bitmap.createBitmap throws when the rectangle passes the source edge. For a 1000
				// px strip with left 900 and frame width 120, 100 px are cropped.
				int offset4pic = GV.picQBp.getWidth()-GV.picQBpObj.srcRect.left;
				if(offset4pic>=GV.picQBpObj.srcWidth){
					bitmap = Bitmap.createBitmap(GV.picQBp,
							GV.picQBpObj.srcRect.left,
							0,
							GV.picQBpObj.srcWidth,
							GV.picQBpObj.srcHeight
							);
				}else{
					bitmap = Bitmap.createBitmap(GV.picQBp,
							GV.picQBpObj.srcRect.left,
							0,
							offset4pic,
							GV.picQBpObj.srcHeight
							);
				}

				ansPlusMinusPic.setImageBitmap(bitmap);
				
				layoutOfPlusMinus.setVisibility(View.VISIBLE);
				Animation animSlideDownIn = AnimationUtils.loadAnimation(SpeedBrainActivity.this, R.anim.slide_down_in500);
				plusMinusll.startAnimation(animSlideDownIn);
				
				aia.setClickablePosition(position);
			}
		});	
		
		mainLayoutOfPicQOkBtn = (ImageButton) findViewById(R.id.picqok);
		rparams = (RelativeLayout.LayoutParams) mainLayoutOfPicQOkBtn.getLayoutParams();
		rparams.width = pic_w;
		rparams.height = pic_w;
		mainLayoutOfPicQOkBtn.setLayoutParams(rparams);
		// Submits the picture answer. A wrong answer that took at least testMode ms sets the frame
		// counter one short of the game-over frame; anything else adds a score increment and sets
		// it one short of the congratulation frame.
		mainLayoutOfPicQOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GV.isNowAns = false;
				GV.again = false;
				Animation animClick = AnimationUtils.loadAnimation(SpeedBrainActivity.this, R.anim.button_click);
				v.startAnimation(animClick);
				if(!jlib.comparePicQA(GV.picQ, GV.answer) && System.currentTimeMillis()-ansStartTime>=testMode){
					game.totalFrames = GV.tGameOver-1;

				}else{
					GV.scoreInc = jlib.scoreInc(ansStartTime, System.currentTimeMillis(),GV.qPic);
					game.totalFrames = GV.tCongratulation-1;
				}
				
				// Clears every per-question list and gives GV.picQ a fresh list, so the next
				// question starts empty. The answer time is recorded before the panel hides and
				// the loop is restarted if it was stopped.
				picPos9.clear();
				picQtmp.clear();
				picQInputNum.clear();
				picQIdx.clear();
				GV.answer.clear();
				GV.picQ = new ArrayList<>();
				GV.averageAnsTime.add(Long.valueOf(System.currentTimeMillis()-ansStartTime));
				mainLayoutOfPicQ.setVisibility(View.INVISIBLE);                                        
				//Finish picture question
				
				if(!GV.isRun)
					game.Run();				
			}
		});
		picQAgainBtn = (ImageButton) findViewById(R.id.again);
		againTV = (TextView) findViewById(R.id.againtv);
		againTV.setText("x"+String.valueOf(pref.getInt("SPEEDEYE", 0)));
		rparams = (RelativeLayout.LayoutParams) picQAgainBtn.getLayoutParams();
		rparams.width = (int)(pic_w*0.5);
		rparams.height = (int)(pic_w*0.5);
		picQAgainBtn.setLayoutParams(rparams);
		// With at least one stored eye, the nine shown pictures are copied to picPos9 before
		// picQIdx is cleared, so Q_LAYOUT_SHOW can show the same grid again. againLayoutControl
		// then spends the eye. With none, the shop opens. picQIdx must hold nine entries here.
		picQAgainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speedEyeVolumn = pref.getInt("SPEEDEYE", 0);
				if(speedEyeVolumn>0){
					picPos9.clear();
					for(int i=0;i<9;i++)
						picPos9.add(picQIdx.get(i));
					picQIdx.clear();
					againLayoutControl();

				}else{
					Intent intent = new Intent(SpeedBrainActivity.this, InAppBilling.class);				// Intent物件
				   	SpeedBrainActivity.this.startActivity(intent);
				}
			}
		});
		
		/*
		 * Next we should create a plusminus layout and set the animation to it
		 * the sub-layout is for plus minus layout.
		 * 
		 */
		layoutOfPlusMinus = (LinearLayout) findViewById(R.id.mainfromofplusminus);
		layoutOfPlusMinus.setVisibility(View.INVISIBLE);
		plusMinusll = (LinearLayout) findViewById(R.id.plusminusll);
		btnPlus = (ImageButton) findViewById(R.id.plus);
		btnMinus = (ImageButton) findViewById(R.id.minus);
		btnPlusMinusOK = (ImageButton) findViewById(R.id.plusminusok);
		numTV = (TextView) findViewById(R.id.item_num);
		ansPlusMinusPic = (ImageView) findViewById(R.id.image_item);
		// The preview picture is a third of the screen wide; 1080 px gives 360 px.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams((int)(GV.scaleWidth/3f), (int)(GV.scaleWidth/3f));
		lparams.gravity = Gravity.CENTER_HORIZONTAL;
		lparams.bottomMargin = 10;
		ansPlusMinusPic.setLayoutParams(lparams);
		// Plus has no upper bound. numTV only ever holds digits written by this class, so the
		// parse succeeds.
		btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GV.sndPool.play(GV.btnSnd, volumn,volumn, 0, 0, 1);
				int ansNum = Integer.valueOf(numTV.getText().toString());
				ansNum++;
				numTV.setText(String.valueOf(ansNum));
			}
		});
		btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GV.sndPool.play(GV.btnSnd, volumn,volumn, 0, 0, 1);
				int ansNum = Integer.valueOf(numTV.getText().toString());
				// Minus floors at zero: "0" becomes -1 and is clamped back to 0.
				ansNum = (--ansNum)>0?ansNum:0;
				numTV.setText(String.valueOf(ansNum));
			}
		});
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(GV.scaleWidth>>1, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnPlusMinusOK.setLayoutParams(ll);
		// Stores the count for the open cell, re-creates the adapter so the grid shows it, and
		// hides the controls. GV.answer is indexed by picture number, not grid cell, hence the
		// lookup through picQIdx.
		btnPlusMinusOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				picQInputNum.set(picPosChosen, Integer.valueOf(numTV.getText().toString()));
				mainLayoutOfPicQOkBtn.setClickable(true);
				picQAgainBtn.setClickable(true);
				GV.sndPool.play(GV.btnSnd, volumn,volumn, 0, 0, 1);
				layoutOfPlusMinus.setVisibility(View.VISIBLE);
				aia = new AnsImageAdapter(SpeedBrainActivity.this,picQIdx, picQInputNum,pic_w);
				mgv.setAdapter(aia);
				layoutOfPlusMinus.setVisibility(View.INVISIBLE);
				GV.answer.set(picQIdx.get(picPosChosen).intValue(), Integer.valueOf(numTV.getText().toString()));
				// 100 lies outside the nine cell positions 0 to 8.
				aia.setClickablePosition(100);
			}
		});
		
		
		
		
		
		
		
		//digital and dice layout
		mainLayoutOfDigitalQ = (LinearLayout) findViewById(R.id.mainLayoutOfDigitalQ);
		
		mainLayoutOfDigitalQ.setVisibility(View.INVISIBLE);
		

		adsOfDigitalQ = (LinearLayout)findViewById(R.id.adsOfDigitalQ);
		GV.adView = new AdView(this);
		GV.adView.setAdUnitId(getString(R.string.adview));
		adViewForDiceAnsStage = new AdView(this);
		GV.adView.setAdSize(AdSize.BANNER);
		// The digital-stage banner sits in the answer panel of the dice and digital questions and
		// is loaded once here.
		adsOfDigitalQ.addView(adViewForDigitalAnsStage);
		
		adViewForDigitalAnsStage.loadAd(new AdRequest.Builder().build());
		
		/*
		 * input the answer with digitalq
		 * 
		 */
		ansTitle = (TextView) findViewById(R.id.anstitle);
		diceDigitalAgain = (ImageButton) findViewById(R.id.dicedigitalagain);
		diceDigitalAgainTV = (TextView) findViewById(R.id.dicedigitalagaintv);
		diceDigitalAgainTV.setText("x"+String.valueOf(pref.getInt("SPEEDEYE", 0)));
		// The dice and digital again button hides the keyboard first so the game surface is
		// uncovered, then spends an eye the same way as the picture again button.
		diceDigitalAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speedEyeVolumn = pref.getInt("SPEEDEYE", 0);
				if(speedEyeVolumn>0){
					mgr.hideSoftInputFromWindow(editAns.getWindowToken(), 0);
					againLayoutControl();
				}else{
					Intent intent = new Intent(SpeedBrainActivity.this, InAppBilling.class);				// Intent物件
				   	SpeedBrainActivity.this.startActivity(intent);
				}
			}
		});
		
		/*
		 * They need info btn
		 */
		infoBtn = (ImageButton) findViewById(R.id.infobtn);
		// Shows the direction text for dice or digital questions. For any other type the dialog
		// has a title and OK button only.
		infoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SpeedBrainActivity.this);
				builder.setTitle(getResources().getString(R.string.direction));
				if(GV.qType == GV.qDice)
					builder.setMessage(getResources().getString(R.string.dicedirection));
				else if(GV.qType == GV.qDigital)
					builder.setMessage(getResources().getString(R.string.digitaldirection));

				builder.setPositiveButton(getResources().getString(android.R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

			}
		});
		
		
		
		/*
		 * input the answer with digitalq
		 * 
		 */
		editAns = (EditText) findViewById(R.id.editans);
		// Only the Done action submits. Returning true consumes it, and other actions return false
		// so the keyboard handles them.
		editAns.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					
					boolean isRight = false;
					GV.isNowAns = false;
					GV.again = false;
					
					// isRight stays false when the type is neither dice nor digital.
					if(GV.qType == GV.qDice) isRight=checkDiceAns();
					else if(GV.qType == GV.qDigital) isRight=checkDigitalAns();
					
					// Same rule as the picture OK button: wrong and at least testMode ms ends the
					// game, otherwise a congratulation with a score increment.
					if(!isRight && System.currentTimeMillis()-ansStartTime>=testMode){
						game.totalFrames = GV.tGameOver-1;
					}else{
						GV.scoreInc = jlib.scoreInc(ansStartTime, System.currentTimeMillis(),GV.qDigital);
						game.totalFrames = GV.tCongratulation-1;
					}
					
					GV.averageAnsTime.add(Long.valueOf(System.currentTimeMillis()-ansStartTime));
					mgr.hideSoftInputFromWindow(editAns.getWindowToken(), 0);
					mainLayoutOfDigitalQ.setVisibility(View.INVISIBLE);
					if(!GV.isRun)
						game.Run();	
					return true;
				}
				return false;
			}
		});
		
		
		wHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
					// tellMainHandler sends no bundle, and getData then returns an empty one, so
					// checkString is null for those codes. They all match a case; a message that
					// reaches the default branch must carry a "control" string or equals throws.
					Bundle b = msg.getData();
					String checkString = b.getString("control");
					
					switch(msg.what){
					case GAME_PLAY://handle the gameplay
						playLayoutControl();
						break;
					case GAME_OVER_INTERSTITIAL:
					// Both codes fall through to the same restore of the menu rows and a redraw of
					// the eyes.
					case GAME_OVER_HOME:
						psll.setVisibility(View.VISIBLE);
						gtll.setVisibility(View.VISIBLE);
						gameTypeImage.setVisibility(View.VISIBLE);
						ssell.setVisibility(View.VISIBLE);
						hsrll.setVisibility(View.INVISIBLE);
						complementSpeedEyeLayout.setVisibility(View.VISIBLE);					
						tellTimerHandler(COMPLEMENT_SPEED_EYE);
						break;
					case SHOW_COVER:
						// The cover fades out and stays faded through fillAfter. When the
						// animation ends it is removed from the layout for good.
						anim = AnimationUtils.loadAnimation(getBaseContext(),
				                R.anim.fade_out);
						coverBtn.setAnimation(anim);
						anim.setFillAfter(true);
						anim.startNow();
				        anim.setAnimationListener(new Animation.AnimationListener() {
				        	public void onAnimationStart(Animation animation) {
				            }
				            public void onAnimationEnd(Animation animation) {
				            	mainLayout.removeView(coverBtn);
				            }
				            public void onAnimationRepeat(Animation animation) {
				            }
				        });
						break;
					case HIDE_ADS:
						break;
					case UPDATE_UI:
						updateUI();
						break;
					case Q_LAYOUT_SHOW:
						// For pictures, either a fresh grid is drawn or, right after an again, the
						// nine saved pictures are restored and the flag is flipped back so the
						// next question is new.
						if(GV.qType == GV.qPic){
							picQAgainBtn.setBackgroundResource(R.drawable.speedeye1);
							AnimationDrawable btnanim = (AnimationDrawable) picQAgainBtn.getBackground();
							btnanim.start();
							if(!layoutDoNotChange){
								random9grid();
							}else{
								for(int i=0;i<9;i++)
									picQIdx.add(picPos9.get(i));
								layoutDoNotChange = !layoutDoNotChange;
							}
							aia = new AnsImageAdapter(SpeedBrainActivity.this, picQIdx, picQInputNum, pic_w);
							mgv.setAdapter(aia);
							// Asks the parent to recompute the transparent region over the game
							// surface so the panel is drawn above it.
							mainLayoutOfPicQ.getParent().requestTransparentRegion(GV.surface);
							mainLayoutOfPicQ.setVisibility(View.VISIBLE);

						}else if(GV.qType == GV.qDice||GV.qType == GV.qDigital){
							// For dice and digital, the input is cleared, the keyboard is forced
							// up, and the question text is copied for the later check.
							diceDigitalAgain.setBackgroundResource(R.drawable.speedeye1);
							AnimationDrawable btnanim = (AnimationDrawable) diceDigitalAgain.getBackground();
							btnanim.start();
							editAns.setText("");
							mgr.toggleSoftInputFromWindow(mainLayoutOfDigitalQ.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
							if(GV.qType == GV.qDigital){
								digitalQuestion = GV.digitalQuestion;
								ansTitle.setText(SpeedBrainActivity.this.getResources().getString(R.string.digitalinput));
							}else if(GV.qType == GV.qDice){
								diceQuestion = GV.diceQuestion;
								ansTitle.setText(SpeedBrainActivity.this.getResources().getString(R.string.diceinput));
							}
							mainLayoutOfDigitalQ.setVisibility(View.VISIBLE);
							editAns.requestFocus();
						}
						// The counts are refreshed and the clock for this answer starts only after
						// the panel is set up.
						updateUI();
						ansStartTime = System.currentTimeMillis();
						break;
					default:
						// "adsllShow" and "adsllHide" are accepted but change nothing. Each other
						// string shows or hides one named layout, and "keyboardShow" toggles the
						// soft keyboard.
						if(checkString.equals("adsllShow")){}
						else if(checkString.equals("adsllHide")){}
						else if(checkString.equals("ssellShow"))
							ssell.setVisibility(View.VISIBLE);
						else if(checkString.equals("ssellHide"))
							ssell.setVisibility(View.INVISIBLE);
						else if(checkString.equals("psllHide"))
							psll.setVisibility(View.INVISIBLE);
						else if(checkString.equals("psllShow"))
							psll.setVisibility(View.VISIBLE);
						
						else if(checkString.equals("speedEyePlus1llShow")){
							speedEyePlus1ll.getParent().requestTransparentRegion(GV.surface);
							speedEyePlus1ll.setVisibility(View.VISIBLE);
						}
						else if(checkString.equals("hsrllShow")){
							hsrll.getParent().requestTransparentRegion(GV.surface);
							hsrll.setVisibility(View.VISIBLE);
						}
						else if(checkString.equals("hsrllHide")){
							complementSpeedEyeLayout.setVisibility(View.INVISIBLE);
							hsrll.setVisibility(View.INVISIBLE);
							homeBtnOver.clearAnimation();
							shareBtnOver.clearAnimation();
							rankBtnOver.clearAnimation();
						}else if(checkString.equals("homeBtnOverShow"))
							homeBtnOver.setVisibility(View.VISIBLE);
						else if(checkString.equals("gameTypeImageShow"))
							gameTypeImage.setVisibility(View.VISIBLE);
						else if(checkString.equals("gameTypeImageHide"))
							gameTypeImage.setVisibility(View.INVISIBLE);
						else if(checkString.equals("gtllShow")){
							gtll.getParent().requestTransparentRegion(GV.surface);
							gtll.setVisibility(View.VISIBLE);
						}else if(checkString.equals("gtllHide"))
							gtll.setVisibility(View.INVISIBLE);
						else if(checkString.equals("keyboardShow"))
							mgr.toggleSoftInputFromWindow(mainLayoutOfDigitalQ.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
							break;
					}
			}
		};
		
		// Order matters: initialize sets mgr and starts the menu music, and LoadContent builds the
		// game and the bitmaps the answer panels need. Both handlers exist by now, so the two
		// messages at the end can be sent.
		initialize();
		LoadContent();
		init_interstitial();
		tellMainHandler(SHOW_COVER);
		tellTimerHandler(COMPLEMENT_SPEED_EYE);
	}
	
	/**
	 * Caches resources and the system services used elsewhere, resets the score, and loops the
	 * menu music at the stored volume.
	 */
	public void initialize(){
		res = getResources();
		mVib = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		GV.vibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		GV.score = 0;
		GV.music = new Music(this,R.raw.menu,jlib.getVolumn(pref));
		GV.music.RepeatPlay();
	}
	
	public void LoadContent(){
	
		// The state machine is set to Menu with no previous state before Game1 is built, and the
		// surface joins the layout afterwards.
		GameStateClass.currentState = GameState.Menu;
		GameStateClass.oldState = GameState.None;
		game = new Game1(this);
		GV.surface = new Surface(this, game);
		surfaceLL.addView(GV.surface);
		
		// One pool of up to ten streams for all short effects. The load ids go into GV for later
		// play calls.
		GV.sndPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		GV.scoreSnd = GV.sndPool.load(this, R.raw.score_sound, 1);
		GV.count3Snd = GV.sndPool.load(this, R.raw.count3, 1);
		GV.count2Snd = GV.sndPool.load(this, R.raw.count2, 1);
		GV.count1Snd = GV.sndPool.load(this, R.raw.count1, 1);
		GV.btnSnd = GV.sndPool.load(this, R.raw.btn_sound, 1);
		
		// Bounds-only decodes read image sizes without loading pixels. Strips of square frames
		// give their frame count as width divided by height, so a 1200×100 strip counts 12.
		// random9grid sizes GV.answer from the stored picture count.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, R.drawable.picq, options);
		pe.putInt("totalPicNum", (int)(((float)options.outWidth)/options.outHeight)); 
		BitmapFactory.decodeResource(res, R.drawable.diceq, options);
		pe.putInt("totalDiceNum", (int)(((float)options.outWidth)/options.outHeight)); 
		BitmapFactory.decodeResource(res, R.drawable.countdown, options);
		GV.countDownNum = options.outWidth/options.outHeight;
		BitmapFactory.decodeResource(res, R.drawable.tree1, options);
		pe.putInt("halfTreeImageWidth", options.outWidth>>1); 
		BitmapFactory.decodeResource(res, R.drawable.dog, options);
		pe.putInt("halfDogImageWidth", options.outWidth>>1); 
		pe.commit();
		// Turned off so the decodes below load real pixels. The same options object still holds
		// the sizes of the last bounds-only decode.
		options.inJustDecodeBounds = false;
		
		GV.numQBp = BitmapFactory.decodeResource(res, R.drawable.number);
		GV.picQBp = BitmapFactory.decodeResource(res, R.drawable.picq);
		GV.picQBkBp = BitmapFactory.decodeResource(res, R.drawable.picqbk);
		GV.picQBkBpObj = new Object2D(0,0,0,0,0,0,GV.picQBkBp.getWidth(),GV.picQBkBp.getHeight(),0,-1,0);
		
		GV.diceQBp = BitmapFactory.decodeResource(res, R.drawable.diceq);
		GV.countDownBp = BitmapFactory.decodeResource(res, R.drawable.countdown);
		GV.fwBp = BitmapFactory.decodeResource(res, R.drawable.fw);
		
		// set scene object
		
		GV.fwBpObj = new Object2D(0,0,0,0,0,0,GV.fwBp.getHeight(),GV.fwBp.getHeight(),0,-1,0);
		GV.picQBpObj = new Object2D(0,0,0,0,0,0,GV.picQBp.getHeight(),GV.picQBp.getHeight(),0,-1,0);
		GV.countDownBpObj = new Object2D(0,0,0,0,0,0,GV.countDownBp.getHeight(),GV.countDownBp.getHeight(),0,-1,0);
	}
	
	/**
	 * Builds the exit dialog but does not show it; onBackPressed decides that. Both buttons store
	 * the checkbox as "skipMessage" and finish, and the review button first opens the store page.
	 */
	public void leaveDiagbox(){
		alert = new AlertDialog.Builder(this);	// 建立對話盒物件
		View checkboxLayout = LayoutInflater.from(this).inflate(R.layout.reviews, null);

		dontShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip);  
		alert.setView(checkboxLayout);
		alert.setTitle(R.string.exit); 	// 設定標題
		alert.setIcon(android.R.drawable.ic_dialog_alert);	// 設定圖示


		alert.setMessage(this.getResources().getString(R.string.reviews));
		alert.setPositiveButton(R.string.leave,	// 設定正向按鈕
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						boolean checkBoxResult = false;
					    if (dontShowAgain.isChecked())
					        checkBoxResult = true;
					    
					    SharedPreferences settings = getSharedPreferences("mySharedPreferences", 0);
					    SharedPreferences.Editor editor = settings.edit();
					    editor.putBoolean("skipMessage", checkBoxResult);
					    editor.commit();
					    
						finish();
					}

				});

		alert.setNegativeButton(R.string.reviewbtn,	// 設定反向按鈕
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						boolean checkBoxResult = false;
					    if (dontShowAgain.isChecked())
					        checkBoxResult = true;
					    
					    SharedPreferences settings = getSharedPreferences("mySharedPreferences", 0);
					    SharedPreferences.Editor editor = settings.edit();
					    editor.putBoolean("skipMessage", checkBoxResult);
					    editor.commit();
					    
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=comp.android.speedBrain"));
						startActivity(intent);
						finish();
					}

				});
		
		// Re-reads skipMessage so onBackPressed sees the value saved by an earlier dialog.
		SharedPreferences settings = getSharedPreferences("mySharedPreferences", 0);
		skipMessage = settings.getBoolean("skipMessage", false);
        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("leaderboard,",String.valueOf(requestCode));

	    // Only the sign-in result is handled. The all-leaderboards screen is requested after a
	    // successful result only; an ApiException leaves the player signed out.
	    if (requestCode == RC_SIGN_IN) {
	        Task<GoogleSignInAccount> task =  GoogleSignIn.getSignedInAccountFromIntent(intent);
	        try {
	        	GoogleSignInAccount account = task.getResult(ApiException.class);
	        	Log.d("leaderboard","server auth code received: "+(account.getServerAuthCode() != null));
	        	showLeaderboardAll();
	        } catch (ApiException e) {
	        	e.printStackTrace();
	        }
	        if(resultCode == RESULT_OK){
		        Log.d("leaderboard", "account5");
	        }
	        else
		    Log.d("leaderboard", "account6");
	    }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger-down counts. During each stage a tap goes to stageClickEvent with the next
		// state, and Stage8 leads back to Menu. Returning true also claims the rest of each
		// gesture.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			Animation animClick = AnimationUtils.loadAnimation(SpeedBrainActivity.this, R.anim.button_click);
			infoWebBtn.startAnimation(animClick);
			switch (GameStateClass.currentState) {
			case Stage1:
				stageClickEvent(GameState.Stage2,game.stage1);
				break;
			case Stage2:
				stageClickEvent(GameState.Stage3,game.stage2);
				break;
			case Stage3:
				stageClickEvent(GameState.Stage4,game.stage3);
				break;
			case Stage4:
				stageClickEvent(GameState.Stage5,game.stage4);
				break;
			case Stage5:
				stageClickEvent(GameState.Stage6,game.stage5);
				break;
			case Stage6:
				stageClickEvent(GameState.Stage7,game.stage6);
				break;
			case Stage7:
				stageClickEvent(GameState.Stage8,game.stage7);
				break;
			case Stage8:
				stageClickEvent(GameState.Menu,game.stage8);
				break;
			default:
				break;
			}
		}
		return true;
	}

	
	/**
	 * Stops vibration, releases the sound pool and clears GV.sndPool before finishing.
	 */
	public void UnloadContent() {
		mVib.cancel();
		GV.sndPool.release();
		GV.sndPool = null;
		finish();
	}
	
	/**
	 * 當在過關的時候做切換遊戲狀態的方式
	 * @param newState 下一個遊戲的狀態
	 * @param OldComponent 現在離開的遊戲狀態
	 */
	public void stageClickEvent(GameState newState, DrawableGameComponent OldComponent){
		// Only taps during a congratulation do anything. When the next stage is due and the stamp
		// has finished, a pending reward is shown first and the next tap advances. When no jump is
		// due, the congratulation is cut short by setting the frame counter to 2.
		GV.stageExplained = true;
		if(GV.isCongratulation){
			if(GV.jumpToNextStage && GV.stampFinish){
				if(GV.toolsGot){	//取得道具時先顯示獎勵動畫
					Animation animDrift = AnimationUtils.loadAnimation(SpeedBrainActivity.this, R.anim.drift);
					Animation animFromLeftIn = AnimationUtils.loadAnimation(SpeedBrainActivity.this, R.anim.fromleftin);
					Animation animScaleBigRecovery = AnimationUtils.loadAnimation(SpeedBrainActivity.this, R.anim.scale_big_recovery);
					// The eyes shown depend on the stage: 1 below stage 3, 2 for stages 3 to 5, 3
					// from stage 6; stage 4 shows "+2". Only the number is shown here; "SPEEDEYE"
					// is not changed.
					int eyeReward = 1;
					if(GV.stage<3)
						eyeReward = 1;
					else if(GV.stage<6)
						eyeReward = 2;
					else if(GV.stage>=6)
						eyeReward = 3;
					speedEyeTV.setText("+"+String.valueOf(eyeReward));
					speedEyePlus1ll.getParent().requestTransparentRegion(GV.surface);
					speedEyePlus1ll.setVisibility(View.VISIBLE);
					speedEyeContainer.startAnimation(animFromLeftIn);
					speedEyeTV.startAnimation(animScaleBigRecovery);
					speedEyeImage.startAnimation(animDrift);
					speedEyeImage.setBackgroundResource(R.drawable.speedeye1);
					AnimationDrawable btnanim = (AnimationDrawable) speedEyeImage.getBackground();
					btnanim.start();
					
					// Clearing the flag makes the next tap take the branch that changes state.
					GV.toolsGot = false;	
				}else{	//直接進入下一狀態
					speedEyePlus1ll.setVisibility(View.INVISIBLE);
					GV.stageMusic.player.release();
					GameStateClass.changeState(newState,OldComponent,game);
					// Leaving the last stage restores the menu rows and restarts the menu music.
					if(OldComponent.equals(game.stage8)){
						psll.setVisibility(View.VISIBLE);
						gtll.setVisibility(View.VISIBLE);
						gameTypeImage.setVisibility(View.VISIBLE);
						ssell.setVisibility(View.VISIBLE);
						GV.music = new Music(SpeedBrainActivity.this,R.raw.menu,GV.volumn);
						GV.music.RepeatPlay();
					}
					GV.jumpToNextStage = false;
				}
			}else{
				// With a jump due but the stamp unfinished, the tap is ignored until the stamp
				// ends.
				if(GV.jumpToNextStage){
				}else{
					game.totalFrames = 2;
					GV.isCongratulation = false;
				}
			}
		}
	}

	@Override
	public void onDestroy(){
		
		Log.d(mTAG, "onDestroy");
		// The ads are released before the activity is destroyed, and the sign-out runs after.
		mRewardedVideoAd.destroy(this);
		GV.adView.destroy();
		super.onDestroy();
		signOut();
	}
	
	@Override  
	protected void onResume() {
		// Resumes the ads and reloads the volume. After a pause it restarts the music for the
		// current state: menu music in Menu or GameOver, the intro music during a stage that is
		// not waiting for an answer.
		GV.adView.resume();
		mRewardedVideoAd.resume(this);
		super.onResume();
		GV.resume = true;
		Log.d(mTAG, "onResume");
		
		GV.volumn = jlib.getVolumn(pref);
		if(GV.pause
			&&GameStateClass.currentState == GameState.Menu){	//回來時為menu的狀態		
			GV.music = new Music(this,R.raw.menu,GV.volumn);
			GV.music.RepeatPlay();				
		}else if(GV.pause
			&&GameStateClass.currentState == GameState.GameOver){	//在gameover狀態下
			GV.music = new Music(this,R.raw.menu,GV.volumn);
			GV.music.RepeatPlay();				
		}else if(GV.pause
				&&GameStateClass.currentState != GameState.Menu
				&&!GV.isNowAns
				&&GameStateClass.currentState != GameState.None
				&&GameStateClass.currentState != GameState.GameOver){	//回來時為過關狀態
			GV.stageMusic = new Music(this,R.raw.intro,GV.volumn);
			GV.stageMusic.RepeatPlay();
		}
		
		// If an answer panel was open, it is shown again. For dice and digital, the keyboard
		// request goes through wHandler so it runs after onResume returns.
		if(GV.isNowAns){	//回來時若為作答狀態
			if(GV.qType == GV.qPic){
				mainLayoutOfPicQ.getParent().requestTransparentRegion(GV.surface);
				mainLayoutOfPicQ.setVisibility(View.VISIBLE);
				
				Message msg = wHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("control", "adsllShow");
				msg.setData(b);
				wHandler.sendMessage(msg);
				
			}else if(GV.qType == GV.qDigital||GV.qType == GV.qDice){
				mainLayoutOfDigitalQ.getParent().requestTransparentRegion(GV.surface);
				mainLayoutOfDigitalQ.setVisibility(View.VISIBLE);
				editAns.requestFocus();
				Message msg = wHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("control", "keyboardShow");
				msg.setData(b);
				wHandler.sendMessage(msg);
			}
		}
		// The game loop is restarted unless the surface has exited.
		if(!GV.surfaceExit)
			game.Run();	
		GV.pause = false;
		

		// Get tracker.
		tracker.setScreenName("HomeScreen");

		// Send a screen view.
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Each resume tries a silent sign-in; the result is only logged.
		signInSilently();
    }    
	
	@Override  
	protected void onPause() {
		Log.d(mTAG, "pause");
		// Hides the keyboard and marks the pause so onResume knows to restart music. Releasing
		// music that is missing or already released throws, and the catch ignores it. The game
		// loop is stopped before the ads pause.
		mgr.hideSoftInputFromWindow(editAns.getWindowToken(), 0);    
        GV.pause = true;
        GV.resume = false;
        try{
        	GV.music.release();
        }catch(Exception e){
        	;
        }
        try{
        	GV.stageMusic.release();
        }catch(Exception e){
        	;
        }
		if(game != null){
			game.Exit();
		}
		GV.adView.pause();
		mRewardedVideoAd.pause(this);
        super.onPause();
    }  

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * Makes sure the review dialog is shown at most once per activity.
	 */
	boolean showed = false;
	@Override
	public void onBackPressed() {
		// Raises a counter of 0 to 1, so it always exists after the first back press.
		if(pref.getInt("howmanytimesuserplay", 0)<=1){
			 pe.putInt("howmanytimesuserplay", 1);
			 pe.commit();
		}
		leaveDiagbox();
        // On the first press, skipMessage or fewer than three recorded plays ends the process at
        // once with System.exit, except while an answer panel is open. Otherwise the review dialog
        // appears. After the dialog has been shown, back presses only rebuild it.
        if(!showed){
            if(skipMessage || pref.getInt("howmanytimesuserplay", 0)<3){
            	if(!GV.isNowAns)
                System.exit(0);
            }else{
               alert.show();
               showed = true;
            }
        }
	}

	/**
	 * A loaded video brightens the shop's reward button and hides its hint. Failures are only
	 * logged, since the shop's static views may not exist.
	 */
	public void onRewardedVideoAdLoaded() {
		try{
			InAppBilling.iBtnRewardAds.setBackground(this.getDrawable(R.drawable.rewardads));
			InAppBilling.iBtnRewardAds.setClickable(true); 
			InAppBilling.tvClickAgain.setVisibility(View.INVISIBLE);
	   	}catch(Exception e){
	   		Log.d("ads","problem");
	   	}
	}
	public void onRewardedVideoAdLeftApplication() {
		
	}
	/**
	 * Starts loading the next video as soon as one closes, so the next tap can show it.
	 */
	public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();
	}
	/**
	 * A failed load returns the button to dark and shows the hint again. The button stays
	 * clickable.
	 */
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		try{
			InAppBilling.iBtnRewardAds.setBackground(this.getDrawable(R.drawable.rewardads_dark));
			InAppBilling.iBtnRewardAds.setClickable(true); 
			InAppBilling.tvClickAgain.setVisibility(View.VISIBLE);
	   	}catch(Exception e){
	   		Log.d("ads","problem");
	   	}
	}
	public void onRewardedVideoAdOpened() {
		
	}
	/**
	 * Adds exactly one eye, whatever the reward item holds. It re-reads the stored count under the
	 * shared lock and then redraws the eye icons.
	 */
	public void onRewarded(RewardItem reward) {
		synchronized (pref) {
			speedEyeVolumn = pref.getInt("SPEEDEYE", speedEyeVolumn)+1;
			pe.putInt("SPEEDEYE", speedEyeVolumn);
			pe.commit();
		}
		tellTimerHandler(COMPLEMENT_SPEED_EYE);
	}
	public void onRewardedVideoStarted() {
		
	}
	public void onRewardedVideoCompleted() {
		
	}
	
	/**
	 * Handler.sendMessage queues the message on the main looper, so either tell method can be
	 * called from any thread, the ticker included.
	 */
	public static void tellMainHandler(int tell){
		ctlMsg = wHandler.obtainMessage();
		ctlMsg.what = tell;
		wHandler.sendMessage(ctlMsg);
	}
	
	

	public static void tellTimerHandler(int tell){
		timerMsg = timerHandler.obtainMessage();
		timerMsg.what = tell;
		timerHandler.sendMessage(timerMsg);
	}

	/**
	 * Any exception from loading is swallowed, so a failed request leaves no trace here.
	 */
	public static void loadRewardedVideoAd() {
		try{
			mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
		}catch(Exception e){
			;
		}
	}
	
	/**
	 * Creates the interstitial and loads it at once. Its listener loads a fresh ad each time one
	 * closes, so one is ready for the next show.
	 */
	public void init_interstitial(){
		GV.interstitial = new InterstitialAd(this);
	    // Insert the Ad Unit ID
		GV.interstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
		GV.interstitial.setAdListener(new AdListener() {
	        public void onAdClosed() {
	        	AdRequest adRequestInterstital = new AdRequest.Builder().build();
	        	GV.interstitial.loadAd(adRequestInterstital);
	        }
	      });
	    AdRequest adRequestInterstital = new AdRequest.Builder().build();
	    GV.interstitial.loadAd(adRequestInterstital);
	}
	
	/**
	 * Stops the menu music and hides the whole menu before a game starts. The release throws if
	 * the music is missing, and the catch ignores it.
	 */
	public void playLayoutControl(){
		try{
			GV.music.release();
		}catch(Exception e){
			;
		}
		brief_explainShow = false;
		brief_explainTv.setVisibility(View.INVISIBLE);

		ssell.setVisibility(View.INVISIBLE);
		gtll.setVisibility(View.INVISIBLE);
		gameTypeImage.setVisibility(View.INVISIBLE);
		psll.setVisibility(View.INVISIBLE);
		complementSpeedEyeLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Copies the stored count into the cache, with 0 when nothing is stored.
	 */
	public void loadBuyInAppData(){
		speedEyeVolumn = pref.getInt("SPEEDEYE", 0);
	}
		
	/**
	 * Writes the cache back to "SPEEDEYE" and commits.
	 */
	public void updateBuyInAppData(){		
		pe.putInt("SPEEDEYE",speedEyeVolumn);
		pe.commit();
	}
	
	/**
	 * Both counters show the stored count, not the cache; a count of 3 shows "x3". The text views
	 * must exist, so this only works after onCreate.
	 */
	public static void updateUI(){
		againTV.setText("x"+String.valueOf(pref.getInt("SPEEDEYE", 0)));
		diceDigitalAgainTV.setText("x"+String.valueOf(pref.getInt("SPEEDEYE", 0)));
	}
	
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d("inAppBilling", "Showing alert dialog: " + message);
		bld.create().show();
	}
	
	/**
	 * Clock of the ticker thread, starting at 2:59. Only the ticker changes it, and TIME_UPDATE
	 * displays it.
	 */
	private int countDownTimerMin = 2, countDownTimerSec = 59; 
	/**
	 * Set by againLayoutControl for picture questions and consumed and reset by the next
	 * Q_LAYOUT_SHOW.
	 */
	private boolean layoutDoNotChange = false;
	private boolean brief_explainShow = false;
	/**
	 * An empty or non-digit entry leaves the answer at 0.0. If the entry splits into more than
	 * four pieces on the empty pattern, it is replaced by "1" before parsing, which bounds what
	 * Double.valueOf sees.
	 */
	public boolean checkDiceAns(){
		Double answerIs = 0.0;
		GV.digitalAnswer = editAns.getText().toString();
		if(GV.digitalAnswer.equals(""))
			//do nothing
			;
		else if(!GV.digitalAnswer.matches("[0-9]*"))
			//do nothing
			;
		else{
			GV.digitalAnswer = GV.digitalAnswer.replaceAll("[\\n+]", "");
			if(GV.digitalAnswer.split("").length>4)
				GV.digitalAnswer = "1";
			answerIs = Double.valueOf(GV.digitalAnswer);
		}
		return jlib.compareDiceQA(diceQuestion,answerIs);
	}
	
	/**
	 * The regex class removes newlines and '+' from both the answer and the question before the
	 * text comparison. digitalQuestion must have been set by Q_LAYOUT_SHOW first.
	 */
	public boolean checkDigitalAns(){
		GV.digitalAnswer = editAns.getText().toString();
		GV.digitalAnswer = GV.digitalAnswer.replaceAll("[\\n+]", "");
		digitalQuestion = digitalQuestion.replaceAll("[\\n+]", "");
		return jlib.compareTextQA(digitalQuestion,GV.digitalAnswer);
	}
	
	public void random9grid(){
		//選出 9 個圖：所有答案圖放前面，不足的以非答案圖補上，再打亂順序
		GV.answer.clear();
		for(int i=0;i<jlib.getTotalPicNum(pref); i++)
			GV.answer.add(Integer.valueOf(0));
		
		picPos9.clear();
		picQtmp.clear();	//可能呈現的答案
		picQIdx.clear();
		for(int i=0; i<9; i++){
			picPos9.add(Integer.valueOf(i));
		}
		// Pictures with a non-zero count in GV.picQ are answers and go to picQtmp; the rest
		// collect in picQIdx as fillers.
		for(int i=0;i<GV.picQ.size();i++){
			if(GV.picQ.get(i).intValue()!=0){
				picQtmp.add(Integer.valueOf(i));
			}else picQIdx.add(Integer.valueOf(i));
		}
		
		// Fillers make up the nine. With three answers, six fillers are taken: the six
		// lowest-numbered non-answers, in order. With more than nine answers the loop adds none
		// and only nine of the shuffled answers are shown.
		int nonAnswerNum = 9-picQtmp.size();
		for(int i=0;i<nonAnswerNum;i++){
			picQtmp.add(picQIdx.get(i));
		}
		
		Collections.shuffle(picQtmp);
		
		
		//產生問題空間
		picQIdx.clear();
		// The final grid is the first nine of the shuffled list, and every cell starts with an
		// entered count of 0.
		picQInputNum.clear();
		for( int i = 0; i < 9; i++ ){
			picQInputNum.add(Integer.valueOf(0));
			picQIdx.add(picQtmp.get(i));
		}
		
	}
	/**
	 * Hides both answer panels, plays the intro music again, and marks a retry so the question is
	 * replayed. For pictures it keeps the same grid.
	 */
	public void againLayoutControl(){
		mainLayoutOfDigitalQ.setVisibility(View.INVISIBLE);	
		mainLayoutOfPicQ.setVisibility(View.INVISIBLE);	
		GV.stageMusic = new Music(this,R.raw.intro,GV.volumn);
		GV.stageMusic.RepeatPlay();
		GV.again = true;	
		GV.isNowAns = false;
		if(GV.qType == GV.qPic)
			layoutDoNotChange = true;
		// The lock on pref keeps an eye that the ticker thread adds meanwhile.
		synchronized (pref) {
			// Spends one eye and never goes below zero. The count is committed before the icons
			// are redrawn, and the game loop is restarted if it was stopped.
			if(speedEyeVolumn>0){
				speedEyeVolumn--;
				if(speedEyeVolumn<0)
					speedEyeVolumn=0;
			}
			pe.putInt("SPEEDEYE", speedEyeVolumn);
			pe.commit();
		}
		tellTimerHandler(COMPLEMENT_SPEED_EYE);
		if(!GV.isRun)
			game.Run();
	}


	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	//Launch the leaderboard UI for all leaderboards
    private void showLeaderboardAll() {
    	Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
		getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
		    @Override
		    public void onSuccess(Intent intent) {
		        startActivityForResult(intent, RC_LEADERBOARD_UI);
		    }
		});
    }

    /**
     * Opens the board of the chosen game type, matching the board that rankBtnOver has just
     * submitted to. For any other type nothing opens.
     */
    private void showLeaderboard() {
		if(GV.chooseType == GV.qDigital){
		Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
		getLeaderboardIntent(getString(R.string.leaderboard_score_of_digital)).addOnSuccessListener(new OnSuccessListener<Intent>() {
		    @Override
		    public void onSuccess(Intent intent) {
		        startActivityForResult(intent, RC_LEADERBOARD_UI);
		    }
		});
		} else if(GV.chooseType == GV.qDice){
		Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
			getLeaderboardIntent(getString(R.string.leaderboard_score_of_dice)).addOnSuccessListener(new OnSuccessListener<Intent>() {
			    @Override
			    public void onSuccess(Intent intent) {
			        startActivityForResult(intent, RC_LEADERBOARD_UI);
			    }
		    });
		} else if(GV.chooseType == GV.qPic){
		Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
			getLeaderboardIntent(getString(R.string.leaderboard_score_of_picture)).addOnSuccessListener(new OnSuccessListener<Intent>() {
			    @Override
			    public void onSuccess(Intent intent) {
			        startActivityForResult(intent, RC_LEADERBOARD_UI);
			    }
		    });
		} else if(GV.chooseType == GV.qRandom){
		Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
			getLeaderboardIntent(getString(R.string.leaderboard_score_of_random)).addOnSuccessListener(new OnSuccessListener<Intent>() {
			    @Override
			    public void onSuccess(Intent intent) {
			        startActivityForResult(intent, RC_LEADERBOARD_UI);
			    }
		    });
		}
    }
    
    /**
     * Opens the achievements screen once its intent arrives. The result comes back under
     * RC_ACHIEVEMENT_UI and is ignored.
     */
    private void showAchievements() {
    	Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
    	getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
    	    @Override
    	    public void onSuccess(Intent intent) {
    	        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
    	    }
    	});
    }
    /**
     * Launches the interactive sign-in. onActivityResult handles the result and opens all
     * leaderboards on success.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    /**
     * Tries to sign in without any UI. Success and failure are only logged.
     */
    public void signInSilently() {
    	Log.d("leaderboard","signInSilently()");
    	mGoogleSignInClient.silentSignIn().addOnCompleteListener(this, 
    			new OnCompleteListener<GoogleSignInAccount>() {
          @Override
          public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
            if (task.isSuccessful()) {
            	Log.d("leaderboard","signInSilently(): success");
            } else {
            	Log.d("leaderboard","signInSilently(): failure");
            }
          }
        });
    }
    /**
     * Signs out through a client with the default games options, separate from
     * mGoogleSignInClient. The completion callback is empty.
     */
    private void signOut() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }
}
