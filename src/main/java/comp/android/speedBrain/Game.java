package comp.android.speedBrain;

import android.graphics.Canvas;

/**
 * The game loop. Run starts it on its own thread at GV.FPS frames a second: each frame counts
 * totalFrames up, updates every component and draws them on a canvas locked from the game
 * surface's holder. It stops on Exit or when the surface goes.
 */
public class Game implements Runnable {
	public GameComponentCollection Components = new GameComponentCollection();
	public long totalFrames = 0;
	public Canvas canvas;
	private volatile boolean running;
	private boolean loaded = false;
	private Thread thread;

	protected void Initialize() {
	}

	protected void LoadContent() {
	}

	protected void UnloadContent() {
	}

	// The UI thread may remove a component while the loop walks the list, so it walks by index
	// and skips a place that is gone.
	protected void Update() {
		for (int i = 0; i < Components.size(); i++) {
			DrawableGameComponent c = component(i);
			if (c != null)
				c.Update();
		}
	}

	protected void Draw() {
		for (int i = 0; i < Components.size(); i++) {
			DrawableGameComponent c = component(i);
			if (c != null)
				c.Draw();
		}
	}

	private DrawableGameComponent component(int i) {
		try {
			return Components.get(i);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	public synchronized void Run() {
		if (GV.isRun)
			return;
		GV.isRun = true;
		running = true;
		thread = new Thread(this, "game loop");
		thread.start();
	}

	/**
	 * Stops the loop and, called from another thread, waits for its last frame to end.
	 */
	public void Exit() {
		running = false;
		Thread t = thread;
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void run() {
		try {
			if (!loaded) {
				Initialize();
				LoadContent();
				loaded = true;
			}
			long frameTime = 1000 / GV.FPS;
			while (running && !GV.surfaceExit) {
				long start = System.currentTimeMillis();
				totalFrames++;
				Update();
				Canvas c = GV.surface.mHolder.lockCanvas();
				if (c != null) {
					canvas = c;
					Draw();
					GV.surface.mHolder.unlockCanvasAndPost(c);
				}
				long wait = frameTime - (System.currentTimeMillis() - start);
				if (wait > 0)
					Thread.sleep(wait);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			GV.isRun = false;
		}
	}
}
