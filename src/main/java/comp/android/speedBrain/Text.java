/*
 * Holds one bold sans-serif line of text with its position and size, and can rescale it to fit a
 * target width.
 */
package comp.android.speedBrain;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Text{
	public Paint     paint;
	public String    message;
	public int       x,y;
	public int       size;
	public int       startFrame;
	public int       delayFrame;
	public boolean   isVisible;
	public Text(int _x,int _y,int _size,String _message,int _color){
		x = _x;
		y = _y;
		size = _size;
		message  = _message;
		paint = new Paint();
		paint.setColor(_color);
		Typeface font = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);
		paint.setTextSize(size);
		paint.setTypeface(font);
	}
	/**
	 * Changes only the paint; the size field, where expandText starts, keeps its old value.
	 */
	public void setSize(int s){
		paint.setTextSize(s);
	}
	// Grows or shrinks the text size in steps of 15 until it has crossed the target width once in each direction.
	public void expandText(double d){
		boolean greatThanWidth = false;
		boolean lessThanWidth = false;
		boolean ok = true;
		int sz = size;
		// For example, starting from 30 with the target first reached at 60, the size goes
		// 30→45→60, then back to 45, and stops. Starting too wide, it instead ends one step above
		// the first size that measured narrower.
		while(ok){
			if(paint.measureText(message) < d){
				sz+=15;
				paint.setTextSize(sz);
				greatThanWidth = true;
			}else{
				sz-=15;
				paint.setTextSize(sz);
				lessThanWidth = true;
			}
			if(greatThanWidth == true && lessThanWidth == true){
				ok = false;
				size = sz;
				paint.setTextSize(sz);
			}
		}
	}
	public float getPaintWidth(){
		return paint.measureText(message);
	}
	public void adjustXPos(int x)
	{
		this.x = x;
	}
	public void adjustYPos(int y)
	{
		this.y = y;
	}
}
