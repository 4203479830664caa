package notification;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe and tap handling of a list whose rows have a foreground (foregroundId) over a background
 * (backgroundId): swiping a row towards the start slides its foreground aside and shows the
 * background's buttons; swiping back or tapping elsewhere closes it. A tap on one of the
 * deletableViewIds of an open row goes to deleteListener, a tap on one of the clickableViewIds to
 * clickListener.
 */
public class SwipeHelper implements RecyclerView.OnItemTouchListener {

    /** Taps on a row's clickable views. */
    public interface Listener {
        void onItemClick(int id, int position);

        /** An open row was closed without a choice. */
        void onCancel();
    }

    /** Taps on an open row's delete views. */
    public interface DeleteListener {
        void onDelete(int id, int position);
    }

    /** An activity that wants to know when swiping is turned on. */
    public interface SwipeCallback {
        void onSwipeEnabled();
    }

    public final Activity activity;
    public final RecyclerView recyclerView;
    /** The concept the list belongs to; kept for the rows' colours. */
    public final String conceptKey;

    public boolean clickEnabled;
    public boolean swipeEnabled;
    public List<Integer> clickableViewIds = new ArrayList<>();
    public List<Integer> deletableViewIds = new ArrayList<>();
    public int foregroundId;
    public int backgroundId;
    public Listener clickListener;
    public DeleteListener deleteListener;

    /** The position of the open row, or -1. */
    private int openPosition = -1;
    private final GestureDetector detector;

    public SwipeHelper(Activity activity, RecyclerView recyclerView, String conceptKey) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.conceptKey = conceptKey;
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return onTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                return e1 != null && onSwipe(e1, e2.getX() - e1.getX(), e2.getY() - e1.getY());
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean onTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(row);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (position == openPosition) {
            for (int id : deletableViewIds) {
                if (hit(row, id, e) && deleteListener != null) {
                    close();
                    deleteListener.onDelete(id, position);
                    return true;
                }
            }
            close();
            if (clickListener != null) {
                clickListener.onCancel();
            }
            return true;
        }
        if (openPosition != -1) {
            close();
            if (clickListener != null) {
                clickListener.onCancel();
            }
            return true;
        }
        if (clickEnabled && clickListener != null) {
            for (int id : clickableViewIds) {
                if (hit(row, id, e)) {
                    clickListener.onItemClick(id, position);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onSwipe(MotionEvent start, float dx, float dy) {
        if (!swipeEnabled || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        View row = recyclerView.findChildViewUnder(start.getX(), start.getY());
        if (row == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(row);
        boolean rtl = row.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean towardsStart = rtl ? dx > 0 : dx < 0;
        if (towardsStart) {
            close();
            View foreground = row.findViewById(foregroundId);
            View background = row.findViewById(backgroundId);
            if (foreground != null && background != null) {
                float width = background.getWidth() > 0 ? deleteWidth(row) : 0f;
                foreground.setTranslationX(rtl ? width : -width);
                openPosition = position;
            }
        } else if (position == openPosition) {
            close();
        }
        return true;
    }

    /** How far the foreground slides: the width of the delete views. */
    private float deleteWidth(View row) {
        int width = 0;
        for (int id : deletableViewIds) {
            View view = row.findViewById(id);
            if (view != null) {
                width += view.getWidth();
            }
        }
        return width;
    }

    private void close() {
        if (openPosition == -1) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(openPosition);
        if (holder != null) {
            View foreground = holder.itemView.findViewById(foregroundId);
            if (foreground != null) {
                foreground.setTranslationX(0f);
            }
        }
        openPosition = -1;
    }

    private static boolean hit(View row, int id, MotionEvent e) {
        View view = row.findViewById(id);
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = e.getRawX();
        float y = e.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
