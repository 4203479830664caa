// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.models;

/** The currency a session charges in, by ISO code. */
public class TapCurrency {
    public TapCurrency(String isoCode) {
    }
}
