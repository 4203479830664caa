package com.ixravel.solosdk.api.models.objects;

/**
 * A store facility. Callers only name the type (in a Gson list token).
 */
public class Facility {
}
