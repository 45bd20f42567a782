/*
 * Lets a small container be dragged with one finger inside its parent and, on release, optionally
 * slides it to the nearer side. readAttributes sets the two switches once at construction.
 * onTouchEvent then shares its fields across one gesture: ACTION_DOWN records the parent size and
 * window top, ACTION_MOVE moves the view by raw deltas clamped to the parent, and ACTION_UP
 * animates x only.
 */
package com.dalrania.chat.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.FrameLayout
import app.daisy.common.StyleableIds

class DaisyDragSmallFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var stickToEdge = true //是否靠边 默认贴靠
    private var dragEnabled = true //是否可拖拽，默认true
    /**
     * Parent bounds are captured on each ACTION_DOWN. They stay zero until a press happens under a
     * ViewGroup parent, so earlier moves almost never pass the range check.
     */
    private var parentWidth = 0
    private var parentHeight = 0
    private var parentTop = 0

    init {
        readAttributes(context, attrs)
    }

    /**
     * Both flags fall back to true when attrs is null or an attribute is absent. The TypedArray is
     * recycled once read.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, StyleableIds.DaisyDragSmallFrameLayout)
            stickToEdge = typeArray.getBoolean(StyleableIds.DaisyDragSmallFrameLayout_stickToEdge, true)
            dragEnabled = typeArray.getBoolean(StyleableIds.DaisyDragSmallFrameLayout_dragEnabled, true)
            typeArray.recycle()
        }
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
                    // A move is applied only while the raw finger point lies within 0..parentWidth
                    // and parentTop..parentTop+parentHeight. A rejected move leaves lastTouch as
                    // it was, so the next accepted delta spans the whole gap.
                    if (rawX in 0F..parentWidth.toFloat() && (rawY >= parentTop && rawY <= parentHeight + parentTop)) {
                        //移动中，实时更新控件位置
                        val dx = rawX - lastTouchX
                        val dy = rawY - lastTouchY
                        // The new position is the old x/y plus the finger delta, clamped to
                        // 0..(parent size minus own size). For example, with a parent 1000 wide, a
                        // view 200 wide, x 750 and dx +100, the result 850 clamps to 800.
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
                        // The side is chosen from the last accepted raw X against half the parent
                        // width, using integer division. With width 1080, X 540 goes left and 541
                        // goes right.
                        if (lastTouchX <= parentWidth / 2) {
                            //X坐标小于父布局一半，移到0
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500).x(0F).start()
                        } else {
                            //X坐标大于父布局一半，移到父布局宽度减自身
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500)
                                .x(parentWidth.toFloat() - width.toFloat()).start()
                        }
                    }
                }
            }
        }
        // While dragging is on, every event is reported as consumed so the gesture keeps arriving
        // here. While it is off, FrameLayout's own handling applies.
        return if (!dragEnabled) {
            super.onTouchEvent(event)
        } else {
            dragEnabled
        }
    }
}
