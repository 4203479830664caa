/*
 * Checks the four form fields one by one, showing each field's error or clearing it with an empty
 * message. Only when all pass does it post them, with the concept key and the optional JPEG, as
 * one multipart request. Every outcome first dismisses the view's dialogs and then reports through
 * the view.
 */
package feedback;

import java.io.File;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.cache.AppCache;
import app.cache.StringUtils;
import auth.AuthPresenterImpl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The feedback presenter: checks the form and posts it with its image to the backend.
 */
public class FeedbackPresenterImpl implements FeedbackPresenter {
    private final FeedbackView view;

    public FeedbackPresenterImpl(FeedbackView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void submitFeedback(String fullName, String email, String phone, String comment, File image) {
        AppCache cache = AppCache.getInstance();
        boolean valid = true;
        // Fields are checked independently, so every error shows at once rather than only the
        // first.
        if (fullName.isEmpty()) {
            view.showFullNameError(cache.translateOrDefault("name_required", "Please enter your name"));
            valid = false;
        } else {
            view.showFullNameError("");
        }
        if (!StringUtils.isEmail(email)) {
            view.showEmailError(cache.translateOrDefault("invalid_email", "Please enter a valid e-mail address"));
            valid = false;
        } else {
            view.showEmailError("");
        }
        // Only digits count: "+1 (23) 45" keeps "12345", which is five digits, so it is rejected.
        if (phone.replaceAll("[^0-9]", "").length() < 6) {
            view.showPhoneError(cache.translateOrDefault("invalid_phone_number", "Please enter a valid phone number"));
            valid = false;
        } else {
            view.showPhoneError("");
        }
        if (comment.isEmpty()) {
            view.showCommentError(cache.translateOrDefault("comment_required", "Please tell us about your experience"));
            valid = false;
        } else {
            view.showCommentError("");
        }
        // Nothing is sent while any field fails.
        if (!valid) {
            view.dismissDialogs();
            return;
        }
        MediaType text = MediaType.parse("text/plain");
        // With no attached file, the image part stays null.
        MultipartBody.Part imagePart = image == null ? null : MultipartBody.Part.createFormData(
                "image", image.getName(), RequestBody.create(image, MediaType.parse("image/jpeg")));
        FeedbackService service = ApiClient.getInstance().create(FeedbackService.class);
        ApiClient.getInstance().enqueue(service.sendFeedback(
                RequestBody.create(fullName, text), RequestBody.create(email, text),
                RequestBody.create(StringUtils.normalize(phone), text), RequestBody.create(comment, text),
                RequestBody.create(cache.getConceptKey(), text), imagePart), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                view.dismissDialogs();
                // A successful send is logged as LeaveReview with no parameters and a value of 0.
                view.logEvent("LeaveReview", new java.util.HashMap<>(), "", 0.0);
                // The thanks go through the alert whose OK closes the form.
                view.showErrorDialog(cache.translateOrDefault("feedback_sent", "Thank you for your feedback!"));
            }

            @Override
            public void onError(Object error) {
                view.dismissDialogs();
                // On failure, the message comes from AuthPresenterImpl's error reader, and the
                // alert leaves the form open for another try.
                view.showMessage(AuthPresenterImpl.errorMessage(error));
            }
        });
    }
}
