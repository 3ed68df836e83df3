package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx ConstraintLayout (an AAR that can't be had here): a FrameLayout that keeps the
 * constraints it is given. A child constrained to the parent's right sits at the right; a size of 0
 * (match constraints) fills the parent; constraints to other children are kept but not laid out.
 */
public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (params instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) params;
            // In this stub, a child constrained to both parent sides goes left, or bottom for top
            // and bottom; the real ConstraintLayout centers it between them.
            boolean right = lp.rightToRight == LayoutParams.PARENT_ID && lp.leftToLeft != LayoutParams.PARENT_ID;
            lp.gravity = (right ? Gravity.RIGHT : Gravity.LEFT) | (lp.bottomToBottom == LayoutParams.PARENT_ID ? Gravity.BOTTOM : Gravity.TOP);
        }
        super.addView(child, index, params);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET;
        public int rightToRight = UNSET;
        public int rightToLeft = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToBottom = UNSET;

        public LayoutParams(int width, int height) {
            super(width == 0 ? MATCH_PARENT : width, height == 0 ? MATCH_PARENT : height);
        }
    }
}
