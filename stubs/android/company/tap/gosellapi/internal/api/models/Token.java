// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.api.models;

/**
 * A Token object of the Tap API, known by its id.
 */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
