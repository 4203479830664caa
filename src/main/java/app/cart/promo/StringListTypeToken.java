/*
 * Captures the List<String> type so Gson can deserialize a JSON string array.
 */
package app.cart.promo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
