/*
 * Direction values passed with scroll reports to menu callbacks and fragments.
 */
package app.menu.fragment;

public enum ScrollDirection {
    Up,
    Down,
    Idle
}
