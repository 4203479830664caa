package com.ixravel.base;

/**
 * What every presenter has.
 */
public interface BasePresenter {

    /**
     * Starts the presenter: it sets up its view and loads what the screen first shows.
     */
    void start();
}
