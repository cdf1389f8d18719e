/*
 * Builds and draws the game-over screen. Initialize totals the saved stage scores and decodes the
 * banner, label, digit and letter bitmaps. It then stacks Object2D rectangles below the banner,
 * and each frame Draw paints them through drawAll unless GV.homeIsPress is set. All layout state
 * sits in static fields, so drawAll, DrawCapture and captureSBGameOver depend on Initialize having
 * run first. Update re-arms the banner shine every gameOverTitleShining frames, and drawAll steps
 * through it. captureSBGameOver renders the same screen plus one extra bitmap offscreen, saves it
 * as a JPEG and opens a share chooser.
 */
package comp.android.speedBrain;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameOver extends DrawableGameComponent {

    /**
     * Vertical gap in pixels between the banner and each label row below it.
     */
    private static final int titalLineSpace = 30;
    public static Resources res;
    public static SharedPreferences pref;
    public static SpeedBrainActivity sB;
    public static Bitmap ScoreBp,
                         timeAverageBp,
                         stageBp,
                         timeAverageLetterBp,
                         tranBkBp;
    private static Object2D ScoreBpObj,
                            timeAverageNumBpObj,
                            timeAverageLetterBpObj,
                            numScoreBpObj,
                            timeAverageBpObj,
                            stageBpObj,
                            tranBkBpObj;

    private static Canvas subCanvas;
    private static String[] scoreSplit,
            stage_roundSplit,
            timeAverageStringSplit;
    private static String timeAverageString;
    private static long timeAverage;
    private Game1 game;
    private int frameTime;
    private int gameOverStartFrame;
    /**
     * Frames between shine restarts; gameOverIsShining and gameOverShiningIdx are shared by
     * Update, which re-arms the shine, and drawAll, which advances it.
     */
    private static int gameOverTitleShining = 32;
    private static boolean gameOverIsShining = true;
    private static int gameOverShiningIdx = 0;
    /**
     * Digit cell size and the right edge that number rows grow leftward from; all three are set in
     * Initialize.
     */
    private static int numPicHeight = 0;
    private static int numPicWidth = 0;
    private static int numPosX = 0;

    //constructor
    public GameOver(Game1 game, SpeedBrainActivity sbt) {
        // The activity and its resources go into static fields so the static draw and capture
        // methods can reach them.
        this.game = game;
        sB = sbt;
        res = sB.getResources();
    }

    @Override
    protected void Initialize() {
        // Shows the overlay views and starts the menu music before any bitmaps are decoded.
        gameOverLayoutControl();
        GV.score = 0;
        // Sums the saved score of stages 0 to GV.stage-1, each key joining the chosen type, stage
        // name and score suffix; a missing key counts as 0.
        for (int i = 0; i < GV.stage; i++)
            GV.score += SpeedBrainActivity.pref.getLong(GV.prefStageType[GV.chooseType]
                    + GV.prefStage[i] + GV.prefStageScore[i], 0);

        int showWidth = (int) (GV.scaleWidth * 0.9);


        // GV.stage is 1-based, so stage 3 picks background index 2.
        GV.bk = jlib.decodeSampledBitmapFromResource(res,
                GV.stageBk[GV.stage-1], GV.scaleWidth, GV.scaleHeight);

        BitmapFactory.Options option = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled in, so the aspect ratio
        // is read without loading pixels.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.drawable.gameover, option);
        // the banner bitmap holds 8 animation frames
        int h = (int) (((float)showWidth) * option.outHeight / option.outWidth * 8.0f);
        GV.mainBannerBp = jlib.decodeSampledBitmapFromResource(res, R.drawable.gameover, 0, h);
        // Banner centered horizontally at a quarter of the screen height; the source rect is one
        // eighth of the bitmap width, a single frame chosen later by setAnimationIndex.
        GV.mainBannerBpObj = new Object2D(GV.halfWidth - (showWidth >> 1), GV.halfHeight >> 1,
                showWidth , h,
                0, 0, GV.mainBannerBp.getWidth() >> 3, GV.mainBannerBp.getHeight(),
                0, -1, 0);

        //score
        int initX = GV.mainBannerBpObj.getX() + 30;
        // Label images are 30% of screen width, and each row sits titalLineSpace below the
        // previous one.
        int showWidthStage = (int) (GV.scaleWidth * 0.3);
        ScoreBp = jlib.decodeSampledBitmapFromResource(res, R.drawable.gameover_score, showWidthStage, 0);
        ScoreBpObj = new Object2D(initX, GV.mainBannerBpObj.getY() + GV.mainBannerBpObj.destHeight + titalLineSpace,
                showWidthStage, (int)((float)ScoreBp.getHeight() / ScoreBp.getWidth() * showWidthStage),
                0, 0, ScoreBp.getWidth() , ScoreBp.getHeight(),
                0, -1, 0);
        //nunber picture: it will be used several times.
        numPicHeight = (int)((float)(ScoreBp.getHeight() * 1.2) / ScoreBp.getWidth() * showWidthStage);//1.2 多1.2 倍來顯示
        SpeedBrainActivity.numberBp = BitmapFactory.decodeResource(res, R.drawable.number4); //use 11 section.
        // Digit cells are square, and numPosX is their right edge.
        numPicWidth = numPicHeight;
        numPosX = showWidth;
        // Score digits are bottom-aligned with the score label.
        numScoreBpObj = new Object2D(numPosX, ScoreBpObj.destRect.bottom - numPicHeight,
                numPicWidth, numPicHeight,
                0, 0,
                SpeedBrainActivity.numberBp.getHeight(), SpeedBrainActivity.numberBp.getHeight(),
                0, -1, 0);
        // Splitting on "" gives one entry per character, so a score of 1250 becomes the glyphs 1,
        // 2, 5, 0.
        scoreSplit = String.valueOf(GV.score).split("");
        stageBp = jlib.decodeSampledBitmapFromResource(res, R.drawable.gameover_stage, ScoreBpObj.destWidth, 0);
        stageBpObj = new Object2D(initX, ScoreBpObj.getY() + ScoreBpObj.destHeight + titalLineSpace,
                ScoreBpObj.destWidth, ScoreBpObj.destHeight,
                0, 0, stageBp.getWidth() , stageBp.getHeight(),
                0, -1, 0);
        // Each glyph of the stage-round text takes one eleventh of the digit strip width.
        GV.numRoundBpObj = new Object2D(numPosX, stageBpObj.destRect.bottom - numPicHeight,
                numPicWidth, numPicHeight,
                0, 0,
                SpeedBrainActivity.numberBp.getWidth() / 11, SpeedBrainActivity.numberBp.getHeight(),
                0, -1, 0);

        // Stage 3, round 2 gives "3-2"; drawAll maps each character to a strip cell with
        // jlib.charIdx.
        stage_roundSplit = (String.valueOf(GV.stage) + "-" + String.valueOf(GV.round)).split("");

        //average time
        timeAverage = 0;
        for (long millisecond : GV.averageAnsTime) {
            timeAverage += millisecond;
        }

        // Mean answer time in whole seconds: 1500, 2500 and 4000 ms sum to 8000, then 8000/1000/3
        // = 2.67, which truncates to 2. An empty list gives 0.0/0 = NaN, which the cast turns into
        // 0.
        timeAverage = (long) (timeAverage / 1000.0 / GV.averageAnsTime.size());
        // The unit text from resources is appended, and drawAll draws its S, E and C characters
        // from the letter strip.
        timeAverageString = String.valueOf(timeAverage) + sB.getResources().getString(R.string.sec);
        timeAverageStringSplit = timeAverageString.split("");

        timeAverageBp = jlib.decodeSampledBitmapFromResource(res, R.drawable.gameover_avetime, ScoreBpObj.destWidth, 0);
        timeAverageBpObj = new Object2D(initX, stageBpObj.getY() + stageBpObj.destHeight + titalLineSpace,
                ScoreBpObj.destWidth, ScoreBpObj.destHeight,
                0, 0, timeAverageBp.getWidth() , timeAverageBp.getHeight(),
                0, -1, 0);

        timeAverageLetterBp = jlib.decodeSampledBitmapFromResource(res, R.drawable.letter2, 0, numPicHeight);
        timeAverageNumBpObj = new Object2D(numPosX, timeAverageBpObj.destRect.bottom - numPicHeight,
                numPicWidth, numPicHeight,
                0, 0,
                SpeedBrainActivity.numberBp.getWidth() / 11, SpeedBrainActivity.numberBp.getHeight(),
                0, -1, 0);

        // The letter bitmap is split into 26 equal cells.
        timeAverageLetterBpObj = new Object2D(numPosX, timeAverageBpObj.destRect.bottom - numPicHeight,
                numPicWidth, numPicHeight,
                0, 0,
                timeAverageLetterBp.getWidth() / 26, timeAverageLetterBp.getHeight(),
                0, -1, 0);

        //temp background
        tranBkBp = BitmapFactory.decodeResource(res, R.drawable.tranbk);
        // Height from the banner top to the bottom of the average-time row.
        int tranBkBottomY = timeAverageBpObj.getY() + timeAverageBpObj.destHeight - GV.mainBannerBpObj.getY();
        // A margin of one fifth of that height goes above the banner; with a height of 500 the
        // backdrop starts 100 px above the banner and ends 10 px below the last row, at full
        // width.
        int tran2MainY = (int)(tranBkBottomY / 5.0f);

        tranBkBpObj = new Object2D(0, GV.mainBannerBpObj.getY() - tran2MainY, GV.scaleWidth, tranBkBottomY + tran2MainY + 10,
                0, 0, tranBkBp.getWidth(), tranBkBp.getHeight(),
                0, -1, 0);

        // Play counter incremented and committed synchronously on every game over.
        SpeedBrainActivity.pe.putInt("howmanytimesuserplay", SpeedBrainActivity.pref.getInt("howmanytimesuserplay", 0) + 1);
        SpeedBrainActivity.pe.commit();

        super.Initialize();
    }

    @Override
    protected void UnloadContent() {
        super.UnloadContent();
    }

    @Override
    protected void Update() {
        frameTime = (int) game.totalFrames;

        // With a period of 32 and a start at frame 0, the shine re-arms at frame 33, and the count
        // restarts from there.
        if (frameTime - gameOverStartFrame > GameOver.gameOverTitleShining) {
            gameOverStartFrame = frameTime;
            gameOverIsShining = true;
        }

        super.Update();
    }

    @Override
    protected void Draw() {
        super.Draw();

        subCanvas = game.canvas;

        if (!GV.homeIsPress) { //留在gameover 畫面，沒有到其他畫面。
            drawAll(subCanvas);
        }
    }

    public static void gameOverLayoutControl() {
        // Three messages go to the handler, and each one uses a freshly obtained Message and
        // Bundle because a sent Message cannot be sent again.
        Message msg = SpeedBrainActivity.wHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("control", "hsrllShow");
        msg.setData(bundle);
        SpeedBrainActivity.wHandler.sendMessage(msg);
        msg = SpeedBrainActivity.wHandler.obtainMessage();
        bundle = new Bundle();
        bundle.putString("control", "homeBtnOverShow");
        msg.setData(bundle);
        SpeedBrainActivity.wHandler.sendMessage(msg);

        // Replaces GV.music with the menu track on repeat.
        GV.music = new Music(sB, R.raw.menu, GV.volumn);
        GV.music.RepeatPlay();

        msg = SpeedBrainActivity.wHandler.obtainMessage();
        bundle = new Bundle();
        bundle.putString("control", "adsllShow");
        msg.setData(bundle);
        SpeedBrainActivity.wHandler.sendMessage(msg);
    }

    public static void captureSBGameOver(){
        // Offscreen bitmap the size of the scaled screen.
        Bitmap bm = Bitmap.createBitmap(GV.scaleWidth, GV.scaleHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bm);
        DrawCapture(canvas);

        File iPath = new File(sB.getApplicationContext().getFilesDir(), "images");
        if(!iPath.exists()) {
            iPath.mkdir();
        }

        // Always the same file name, so each capture overwrites the one before.
        File newFile = new File(iPath, "imageFile.jpeg");
        FileOutputStream imageFout = null;
        try{
            imageFout = new FileOutputStream(newFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, imageFout);
            imageFout.close();
        }
        catch(IOException ex){
            // Nothing is shared when the image could not be written.
            return;
        }

        // The authority string must match a FileProvider configured for the app, or getUriForFile
        // cannot resolve the file.
        Uri imageUri = FileProvider.getUriForFile(sB.getApplicationContext(),
                "comp.android.speedBrain",
                newFile);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sB.getResources().getString(R.string.app_name));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sB.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        sB.startActivity(Intent.createChooser(shareIntent, "分享到…"));
    }

    public static void DrawCapture(Canvas canvas) {

        drawAll(canvas);
        // Decoded anew on every capture and drawn centered below the average-time row, one third
        // of the screen wide with its height kept to aspect.
        Bitmap sbDarkBp = BitmapFactory.decodeResource(res, R.drawable.sbdarkm);
        int showWidthSbDarkBp = (int) (GV.scaleWidth / 3.f);
        int showHeightSbDarkBp = (int) (((float)sbDarkBp.getHeight() / sbDarkBp.getWidth()) * showWidthSbDarkBp);
        int showHalfWidthSbDarkBp = (int) (showWidthSbDarkBp / 2.f);


        int posXSbDarkBp = GV.halfWidth - showHalfWidthSbDarkBp;
        int posYSbDarkBp = timeAverageNumBpObj.getY() + timeAverageNumBpObj.destHeight;
        Object2D sbDarkBpObj;
        sbDarkBpObj = new Object2D(posXSbDarkBp, posYSbDarkBp,
                showWidthSbDarkBp, showHeightSbDarkBp,
                0, 0, sbDarkBp.getWidth(), sbDarkBp.getHeight(),
                0, -1, 0);
        canvas.drawBitmap(sbDarkBp, sbDarkBpObj.srcRect, sbDarkBpObj.destRect, sbDarkBpObj.paint);
    }

    private static void drawAll(Canvas canvas) {

        //background
        canvas.drawBitmap(GV.bk, GV.bkObj.srcRect, GV.bkObj.destRect, GV.bkObj.paint);

        // Redraws the current question underneath the backdrop; unknown question types draw
        // nothing.
        switch (GV.qType) {
            case GV.qPic:
                Stage1.drawPicQuestion(canvas);
                break;
            case GV.qDigital:
                Stage1.drawDigitalQuestion(canvas);
                break;
            case GV.qDice:
                Stage1.drawDiceQuestion(canvas);
                break;
            default:
                break;
        }

        // Drawn after the question so the labels and numbers sit on top of it.
        canvas.drawBitmap(tranBkBp, tranBkBpObj.srcRect, tranBkBpObj.destRect, tranBkBpObj.paint);

        //tital
        if (gameOverIsShining) {
            // The shine draws frames 0 through 6 the first time, then resets to 1 and rests on
            // frame 1. Later shines start at 1 because the index is never reset to 0.
            GV.mainBannerBpObj.setAnimationIndex(gameOverShiningIdx++);
            canvas.drawBitmap(GV.mainBannerBp, GV.mainBannerBpObj.srcRect, GV.mainBannerBpObj.destRect, GV.mainBannerBpObj.paint);
            if (gameOverShiningIdx == 7) {
                gameOverShiningIdx = 1;
                gameOverIsShining = false;
            }
        } else {
            GV.mainBannerBpObj.setAnimationIndex(1);
            canvas.drawBitmap(GV.mainBannerBp, GV.mainBannerBpObj.srcRect, GV.mainBannerBpObj.destRect, GV.mainBannerBpObj.paint);
        }

        //score
        canvas.drawBitmap(ScoreBp, ScoreBpObj.srcRect, ScoreBpObj.destRect, ScoreBpObj.paint);
        // numbers
        for (int i = scoreSplit.length - 1; i >= 0; i--) {

            // Right-aligned: with 3 characters, 40 px cells and numPosX 900, glyphs land at x =
            // 780, 820 and 860.
            numScoreBpObj.setX(numPosX - (numPicWidth * (scoreSplit.length - i)));
            numScoreBpObj.setAnimationIndex(jlib.charIdx(scoreSplit[i]));
            canvas.drawBitmap(SpeedBrainActivity.numberBp, numScoreBpObj.srcRect, numScoreBpObj.destRect, numScoreBpObj.paint);
        }

        //stage
        canvas.drawBitmap(stageBp, stageBpObj.srcRect, stageBpObj.destRect, stageBpObj.paint);
        // numbers
        for (int i = stage_roundSplit.length - 1; i >= 0; i--) {

            GV.numRoundBpObj.setX(numPosX - (numPicWidth * (stage_roundSplit.length - i)));
            GV.numRoundBpObj.setAnimationIndex(jlib.charIdx(stage_roundSplit[i]));
            canvas.drawBitmap(SpeedBrainActivity.numberBp, GV.numRoundBpObj.srcRect, GV.numRoundBpObj.destRect, GV.numRoundBpObj.paint);
        }

        // average time
        canvas.drawBitmap(timeAverageBp, timeAverageBpObj.srcRect, timeAverageBpObj.destRect, timeAverageBpObj.paint);

        // numbers
        for (int i = timeAverageStringSplit.length - 1; i >= 0; i--) {
            // Only S, E and C use the letter strip; every other character uses the digit strip.
            if (timeAverageStringSplit[i].equals("S") ||
                    timeAverageStringSplit[i].equals("E") ||
                    timeAverageStringSplit[i].equals("C")) {

                timeAverageLetterBpObj.setX(numPosX - (numPicWidth * (timeAverageStringSplit.length - i)));
                timeAverageLetterBpObj.setAnimationIndex(jlib.charIdx(timeAverageStringSplit[i]));
                canvas.drawBitmap(timeAverageLetterBp, timeAverageLetterBpObj.srcRect, timeAverageLetterBpObj.destRect, timeAverageLetterBpObj.paint);

            } else {

                timeAverageNumBpObj.setX(numPosX - (numPicWidth * (timeAverageStringSplit.length - i)));
                timeAverageNumBpObj.setAnimationIndex(jlib.charIdx(timeAverageStringSplit[i]));
                canvas.drawBitmap(SpeedBrainActivity.numberBp, timeAverageNumBpObj.srcRect, timeAverageNumBpObj.destRect, timeAverageNumBpObj.paint);
            }
        }
    }
}
