package com.ixravel.solosdk.api.models.objects;

public enum LoginOption {
    EMAIL, MOBILE_NUMBER
}
