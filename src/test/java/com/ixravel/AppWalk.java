/*
 * Walks the real app screen by screen inside one Robolectric test. walk() builds the splash, and
 * for each step acts on the current activity, draws a second of frames and calls follow().
 * follow() waits for the stub server's calls and then replaces the current activity with each one
 * started since. The single activity field is the state every step shares, so each step acts on
 * whatever screen the last follow() reached.
 */
package com.ixravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravel.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would (SplashActivity, then each activity it opens), follows the
 * steps in -Dsteps ("click:ID", "click:ID@ROW", "type:ID=TEXT", "back", "signin", "open:CLASS",
 * separated by ';'), then prints the texts on screen and writes target/screenshots/app.png, with
 * the stub server as the backend. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppWalk {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private Activity activity;

    @Test
    public void walk() throws Exception {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow();
        String steps = System.getProperty("steps", "");
        // Steps are split on ';' and trimmed; an empty property or doubled separators give empty
        // steps, which are skipped.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.equals("signin")) {
                StubServerRule.signIn();
            } else if (step.startsWith("open:")) {
                // The started intent is not launched here; follow() after the step picks it up and
                // builds that activity.
                activity.startActivity(new Intent().setClassName(activity, step.substring(5)));
            } else if (step.startsWith("click:")) {
                // For click:list@2 the view with id list is looked up and its child at index 2 is
                // clicked, so ROW counts the group's current child views.
                String[] idRow = step.substring(6).split("@", 2);
                View view = view(idRow[0]);
                if (idRow.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(idRow[1]));
                view.performClick();
            } else if (step.startsWith("type:")) {
                // The split keeps at most two parts, so the text may itself contain '='; with no
                // '=' the view is emptied.
                String[] idText = step.substring(5).split("=", 2);
                ((TextView) view(idText[0])).setText(idText.length > 1 ? idText[1] : "");
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            // a second passes, as between a user's taps
            StubServerRule.frames(activity.getWindow().getDecorView());
            follow();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        File png = new File("target/screenshots/app.png");
        png.getParentFile().mkdirs();
        // The decor view is drawn at its laid-out size into an ARGB bitmap; PNG is lossless, so
        // the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Lets the server calls finish, then moves to the activity that the current one started, as
     * the system would.
     */
    private void follow() throws InterruptedException {
        StubServerRule.settle();
        Intent next;
        // Each started intent is returned once. The loop goes on because a freshly set-up activity
        // may start another, as the splash does.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The intent is passed to the new activity so its extras reach it; the previous
                // activity is not finished, only no longer referenced.
                activity = Robolectric.buildActivity(cls, next).setup().get();
                StubServerRule.settle();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private View view(String idName) {
        // getIdentifier returns 0 for an unknown name, so an unknown id and an id absent from the
        // current window both end in the same exception.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with id " + idName);
        return view;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so GONE and INVISIBLE branches print
        // nothing; texts come out depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
