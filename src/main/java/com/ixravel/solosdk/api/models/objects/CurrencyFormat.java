package com.ixravel.solosdk.api.models.objects;

/**
 * Where the currency goes around an amount, and whether it is the symbol or the ISO code. The
 * constant names are also the JSON values ("currencySymbolAmount", …).
 */
public enum CurrencyFormat {
    /** Symbol before the amount. */
    currencySymbolAmount,
    /** Code before the amount. */
    currencyCodeAmount,
    /** Symbol after the amount. */
    amountCurrencySymbol,
    /** Code after the amount. */
    amountCurrencyCode
}
