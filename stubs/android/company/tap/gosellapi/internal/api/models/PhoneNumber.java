// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.api.models;

/**
 * A customer's phone number: country code and local number, without "+".
 */
public class PhoneNumber {
    public PhoneNumber(String countryCode, String number) {
    }
}
