// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.models;

/** The customer's saved cards, as the SDK lists them (this stand-in lists none). */
public class CardsList {
}
