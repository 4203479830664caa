// Stand-in for the checkout.com card-form SDK (com.checkout.android_sdk), which is not served on
// Maven Central. Only the members the app uses; it tokenises the typed card locally, with no network.
package com.checkout.android_sdk.Utils;

/**
 * Card schemes the form recognises from the number's prefix.
 */
public final class CardUtils {
    private CardUtils() {
    }

    /** Card schemes; DEFAULT stands for any other scheme. */
    public enum Cards {
        VISA,
        MASTERCARD,
        MADA,
        DEFAULT
    }

    /** The scheme of a card number (digits only): mada BINs first, then Visa and Mastercard. */
    public static Cards getType(String number) {
        if (number.startsWith("588845") || number.startsWith("440647") || number.startsWith("446404")
                || number.startsWith("457865") || number.startsWith("968208") || number.startsWith("636120")) {
            return Cards.MADA;
        }
        if (number.startsWith("4")) {
            return Cards.VISA;
        }
        if (number.length() >= 2 && number.charAt(0) == '5' && number.charAt(1) >= '1' && number.charAt(1) <= '5'
                || number.startsWith("2")) {
            return Cards.MASTERCARD;
        }
        return Cards.DEFAULT;
    }

    /** The Luhn check of a card number (digits only). */
    public static boolean isValidCard(String number) {
        if (number.length() < 12 || number.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
