/*
 * ImageView that first paints one frame of the shared sheet GV.picQBp, picked by picIdx through
 * GV.picQBpObj, then lets normal ImageView drawing run on top.
 */
package comp.android.speedBrain;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnsImageView extends ImageView{
	public int picIdx=1;
	public AnsImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnsImageView(Context context) {
		super(context);
	}

    @Override  
    protected void onDraw(Canvas canvas) {  
    	 // GV.picQBpObj is shared with AnsImageAdapter, so the frame is set again on every draw
    	 // instead of once.
    	 GV.picQBpObj.setAnimationIndex(picIdx);
         canvas.drawBitmap(GV.picQBp, GV.picQBpObj.srcRect, GV.picQBpObj.destRect, GV.picQBpObj.paint);
        super.onDraw(canvas);  
    }  
    /**
     * Only stores the index; it shows at the next onDraw.
     */
    public void setPicIdx(int idx){
    	picIdx=idx;
    }
}
