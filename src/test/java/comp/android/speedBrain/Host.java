package comp.android.speedBrain;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * Plays the OS's part for the game under Robolectric: media info for MediaPlayer, the surface
 * callbacks with a canvas on a bitmap, and running the main looper while the game loop posts to
 * it. Everything else runs as the program joins it.
 */
public class Host {
	public ActivityController<SpeedBrainActivity> controller;
	public SpeedBrainActivity activity;
	public Bitmap screen, window;

	/** Starts the launcher activity with fresh static state and the game loop running. */
	public static Host start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameStateClass.currentState = null;
		GV.isRun = false;
		GV.surfaceExit = true;
		GV.pause = false;
		GV.chooseType = 0;
		GV.again = GV.isNowAns = GV.isCongratulation = GV.jumpToNextStage = GV.toolsGot = false;
		Host host = new Host();
		host.controller = Robolectric.buildActivity(SpeedBrainActivity.class).setup();
		host.activity = host.controller.get();
		host.giveSurface();
		host.run(300);
		return host;
	}

	/** The surface is created: the game draws on a bitmap of the screen's size. */
	public void giveSurface() {
		screen = Bitmap.createBitmap(GV.scaleWidth, GV.scaleHeight, Bitmap.Config.ARGB_8888);
		SurfaceHolder real = GV.surface.mHolder;
		GV.surface.mHolder = (SurfaceHolder) Proxy.newProxyInstance(Host.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "lockCanvas":
						return new Canvas(screen);
					case "unlockCanvasAndPost":
						return null;
					default:
						return method.invoke(real, args);
					}
				});
		GV.surface.surfaceCreated(GV.surface.mHolder);
	}

	/**
	 * Lets real time pass for ms while the main looper runs what the game posts, and draws the
	 * window every 100 ms, which runs its view animations.
	 */
	public void run(long ms) {
		for (long t = 0; t < ms; t += 20) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (t % 100 == 0)
				drawWindow();
		}
	}

	public void drawWindow() {
		if (window == null)
			window = Bitmap.createBitmap(GV.scaleWidth, GV.scaleHeight, Bitmap.Config.ARGB_8888);
		window.eraseColor(0);
		View decor = activity.getWindow().getDecorView();
		// as the OS does for each frame it draws, the window's drawing time is now
		ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		decor.draw(new Canvas(window));
	}

	/** Runs until the game state is the one asked for, or fails after ms. */
	public void runUntil(java.util.function.BooleanSupplier done, long ms) {
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 20)
			run(20);
		if (!done.getAsBoolean())
			throw new AssertionError("not reached in " + ms + " ms; state " + GameStateClass.currentState
					+ ", frame " + SpeedBrainActivity.game.totalFrames);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes what the game surface and the window show as PNG files. */
	public File[] screenshots(File dir, String name) throws Exception {
		dir.mkdirs();
		drawWindow();
		File surface = new File(dir, name + "-surface.png"), win = new File(dir, name + "-window.png");
		save(screen.copy(Bitmap.Config.ARGB_8888, false), surface);
		save(window, win);
		return new File[] { surface, win };
	}

	private static void save(Bitmap b, File f) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public void stop() {
		SpeedBrainActivity.game.Exit();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
