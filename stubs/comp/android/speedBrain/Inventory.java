// Stand-in for the Play billing helper's inventory (see IabHelper): nothing is owned.
package comp.android.speedBrain;

public class Inventory {
	public Purchase getPurchase(String sku) {
		return null;
	}
}
