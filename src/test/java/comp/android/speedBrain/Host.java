package comp.android.speedBrain;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the OS's part for the game under Robolectric: media info for MediaPlayer, the surface
 * callbacks with a canvas on a bitmap, and running the main looper while the game loop posts to
 * it. Everything else runs as the program joins it.
 */
public class Host {
	private static SpeedBrainActivity last;
	public ActivityController<SpeedBrainActivity> controller;
	public SpeedBrainActivity activity;
	public Bitmap screen, window;
	/** The bitmaps drawn in the last frame the game posted, in order. */
	public volatile List<Drawn> lastFrame = new ArrayList<>();
	/** The lines (firework sparks) drawn in the last frame. */
	public volatile int lastFrameLines;

	public static class Drawn {
		public final Bitmap bitmap;
		public final Rect src, dst;

		Drawn(Bitmap bitmap, Rect src, Rect dst) {
			this.bitmap = bitmap;
			this.src = new Rect(src);
			this.dst = new Rect(dst);
		}

		/** The frame of the strip that was drawn, for strips of square frames. */
		public int frameIndex() {
			return src.left / src.width();
		}
	}

	/** A canvas on the screen bitmap that also records what is drawn on it. */
	static class Recorder extends Canvas {
		final List<Drawn> drawn = new ArrayList<>();
		int lines;

		Recorder(Bitmap b) {
			super(b);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			drawn.add(new Drawn(bitmap, src, dst));
			super.drawBitmap(bitmap, src, dst, paint);
		}

		@Override
		public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
			lines++;
			super.drawLine(x0, y0, x1, y1, paint);
		}
	}

	/** The frames of bitmap b drawn in the last frame, in drawing order. */
	public List<Integer> framesOf(Bitmap b) {
		List<Integer> out = new ArrayList<>();
		for (Drawn d : lastFrame)
			if (d.bitmap == b)
				out.add(d.frameIndex());
		return out;
	}

	/** A tap on the game screen. */
	public void tap() {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	/** Starts the launcher activity with fresh static state and the game loop running. */
	public static Host start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameStateClass.currentState = null;
		GV.isRun = false;
		GV.surfaceExit = true;
		GV.pause = false;
		GV.chooseType = 0;
		GV.again = GV.isNowAns = GV.isCongratulation = GV.jumpToNextStage = GV.toolsGot = false;
		// the refill thread of an earlier test's activity runs on: its clock is set far off
		if (last != null)
			ReflectionHelpers.setField(last, "countDownTimerMin", 1 << 20);
		Host host = new Host();
		host.controller = Robolectric.buildActivity(SpeedBrainActivity.class).setup();
		host.activity = last = host.controller.get();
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
						return new Recorder(screen);
					case "unlockCanvasAndPost":
						lastFrame = ((Recorder) args[0]).drawn;
						lastFrameLines = ((Recorder) args[0]).lines;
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
