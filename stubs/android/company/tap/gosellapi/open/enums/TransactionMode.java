// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.enums;

/** What a session does with the card. */
public enum TransactionMode {
    PURCHASE,
    AUTHORIZE_CAPTURE,
    SAVE_CARD,
    TOKENIZE_CARD
}
