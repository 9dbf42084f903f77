// Stand-in for the Play billing helper's product details: no billing service is here, so only a
// test adds one. Called members only.
package az.ustad.kelime_az.billingutil;

public class SkuDetails {
    String price;

    /**
     * Takes the price directly instead of parsing JSON.
     */
    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
