/*
 * Drives LabelDesignerActivity under Robolectric, checking that the label canvas is sized from the
 * intent's millimetre dimensions and that elements can be added, dragged, edited through a
 * double-tap sheet, deleted, and saved and reopened as a template. Each test starts the activity
 * through start(), which lets the main looper run its posted work before any assertion. The
 * helpers read canvas children as DraggableView and feed touch events straight to them.
 */
package com.brasatia.santaprinter.label

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.brasatia.santaprinter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LabelDesignerActivityTest {
    private fun start(intent: Intent): LabelDesignerActivity =
        Robolectric.buildActivity(LabelDesignerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * A 50 x 25 label gives a 2:1 canvas, and its gap of 3 is what the saved template is later
     * expected to keep.
     */
    private fun newLabel() = start(Intent().putExtra("LABEL_NAME", "Tem A").putExtra("LABEL_WIDTH", 50).putExtra("LABEL_HEIGHT", 25).putExtra("LABEL_GAP", 3))

    private fun LabelDesignerActivity.canvas() = findViewById<FrameLayout>(R.id.labelCanvas)

    private fun LabelDesignerActivity.element(i: Int) = canvas().getChildAt(i) as DraggableView

    private fun LabelDesignerActivity.click(id: Int) = findViewById<TextView>(id).performClick()

    /**
     * The event uses downTime 0 and view-local coordinates, because it goes straight to the view
     * and not through the window.
     */
    private fun touch(v: DraggableView, action: Int, time: Long, x: Float, y: Float) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))

    /**
     * Two down/up pairs at the same point, with the second down 90 ms after the first up, so the
     * view reads them as one double tap that opens the edit sheet.
     */
    private fun doubleTap(v: DraggableView) {
        listOf(0L, 10L, 100L, 110L).forEachIndexed { i, t ->
            touch(v, if (i % 2 == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_UP, t, 5f, 5f)
        }
    }

    @Test
    fun newLabelShowsNameAndProportionalCanvas() {
        val a = newLabel()
        assertEquals("Tem A", a.findViewById<TextView>(R.id.tvDesignerTitle).text.toString())
        assertTrue(a.canvas().isShown && a.canvas().width > 0)
        assertEquals(a.canvas().width / 2, a.canvas().height)
        // 16 dp on each side, converted to pixels and truncated, so at density 1 this is 32 px.
        val margin = 2 * (16 * a.resources.displayMetrics.density).toInt()
        assertEquals((a.canvas().parent as View).width - margin, a.canvas().width)

        // a tall label fills the area's height instead, centred, so that all of it shows
        val tall = start(Intent().putExtra("LABEL_WIDTH", 30).putExtra("LABEL_HEIGHT", 80)).canvas()
        val area = tall.parent as View
        assertEquals(area.height - margin, tall.height)
        // For example, a height of 800 px gives a width of 800 * 30 / 80 = 300 px, using integer
        // division.
        assertEquals(tall.height * 30 / 80, tall.width)
        assertEquals(area.width / 2, (tall.left + tall.right) / 2)
    }

    @Test
    fun addButtonsAddOneElementOfEachKind() {
        val a = newLabel()
        listOf(R.id.btnAddText, R.id.btnAddBarcode, R.id.btnAddQR, R.id.btnAddShape, R.id.btnDataBinding, R.id.btnAddImage)
            .forEach { a.click(it) }
        // The image button opens a document picker, which the test answers with a 4 x 4 PNG
        // registered under a content URI, so the image element is built from that URI.
        val picker = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val uri = Uri.parse("content://pics/1")
        shadowOf(a.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))

        val models = (0 until a.canvas().childCount).map { a.element(it).getElementModel() }
        assertEquals("TEXT BARCODE QRCODE SHAPE DATETIME IMAGE", models.joinToString(" ") { it.type.name })
        assertEquals("content://pics/1", models.last().content)
        // Only non-text elements must have a positive size.
        assertTrue(models.filter { it.type != ElementType.TEXT }.all { it.width > 0 && it.height > 0 })
        // Positions 1, 2 and 5 hold the barcode, the QR code and the image, and each is drawn into
        // an ImageView.
        for (i in listOf(1, 2, 5)) assertNotNull((a.element(i).getChildAt(0) as ImageView).drawable)
        assertTrue((a.element(4).getChildAt(0) as TextView).text.matches(Regex("""\d\d/\d\d/\d{4} \d\d:\d\d""")))
    }

    @Test
    fun dragMovesViewAndModel() {
        val a = newLabel()
        a.click(R.id.btnAddText)
        val v = a.element(0)
        touch(v, MotionEvent.ACTION_DOWN, 0, 30f, 30f)
        // The finger moves by 50, 100, so the view moves by the same amount; landing at 70, 120
        // means it started at 20, 20.
        touch(v, MotionEvent.ACTION_MOVE, 50, 80f, 130f)
        assertEquals(70f, v.x)
        assertEquals(120f, v.y)
        assertEquals(70f to 120f, v.getElementModel().let { it.x to it.y })
    }

    @Test
    fun editSheetSavesChangesAndDeletes() {
        val a = newLabel()
        a.click(R.id.btnAddBarcode)
        val v = a.element(0)
        doubleTap(v)
        val sheet = ShadowDialog.getLatestDialog()
        mapOf(R.id.etEditContent to "987", R.id.etWidth to "400", R.id.etHeight to "80", R.id.etPosX to "5", R.id.etPosY to "6")
            .forEach { (id, text) -> sheet.findViewById<EditText>(id).setText(text) }
        // Position 4 of the barcode-type spinner is expected to be QR_CODE.
        sheet.findViewById<Spinner>(R.id.spBarcodeType).setSelection(4)
        sheet.findViewById<TextView>(R.id.btnSaveElement).performClick()
        val m = v.getElementModel()
        assertEquals(listOf("987", 400f, 80f, 5f, 6f, "QR_CODE"), listOf(m.content, m.width, m.height, m.x, m.y, m.barcodeType))
        // The saved width and height become the layout size in pixels, and the position is applied
        // to the view itself.
        assertEquals(listOf(400, 80, 5f, 6f), listOf(v.layoutParams.width, v.layoutParams.height, v.x, v.y))

        doubleTap(v)
        // Reopening the sheet must show the saved type, not the default one.
        assertEquals("QR_CODE", ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.spBarcodeType).selectedItem)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnDeleteElement).performClick()
        assertEquals(0, a.canvas().childCount)
    }

    @Test
    fun savedTemplateReopensByIdWithItsElements() {
        val a = newLabel()
        a.click(R.id.btnAddText)
        a.click(R.id.btnAddQR)
        a.click(R.id.btnSaveTemplate)
        assertEquals("Đã lưu mẫu tem!", ShadowToast.getTextOfLatestToast())

        // single() fails unless exactly one template is stored, which also checks that saving did
        // not write a duplicate.
        val saved = LabelStorageManager(a).getAllTemplates().single()
        assertEquals(3, saved.gapMm)
        val b = start(Intent().putExtra("LABEL_ID", saved.id))
        assertEquals("Tem A", b.findViewById<TextView>(R.id.tvDesignerTitle).text.toString())
        // Elements come back in the order they were added.
        assertEquals(listOf(ElementType.TEXT, ElementType.QRCODE), (0..1).map { b.element(it).getElementModel().type })
        assertEquals(2, b.canvas().childCount)
    }

    @Test
    fun unknownLabelIdOpensEmptyTemplate() {
        // An unknown id falls back to an empty template with the default title.
        val a = start(Intent().putExtra("LABEL_ID", "missing"))
        assertEquals("Tem chưa đặt tên", a.findViewById<TextView>(R.id.tvDesignerTitle).text.toString())
        assertEquals(0, a.canvas().childCount)
    }
}
