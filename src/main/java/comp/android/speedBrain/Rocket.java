package comp.android.speedBrain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * One firework of FireWork: once started it bursts at a point of its area into sparks that fall
 * under gravity, each drawn with a trail, and sleeps again when they fade out.
 */
public class Rocket {
	public boolean sleep = true;
	private static final int LIFE = 2 * GV.FPS;
	private int width, height;
	private float gravity;
	private float x, y;
	private float[] vx, vy;
	private int length, color, frame;

	public Rocket(int width, int height, int gravity) {
		this.width = width;
		this.height = height;
		// gravity is given in pixels per second squared for a screen 2000 pixels high
		this.gravity = gravity * height / 2000f;
	}

	public void init(int energy, int patches, int length, long seed) {
		Random r = new Random(seed);
		x = width * (0.2f + 0.6f * r.nextFloat());
		y = height * (0.15f + 0.4f * r.nextFloat());
		vx = new float[patches];
		vy = new float[patches];
		for (int i = 0; i < patches; i++) {
			double angle = 2 * Math.PI * (i + r.nextFloat()) / patches;
			float speed = energy * width / 4000f * (0.5f + 0.5f * r.nextFloat());
			vx[i] = (float) Math.cos(angle) * speed;
			vy[i] = (float) Math.sin(angle) * speed;
		}
		this.length = length;
		color = Color.HSVToColor(new float[] { r.nextInt(360), 0.8f, 1f });
		frame = 0;
	}

	public void start() {
		sleep = false;
	}

	public void doDraw(Canvas canvas, Paint paint) {
		if (sleep)
			return;
		frame++;
		float t = (float) frame / GV.FPS;
		paint.setColor(color);
		paint.setAlpha(255 * (LIFE - frame) / LIFE);
		paint.setStrokeWidth(3);
		for (int i = 0; i < vx.length; i++) {
			float px = x + vx[i] * t, py = y + vy[i] * t + gravity * t * t / 2;
			float sx = vx[i], sy = vy[i] + gravity * t;
			float v = (float) Math.hypot(sx, sy);
			// the trail follows the spark back along its motion, never longer than length
			float tail = v == 0 ? 0 : Math.min(length, v * t) / v;
			canvas.drawLine(px - sx * tail, py - sy * tail, px, py, paint);
		}
		if (frame >= LIFE)
			sleep = true;
	}
}
