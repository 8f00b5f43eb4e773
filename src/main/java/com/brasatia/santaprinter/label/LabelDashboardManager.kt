/*
 * Drives the saved-label screen by wiring the create button and filling a list with one row per
 * template from LabelStorageManager. The create dialog collects name, size, columns, gap and
 * corner style, then opens LabelDesignerActivity with them as intent extras. A row's edit button
 * opens the same activity with only the template id. Delete asks for confirmation, removes the
 * template through storage and rebuilds the whole list.
 */
package com.brasatia.santaprinter.label

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brasatia.santaprinter.R

/**
 * Construction binds the views and loads the list at once, so rootView must already contain the
 * three ids below.
 */
class LabelDashboardManager(
    private val activity: Activity,
    rootView: View
) {
    private val btnCreateLabel: Button = rootView.findViewById(R.id.btnCreateLabel)
    private val llLabelList: LinearLayout = rootView.findViewById(R.id.llLabelList)
    private val tvEmptyLabel: TextView = rootView.findViewById(R.id.tvEmptyLabel)

    init {
        setupListeners()
        loadSavedTemplates()
    }

    /**
     * Rebuilds the list from storage so that it shows templates added or changed since the last
     * load.
     */
    fun refreshDashboard() {
        loadSavedTemplates()
    }

    private fun setupListeners() {
        btnCreateLabel.setOnClickListener(View.OnClickListener { v -> showCreateLabelDialog() })
    }

    private fun showCreateLabelDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_new_label, null)

        val etLabelName = view.findViewById<EditText>(R.id.etLabelName)
        val etWidth = view.findViewById<EditText>(R.id.etWidth)
        val etHeight = view.findViewById<EditText>(R.id.etHeight)
        val etColumns = view.findViewById<EditText>(R.id.etColumns)
        val etGap = view.findViewById<EditText>(R.id.etGap)
        val cbRoundedCorners = view.findViewById<CheckBox>(R.id.cbRoundedCorners)

        // Back and taps outside the dialog are ignored, so only the two buttons can close it.
        AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .setPositiveButton("BẮT ĐẦU THIẾT KẾ", DialogInterface.OnClickListener { dialog, which ->
                var name: String = etLabelName.getText().toString()
                // An empty name becomes a fixed placeholder, but a name of only spaces is kept as
                // typed.
                if (name.isEmpty()) {
                    name = "Tem chưa đặt tên"
                }

                // A blank or non-integer entry falls back to a default, so a width of "50.5" or ""
                // gives 50 and an empty gap gives 0. Zero and negative numbers pass through
                // unchanged.
                val width = etWidth.getText().toString().toIntOrNull() ?: 50
                val height = etHeight.getText().toString().toIntOrNull() ?: 30
                val cols = etColumns.getText().toString().toIntOrNull() ?: 1
                val gap = etGap.getText().toString().toIntOrNull() ?: 0
                val isRounded = cbRoundedCorners.isChecked

                val intent = Intent(activity, LabelDesignerActivity::class.java)

                // A new label sends all six settings and no LABEL_ID, while the edit button below
                // sends only the id.
                intent.putExtra("LABEL_NAME", name)
                intent.putExtra("LABEL_WIDTH", width)
                intent.putExtra("LABEL_HEIGHT", height)
                intent.putExtra("LABEL_COLS", cols)
                intent.putExtra("LABEL_GAP", gap)
                intent.putExtra("LABEL_ROUNDED", isRounded)

                activity.startActivity(intent)
            })
            .setNegativeButton("HỦY", null)
            .show()
    }

    private fun loadSavedTemplates() {
        // Clearing first stops repeated loads from stacking duplicate rows.
        llLabelList.removeAllViews()
        // A new storage manager is created on each load, and the delete handlers below use this
        // instance.
        val storageManager = LabelStorageManager(activity)
        val templates = storageManager.getAllTemplates()

        if (templates.isEmpty()) {
            tvEmptyLabel.visibility = View.VISIBLE
            llLabelList.visibility = View.GONE
        } else {
            tvEmptyLabel.visibility = View.GONE
            llLabelList.visibility = View.VISIBLE

            for (template in templates) {
                // The list is passed as parent without attaching, so the row gets list layout
                // params, and addView attaches it at the end.
                val itemView: View =
                    LayoutInflater.from(activity).inflate(R.layout.item_saved_label, llLabelList, false)

                val tvItemLabelName = itemView.findViewById<TextView>(R.id.tvItemLabelName)
                val tvItemLabelSize = itemView.findViewById<TextView>(R.id.tvItemLabelSize)
                val btnItemEdit = itemView.findViewById<ImageButton>(R.id.btnItemEdit)
                val btnItemDelete = itemView.findViewById<ImageButton>(R.id.btnItemDelete)

                tvItemLabelName.setText(template.name)
                tvItemLabelSize.setText("Kích thước: " + template.widthMm + " x " + template.heightMm + " mm")

                // Each row's listeners capture that row's template, so edit and delete act on the
                // matching entry.
                btnItemEdit.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(activity, LabelDesignerActivity::class.java)
                        intent.putExtra("LABEL_ID", template.id)
                        activity.startActivity(intent)
                    }
                })

                btnItemDelete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AlertDialog.Builder(activity)
                            .setTitle("Xóa mẫu tem")
                            .setMessage("Bạn có chắc chắn muốn xóa mẫu tem '" + template.name + "' không?")
                            .setPositiveButton("XÓA", DialogInterface.OnClickListener { dialog, which ->
                                storageManager.deleteTemplate(template.id)
                                // Reloading rebuilds every row rather than removing only this one,
                                // so deleting the last template brings up the empty message.
                                loadSavedTemplates()
                            })
                            .setNegativeButton("HỦY", null)
                            .show()
                    }
                })

                llLabelList.addView(itemView)
            }
        }
    }
}
