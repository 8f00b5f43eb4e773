/*
 * Shows a bottom-sheet editor for one canvas element, filled in from its model. Edits stay in the
 * dialog fields and a local font-size counter until Save copies them into the model, then moves
 * and resizes the view and passes it to CanvasManager to redraw. Closing the sheet any other way
 * drops the edits, and Delete passes the view to CanvasManager for removal.
 */
package com.brasatia.santaprinter.label

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brasatia.santaprinter.R

class ElementEditManager(
    private val context: Context,
    private val canvasManager: CanvasManager
) {
    fun showEditDialog(draggableView: DraggableView) {
        val model = draggableView.getElementModel()
        val bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_element, null)
        bottomSheetDialog.setContentView(view)

        val etContent = view.findViewById<EditText>(R.id.etEditContent)
        val spBarcodeType = view.findViewById<Spinner>(R.id.spBarcodeType)
        val llFontSizeControl = view.findViewById<LinearLayout>(R.id.llFontSizeControl)
        val tvFontSize = view.findViewById<TextView>(R.id.tvFontSize)
        val btnDecreaseFont = view.findViewById<Button>(R.id.btnDecreaseFont)
        val btnIncreaseFont = view.findViewById<Button>(R.id.btnIncreaseFont)
        val btnDeleteElement = view.findViewById<Button>(R.id.btnDeleteElement)
        val btnSaveElement = view.findViewById<Button>(R.id.btnSaveElement)

        val etWidth = view.findViewById<EditText>(R.id.etWidth)
        val etHeight = view.findViewById<EditText>(R.id.etHeight)
        val etPosX = view.findViewById<EditText>(R.id.etPosX)
        val etPosY = view.findViewById<EditText>(R.id.etPosY)

        etContent.setText(model.content)
        // Shared by both font buttons and by Save, so font changes reach the model only when Save
        // is pressed.
        var currentFontSize = model.fontSize
        tvFontSize.text = currentFontSize.toInt().toString()
        // Values are shown truncated, so an x of 12.7 appears as 12 and is stored back as 12.0 if
        // Save is pressed without editing it.
        etWidth.setText(model.width.toInt().toString())
        etHeight.setText(model.height.toInt().toString())
        etPosX.setText(model.x.toInt().toString())
        etPosY.setText(model.y.toInt().toString())

        // Width and height are read-only for text elements, and Save leaves their layout params
        // alone.
        if (model.type === ElementType.TEXT) {
            llFontSizeControl.visibility = View.VISIBLE
            etWidth.isEnabled = false
            etHeight.isEnabled = false
        } else {
            llFontSizeControl.visibility = View.GONE
            etWidth.isEnabled = true
            etHeight.isEnabled = true
        }

        if (model.type === ElementType.SHAPE) {
            etContent.visibility = View.GONE
        }

        if (model.type === ElementType.BARCODE) {
            spBarcodeType.visibility = View.VISIBLE
            val barcodeTypes = arrayOf("CODE_128", "EAN_13", "EAN_8", "UPC_A", "QR_CODE")
            val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, barcodeTypes)
            spBarcodeType.setAdapter(adapter)
            // A missing or unlisted barcode type gives indexOf -1, which maxOf turns into 0,
            // selecting CODE_128.
            spBarcodeType.setSelection(maxOf(0, barcodeTypes.indexOf(model.barcodeType)))
        }

        // Steps down by 2 only while the size is above 12, so 12 cannot shrink but 13 drops to 11.
        btnDecreaseFont.setOnClickListener(View.OnClickListener { v ->
            if (currentFontSize > 12f) {
                currentFontSize -= 2f
                tvFontSize.setText(currentFontSize.toInt().toString())
            }
        })

        // Steps up by 2 only while the size is below 100, so 98 stops at 100 but 99 reaches 101.
        btnIncreaseFont.setOnClickListener(View.OnClickListener { v ->
            if (currentFontSize < 100f) {
                currentFontSize += 2f
                tvFontSize.setText(currentFontSize.toInt().toString())
            }
        })

        // Removes the element immediately, with no confirmation, and discards any pending edits.
        btnDeleteElement.setOnClickListener(View.OnClickListener { v ->
            canvasManager.removeElement(draggableView)
            bottomSheetDialog.dismiss()
        })

        btnSaveElement.setOnClickListener(View.OnClickListener { v ->
            model.content = etContent.getText().toString()
            model.fontSize = currentFontSize
            model.barcodeType = spBarcodeType.selectedItem as String?
            model.width = etWidth.getText().toString().toFloatOrNull() ?: model.width
            model.height = etHeight.getText().toString().toFloatOrNull() ?: model.height
            model.x = etPosX.getText().toString().toFloatOrNull() ?: model.x
            model.y = etPosY.getText().toString().toFloatOrNull() ?: model.y

            // Position and size are set on the view first, so updateElementView receives the view
            // with them already applied.
            draggableView.setX(model.x)
            draggableView.setY(model.y)
            if (model.type !== ElementType.TEXT) {
                draggableView.setLayoutParams(
                    FrameLayout.LayoutParams(
                        model.width.toInt(),
                        model.height.toInt()
                    ))
            }

            canvasManager.updateElementView(draggableView)
            bottomSheetDialog.dismiss()
        })

        bottomSheetDialog.show()
    }
}
