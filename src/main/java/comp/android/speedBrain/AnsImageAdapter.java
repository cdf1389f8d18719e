/*
 * Feeds a grid of answer tiles: each tile stacks a crop of the background sheet GV.picQBkBp, a
 * crop of GV.picQBp chosen by that position's icon index, and the number stored for that position.
 * The constructor rebuilds the shared GV.picQBpObj from the height of GV.picQBp and sets its
 * destination size to pic_w, so GV.picQBp must already be loaded. getView then moves that shared
 * object to each tile's frame before cropping. isEnabled lets a caller limit clicks to one
 * position through setClickablePosition.
 */
package comp.android.speedBrain;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AnsImageAdapter extends BaseAdapter  {
	public LayoutInflater mInflater;
	/**
	 * Per-position index handed to GV.picQBpObj.setAnimationIndex to choose the picture frame; its
	 * size is the item count.
	 */
	public ArrayList<Integer> icId;
	/**
	 * Per-position number shown on the tile; getAns and setAns read and replace entries, indexed
	 * like icId.
	 */
	public ArrayList<Integer> ans;
	public int currentNumber;
	private Bitmap picBitmap, bkBitmap;
	private Integer width=75, height=75;    
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * 100 means no limit and every position is enabled; any other value enables only that
	 * position.
	 */
	private int clickablePosition=100;
	/**
	 * Width left in GV.picQBp from the frame's left edge to the sheet's right edge, recomputed for
	 * each tile.
	 */
	private int offset4pic;
		public AnsImageAdapter(Context c, ArrayList<Integer> _icId, ArrayList<Integer> _ans, int pic_w) {
			mInflater = LayoutInflater.from(c);
			icId=_icId;
			ans=_ans;
			width=pic_w;
			height=pic_w;
			GV.picQBpObj=new Object2D(0,0,0,0,0,0,GV.picQBp.getHeight(),GV.picQBp.getHeight(),0,0xffffffff,0);
			GV.picQBpObj.destHeight=height;
			GV.picQBpObj.destWidth=width;
			GV.picQBpObj.setX(0);
			GV.picQBpObj.setY(0);
			Log.d("ansImage1", String.valueOf(GV.picQBp.getHeight()));
			Log.d("ansImage2", String.valueOf(pic_w));
		}

		@Override
		public int getCount() {
			return icId.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		public int getAns(int position) {
			return ans.get(position).intValue();
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only newly inflated rows look up and size their child views; recycled rows reuse the
			// ViewHolder kept as the tag, so setWidth and setHeight reach only views inflated
			// afterwards.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ansimageholder, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.grid_item_image);
				holder.bk=(ImageView) convertView.findViewById(R.id.bk);
				layoutParams = new RelativeLayout.LayoutParams(width, height);
				holder.icon.setLayoutParams(layoutParams);
				holder.bk.setLayoutParams(layoutParams);
				holder.textNum=(TextView) convertView.findViewById(R.id.grid_item_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textNum.setText(String.valueOf(ans.get(position)));
			GV.picQBpObj.setAnimationIndex(icId.get(position));
			// A frame running past the sheet's right edge is clipped to what remains, since
			// Bitmap.createBitmap throws when x plus width exceeds the source width. Example:
			// sheet width 500, frame left 450, frame width 75 gives offset 50, so a 50-pixel-wide
			// crop is taken.
			offset4pic=GV.picQBp.getWidth()-GV.picQBpObj.srcRect.left;
			if(offset4pic<GV.picQBpObj.srcWidth)
				picBitmap=Bitmap.createBitmap(GV.picQBp, GV.picQBpObj.srcRect.left, 0, offset4pic,GV.picQBpObj.srcHeight );
			else
				picBitmap=Bitmap.createBitmap(GV.picQBp, GV.picQBpObj.srcRect.left, 0, GV.picQBpObj.srcWidth,GV.picQBpObj.srcHeight );
			// The background crop always starts at the top-left of GV.picQBkBp and takes the
			// frame's source size.
			bkBitmap=Bitmap.createBitmap(GV.picQBkBp, 0, 0, GV.picQBpObj.srcWidth,GV.picQBpObj.srcHeight );
			holder.bk.setImageBitmap(bkBitmap);
			holder.icon.setImageBitmap(picBitmap);
			return convertView;
		}
		public class ViewHolder {
			ImageView icon,bk;
			TextView textNum;
		}
		public void setHeight(Integer h){
			height=h;
		}
		public void setWidth(Integer w){
			width=w;
		}
		public void setAns(int p, int a){
			ans.set(p, Integer.valueOf(a));
		}
		@Override
		public boolean isEnabled(int position) {
			if(clickablePosition==100) return true;
			else {
				if( position==clickablePosition) return true;
				else return false;
			}
		}
		public void setClickablePosition(int _p){
			clickablePosition=_p;
		}
	
}
