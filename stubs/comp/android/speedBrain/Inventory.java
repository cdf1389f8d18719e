// Stand-in for the Play billing helper's inventory (see IabHelper): the purchases owned, none
// unless a test adds one.
package comp.android.speedBrain;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, Purchase> purchases = new HashMap<>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
