package com.ixravel.country;

import java.util.List;

/**
 * The supported-countries asset: {"data": [country, …]}.
 */
public class SupportedCountryResponse {
    public List<SupportedCountry> data;
}
