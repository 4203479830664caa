package feedback;

import com.ixravel.base.BasePromoPresenter;

/**
 * The feedback form as its presenter sees it (FeedbackActivity). An empty message hides a field's
 * error.
 */
public interface FeedbackView extends BasePromoPresenter<Object> {
    void showFullNameError(String message);

    void showEmailError(String message);

    void showPhoneError(String message);

    void showCommentError(String message);

    /** An alert that stays on the form. */
    void showMessage(String message);

    /** An alert whose OK closes the form. */
    void showErrorDialog(String message);

    void dismissDialogs();
}
