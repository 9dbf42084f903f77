/*
 * Purchase flags that BillingHelper keeps as JSON in shared preferences.
 */
package az.ustad.kelime_az.Model;

public class InappStatusItem {
    public boolean IsBuyRemoveAd;
    public boolean IsBuyBonusVersion;
    public boolean IsBuyCampaign;
    public boolean IsBuyFullDuel;
}
