package filters;

/**
 * One entry of the subscription filter dialog. The dialog flips selected when the entry is
 * clicked.
 */
public class FilterOptionItem {
    public boolean selected;
}
