/*
 * Turns plain text into an ESC/POS raster job. It lays the text out in 24 px black type on a white
 * bitmap of the given width, then encodes that bitmap between an initialize command and a cut. The
 * activity sends the resulting bytes, and the result or any exception is shown on the Main
 * dispatcher.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.brasatia.santaprinter.MainActivity
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TextReceiptRenderer(
    private val text: String,
    private val widthPx: Int,
    private val activity: MainActivity,
    private val type: String,
    private val address: String,
    private val options: JSONObject
) : suspend (Any?) -> Any? {
    override suspend fun invoke(argument: Any?): Any? = execute()

    suspend fun execute() {
        try {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                textSize = 24f
                typeface = Typeface.DEFAULT
            }
            // Lines wrap at widthPx with 1.2 times spacing and no extra font padding; the layout's
            // height then sizes the bitmap.
            val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, widthPx)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1.2f)
                .setIncludePad(false)
                .build()
            
            // Adds 40 px, which the 20 px translate splits into top and bottom margins; for
            // example, a 300 px layout gives a 340 px bitmap.
            val bitmap = Bitmap.createBitmap(widthPx, staticLayout.height + 40, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.translate(0f, 20f)
            staticLayout.draw(canvas)

            val out = ByteArrayOutputStream()
            // ESC/POS Commands for Bitmap
            out.write(byteArrayOf(0x1B, 0x40)) // Initialize
            // Encodes every row from 0 to the bitmap height at the full widthPx.
            out.write(EscPosEncoder.encode(bitmap, 0, bitmap.height, widthPx)) // Image
            out.write(EscPosCommands.PAGE_CUT) // Feed and Cut
            // Recycled only after encoding has read its pixels; an exception before this line
            // skips the call.
            bitmap.recycle()
            
            val bytes = out.toByteArray()

            val result = activity.sendRawData(type, address, bytes, options)
            withContext(Dispatchers.Main) {
                showTextPrintResult(activity, result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                showTextPrintError(activity, e)
            }
        }
    }
}
