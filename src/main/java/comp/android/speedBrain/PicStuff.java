/*
 * Holds a picture id together with the size and pixel position of one grid block.
 */
package comp.android.speedBrain;

public class PicStuff {
	private int x, y, gridW, gridH;
	private int pic_id;

	/**
	 * 用于存放 圖片ID、 方塊大小及位置 (x格子 y格子的co-ord)
	 */
	public PicStuff(int id, int _w, int _h, int _x, int _y) {
		pic_id = id;
		gridW = _w;
		gridH = _h;
		// Converts grid cells to pixels; for example, cell 3 with a block width of 40 gives x =
		// 120.
		x = gridW * _x;
		y = gridH * _y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return gridW;
	}

	public int getHeight() {
		return gridH;
	}

	public int getBitmapIdx() {
		return pic_id;
	}
}
