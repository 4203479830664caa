package app.base;

/** A screen that shows a loading dialog. */
public interface LoadingView {
    void showLoadingDialog();
}
