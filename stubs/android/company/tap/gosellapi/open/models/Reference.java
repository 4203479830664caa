// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.models;

/** The merchant's references for a transaction. */
public class Reference {
    private final String acquirer;
    private final String gateway;
    private final String payment;
    private final String track;
    private final String transaction;
    private final String order;

    public Reference(String acquirer, String gateway, String payment, String track, String transaction, String order) {
        this.acquirer = acquirer;
        this.gateway = gateway;
        this.payment = payment;
        this.track = track;
        this.transaction = transaction;
        this.order = order;
    }

    public String getAcquirer() {
        return acquirer;
    }

    public String getGateway() {
        return gateway;
    }

    public String getPayment() {
        return payment;
    }

    public String getTrack() {
        return track;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getOrder() {
        return order;
    }
}
