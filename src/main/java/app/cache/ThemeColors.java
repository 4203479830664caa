package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Drawables and bitmaps for colour swatches and map markers.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * A plain drawable of a "#RRGGBB" colour, e.g. a car's colour swatch.
     */
    /**
     * The concept's main colour (AppCache.getColorMain) as a colour int, for text and tints.
     */
    public static int getPrimaryColor(Context context) {
        return Color.parseColor(AppCache.getInstance().getColorMain());
    }

    public static Drawable getColorDrawable(String color) {
        return new ColorDrawable(Color.parseColor(color));
    }

    /**
     * A marker icon drawn from a drawable resource (vector drawables included) at its intrinsic
     * size; null when the resource gives no drawable.
     */
    public static BitmapDescriptor markerIcon(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Renders a view that is not attached to a window, such as an inflated marker layout, at its
     * wrap-content size, at most the screen's.
     */
    public static Bitmap bitmapFromView(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
