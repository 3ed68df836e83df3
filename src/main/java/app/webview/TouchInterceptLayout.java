/*
 * A FrameLayout that checks, on each down event, whether the touch falls inside any rectangle held
 * by WebViewOverlayManager. If it does, the layout intercepts and consumes the whole gesture so
 * its child views never receive it. The hit result is stored in a field, so later move and up
 * events follow the decision made at down time.
 */
package app.webview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class TouchInterceptLayout extends FrameLayout {

    /**
     * Written only on a down event and read by both onInterceptTouchEvent and onTouchEvent for the
     * rest of the gesture.
     */
    private boolean insideRect = false;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    public TouchInterceptLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    // A touch that starts inside one of the registered rects is kept by this layout until the next down event.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SparseArray<RectF> rects = WebViewOverlayManager.getInstance().getRects();
            if (rects != null) {
                // The reset sits inside the null check, so a null rect set would leave the
                // previous gesture's result in place.
                insideRect = false;
                for (int i = 0; i < rects.size(); i++) {
                    // RectF.contains counts the left and top edges but not the right and bottom
                    // edges. For example, a rect from addRect(id, 100, 50, 10, 20) spans x 10 to
                    // 110 and y 20 to 70, so a down at (60, 30) sets the flag.
                    if (rects.valueAt(i).contains(ev.getX(), ev.getY())) {
                        insideRect = true;
                        break;
                    }
                }
            }
        }
        return insideRect || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the event here, so it is not passed back up to the parent.
        return insideRect || super.onTouchEvent(event);
    }
}
