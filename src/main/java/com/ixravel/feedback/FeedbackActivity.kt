/*
 * Runs a feedback form screen where the user enters name, email, phone and a comment and may
 * attach one picked image. onCreate builds the view binding by hand and creates the presenter, and
 * setupViews fills and wires the fields, so setupViews must run before setupTranslations, which
 * reads the toolbar views it stores. The picked image is re-encoded into a cache file kept in
 * imageFile, while the presenter reports validation results back through the show*Error methods.
 * The presenter is started again on every resume.
 */
package com.ixravel.feedback

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.nguyenhoanglam.imagepicker.ui.imagepicker.registerImagePicker
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerLauncher
import com.ixravel.base.BaseActivity
import com.vigor.android.R

import app.binding.FeedbackActivityBinding

import app.cache.AppCache
import app.cache.FeatureFlags
import app.cache.StringUtils

import app.listeners.ClickHandler

import app.ui.MultiImeListener

import app.ui.clicks.ClickRouter

import features.FeatureToggle

import feedback.FeedbackPresenter
import feedback.FeedbackPresenterImpl
import feedback.FeedbackView
import mvp.OptionClickListener

import dialogs.OkClickListener

import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.Random

/**
 * Acts as the FeedbackView for the presenter, which calls back into the error, message and logging
 * methods below.
 */
class FeedbackActivity : BaseActivity(), FeedbackView {

    companion object {
        /** Read by the merged click classes (ClickRouter 14); it carries no setting. */
        const val FLAGS = 0
    }

    /**
     * Assigned in onCreate; every other method reads the form views through it, so none may run
     * before onCreate.
     */
    lateinit var binding: FeedbackActivityBinding
    /**
     * Set in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var back: MaterialButton
    lateinit var title: TextView
    lateinit var feedbackPresenter: FeedbackPresenter
    @JvmField var imageFile: File? = null
    /**
     * Registered as a property initializer so it exists before the activity starts, as result
     * registration requires.
     */
    val imagePickerLauncher: ImagePickerLauncher =
        registerImagePicker { images ->
            if (images.isNotEmpty()) {
                // ImageDecoder exists from API 28 (P); older releases fall back to the MediaStore
                // decoder. Only the first picked image is used, and an empty result changes
                // nothing.
                val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(this.contentResolver, images[0].uri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(this.contentResolver, images[0].uri)
                }
                // Each pick creates a new temp file named like IMG_123.jpg and replaces the
                // reference, so earlier files stay in the cache directory.
                imageFile = File.createTempFile("IMG_", ".jpg", cacheDir)
                FileOutputStream(imageFile).use { out ->
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        30,
                        out
                    )
                }
                // Safe to free here because the preview below is loaded by Glide from the URI, not
                // from this bitmap.
                bitmap.recycle()

                Glide.with(this).load(images[0].uri).into(binding.image)
                binding.imageContainer.visibility = View.VISIBLE
                binding.imageEmptyContainer.visibility = View.GONE
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the root can be handed to setContentView and to the
        // binding.
        val root = layoutInflater.inflate(R.layout.activity_feedback, null, false)

        // Looks up a required child view and fails with its resource name when it is missing.
        fun requireView(parent: View, id: Int): View =
            ViewBindings.findChildViewById<View>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val addImageLabel = requireView(root, R.id.add_image_label) as TextView
        val appBarLayout = requireView(root, R.id.appBarLayout) as AppBarLayout
        // Views that are cast but not kept are still checked, so a layout missing any of them
        // fails at startup with its resource name instead of later.
        requireView(root, R.id.collapsing_toolbar_layout) as CollapsingToolbarLayout
        val comment = requireView(root, R.id.comment) as EditText
        requireView(root, R.id.comment_container) as CardView
        val commentError = requireView(root, R.id.comment_error) as TextView
        val commentLabel = requireView(root, R.id.comment_label) as TextView
        requireView(root, R.id.container) as LinearLayout
        val deleteButton = requireView(root, R.id.delete) as ImageButton
        val fullName = requireView(root, R.id.full_name) as EditText
        requireView(root, R.id.full_name_container) as CardView
        val fullNameError = requireView(root, R.id.full_name_error) as TextView
        val fullNameLabel = requireView(root, R.id.full_name_label) as TextView
        val image = requireView(root, R.id.image) as ImageView
        val imageEmptyContainer = requireView(root, R.id.image_empty_container) as LinearLayout
        val imageContainer = requireView(root, R.id.img_container) as CardView
        val rootLayout = root as ConstraintLayout
        val message = requireView(root, R.id.message) as TextView
        val phone = requireView(root, R.id.phone_number) as EditText
        requireView(root, R.id.phone_number_container) as CardView
        val phoneError = requireView(root, R.id.phone_number_error) as TextView
        val phoneLabel = requireView(root, R.id.phone_number_label) as TextView
        val submit = requireView(root, R.id.submit) as MaterialButton

        // The included toolbar must contain all of its views.
        val toolbarView = requireView(root, R.id.toolbar)
        requireView(toolbarView, R.id.action) as MaterialButton
        requireView(toolbarView, R.id.back) as MaterialButton
        requireView(toolbarView, R.id.cart) as ConstraintLayout
        requireView(toolbarView, R.id.cart_icon) as AppCompatImageView
        requireView(toolbarView, R.id.cart_quantity) as TextView
        requireView(toolbarView, R.id.close) as MaterialButton
        requireView(toolbarView, R.id.menu) as AppCompatImageButton
        requireView(toolbarView, R.id.notif) as ConstraintLayout
        requireView(toolbarView, R.id.notif_counter) as TextView
        requireView(toolbarView, R.id.notification_icon) as AppCompatImageView
        requireView(toolbarView, R.id.schedule_icon) as AppCompatImageView
        requireView(toolbarView, R.id.title) as TextView
        val toolbar = toolbarView as Toolbar
        requireView(toolbarView, R.id.topLogo) as ImageView
        requireView(toolbarView, R.id.whatsapp) as ConstraintLayout

        val uploadImage = requireView(root, R.id.upload_image) as MaterialButton
        val username = requireView(root, R.id.username) as EditText
        val usernameContainer = requireView(root, R.id.username_container) as CardView
        val usernameError = requireView(root, R.id.username_error) as TextView
        val usernameLabel = requireView(root, R.id.username_label) as TextView

        // Argument order must match the binding's constructor parameters; all are views of the
        // same positions, so a swap may still compile.
        binding = FeedbackActivityBinding(
            rootLayout, addImageLabel, appBarLayout, comment, commentError,
            commentLabel, deleteButton, fullName, fullNameError, fullNameLabel,
            image, imageEmptyContainer, imageContainer, message, phone,
            phoneError, phoneLabel, submit, uploadImage, username,
            usernameContainer, usernameError, usernameLabel
        )
        setContentView(rootLayout)
        // Created after setContentView so it is ready before onResume calls start on it.
        feedbackPresenter = FeedbackPresenterImpl(this)
    }

    override fun setupFonts() {

    }

    override fun setupTranslations() {
        // Depends on back and title from setupViews; translateOrDefault supplies the English text
        // when no translation is cached.
        back.text = AppCache.getInstance().translateOrDefault("back", "Back")
        title.text = AppCache.getInstance().translate("feedback")
        binding.message.text = AppCache.getInstance().translateOrDefault("feedback_message", "We value your opinion, so please tell us about your experience with our app or about your meal.")
        binding.addImageLabel.text = AppCache.getInstance().translateOrDefault("add_an_image_caps", "ADD AN IMAGE")
        binding.uploadImage.text = AppCache.getInstance().translateOrDefault("upload_image_caps", "UPLOAD IMAGE")
        binding.fullNameLabel.text = AppCache.getInstance().translate("full_name")
        binding.usernameLabel.text = AppCache.getInstance().translate("email_address")
        binding.phoneLabel.text = AppCache.getInstance().translate("phone_number")
        binding.commentLabel.text = AppCache.getInstance().translate("your_comment")
        binding.comment.hint = AppCache.getInstance().translateOrDefault("tell_us_about_your_experience_here", "Tell us about your experience here")
        binding.submit.text = AppCache.getInstance().translateOrDefault("send_feedback_caps", "SEND FEEDBACK")
    }

    override fun setupViews() {
        // Reaches the toolbar through the app bar and collapsing layout, hides the cart while
        // keeping its space, and shows the back button.
        binding.appBarLayout.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
            .findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
                toolbar.findViewById<ConstraintLayout>(R.id.cart).visibility = View.INVISIBLE

                back = toolbar.findViewById<MaterialButton>(R.id.back).also {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener(OptionClickListener(this, 0))
                }

                title = toolbar.findViewById<TextView>(R.id.title)
            }

        // Computed once here and used for the phone prefix, the generated email and hiding the
        // email field.
        val isMatchingConcept = FeatureToggle.isEnabled(AppCache.getInstance().conceptKey, "CQcFAwgLDA0")

        if (FeatureFlags.instance.isLoggedIn) {
            FeatureFlags.instance.customer.apply {
                // A logged-in customer's name, email and mobile are copied into the form, and
                // focus goes to the comment.
                binding.fullName.setText(attributes.firstName + " " + attributes.lastName)
                binding.username.setText(attributes.email)
                // For the matching concept the first digit of the mobile number is replaced by the dialing code.
                binding.phone.setText(
                    StringUtils.localizeDigits(
                        if (isMatchingConcept && attributes.mobile.isNotEmpty()) {
                            // substring(1) needs a mobile of at least one character; an empty
                            // mobile is shown as it is.
                            AppCache.getInstance().concept.dialingCode + attributes.mobile.substring(1)
                        } else {
                            // The mobile is also used unchanged when the concept does not match;
                            // with a dialing code of +44 and a mobile of 07700 the matching
                            // concept shows +447700.
                            attributes.mobile
                        }
                    )
                )
            }

            binding.comment.requestFocus()
        }
        else {
            // A guest on the matching concept gets an email generated from the current time, two
            // random letters and a number, since that field is hidden below.
            if (isMatchingConcept) {
                val rand = Random()
                val firstAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                val secondAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                // nextInt(1000) gives 0 to 999 and %02d pads only to two digits, so 7 becomes 07
                // while 123 stays 123.
                val randomNumber: String = String.format(Locale.ENGLISH, "%02d", rand.nextInt(1000))

                // nextInt(52) covers every index of the 52-letter alphabets. With time
                // 1700000000000, letters Q and b and number 07 the local part reads
                // dev1700000000000Qb07 before normalize.
                binding.username.setText("dev" + System.currentTimeMillis() + firstAlphabet[rand.nextInt(52)] + secondAlphabet[rand.nextInt(52)] + StringUtils.normalize(randomNumber) + "@feedback.example")
            }

            // Guests start at the name field because nothing was prefilled for them.
            binding.fullName.requestFocus()
        }

        // For the matching concept the email field is hidden.
        binding.usernameLabel.visibility = if (isMatchingConcept) View.GONE else View.VISIBLE
        // The label and container are hidden together so no empty label remains.
        binding.usernameContainer.visibility = if (isMatchingConcept) View.GONE else View.VISIBLE

        binding.phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // Empty.
            }
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Empty.
            }

            override fun afterTextChanged(editable: Editable) {
                // The listener is removed before setText, because setText would fire
                // afterTextChanged again and recurse without end.
                binding.phone.removeTextChangedListener(this)
                // Add formatting.
                binding.phone.setText(StringUtils.localizeDigits(binding.phone.text.toString()))
                // Place the cursor at the length of the edited text.
                binding.phone.setSelection(editable.length)
                // Re-added so later edits are localized too.
                binding.phone.addTextChangedListener(this)
            }
        })

        // The comment's IME action, the delete button, the upload button and submit are all
        // handled by shared listener classes that receive this activity and a number.
        binding.comment.setOnEditorActionListener(MultiImeListener(this, 1))
        binding.deleteButton.setOnClickListener(ClickHandler(this, 7))
        binding.uploadImage.setOnClickListener(OptionClickListener(this, 1))
        binding.submit.setOnClickListener(ClickRouter(this, 14))
    }

    /**
     * Null input throws from the !! check; an empty message hides the error and any other text
     * shows it and closes open dialogs, so the presenter can clear a field's error by passing an
     * empty string.
     */
    override fun showFullNameError(message: String?) {
        if (message!!.isEmpty()) {
            binding.fullNameError.visibility = View.GONE
        } else {
            binding.fullNameError.text = message
            binding.fullNameError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    /**
     * Same empty-hides rule as the name error, applied to the email field.
     */
    override fun showEmailError(message: String?) {
        if (message!!.isEmpty()) {
            binding.usernameError.visibility = View.GONE
        } else {
            binding.usernameError.text = message
            binding.usernameError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    override fun showMessage(message: String?) {
        showAlertDialog("", message)
    }

    /**
     * Same empty-hides rule, applied to the phone field.
     */
    override fun showPhoneError(message: String?) {
        if (message!!.isEmpty()) {
            binding.phoneError.visibility = View.GONE
        } else {
            binding.phoneError.text = message
            binding.phoneError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    /**
     * Only eventCategory is forwarded; the action, label and value passed in are replaced by
     * LeaveReview, an empty label and 0.0.
     */
    override fun logEvent(eventAction: String?, eventCategory: HashMap<String, String>?, eventLabel: String?, eventValue: Double) {
        logEventAttributesMetric("LeaveReview", eventCategory, "", 0.0)
    }

    /**
     * Same empty-hides rule, applied to the comment field.
     */
    override fun showCommentError(message: String?) {
        if (message!!.isEmpty()) {
            binding.commentError.visibility = View.GONE
        } else {
            binding.commentError.text = message
            binding.commentError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    /**
     * Unlike showMessage, this dialog has a translated OK button bound to OkClickListener with
     * code 2.
     */
    override fun showErrorDialog(message: String?) {
        showAlertDialog("", message, AppCache.getInstance().translate("ok"), OkClickListener(this, 2))
    }

    /**
     * A null presenter leaves the current one in place; a value of any other type throws
     * ClassCastException at the cast.
     */
    override fun setPresenter(presenter: Any?) {
        (presenter as FeedbackPresenter?)?.let {
            feedbackPresenter = it
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 3 with a first grant counts; clicking upload again reruns its listener
        // now that permission is held, while a denial does nothing.
        if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) && requestCode == 3) {
            binding.uploadImage.performClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the image picker, so start is called more
        // than once per activity.
        feedbackPresenter.start()
    }
}
