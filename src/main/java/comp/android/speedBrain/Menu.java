/*
 * Draws the main menu as a game component. Initialize loads the tiled background and the two
 * banner bitmaps, sizes both, and posts three "control" messages to SpeedBrainActivity.wHandler.
 * Update runs each frame: it flickers the banner between its dark and light images using
 * game.totalFrames, and it moves the background one pixel per axis, reversing direction at the
 * screen edges. Draw tiles the background around that moving origin and then draws the current
 * banner image.
 */
package comp.android.speedBrain;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;

public class Menu extends DrawableGameComponent {
	private Object2D menuObj;
	private Object2D sbObj;
	
	/*start animation*/
	public static Bitmap sbLightBitmap;
	public int sbBitmapChoose;
	private int menuStartFrame=0;
	private int sbDelayFrame=10;
	private int frameTime;
	/*end animation*/
	public static Bitmap menuBk;
	public static int bkExpandX, bkExpandY;
	private Game1 game;
	private int flagX = 1, flagY = 1;
	private boolean lightOrNot=true;
	private Canvas subCanvas;
	private Resources res;
	private Message msg = SpeedBrainActivity.wHandler.obtainMessage();
	private Bundle b = new Bundle();
	
	public Menu(Game1 game, SpeedBrainActivity _sB)
	{
		this.game=game;
		res=_sB.getResources();
	}
	@Override
	protected void Initialize() {
		GV.homeIsPress=false;
		menuBk=BitmapFactory.decodeResource(res, R.drawable.menubk);
		int offX=GV.scaleWidth>>2;
		int offY=GV.scaleWidth>>2;
		int sclW=menuBk.getWidth();
		int sclD=menuBk.getHeight();
		menuObj=new Object2D(0, 0, offX, offY, 0, 0, sclW,
				sclD, 0, 0, 0);
		menuObj.paint.setAlpha(255);
		// Gives the number of whole tiles needed to cover 1.2 times the screen; for example, a
		// 1080 px width with a 300 px tile gives 1296/300 = 4.
		bkExpandX = (int) (GV.scaleWidth * 1.2f / menuBk.getWidth());
		bkExpandY = (int) (GV.scaleHeight * 1.2f / menuBk.getHeight());
		
	
		
		/*start main sb banner*/
		GV.mainBannerBp=BitmapFactory.decodeResource(res, R.drawable.sbdarkm);
		sbLightBitmap=BitmapFactory.decodeResource(res,R.drawable.sblightm);  
		/*end main sb banner*/
		
		int startOffsetY=(GV.halfHeight >> 3);
		// The banner takes 95% of the screen width, and its height keeps the bitmap's aspect ratio
		// scaled by 0.9; a 600x200 bitmap on a 1000 px screen becomes 950x285.
		int desW=(int) (0.95*GV.scaleWidth);
		int desH=(int)( (double)GV.mainBannerBp.getHeight()/GV.mainBannerBp.getWidth()*desW*0.9);
		int oriW=GV.mainBannerBp.getWidth();
		int oriH=GV.mainBannerBp.getHeight();
		// A 2.5% left margin centres the 95% wide banner.
		int startOffsetX=(int)(0.025*GV.scaleWidth);

		sbObj=new Object2D(startOffsetX, startOffsetY, desW, desH, 0, 0, oriW,
				oriH, 0, -1, 0);
		
		// Each message gets its own Message and Bundle, because a Message handed to sendMessage
		// belongs to the queue and must not be reused.
		msg = SpeedBrainActivity.wHandler.obtainMessage();
		b = new Bundle();
		b.putString("control", "adsllShow");
		msg.setData(b);
		SpeedBrainActivity.wHandler.sendMessage(msg);
		
		msg = SpeedBrainActivity.wHandler.obtainMessage();
		b = new Bundle();
		b.putString("control", "gameTypeImageShow");
		msg.setData(b);
		SpeedBrainActivity.wHandler.sendMessage(msg);
		
		msg = SpeedBrainActivity.wHandler.obtainMessage();
		b = new Bundle();
		b.putString("control", "gtllShow");
		msg.setData(b);
		SpeedBrainActivity.wHandler.sendMessage(msg);
		
		super.Initialize();
	}

	@Override
	protected void UnloadContent() {
		super.UnloadContent();
	}

	@Override
	protected void Update() {
		
		/*start sb banner animation*/
		frameTime=(int)game.totalFrames;
		// The dark image (0) stays for a random jlib.myRand(48)+2 frame delay and the light image
		// (1) for a delay of 1, so the banner shows short random flashes.
		if(frameTime-menuStartFrame > sbDelayFrame){
			menuStartFrame=frameTime;
			if(lightOrNot){
				sbBitmapChoose=0;
				lightOrNot=!lightOrNot;
				sbDelayFrame=jlib.myRand(48)+2;
			}
			else{
				sbBitmapChoose=1;
				lightOrNot=!lightOrNot;
				sbDelayFrame=1;
			}
		}
		/*end sb banner animation*/
		
		if (menuObj.destRect.left > 0 || (menuObj.destRect.left + menuBk.getWidth() * bkExpandX) <= GV.scaleWidth)
			flagX*=-1;
		menuObj.addX(flagX);
		if (menuObj.destRect.top > 0 || (menuObj.destRect.top + menuBk.getHeight() * bkExpandY) <= GV.scaleHeight)
			flagY*=-1;
		menuObj.addY(flagY);
		menuObj.setAnimationIndex(menuObj.getY() % menuBk.getHeight());
		super.Update();
	}

	@Override
	protected void Draw() {
		subCanvas=game.canvas;
		// Starting at -1 and ending at bkExpandX adds one tile on each side, which covers the area
		// exposed as the origin drifts.
		for (int x = -1; x <= bkExpandX; x++)
			for (int y = -1; y <= bkExpandY; y++)
				subCanvas.drawBitmap(menuBk, menuObj.destRect.left + x * menuBk.getWidth(), menuObj.destRect.top + y
						* menuBk.getHeight(), null);
		
		/*start draw main sb banner*/
		if(sbBitmapChoose==0){  
			subCanvas.drawBitmap(GV.mainBannerBp, sbObj.srcRect, sbObj.destRect, sbObj.paint);
		}
        else
        	subCanvas.drawBitmap(sbLightBitmap, sbObj.srcRect,sbObj.destRect, sbObj.paint);
		/*end draw main sb banner*/
		super.Draw();
	}

}
