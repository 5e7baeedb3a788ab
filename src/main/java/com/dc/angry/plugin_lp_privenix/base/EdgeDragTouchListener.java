/*
 * Lets a floating view be dragged across the screen and snaps it to the nearer side when released.
 * A press records where the finger sits against the view; moves beyond touchSlop drag the view,
 * clamped only vertically; a release that never left slop calls performClick. On release a
 * bouncing slide moves the view to the left or right edge, and with autoHide a runnable fired 500
 * ms later slides it partly past that edge. The view is disabled while either animation runs, and
 * onTouch swallows every event while it is disabled.
 */
package com.dc.angry.plugin_lp_privenix.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.dc.angry.utils.common.UIUtils;

/**
 *  @description: 边拖拽监听器
 */
public class EdgeDragTouchListener implements View.OnTouchListener {
    private View targetView;
    /**
     * Distance in raw pixels, on each axis, below which movement still counts as a tap.
     */
    private int touchSlop;
    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度
    private float touchOffsetX; // 触摸点与目标View左边缘的偏移量
    private float touchOffsetY = 0; // 触摸点与目标View顶边缘的偏移量
    private float downRawX, downRawY = 0;
    private boolean isClickCandidate; // 是否候选点击事件
    private int edgeTargetX; // 吸边的目标X坐标，为 0 或 screenWidth - targetView.getMeasuredWidth()
    /**
     * 1 after down, 2 during move, 3 after up or cancel; the hide animation only moves the view in
     * state 3.
     */
    private int touchState; // 触摸手势状态
    private boolean autoHide;
    private ValueAnimator bounceAnimator;

    public EdgeDragTouchListener(View targetView, int touchSlop ,boolean autoHide) {
        this.targetView = targetView;
        this.touchSlop = touchSlop;
        this.autoHide = autoHide;
        DisplayMetrics displayMetrics = targetView.getContext().getResources().getDisplayMetrics();
        // Screen size is read once here; all later bounds and edge positions use these values.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While disabled, events are consumed without dragging or clicking.
        if (!targetView.isEnabled()) {
            return true;
        }
        float currRawX = event.getRawX();
        float currRawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;
                isClickCandidate = true;
                downRawX = currRawX;
                downRawY = currRawY;
                // Example: view at x 100 touched at raw x 130 gives offset -30, so a move to raw x
                // 200 places the view at 170.
                touchOffsetX = targetView.getX() - event.getRawX(); // 计算触摸点与目标View左边缘的偏移量
                touchOffsetY = targetView.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                if (!targetView.isEnabled()) {
                    return true;
                }
                // Once slop is exceeded, isClickCandidate stays false, so the rest of the gesture
                // keeps dragging even if the finger returns near the start.
                if ((Math.abs(currRawX - downRawX) < touchSlop && Math.abs(currRawY - downRawY) < touchSlop) && isClickCandidate) {
                    isClickCandidate = true;
                    break;
                } else {
                    isClickCandidate = false;
                    targetView.setX(event.getRawX() + touchOffsetX);
                    //超出顶部边界的处理
                    if ((event.getRawY() + touchOffsetY) < 0) {
                        targetView.setY(0);
                    } else if ((event.getRawY() + touchOffsetY + v.getMeasuredHeight()) >= screenHeight) {
                        targetView.setY(screenHeight - v.getMeasuredHeight());
                    } else {
                        targetView.setY(event.getRawY() + touchOffsetY);
                    }
                    targetView.bringToFront();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = 3;
                //是候选事件且 X轴的位移小于 touchSlop 表示是点击事件 使用 performClick
                if ((currRawX - downRawX < touchSlop) && isClickCandidate) {
                    targetView.performClick();
                }
                // The side is chosen from the finger's raw X, not the view's: on a 1080-wide
                // screen a release at 600 snaps to x 1080 minus the view width.
                if (event.getRawX() >= screenWidth / 2.0F) {
                    // 释放时的 X 坐标不小于屏幕宽度一半，吸附到屏幕最右边 这里的边界值是 screenWidth - v.getMeasuredWidth()
                    edgeTargetX = screenWidth - v.getMeasuredWidth();
                } else {
                    // 否则，吸附到屏幕最左边 这里的边界值是 0
                    edgeTargetX = 0;
                }
                // 执行吸边回弹处理
                animateToEdge();
                targetView.bringToFront();
                break;
            default:
                return false;
        }
        return true;

    }

    /**
     * 悬浮球越界吸边
     */
    private void animateToEdge() {
        // Duration equals the distance in pixels as milliseconds: from x 300 to edge 0 takes 300
        // ms.
        ValueAnimator animator = ValueAnimator.ofFloat(targetView.getX(), edgeTargetX).setDuration((long) Math.abs(targetView.getX() - edgeTargetX));
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(animation -> onEdgeAnimUpdate(animation));

        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTargetEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Any pending hide and running hide animation are cancelled first, so only one
                // hide is scheduled, 500 ms after the snap ends.
                if (autoHide) {
                    targetView.removeCallbacks(runnable);
                    if (bounceAnimator!=null && bounceAnimator.isRunning()) {
                        bounceAnimator.cancel();
                    }
                    setTargetEnabled(true);
                    targetView.postDelayed(runnable, 500);
                } else {
                    setTargetEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setTargetEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void onEdgeAnimUpdate(ValueAnimator animation) {
        // 处理悬浮球越界吸边时的视图坐标动画过程
        targetView.setX((Float) animation.getAnimatedValue());
        targetView.bringToFront();
    }


    // 吸边后将视图部分移出屏幕边缘
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int startX, endX;
            // On the left the view slides from 0 to minus getWidth(43); on the right from the
            // resting edge X outward by the same amount.
            if (edgeTargetX == 0) {
                startX = -UIUtils.getUIUtils().getWidth(43);
                endX = 0;
            } else {
                endX = screenWidth - targetView.getMeasuredWidth();
                startX = UIUtils.getUIUtils().getWidth(43) + (screenWidth - targetView.getMeasuredWidth());
            }
            bounceAnimator = ValueAnimator.ofFloat(endX, startX).setDuration(200);
            bounceAnimator.setInterpolator(new LinearInterpolator());
            bounceAnimator.addUpdateListener(animation -> onAnimUpdate(animation));

            bounceAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setTargetEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setTargetEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setTargetEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            bounceAnimator.start();
        }
        private void onAnimUpdate(ValueAnimator animation) {
            // Updates are applied only while touchState is 3.
            if (touchState == 3) {
                // 在拖拽过程中不处理该动画
                targetView.setX((Float) animation.getAnimatedValue());
                targetView.bringToFront();
            }
        }

    };

    /**
     * Toggles the enabled flag that onTouch checks.
     */
    public void setTargetEnabled(boolean b) {
        if (targetView != null) {
            targetView.setEnabled(b);
        }
    }
}
