package com.brasatia.santaprinter.label

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds the element views on the label canvas. Positions and sizes are canvas pixels; the canvas
 * takes the label's aspect ratio and corner radius.
 */
class CanvasManager(
    private val activity: Activity,
    private val canvas: FrameLayout,
    private val template: LabelTemplate
) {
    var onElementDoubleClicked: ((DraggableView) -> Unit)? = null
    private val views = mutableListOf<DraggableView>()
    private var selectedView: DraggableView? = null
    private val density = activity.resources.displayMetrics.density

    init {
        canvas.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = template.cornerRadius * density
        }
        // The area is known only after layout; the canvas keeps the label's proportions and fits
        // inside it, less its margins, as wide as it can be for wide labels and as tall for tall ones.
        canvas.post {
            val params = canvas.layoutParams as ViewGroup.MarginLayoutParams
            val area = canvas.parent as View
            val width = area.width - params.leftMargin - params.rightMargin
            val height = area.height - params.topMargin - params.bottomMargin
            val ratio = template.heightMm / template.widthMm.toFloat()
            val fitsWidth = width * ratio <= height
            params.width = if (fitsWidth) width else (height / ratio).toInt()
            params.height = if (fitsWidth) (width * ratio).toInt() else height
            canvas.requestLayout()
        }
    }

    fun loadExistingElements() {
        template.elements.forEach { addElement(it) }
    }

    /**
     * A width or height of 0 (TEXT elements) wraps the content.
     */
    internal fun addElement(element: LabelElement) {
        fun size(v: Float) = if (v == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else v.toInt()
        val view = DraggableView(activity, element, this)
        view.layoutParams = FrameLayout.LayoutParams(size(element.width), size(element.height))
        view.x = element.x
        view.y = element.y
        render(view)
        canvas.addView(view)
        views.add(view)
    }

    fun removeElement(view: DraggableView) {
        canvas.removeView(view)
        views.remove(view)
        if (selectedView === view) selectedView = null
    }

    fun updateElementView(view: DraggableView) {
        render(view)
    }

    internal fun select(view: DraggableView) {
        clearSelection()
        selectedView = view
        view.foreground = GradientDrawable().apply { setStroke((2 * density).toInt(), Color.BLUE) }
    }

    fun clearSelection() {
        selectedView?.foreground = null
        selectedView = null
    }

    /**
     * The models of the views still on the canvas, in the order they were added, with the views'
     * positions.
     */
    fun getUpdatedElements(): List<LabelElement> = views.map { view ->
        view.getElementModel().also {
            it.x = view.x
            it.y = view.y
        }
    }

    private fun render(view: DraggableView) {
        val e = view.getElementModel()
        val child = when (e.type) {
            ElementType.TEXT, ElementType.DATETIME -> TextView(activity).apply {
                text = if (e.type == ElementType.TEXT) e.content else formatNow(e.content)
                textSize = e.fontSize
                setTextColor(Color.BLACK)
                if (e.isBold) setTypeface(typeface, Typeface.BOLD)
            }
            ElementType.BARCODE -> codeImage(e, BarcodeFormat.valueOf(e.barcodeType ?: "CODE_128"), emptyMap())
            ElementType.QRCODE -> codeImage(e, BarcodeFormat.QR_CODE, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
            ElementType.SHAPE -> View(activity).apply {
                background = GradientDrawable().apply { setStroke((2 * density).toInt(), Color.BLACK) }
            }
            ElementType.IMAGE -> ImageView(activity).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageURI(Uri.parse(e.content))
                if (drawable == null) setImageResource(android.R.drawable.ic_menu_gallery)
            }
        }
        view.removeAllViews()
        view.addView(child, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Content that the format cannot encode (e.g. empty or non-ASCII CODE_128) leaves the image empty.
     */
    private fun codeImage(e: LabelElement, format: BarcodeFormat, hints: Map<EncodeHintType, Any>) = ImageView(activity).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        try {
            val m = MultiFormatWriter().encode(e.content, format, e.width.toInt(), e.height.toInt(), hints)
            val pixels = IntArray(m.width * m.height) { if (m.get(it % m.width, it / m.width)) Color.BLACK else Color.WHITE }
            setImageBitmap(Bitmap.createBitmap(pixels, m.width, m.height, Bitmap.Config.ARGB_8888))
        } catch (ex: WriterException) {
        } catch (ex: IllegalArgumentException) {
        }
    }

    /**
     * DATETIME content is a date pattern such as dd/MM/yyyy HH:mm; an invalid one is shown as typed.
     */
    private fun formatNow(pattern: String): String = try {
        SimpleDateFormat(pattern).format(Date())
    } catch (ex: IllegalArgumentException) {
        pattern
    }
}
