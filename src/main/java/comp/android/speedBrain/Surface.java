/*
 * Hosts the game's drawing surface and reports its lifecycle through GV. Creation clears
 * GV.surfaceExit and, when GV.resume is set, starts the game with game.Run(); destruction sets
 * GV.surfaceExit.
 */
package comp.android.speedBrain;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Surface extends SurfaceView implements SurfaceHolder.Callback
{
	
	public SurfaceHolder mHolder;
	public static Context sB;
	public static Game1 game; 
	
	public Surface(Context context, Game1 _game) 
	{
		super(context);
		
		sB = context;
		game = _game;
		
		mHolder = getHolder();
		// Registering this view as its own holder callback is what makes the three surface methods
		// below get called.
		mHolder.addCallback(this);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		GV.surfaceExit = false;
		Log.d("activitySB","surfaceCreate");
		if(GV.resume == true)
		{
			game.Run();
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{	
		GV.surfaceExit = true;
		Log.d("activitySB","surfaceDestroy");
	}
}
