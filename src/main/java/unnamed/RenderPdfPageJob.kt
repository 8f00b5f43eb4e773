/*
 * A suspend step whose behavior depends on kind. Kind 0 checks a list held in arg1. Any other kind
 * renders the first page of the PDF at the Uri in arg2 into a bitmap and shows it on the activity
 * in arg1. The descriptor, renderer and page are each opened with use, so they close even on
 * failure. Only showing the preview or the error switches to the main dispatcher.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import com.brasatia.santaprinter.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenderPdfPageJob(
    val arg1: Any?,
    val arg2: Any?,
    private val kind: Byte
) : suspend (Any?) -> Any? {

    override suspend fun invoke(value: Any?): Any? {
        if (kind.toInt() == 0) {
            val iterator = (arg1 as List<*>).iterator()
            // An empty list returns the input unchanged.
            if (!iterator.hasNext()) {
                return value
            }
            // A null element cannot be invoked.
            if (iterator.next() == null) {
                throw NullPointerException()
            }
            Failures.raise()
            return null
        }
        val mainActivity = arg1 as MainActivity
        val uri = arg2 as Uri
        try {
            // A null descriptor returns Unit without showing a preview or an error.
            val descriptor = mainActivity.getContentResolver().openFileDescriptor(uri, "r") ?: return Unit
            descriptor.use {
                PdfRenderer(descriptor).use { renderer ->
                    val pageCount = renderer.getPageCount()
                    mainActivity.totalPages = pageCount
                    if (pageCount > 0) {
                        renderer.openPage(0).use { page ->
                            // Fit the first page into 800 x 1600 while keeping its aspect ratio.
                            val scale = Math.min(800.0f / page.getWidth(), 1600.0f / page.getHeight())
                            // For a 400 x 500 page, the scale is min(2.0, 3.2) = 2.0, giving an
                            // 800 x 1000 bitmap.
                            var pageWidth = (page.getWidth() * scale).toInt()
                            // Clamped because createBitmap needs positive sizes, and a very thin
                            // page can scale below one pixel.
                            if (pageWidth < 1) pageWidth = 1
                            var pageHeight = (page.getHeight() * scale).toInt()
                            if (pageHeight < 1) pageHeight = 1
                            val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                            // The new bitmap starts transparent, so it is filled white first.
                            Canvas(bitmap).drawColor(Color.WHITE)
                            page.render(bitmap, Rect(0, 0, pageWidth, pageHeight), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            withContext(Dispatchers.Main) { showPdfPreview(mainActivity, bitmap) }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { showPdfPreviewError(mainActivity) }
        }
        return Unit
    }
}
