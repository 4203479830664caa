// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.api.callbacks;

/**
 * An error the SDK reports to the session delegate (this stand-in reports none).
 */
public class GoSellError {
}
