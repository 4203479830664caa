package feedback;

import com.ixravel.base.BasePresenter;

import java.io.File;

/** Sends the customer's feedback. */
public interface FeedbackPresenter extends BasePresenter {
    /**
     * Checks the form and sends it; image is the attached JPEG, or null. The view is told of each
     * field's error, or of the answer.
     */
    void submitFeedback(String fullName, String email, String phone, String comment, File image);
}
