/*
 * Shows a draggable floating button in the activity's window through the window manager. Touches
 * drag it, clamped to the screen bounds. Releasing after a drag animates it back to the left edge,
 * and a tap is forwarded to the listener set through setOnClickListener. layoutParams holds the
 * position and is shared by moveTo, the snap animation and onTouch; lastTouchX/Y, dragged and
 * animating carry the gesture state between touch events. Failures are logged through Agl rather
 * than thrown.
 */
package com.dc.angry.ad_admob

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import android.widget.Toast
import com.dc.angry.utils.log.Agl
import kotlin.math.max

class FloatingView(activity: Activity) : View.OnClickListener, View.OnTouchListener {

    private lateinit var toast: Toast
    private lateinit var window: Window
    private lateinit var windowManager: WindowManager
    private lateinit var layoutParams: LayoutParams
    private lateinit var frameLayout: FrameLayout

    /**
     * Raw screen coordinates of the last handled touch. moveTo shifts them by any clamping, so the
     * next delta is measured from where the view really is.
     */
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0
    /**
     * Read on each ACTION_DOWN and on vertical alignment; moveTo clamps against these.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Set once a move passes the touch slop; on release it decides between snapping and clicking.
     */
    private var dragged: Boolean = false
    /**
     * True while the snap animation runs; onTouch ignores touches in that time.
     */
    private var animating: Boolean = false

    private var userClickListener: View.OnClickListener? = null

    init {
        try {
            toast = Toast(activity)
            window = activity.window
            windowManager = activity.windowManager

            layoutParams = LayoutParams().apply {
                format = PixelFormat.TRANSLUCENT
                gravity = Gravity.TOP or Gravity.START
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The window is not focusable and not touch-modal, so keys and touches outside the
                // view still reach the activity underneath.
                flags = LayoutParams.FLAG_NOT_FOCUSABLE or
                        LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        LayoutParams.FLAG_FULLSCREEN
            }
            frameLayout = FrameLayout(activity)
            frameLayout.apply {
                // Posted so that it runs after layout, when frameLayout.height is known.
                post { alignVertically() }
                setOnTouchListener(this@FloatingView)
                setOnClickListener(this@FloatingView)
                LayoutInflater.from(activity).inflate(R.layout.layout_floating, frameLayout)
            }
            windowManager.addView(frameLayout, layoutParams)
        } catch (t: Throwable) {
            Agl.e(LogErrorTask(t))
        }
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        userClickListener = onClickListener
    }

    fun remove() {
        try {
            windowManager.removeViewImmediate(frameLayout)
        } catch (t: Throwable) {
            Agl.e(LogErrorTask(t))
        }
    }

    /**
     * Runs the block and logs any Throwable instead of passing it to the caller.
     */
    private fun runSafely(function: () -> Unit) {
        try {
            function()
        } catch (t: Throwable) {
            Agl.e(LogErrorTask(t))
        }
    }

    private fun updateScreenSize() {
        getScreenSize().let {
            screenWidth = it.x
            screenHeight = it.y
        }
    }

    @Suppress("DEPRECATION")
    private fun getScreenSize(): Point {
        return Point().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.defaultDisplay.getRealSize(this) // include navigation bar
            } else {
                windowManager.defaultDisplay.getSize(this) // exclude navigation bar
            }
        }
    }

    private fun alignVertically() {
        updateScreenSize()
        val x = layoutParams.x
        // Centres the view vertically. For example, screenHeight 1920 and a view height of 120
        // give y = 1800 shr 1 = 900; x is kept.
        val y = (screenHeight - frameLayout.height) shr 1
        moveTo(x, y)
    }


    private fun moveTo(x: Int, y: Int) {
        // Clamps to 0..(screen size minus view size); a requested x of -30 becomes 0.
        layoutParams.x = max(0, x).coerceAtMost(screenWidth - frameLayout.width)
        layoutParams.y = max(0, y).coerceAtMost(screenHeight - frameLayout.height)

        // Adds the clamping offset: with -30 requested and 0 placed, lastTouchX grows by 30, so a
        // finger past the edge must come back before the view follows.
        lastTouchX += layoutParams.x - x
        lastTouchY += layoutParams.y - y

        try {
            windowManager.updateViewLayout(
                frameLayout,
                layoutParams
            )
        } catch (t: Throwable) {
            Agl.e(LogErrorTask(t))
        }
    }

    private fun snapToEdge() {
        animating = true
        // Animates x from its current value to 0 and keeps y, so every drag ends at the left edge.
        val animator = ValueAnimator.ofInt(layoutParams.x, 0)

        animator.addUpdateListener {
            try {
                animator.apply {
                    // stop the animation if moving the view fails
                    moveTo(animatedValue as Int, layoutParams.y)
                }
            } catch (e: Exception) {
                animator.cancel()
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Only this callback clears the flag; a cancelled ValueAnimator also reaches
                // onAnimationEnd.
                animating = false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Disable dragging while animating
        if (event == null || animating) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The screen size is read again on each gesture, so a change between gestures is
                // picked up.
                updateScreenSize()
                lastTouchX = event.rawX.toInt()
                lastTouchY = event.rawY.toInt()
            }
            //按下移动
            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX.toInt()
                val rawY = event.rawY.toInt()

                val dx = rawX - lastTouchX
                val dy = rawY - lastTouchY

                val slop = ViewConfiguration.get(frameLayout.context).scaledTouchSlop
                // Until a drag starts, moves inside the slop are consumed without moving the view.
                // With slop 8, a move of (5,5) gives 50 < 64.
                if (!dragged && dx * dx + dy * dy < slop * slop) {
                    return true
                }
                dragged = true

                // Updated before moveTo, which then corrects these values for clamping.
                lastTouchX = rawX
                lastTouchY = rawY

                moveTo(layoutParams.x + dx, layoutParams.y + dy)
                return true
            }
            //弹回左侧
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A drag ends in a snap. A tap without a drag becomes performClick, which reaches
                // onClick. A cancelled tap does nothing.
                if (dragged) {
                    snapToEdge()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    frameLayout.performClick()
                }
                dragged = false
            }
            else -> {
                // Other actions are consumed without effect.
                return true
            }
        }
        return true
    }

    /**
     * Does nothing when no listener has been set.
     */
    override fun onClick(v: View?) {
        runSafely {
            userClickListener?.onClick(v)
        }
    }
}
