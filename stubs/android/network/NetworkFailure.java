// Stand-in for the network error type of the checkout.com card-form SDK (a Volley error in the
// real SDK), which is not served on Maven Central. The stand-in form never uses the network, so
// nothing raises it.
package network;

/** A network failure while the card form talks to its backend. */
public class NetworkFailure extends Exception {
    public NetworkFailure(String message) {
        super(message);
    }
}
