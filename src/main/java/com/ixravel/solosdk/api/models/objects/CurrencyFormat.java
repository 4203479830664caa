package com.ixravel.solosdk.api.models.objects;

public enum CurrencyFormat {
    currencySymbolAmount, currencyCodeAmount, amountCurrencySymbol, amountCurrencyCode
}
