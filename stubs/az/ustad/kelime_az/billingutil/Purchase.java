// Stand-in for the Play billing helper's purchase: no billing service is here, so only a test adds one.
package az.ustad.kelime_az.billingutil;

public class Purchase {
}
