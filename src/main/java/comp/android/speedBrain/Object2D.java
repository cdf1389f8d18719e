package comp.android.speedBrain;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A sprite: where it is drawn (destRect) and which frame of a horizontal strip it shows
 * (srcRect). The paint carries its colour and alpha.
 */
public class Object2D {
	public Rect srcRect;
	public Rect destRect;
	public Paint paint;
	public int destWidth, destHeight;
	public int srcWidth, srcHeight;
	private int srcX;

	public Object2D(int x, int y, int _destWidth, int _destHeight, int _srcX, int srcY,
			int _srcWidth, int _srcHeight, int a, int color, int b) {
		destWidth = _destWidth;
		destHeight = _destHeight;
		srcX = _srcX;
		srcWidth = _srcWidth;
		srcHeight = _srcHeight;
		srcRect = new Rect(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		destRect = new Rect(x, y, x + destWidth, y + destHeight);
		paint = new Paint();
		paint.setColor(color);
	}

	public void setX(int x) {
		destRect.left = x;
		destRect.right = x + destWidth;
	}

	public void setY(int y) {
		destRect.top = y;
		destRect.bottom = y + destHeight;
	}

	public int getX() {
		return destRect.left;
	}

	public int getY() {
		return destRect.top;
	}

	public void addX(int dx) {
		destRect.offset(dx, 0);
	}

	public void addY(int dy) {
		destRect.offset(0, dy);
	}

	// Frame i of the strip starts i frames right of srcX.
	public void setAnimationIndex(int i) {
		srcRect.left = srcX + i * srcWidth;
		srcRect.right = srcRect.left + srcWidth;
	}
}
