package com.ixravel.solosdk.api.models.objects;

/**
 * A menu item the customer marked as favourite. Callers only pass favourites between presenters
 * and views.
 */
public class Favorite {
}
