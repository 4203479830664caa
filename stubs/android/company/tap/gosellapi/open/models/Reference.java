// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.models;

/** The merchant's references for a transaction; the order reference names the charge here. */
public class Reference {
    private final String order;

    public Reference(String acquirer, String gateway, String payment, String track, String transaction, String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }
}
