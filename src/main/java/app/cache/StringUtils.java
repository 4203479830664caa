package app.cache;

import android.text.SpannedString;
import android.util.Patterns;

import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.CurrencyFormat;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text helpers: prices and points in the concept's format, digits in the app language and back,
 * and the checks that screens run on typed text.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The amount with the concept's decimal places, digits in the app language, and the concept's
     * currency code before or after it as its currencyFormat says, e.g. "SR 12.50" or "12.50 SR";
     * with no currencyFormat the number stands alone.
     */
    public static SpannedString formatPrice(double amount) {
        Concept concept = AppCache.getInstance().getConcept();
        String number = formatNumber(amount, concept.getDecimalPlaces());
        CurrencyFormat currencyFormat = concept.getCurrencyFormat();
        String text = number;
        if (currencyFormat == CurrencyFormat.currencySymbolAmount || currencyFormat == CurrencyFormat.currencyCodeAmount) {
            text = concept.getCurrencyCode() + " " + number;
        } else if (currencyFormat == CurrencyFormat.amountCurrencySymbol || currencyFormat == CurrencyFormat.amountCurrencyCode) {
            text = number + " " + concept.getCurrencyCode();
        }
        return new SpannedString(text);
    }

    /**
     * Loyalty points with the concept's decimal places and digits in the app language.
     */
    public static String formatPoints(double points) {
        return formatNumber(points, AppCache.getInstance().getConcept().getDecimalPlaces());
    }

    /**
     * The pattern AmountTextView uses: "#,##0.00" for two places, "#" for none.
     */
    private static String formatNumber(double amount, int decimalPlaces) {
        StringBuilder pattern = new StringBuilder();
        if (decimalPlaces > 0) {
            pattern.append("#,##0.");
            for (int i = 0; i < decimalPlaces; i++) {
                pattern.append('0');
            }
        } else {
            pattern.append('#');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return localizeDigits(format.format(amount));
    }

    /**
     * Groups the whole part of a typed amount with ',' as the user types, e.g. "12345.5" becomes
     * "12,345.5". Text that is not a number is returned unchanged.
     */
    public static String formatAmount(String text) {
        String plain = removeSeparators(text);
        if (plain.isEmpty()) {
            return plain;
        }
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        try {
            DecimalFormat grouping = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            return grouping.format(new BigInteger(whole.isEmpty() ? "0" : whole)) + fraction;
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Drops the ',' grouping separators that formatAmount adds.
     */
    public static String removeSeparators(String text) {
        return text.replace(",", "");
    }

    /**
     * In Arabic, 0-9 become the Arabic-Indic digits; in English the text is returned as is.
     */
    public static String localizeDigits(String text) {
        if (AppSettings.getInstance().isEnglish()) {
            return text;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                chars[i] = (char) ('\u0660' + (chars[i] - '0'));
            }
        }
        return new String(chars);
    }

    /**
     * Arabic-Indic and Persian digits become 0-9, so numbers typed in Arabic reach the server in
     * English digits.
     */
    public static String normalize(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '\u0660' && chars[i] <= '\u0669') {
                chars[i] = (char) ('0' + (chars[i] - '\u0660'));
            } else if (chars[i] >= '\u06F0' && chars[i] <= '\u06F9') {
                chars[i] = (char) ('0' + (chars[i] - '\u06F0'));
            }
        }
        return new String(chars);
    }

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * True once an order location is stored, i.e. both coordinates are non-empty.
     */
    public static boolean isLocationKnown() {
        String latitude = AppCache.getInstance().getOrderLatitude();
        String longitude = AppCache.getInstance().getOrderLongitude();
        return !latitude.isEmpty() && !longitude.isEmpty();
    }
}
