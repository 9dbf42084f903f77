// Stand-in for the Play billing helper's inventory: no billing service is here. It holds no
// purchase and no price unless a test adds them.
package az.ustad.kelime_az.billingutil;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();
    Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /**
     * Keyed by the given sku; the real Inventory keys by the purchase's own sku.
     */
    public void addPurchase(String sku, Purchase purchase) {
        purchases.put(sku, purchase);
    }

    public void addSkuDetails(String sku, SkuDetails details) {
        skuDetails.put(sku, details);
    }
}
