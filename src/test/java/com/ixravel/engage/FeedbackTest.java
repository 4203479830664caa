/*
 * Tests the feedback form reached from home's feedback tile. FeedbackActivity is built from the
 * intent that tile starts, with the signed-in customer's name and email prefilled. An empty
 * submission shows an inline error and posts nothing. After a PNG is picked through a faked
 * chooser result and a comment is typed, one entry with the image reaches the stub's "feedback"
 * array. Native graphics mode makes the Bitmap written in pickImage an actual encoded image.
 */
package com.ixravel.engage;

import static com.ixravel.engage.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixravel.StubServerRule;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.main.MainActivity;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The feedback form, from home's feedback tile, sent to the stub server with an image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private FeedbackActivity form;

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Reads the stub's live array, so each call sees what the form has posted so far.
     */
    private JsonArray kept() {
        return stub.server.backend.data.getAsJsonArray("feedback");
    }

    /** The customer picks a photo in the system's image chooser. */
    private void pickImage() throws Exception {
        // The media permission is granted first, so the upload tap goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(form.findViewById(R.id.upload_image));
        // The chooser intent is captured so its result can be delivered to the matching request.
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A small solid-colour 40×30 image, compressed to a temporary PNG file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFB71C1C);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivered as the activity result, with the temporary file's Uri as its data.
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.settle();
    }

    @Test
    public void feedbackWithAnEmptyMessageIsRefusedAndAFullOneIsStoredWithItsImage() throws Exception {
        StubServerRule.signIn();
        MainActivity main = Screens.start().get();
        click(main.findViewById(R.id.feedback));
        Intent next = shadowOf(main).getNextStartedActivity();
        form = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        // Prefilled from the signed-in customer the stub holds.
        assertEquals("Sara Haddad", text(R.id.full_name));
        assertEquals("sara.haddad@example.test", text(R.id.username));

        click(form.findViewById(R.id.submit));
        assertEquals(View.VISIBLE, form.findViewById(R.id.comment_error).getVisibility());
        assertEquals("Please tell us about your experience", text(R.id.comment_error));
        // The empty comment stopped the submission before any request was sent.
        assertEquals(0, kept().size());

        pickImage();
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_container).getVisibility());
        ((TextView) form.findViewById(R.id.comment)).setText("The burger was great, the fries a bit cold");
        click(form.findViewById(R.id.submit));
        assertEquals(1, kept().size());
        JsonObject feedback = kept().get(0).getAsJsonObject();
        assertEquals("The burger was great, the fries a bit cold", feedback.get("comment").getAsString());
        assertEquals("Sara Haddad", feedback.get("name").getAsString());
        assertEquals("vigor-sa", feedback.get("concept").getAsString());
        // The image is sent labelled as JPEG even though a PNG file was picked.
        assertEquals("image/jpeg", feedback.getAsJsonObject("image").get("content_type").getAsString());
        assertTrue(feedback.getAsJsonObject("image").get("size").getAsInt() > 0);
        // A thank-you dialog confirms that the submission went through.
        assertTrue(Screens.dialogTexts().contains("Thank you for your feedback!"));
    }
}
