package app.base;

/** A screen that shows alerts and closes its loading dialog. */
public interface DialogView {
    void showAlertDialog(String title, String message);

    void dismissDialogs();
}
