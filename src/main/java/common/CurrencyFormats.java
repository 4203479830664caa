package common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats for amounts the user types or is offered to edit.
 */
public final class CurrencyFormats {
    /** Grouped with ',' and up to two decimals, English digits, e.g. 1234.5 as "1,234.5". */
    public static final DecimalFormat DEFAULT = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    private CurrencyFormats() {
    }
}
