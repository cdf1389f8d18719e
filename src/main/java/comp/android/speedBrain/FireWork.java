/*
 * Keeps a fixed set of Rocket objects over a width-by-height area and, on each doDraw call,
 * relaunches sleeping rockets at random with random energy, patch count and seed, then draws every
 * rocket. Rockets are built on the first doDraw and rebuilt on the doDraw after reshape, which
 * only records the new size and clears rocketsCreated.
 */
package comp.android.speedBrain;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FireWork  {
	public int MaxRocketNumber = 3; 
	public int MaxRocketExplosionEnergy = 1550;  
	
	public int MaxRocketPatchNumber = 10; 
	public int MaxRocketPatchLength=75; 
	public int Gravity = 500;

	private transient Rocket[] rocket;
	
	private transient boolean rocketsCreated = false;
	private int width,height;

 
	public FireWork(int width,int height) {	
		
		this.width=width;
		this.height=height; 
	}

 

	void createRockets() {
		rocketsCreated = true;
		Rocket[] tempRocket = new Rocket[MaxRocketNumber];
		
		for (int i = 0; i < MaxRocketNumber; i++) {
			tempRocket[i] = new Rocket(width,height,Gravity);
			
		}
		rocket = tempRocket;

	}

 

	public synchronized void reshape(int _width, int _height) {
		width = _width;
		height = _height;
 
		rocketsCreated = false;		
		 
	}


	public void doDraw(Canvas canvas, Paint paint) { 
		if (!rocketsCreated)
			createRockets();

		if (rocketsCreated) {
			boolean sleep  = true;

			for (int i = 0; i < MaxRocketNumber; i++) {
				if (!(sleep && rocket[i].sleep))
					sleep = false;

			}

			for (int i = 0; i < MaxRocketNumber; i++) {
				// Energy stays in the upper part of the maximum: with 1550 it runs from 388 (0 +
				// 387 + 1) to 1550 (1162 + 387 + 1); the patch count likewise runs from 3 to 10.
				int e = (int) (Math.random() * MaxRocketExplosionEnergy * 3 / 4) + MaxRocketExplosionEnergy / 4 + 1;
				int p = (int) (Math.random() * MaxRocketPatchNumber * 3 / 4) + MaxRocketPatchNumber / 4 + 1;
				int l = 65+16;
				long s = (long) (Math.random() * 10000);

				Rocket r = rocket[i];

				// Occasionally relaunch a sleeping rocket
				if (r.sleep && Math.random() * MaxRocketNumber * l < 10) {
					r.init(e, p, l, s);
					r.start();
				}

				if (rocketsCreated)
					r.doDraw(canvas, paint);
			}

		}

		
	}
	
}
