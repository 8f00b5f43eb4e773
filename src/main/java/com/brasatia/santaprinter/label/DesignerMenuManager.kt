package com.brasatia.santaprinter.label

import android.content.Intent
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * The add buttons under the canvas. Each adds one element near the top-left corner; every kind but
 * TEXT gets a size, since the editor applies the model's width and height to the view.
 */
class DesignerMenuManager(
    private val activity: AppCompatActivity,
    private val canvasManager: CanvasManager
) {
    private val density = activity.resources.displayMetrics.density

    // Registered during onCreate. The read permission is kept so the image still loads after a restart.
    private val pickImage = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            add(ElementType.IMAGE, 150f, 150f, uri.toString())
        }
    }

    fun setupListeners(
        btnAddText: Button,
        btnAddBarcode: Button,
        btnAddQR: Button,
        btnAddShape: Button,
        btnAddImage: Button,
        btnDataBinding: Button
    ) {
        btnAddText.setOnClickListener { add(ElementType.TEXT, 0f, 0f, "Văn bản") }
        btnAddBarcode.setOnClickListener { add(ElementType.BARCODE, 300f, 100f, "123456789012") }
        btnAddQR.setOnClickListener { add(ElementType.QRCODE, 150f, 150f, "123456789012") }
        btnAddShape.setOnClickListener { add(ElementType.SHAPE, 200f, 100f) }
        btnAddImage.setOnClickListener { pickImage.launch(arrayOf("image/*")) }
        // The current date and time is the only value a label can bind to.
        btnDataBinding.setOnClickListener { add(ElementType.DATETIME, 300f, 60f, "dd/MM/yyyy HH:mm") }
    }

    /**
     * Sizes are given in dp; the model holds pixels. A SHAPE has no content.
     */
    private fun add(type: ElementType, widthDp: Float, heightDp: Float, content: String = "") {
        canvasManager.addElement(
            LabelElement(type = type, x = 20f, y = 20f, content = content, width = widthDp * density, height = heightDp * density)
        )
    }
}
