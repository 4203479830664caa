// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.models;

import java.util.ArrayList;
import java.util.List;

/** The customer's saved cards, as the SDK lists them (ids only here). */
public class CardsList {
    private final List<String> cards = new ArrayList<>();

    public List<String> getCards() {
        return cards;
    }
}
