// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.api.callbacks;

/**
 * An error the SDK reports to the session delegate.
 */
public class GoSellError {
    private final int errorCode;
    private final String errorMessage;

    public GoSellError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
