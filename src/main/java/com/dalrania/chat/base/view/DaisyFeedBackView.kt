/*
 * Builds a draggable panel from its own inflated layout that follows the finger inside its parent,
 * can snap to a side, and reports taps through ClickCallback. onTouchEvent drives it all:
 * ACTION_DOWN stores both the press point and the parent bounds, ACTION_MOVE moves the view
 * clamped inside the parent, and ACTION_UP snaps the view and then compares the press point with
 * the last accepted point to decide on a click. Because the callback sits on this path, it is
 * never invoked while dragEnabled is false.
 */
package com.dalrania.chat.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.daisy.common.LayoutIds2
import app.daisy.common.StyleableIds
import app.session.AppUtils
import kotlin.math.abs

class DaisyFeedBackView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var stickToEdge = true //是否靠边 默认贴靠
    private var dragEnabled = true //是否可拖拽，默认true
    private var parentWidth = 0
    private var parentHeight = 0
    private var parentTop = 0
    /**
     * The starting 20 is always replaced by AppUtils.dpToPx(context, 10) in readAttributes, before
     * any touch arrives.
     */
    private var clickSlop = 20 //按下抬起距离范围，小于这个范围内就是点击
    /**
     * The press point is kept apart from lastTouch, which follows the drag, so ACTION_UP measures
     * the displacement of the whole gesture.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Only one listener is held, and each setClickFilter call replaces the previous one.
     */
    private var clickListener: ClickCallback? = null

    init {
        readAttributes(context, attrs)
        // The content layout is inflated after the attributes are read and attached directly to
        // this view.
        LayoutInflater.from(context).inflate(LayoutIds2.daisyFeedBackLayout, this, true)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && dragEnabled) {
            val rawX: Float = event.rawX
            val rawY: Float = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //按下时记录当前位置的坐标
                    lastTouchX = rawX
                    lastTouchY = rawY
                    downX = rawX
                    downY = rawY
                    val parent = parent
                    if (parent is ViewGroup) {
                        val parentPos = IntArray(2)
                        parent.getLocationInWindow(parentPos)
                        parentWidth = parent.measuredWidth
                        parentHeight = parent.measuredHeight
                        parentTop = parentPos[1]
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Points outside the parent's raw range are skipped here and leave lastTouch
                    // unchanged. The click test on release reads that stale value, so a finger
                    // that ends outside still counts from its last accepted point.
                    if (rawX in 0F..parentWidth.toFloat() && (rawY >= parentTop && rawY <= parentHeight + parentTop)) {
                        //移动中，实时更新控件位置
                        val dx = rawX - lastTouchX
                        val dy = rawY - lastTouchY
                        val currentX = x + dx
                        val currentY = y + dy
                        val maxX = parentWidth.toFloat() - width.toFloat()
                        val maxY = parentHeight.toFloat() - height.toFloat()
                        val translateX = when {
                            currentX < 0F -> 0F
                            currentX > maxX -> maxX
                            else -> currentX
                        }
                        val translateY = when {
                            currentY < 0F -> 0F
                            currentY > maxY -> maxY
                            else -> currentY
                        }
                        x = translateX
                        y = translateY
                        lastTouchX = rawX
                        lastTouchY = rawY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    //松手时表示拖拽结束，判断自动吸附或回弹
                    if (stickToEdge) {
                        // The snap runs before the click check and does not change lastTouchX, so
                        // a tap near the press point can both animate and fire onClick.
                        if (lastTouchX <= parentWidth / 2) {
                            //X坐标小于父布局一半，移到0
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500).x(0F).start()
                        } else {
                            //X坐标大于父布局一半，移到父布局宽度减自身
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500)
                                .x(parentWidth.toFloat() - width.toFloat()).start()
                        }
                    }
                    // A tap needs the last accepted move to be under clickSlop from the press
                    // on both axes. With clickSlop 30 px, a shift of 12 px and 25 px still
                    // clicks, whether or not the view sticks to an edge.
                    if (abs(downX - lastTouchX) < clickSlop && abs(downY - lastTouchY) < clickSlop) {
                        clickListener?.onClick()
                    }
                }
            }
        }
        // While dragging is on, every event is consumed, which lets this view receive the UP that
        // triggers the click. While it is off, ConstraintLayout's handling applies and
        // ClickCallback stays silent.
        return if (!dragEnabled) {
            super.onTouchEvent(event)
        } else {
            dragEnabled
        }
    }

    interface ClickCallback {
        fun onClick()
    }

    fun setClickFilter(clickDaisy: ClickCallback) {
        this.clickListener = clickDaisy
    }

    /**
     * The attributes come from the same styleable as DaisyDragSmallFrameLayout, so both views read
     * the same stickToEdge and dragEnabled settings, each defaulting to true.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, StyleableIds.DaisyDragSmallFrameLayout)
            stickToEdge = typeArray.getBoolean(StyleableIds.DaisyDragSmallFrameLayout_stickToEdge, true)
            dragEnabled = typeArray.getBoolean(StyleableIds.DaisyDragSmallFrameLayout_dragEnabled, true)
            typeArray.recycle()
        }
        clickSlop = AppUtils.dpToPx(context, 10)
    }
}
