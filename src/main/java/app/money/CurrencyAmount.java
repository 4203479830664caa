package app.money;

import java.util.Locale;

/**
 * An amount of money with the currency symbol it is shown with and the locale whose digits and
 * separators format it.
 */
public final class CurrencyAmount {
    private final double amount;
    private final String symbol;
    private final Locale locale;

    public CurrencyAmount(double amount, String symbol, Locale locale) {
        this.amount = amount;
        this.symbol = symbol;
        this.locale = locale;
    }

    public double getAmount() {
        return amount;
    }

    public String getSymbol() {
        return symbol;
    }

    public Locale getLocale() {
        return locale;
    }
}
