/*
 * The kind field decides what the five untyped fields hold. The Context constructor loads five
 * Cairo typefaces and sets kind 5. The static getters cast the fields of the shared instance to
 * Typeface. bind() checks that three child views exist and returns kind 4: root, both buttons,
 * root again, and the group. toString() formats kind 2 as a RemoteEvent description. get() treats
 * the five fields as providers and builds a ChunkExtractor, resolving the first, fourth and fifth
 * at once and wrapping the second and third lazily.
 */
package app.extraction;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.vigor.android.R;

import inject.InstanceProvider;
import inject.Lazies;
import model.SnapshotVersion;

import java.util.Map;
import java.util.Set;

/**
 * Holds the Cairo typefaces shared through a static instance; the other constructor
 * stores values whose meaning depends on {@code kind}.
 */
public final class LanguageBinding implements InstanceProvider {
    /**
     * Nothing in this class assigns this. The static getters read it directly, so they throw
     * NullPointerException until a caller sets it.
     */
    public static LanguageBinding instance;

    public Object light;
    public Object regular;
    public Object bold;
    public Object semibold;
    public Object black;
    /**
     * 5 for the Context constructor, 4 from bind(). Other values come from callers of the general
     * constructor.
     */
    public final int kind;

    public LanguageBinding(final Context context) {
        this.kind = 5;
        this.light = ResourcesCompat.getFont(context, R.font.cairo_light);
        this.regular = ResourcesCompat.getFont(context, R.font.cairo_regular);
        this.bold = ResourcesCompat.getFont(context, R.font.cairo_bold);
        this.semibold = ResourcesCompat.getFont(context, R.font.cairo_semibold);
        this.black = ResourcesCompat.getFont(context, R.font.cairo_black);
    }

    public static Typeface getBlack() {
        // The fields are Object, so this cast succeeds only on an instance built by the Context
        // constructor.
        return (Typeface) instance.black;
    }

    public static Typeface getBold() {
        return (Typeface) instance.bold;
    }

    public static Typeface getRegular() {
        return (Typeface) instance.regular;
    }

    public static Typeface getSemibold() {
        return (Typeface) instance.semibold;
    }

    @Override
    public final String toString() {
        // Only kind 2 gets the custom format, with each field cast to the type listed. The casts
        // do not affect append, which calls String.valueOf either way. Every other kind falls back
        // to Object.toString.
        switch (this.kind) {
            case 2:
                final StringBuilder sb = new StringBuilder("RemoteEvent{snapshotVersion=");
                sb.append((SnapshotVersion) this.light);
                sb.append(", targetChanges=");
                sb.append((Map) this.regular);
                sb.append(", targetMismatches=");
                sb.append((Set) this.bold);
                sb.append(", documentUpdates=");
                sb.append((Map) this.semibold);
                sb.append(", resolvedLimboDocuments=");
                sb.append((Set) this.black);
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Stores the five values as given, with no checks. The field names only fit the typeface case.
     */
    public LanguageBinding(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final int kind) {
        this.kind = kind;
        this.light = o;
        this.regular = o2;
        this.bold = o3;
        this.semibold = o4;
        this.black = o5;
    }

    public static LanguageBinding bind(final View view) {
        // id always holds the view being looked up next, so the exception names the first missing
        // one. If arabic is found but english is not, the message names english.
        int id = R.id.arabic;
        final SegmentedButton arabicButton = (SegmentedButton) ViewBindings.findChildViewById(view, R.id.arabic);
        if (arabicButton != null) {
            id = R.id.english;
            final SegmentedButton englishButton = (SegmentedButton) ViewBindings.findChildViewById(view, R.id.english);
            if (englishButton != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException. It
                // is stored twice, as the first and the fourth value.
                final ConstraintLayout rootView = (ConstraintLayout) view;
                id = R.id.language_segmented;
                final SegmentedButtonGroup languageGroup = (SegmentedButtonGroup) ViewBindings.findChildViewById(view, R.id.language_segmented);
                if (languageGroup != null) {
                    return new LanguageBinding(rootView, arabicButton, englishButton, rootView, languageGroup, 4);
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the saved id into a readable
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final Object get() {
        // Argument order must match ChunkExtractor's constructor: storage, two lazies, state,
        // executor.
        return new ChunkExtractor((ExtractionStorage) ((InstanceProvider) this.light).get(), Lazies.of((InstanceProvider) this.regular), Lazies.of((InstanceProvider) this.bold), (ExtractionState) ((InstanceProvider) this.semibold).get(), (ExtractionExecutor) ((InstanceProvider) this.black).get());
    }
}
