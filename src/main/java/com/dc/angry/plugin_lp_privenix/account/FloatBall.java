/*
 * Shows a draggable floating ball as one shared PopupWindow over the current activity's decor
 * view, opens the user center when it is tapped, and parks it half off the left or right edge.
 * show() measures the screen and any display cutout, picks a side and a starting x, then posts
 * either showAtEdge, which shows the ball and 500 ms later runs dockRunnable, or showAtX, which
 * leaves it in place at half opacity. onBallTouch drags the window while the finger moves. On
 * release it runs slideRunnable to reach the side edge, then dockRunnable 1300 ms later to tuck
 * the ball half away and fade it. The animating flag is shared by both runnables and the touch
 * handler, and while it is set, touches are ignored.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FloatBall extends PopupWindow{

    /**
     * The single shared ball. getInstance() builds it lazily; release(), rebuildIfNeeded() and the
     * destroyed-activity paths set it to null so the next getInstance() builds a new one.
     */
    private static FloatBall sInstance;
    /**
     * Static, so it outlives rebuilds: once any dock has started, later showAtEdge calls place the
     * ball at -size/2 instead of the inset start position.
     */
    private static boolean sDocked;

    /**
     * Raw screen coordinates of the latest touch event, stored even while animating; show() also
     * reads x to pick the cutout side.
     */
    private float x;
    private float y;
    /**
     * Window position at the start of the current drag; ACTION_MOVE offsets from it without
     * changing it, and the release, slide and dock steps rewrite it.
     */
    private float currentX = 0;
    private float currentY;
    private final int size;//PopupWindow宽高
    private final int statusBarHeight;
    /**
     * baseY is the y the ball rests at; the slide end copies currentY into it and the dock keeps
     * it. The endY field only gates the slide: y moves only while endY is positive.
     */
    private float baseY;
    private float endY;
    private float deltaY;
    private int deltaX;
    private final View ballView;
    private final ImageView pointView;
    private final int ballHeight;

    private float downRawX;
    private float downRawY;

    private final AtomicBoolean animating = new AtomicBoolean(false);//动画是否正在执行，true标识正在执行动画

    /**
     * Cutout rectangles found by updateCutout; cutout keeps the last match of either side, and its
     * width becomes notchOffset.
     */
    private Rect cutout;
    private Rect leftCutout;
    private Rect rightCutout;
    /**
     * Horizontal inset in pixels that keeps the docked ball clear of a cutout; reset to 0 when no
     * cutout overlaps the ball.
     */
    private int notchOffset = 0;
    /**
     * startX is the last window x reached while dragging and is where the slide begins; endX is
     * where the slide stops and where the dock animation starts from.
     */
    private int startX;
    private int endX;

    // 触摸时判断是顺序移动还是点击的零界值
    private final int touchSlop;

    /**
     * 将悬浮球吸附到左侧或者右侧
     */
    private AnimatorSet dockAnimator;
    private ValueAnimator animator;

    /**
     * 滑动到边上
     */
    Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            deltaX = endX - startX;
            deltaY = (endY - baseY);
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> onSlideUpdate(animation));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating.set(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating.set(false);
                    baseY = currentY;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating.set(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }

        private void onSlideUpdate(ValueAnimator animation) {
            // The fraction runs from 0 to 1, so with startX 300 and endX 987 the halfway frame
            // gives 300 + 0.5 * 687 = 643.5, sent to the window as 643.
            currentX = startX + ((float) animation.getAnimatedValue() * deltaX);
            // ACTION_UP sets endY to 0 outside the landscape notch case, so there y stays where it
            // already is.
            if (endY > 0) {
                currentY = baseY + ((float)animation.getAnimatedValue() * deltaY);
            }

            update((int) currentX, (int) currentY);
        }
    };
    /**
     * 吸附
     */
    Runnable dockRunnable = new Runnable() {
        @Override
        public void run() {
            //大于屏幕宽度的一半时，靠右摆放
            float endX;
            // The right side is chosen when currentX is past mid-screen. With width 1080, size 124
            // and no notch, the right target is 1080 - 62 = 1018 and the left target is -62, so
            // half the ball stays visible.
            if (currentX > screenWidth / 2f){
                currentX = PrivenixSdk.getInstance().getActivity().getResources().getDisplayMetrics().widthPixels-size;
                endX = screenWidth - size / 2f - notchOffset;
            }else{
                endX = -size / 2f + notchOffset;
            }
            int moveDestination = (int) endX;
            dockAnimator =new AnimatorSet();
            // The move starts from the endX field, where the slide or show() left the ball, not
            // from the local target of the same name; y stays at baseY.
            ValueAnimator  animator_0 = ValueAnimator.ofInt(FloatBall.this.endX,moveDestination).setDuration(300);
            animator_0.setInterpolator(new LinearInterpolator());
            animator_0.addUpdateListener(animation -> onMoveUpdate(animation));
            /**透明度*/
            ValueAnimator  animator_1 = ValueAnimator.ofFloat(1f,0.5f).setDuration(300);
            animator_1.setInterpolator(new LinearInterpolator());
            animator_1.addUpdateListener(animation -> onFadeUpdate(animation));
            dockAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating.set(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating.set(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating.set(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            dockAnimator.playTogether(animator_0,animator_1);
            dockAnimator.start();
            // Set when the dock starts, so it stays true even if a drag later cancels the dock.
            sDocked = true;
        }

        private void onMoveUpdate(ValueAnimator animation) {
            FloatBall.this.update((Integer) animation.getAnimatedValue(), (int) baseY);
            currentX = (Integer) animation.getAnimatedValue();
        }

        private void onFadeUpdate(ValueAnimator animation) {
            ballView.setAlpha((Float) animation.getAnimatedValue());
        }
    };

    /**
     * updateScreenSize must run first because getWidth scales from shortSide and falls back to
     * UIUtils until it is set; with a 1080 short side, touchSlop is round(18 * 1080 / 750) = 26,
     * halved to 13 px. The ball starts a quarter of the way down the screen. The window is
     * unfocusable and unclipped so it can sit partly off screen, and the touch interceptor sees
     * every touch first.
     */
    public FloatBall(Activity activity) {
        updateScreenSize();
        touchSlop = getWidth(18) / 2;
        currentY = screenHeight / 4f;
        size = getWidth(86);
        ballHeight = getWidth(86);
        statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(activity);
        ballView = View.inflate(PrivenixSdk.getInstance().getActivity(), R.layout.view_float_ball,null);
        pointView = ballView.findViewById(R.id.float_ball_point);
        pointView.setVisibility(View.GONE);
        ImageView icon = ballView.findViewById(R.id.float_ball_icon);
        applyLayoutParams(pointView, 16, 8);
        applyLayoutParams(icon, 86, 0);
        setContentView(ballView);
        setWidth(size);
        setHeight(size);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        getContentView().setOnClickListener(view -> onBallClick(view));
        setTouchInterceptor((view, event) -> onBallTouch(view, event));
    }

    /**
     * Synchronized lazy creation from the SDK's current activity; each new instance gets the popup
     * animation style.
     */
    public static synchronized FloatBall getInstance() {
        if (sInstance == null) {
            sInstance = new FloatBall(PrivenixSdk.getInstance().getActivity());
            sInstance.setAnimationStyle(R.style.popwin_anim_style);
        }
        return sInstance;
    }
    /**
     * Works on sInstance, so call it on the object from getInstance(). It does nothing during a
     * special silent login. A window that is already showing is dismissed first, and a failure
     * there is only logged.
     */
    public void show() {
        if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
            return;
        }
        try {
            if (sInstance.isShowing()) {
                sInstance.dismiss();
            }
        } catch (Exception e) {
            Agl.e("privenixSDK>>>: " + e.getMessage());
        }
        // If the screen width changed, or scheduleShow asked for it, a new instance is built and
        // shown and this call stops here.
        if (rebuildIfNeeded()) {
            return;
        }
        updateCutout(PrivenixSdk.getInstance().getActivity());
        Rect activeCutout;
        // First placement: the right side starts at screenWidth - size and the left side at
        // -size/2. endX gets the matching slide stop, which with width and short side 1080 is 987
        // on the right or 0 on the left.
        if (currentX > screenWidth / 2f) {//大于屏幕宽度的一半时，靠右摆放
            currentX = screenWidth - size;
            endX = screenWidth - size + getWidth(43) / 2;
            activeCutout = rightCutout;
        } else {
            currentX = -size / 2f;
            endX = -size / 2 + getWidth(86) / 2;
            activeCutout = leftCutout;
        }

        // 横屏刘海屏适配
        if (PrivenixSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE
                && activeCutout != null && (currentY + ballHeight) >= activeCutout.top && currentY <= activeCutout.bottom) {
            if (x < screenWidth / 2f) {
                endX = -size / 2 + getWidth(86) / 2 + activeCutout.right;
            } else {
                endX = screenWidth - size + getWidth(43) / 2 - (activeCutout.right - activeCutout.left);
            }
        } else {
            notchOffset = 0;
        }

        // On the right the start x becomes the half-hidden edge value minus notchOffset; on the
        // left notchOffset is added.
        if (currentX > screenWidth / 2f) {
            currentX = screenWidth - size / 2f - notchOffset;
        } else {
            currentX += notchOffset;
        }
        baseY = currentY;

        // Any state other than STATE_NEED_VERIFY shows the ball at an edge and docks it.
        // STATE_NEED_VERIFY refreshes screenHeight and shows the ball in place at half opacity.
        // Both paths run on the main handler.
        if (PrivenixLoginService.floatBallState != PrivenixLoginService.STATE_NEED_VERIFY) {
            PrivenixSdk.getInstance().getMainHandler().post(()-> showAtEdge());
            return;
        }
        screenHeight = PrivenixSdk.getInstance().getActivity().getResources().getDisplayMetrics().heightPixels;
        float finalCurrentX = currentX;
        PrivenixSdk.getInstance().getMainHandler().post(()-> showAtX(finalCurrentX));
    }

    /**
     * After the activity is destroyed, the instance is rebuilt and shown again instead of being
     * attached to its window. animating is set before showing, so touches are ignored until the
     * dock that starts 500 ms later ends. The x shown here does not depend on the side chosen in
     * show(); the dock then moves the ball from endX to the edge picked from currentX.
     */
    private void showAtEdge() {
        if (PrivenixSdk.activityDestroyed) {
            sInstance = null;
            getInstance().show();
            return;
        }

        animating.set(true);
        int offsetX;
        if (sDocked) {
            offsetX = -size / 2;
            endX = -size / 2;
        } else {
            offsetX = -size / 2 + notchOffset;
            offsetX += getWidth(86) / 2;
        }
        sInstance.showAtLocation(PrivenixSdk.getInstance().getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, offsetX, (int) currentY);
        PrivenixSdk.getInstance().getMainHandler().postDelayed(dockRunnable, 500);
    }

    /**
     * Same destroyed-activity fallback as showAtEdge; shows the ball at the given x and currentY
     * and dims it, with no dock scheduled.
     */
    private void showAtX(float x) {
        if (PrivenixSdk.activityDestroyed) {
            sInstance = null;
            getInstance().show();
            return;
        }
        sInstance.showAtLocation(PrivenixSdk.getInstance().getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) x, (int) currentY);
        ballView.setAlpha(0.5f);
    }

    /**
     * Set by scheduleShow; a new instance starts with it false, so the forced rebuild happens
     * once.
     */
    private boolean needRebuild;

    /**
     * Returns true after handing off to a new instance. A width change counts only when an earlier
     * width was known, for example 1080 to 2340; a first measurement from 0 does not force a
     * rebuild.
     */
    private boolean rebuildIfNeeded() {
        int oldScreenWidth = screenWidth;
        updateScreenSize();

        if (oldScreenWidth != 0 && oldScreenWidth != screenWidth || needRebuild) {
            sInstance = null;
            getInstance().show();
            return true;
        }
        return false;
    }

    private int screenWidth;
    private int screenHeight;
    private int shortSide, longSide;

    /**
     * Refreshes all four sizes from the current activity; shortSide and longSide drive getWidth
     * and getHeight.
     */
    private void updateScreenSize() {
        Point displayPoint = DeviceUtil.getScreenWidthAndHeightFormActivity(PrivenixSdk.getInstance().getActivity());
        screenWidth = displayPoint.x;
        screenHeight = displayPoint.y;
        shortSide = Math.min(screenWidth, screenHeight);
        longSide = Math.max(screenWidth, screenHeight);
    }


    /**
     * API 28 and later only. A bounding rect counts as a left cutout if it spans x = ballHeight /
     * 3, or as a right one if it spans screenWidth - ballHeight / 3; with ballHeight 124 the left
     * test is right >= 41 and left < 41. A later match replaces an earlier one and clears the
     * other side, and without any match the fields keep their earlier values.
     */
    private void updateCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    for (Rect rect : rects) {
                        if (rect.right >= ballHeight / 3 && rect.left < ballHeight / 3) {
                            cutout = leftCutout = rect;
                            rightCutout = null;
                        } else if (rect.left < screenWidth - ballHeight / 3 && rect.right >= screenWidth - ballHeight / 3) {
                            cutout = rightCutout = rect;
                            leftCutout = null;
                        }
                    }
                }
            }
            // notchOffset becomes the cutout width, for example 80 for a rect from 0 to 80.
            if (cutout != null) {
                notchOffset = Math.abs(cutout.left - cutout.right);
            }
        }
    }

    /**
     * Records the behavior event, clears a pending login and resets UIUtils for the current
     * activity, then opens the user center.
     */
    private static void onBallClick(View view) {
        BehaviorTracker.currentEvent = "user_center";
        BehaviorTracker.startCurrentWithId("","behavior_0002");
        if(PrivenixSdk.getInstance().isLoginPending()) {
            PrivenixSdk.getInstance().setLoginPending(false);
            UIUtils.getUIUtils().resetUiUtils(PrivenixSdk.getInstance().getActivity());
        }
        PrivenixSdk.getInstance().startUserCenter(-1);

    }

    /**
     * Always returns true and so consumes every event; a tap reaches onBallClick only through
     * performClick on ACTION_UP. While animating, events are swallowed after x and y are stored.
     */
    private boolean onBallTouch(View v, MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        if (animating.get()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Cleared by the first move beyond touchSlop on either axis, which turns the
                // gesture into a drag.
                clickPending = true;
                break;
            case MotionEvent.ACTION_UP:
                //点击事件
                if (x - downRawX < touchSlop && clickPending) {
                    //此方法会在onTouch的actionUp后执行
                    getContentView().performClick();
                } else {
                    updateCutout(PrivenixSdk.getInstance().getActivity());
                    // The new rest y is the drag-start y plus the finger's vertical travel,
                    // clamped to statusBarHeight..screenHeight - size; for example, currentY 500
                    // with a finger going from 600 to 200 gives baseY 100.
                    baseY = currentY + event.getRawY() - downRawY;
                    if (baseY <= 0) {
                        baseY = statusBarHeight;
                    } else if (baseY >= screenHeight - size) {
                        baseY = screenHeight - size;
                    }

                    // 根据松手时单球所在位置，设置单球应该移到屏幕左边还是右边
                    Rect activeCutout;
                    // The side follows where the finger was released, not the window's position.
                    if (x < screenWidth / 2f) {
                        endX = -size / 2 + getWidth(86) / 2;
                        activeCutout = leftCutout;
                    } else {
                        endX = screenWidth - size + getWidth(43) / 2;
                        activeCutout = rightCutout;
                    }

                    // 横屏刘海屏适配
                    if (PrivenixSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE
                            && activeCutout != null && (baseY + ballHeight) >= activeCutout.top && baseY <= activeCutout.bottom) {
                        if (x < screenWidth / 2f) {
                            endX = -size / 2 + getWidth(86) / 2 + activeCutout.right;
                        } else {
                            endX = screenWidth - size + getWidth(43) / 2 - (activeCutout.right - activeCutout.left);
                        }
                    } else {
                        notchOffset = 0;
                        endY = 0;
                    }

                    // animating is set now so touches before the slide starts are ignored. Both
                    // runnables are removed first so repeated drags cannot queue duplicates. The
                    // dock waits 1300 ms, the 300 ms slide plus 1000 ms.
                    animating.set(true);
                    currentY = baseY;
                    v.removeCallbacks(slideRunnable);
                    v.removeCallbacks(dockRunnable);
                    v.post(slideRunnable);
                    v.postDelayed(dockRunnable, 1300);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move stops a running dock, whose listener then clears animating, or removes a
                // queued one, so the ball does not snap away while held.
                if (dockAnimator != null && dockAnimator.isRunning()) {
                    dockAnimator.cancel();
                } else {
                    v.removeCallbacks(dockRunnable);
                }
                // Within touchSlop on both axes the gesture stays a tap and the window does not
                // move.
                if (Math.abs(x - downRawX) < touchSlop && Math.abs(y - downRawY) < touchSlop && clickPending) {
                    // 仍视为点击
                } else {
                    clickPending = false;
                    // The window follows the finger relative to the drag start. currentX and
                    // currentY stay unchanged, and startX keeps the last x for the slide.
                    float endX = event.getRawX() - downRawX + currentX;
                    float endY = event.getRawY() - downRawY + currentY;
                    update((int) endX, (int) endY);
                    // Restores the full opacity that the dock or showAtX lowered.
                    if (ballView.getAlpha() != 1f) {
                        ballView.setAlpha(1f);
                    }
                    startX = (int) endX;
                }
                break;
        }
        return true;
    }

    private boolean clickPending;

    /**
     * Ignored once the SDK flags the activity as destroyed; the size is always kept at size by
     * size.
     */
    @Override
    public void update(int x, int y) {
        if (PrivenixSdk.activityDestroyed) {
            return;
        }
        update(x, y, size, size);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }


    /**
     * Dismisses the window, stops both animators, resets the login service fields and drops the
     * singleton, so the next getInstance() builds a new ball.
     */
    public void release() {
        dismiss();
        if (dockAnimator != null) {
            dockAnimator.cancel();
        }
        if (animator != null) {
            animator.cancel();
        }
        PrivenixLoginService.floatBallVisible = 5;
        PrivenixLoginService.floatBallState = PrivenixLoginService.STATE_NONE;
        sInstance = null;
    }

    /**
     * Shows or hides the point view, which the constructor hides at first.
     */
    public void setPointVisible(boolean show) {
        if (pointView != null) {
            pointView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Scales px by shortSide / 750; for example, 86 with a 1080 short side gives round(123.84) =
     * 124. Before the sizes are known it falls back to UIUtils.
     */
    private int getWidth(int px) {
        if (shortSide == 0) {
            return UIUtils.getUIUtils().getWidth(px);
        }
        return Math.round((float) px * shortSide / 750f);
    }

    /**
     * Same scaling on longSide / 1334: 8 with a 2340 long side gives round(14.03) = 14.
     */
    public int getHeight(int px) {
        if (longSide == 0) {
            return UIUtils.getUIUtils().getHeight(px);
        }
        return Math.round((float) px * longSide / 1334f);
    }

    /**
     * Expects ConstraintLayout params and returns quietly if the view has none. A numeric value
     * sizes the view as a square of getWidth(value), while MATCH_PARENT or WRAP_CONTENT pass
     * through as the width only. The top margin is scaled with getHeight.
     */
    private void applyLayoutParams(View view, int widthDp, int topMarginDp) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (widthDp != ConstraintLayout.LayoutParams.MATCH_PARENT && widthDp != ConstraintLayout.LayoutParams.WRAP_CONTENT) {
            params.width = getWidth(widthDp);
            params.height = getWidth(widthDp);
        } else {
            params.width = widthDp;
        }
        params.topMargin = getHeight(topMarginDp);
        view.setLayoutParams(params);
    }
    /**
     * Forces the next show() to rebuild the ball and sets the login service state to 3, then shows
     * it 32 ms later on the main handler.
     */
    public void scheduleShow() {
        needRebuild = true;
        PrivenixLoginService.floatBallState = 3;
        PrivenixSdk.getInstance().getMainHandler().postDelayed(this::show, 32);
    }
}
