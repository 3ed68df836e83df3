/*
 * Shows a full-screen launch overlay on top of an activity's FrameLayout and later fades it out.
 * The one shared instance from getInstance keeps the view built by show, so that dismiss can
 * animate and detach it. dismiss does nothing until show has attached a view, and does nothing
 * again once that view has been removed.
 */
package com.velridex.coinvibe.android;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class SplashOverlay {

    /**
     * Through this static instance, the overlay view keeps its Activity reachable until dismiss
     * finishes removing it.
     */
    @SuppressLint("StaticFieldLeak")
    private static SplashOverlay instance;
    private View overlayView;

    /**
     * Created lazily on the first call with no locking; later calls return the same object.
     */
    public static SplashOverlay getInstance() {
        if (instance == null) {
            instance = new SplashOverlay();
        }
        return instance;
    }

    /**
     * 显示启动页 Overlay。
     *
     * @param activity Activity 实例
     * @param rootView 承载 Overlay 的 FrameLayout
     */
    public void show(Activity activity, FrameLayout rootView) {
        // 创建 Overlay View
        overlayView = createOverlayView(activity);

        // 设置 overlayView 覆盖整个根布局
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        // Each call builds a new view and replaces overlayView, so dismiss only affects the view
        // from the latest call.
        rootView.addView(overlayView, params);
    }

    /**
     * 创建启动页 View。
     */
    private View createOverlayView(Activity activity) {
        // 创建一个根布局 RelativeLayout
        RelativeLayout rootLayout = new RelativeLayout(activity);
        // When show adds the view, its FrameLayout params replace these.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        rootLayout.setBackgroundResource(R.drawable.sccoin_launcher_bg); // 设置背景图

        // 添加背景图片
        ImageView backgroundImage = new ImageView(activity);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP); // 图片填充并剪裁
        backgroundImage.setBackgroundResource(R.drawable.sccoin_launcher_bg); // 设置背景图
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        backgroundImage.setLayoutParams(backgroundParams);
        rootLayout.addView(backgroundImage);

        // 添加顶部水平居中的 Logo
        ImageView logoView = new ImageView(activity);
        logoView.setImageResource(R.drawable.sccoin_launcher_ic); // 设置 Logo 图标
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The logo is centered horizontally and pinned to the top; CENTER_INSIDE keeps the whole
        // icon visible and never enlarges it.
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoView.setLayoutParams(logoParams);
        rootLayout.addView(logoView);

        // 添加底部 ProgressBar
        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Layout margins are raw pixels, so this gap looks smaller on denser screens.
        progressParams.bottomMargin = 16; // 底部边距
        progressBar.setLayoutParams(progressParams);

        rootLayout.addView(progressBar);

        return rootLayout;
    }

    /**
     * 渐隐并移除启动页。
     */
    public void dismiss() {
        // Returns at once if show was never called, the view was already detached, or an earlier
        // fade cleared overlayView.
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate()
                    .alpha(0f)
                    .setDuration(500) // 渐隐动画时长
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        // The parent is checked again because the view may have been detached
                        // during the fade; clearing overlayView makes a later dismiss return
                        // early.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 动画结束后，移除 Overlay View
                            if (overlayView != null && overlayView.getParent() != null) {
                                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                                overlayView = null;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
        }
    }
}
