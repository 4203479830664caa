package listeners;

/** Told when the view it was given to (ClickRouter 1) is clicked. */
public interface ActionListener {
    void onAction();
}
