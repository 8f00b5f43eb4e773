package com.brasatia.santaprinter.label

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * One element on the canvas. Dragging moves the view and writes the new position into its model;
 * a double tap hands the view to CanvasManager.onElementDoubleClicked.
 */
@SuppressLint("ViewConstructor")
class DraggableView(
    context: Context,
    private val model: LabelElement,
    private val canvasManager: CanvasManager
) : FrameLayout(context) {
    private var offsetX = 0f
    private var offsetY = 0f

    // The callback is read when the tap happens: the activity assigns it after the views are built.
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onDoubleTap(e: MotionEvent): Boolean {
            canvasManager.onElementDoubleClicked?.invoke(this@DraggableView)
            return true
        }
    })

    fun getElementModel(): LabelElement = model

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                offsetX = x - event.rawX
                offsetY = y - event.rawY
                canvasManager.select(this)
            }
            MotionEvent.ACTION_MOVE -> {
                x = event.rawX + offsetX
                y = event.rawY + offsetY
                model.x = x
                model.y = y
            }
        }
        return true
    }
}
