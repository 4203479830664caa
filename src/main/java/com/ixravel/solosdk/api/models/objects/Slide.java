package com.ixravel.solosdk.api.models.objects;

/**
 * A banner of the home or menu slider. Callers only pass slides on to the slider adapter.
 */
public class Slide {
}
