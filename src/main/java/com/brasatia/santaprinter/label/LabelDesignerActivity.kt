/*
 * Runs a label editor that builds or loads a LabelTemplate and hands it, with the canvas
 * FrameLayout, to a CanvasManager that draws the template's elements. ElementEditManager and
 * DesignerMenuManager both work through that same CanvasManager: one opens an edit dialog on
 * double click, the other wires the add-element and data-binding buttons. onCreate must run in a
 * fixed order, because views and currentTemplate must exist before the managers are built. Saving
 * copies the canvas elements back into the template and stores it. An AdView loads at start and
 * follows the activity's pause, resume and destroy.
 */
package com.brasatia.santaprinter.label

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.brasatia.santaprinter.R

class LabelDesignerActivity : AppCompatActivity() {
    private lateinit var btnBack: ImageButton
    private lateinit var btnSaveTemplate: Button
    private lateinit var tvDesignerTitle: TextView
    private lateinit var labelCanvas: FrameLayout
    private lateinit var btnDataBinding: Button
    private lateinit var btnAddText: Button
    private lateinit var btnAddBarcode: Button
    private lateinit var btnAddQR: Button
    private lateinit var btnAddShape: Button
    private lateinit var btnAddImage: Button
    private lateinit var adViewDesigner: AdView

    private lateinit var storageManager: LabelStorageManager
    private lateinit var currentTemplate: LabelTemplate
    private lateinit var canvasManager: CanvasManager
    private lateinit var editManager: ElementEditManager
    private lateinit var menuManager: DesignerMenuManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Màu thanh trạng thái và màu biểu tượng theo chế độ sáng/tối
        window.statusBarColor = ContextCompat.getColor(this, R.color.background_main)
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so dark status bar
        // icons are requested only outside night mode.
        val isDarkMode = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = !isDarkMode
        
        // Must come before initViews, because the findViewById calls there search this layout.
        setContentView(R.layout.activity_label_designer)
        storageManager = LabelStorageManager(this)
        
        initViews()
        initAdMob()
        // Must follow initViews, since it writes tvDesignerTitle, and precede the CanvasManager
        // constructor, since it is the only place currentTemplate is set; reading that property
        // earlier throws UninitializedPropertyAccessException.
        readIntentData()

        // Setup Canvas Manager
        canvasManager = CanvasManager(this, labelCanvas, currentTemplate)
        canvasManager.loadExistingElements()

        // Setup Edit Manager & Dialog triggers
        editManager = ElementEditManager(this, canvasManager)
        // Assigned only after editManager exists, so a double click always has a dialog manager to
        // call.
        canvasManager.onElementDoubleClicked = { view ->
            editManager.showEditDialog(view)
        }

        // Setup Menu Manager & Click listeners
        menuManager = DesignerMenuManager(this, canvasManager)
        menuManager.setupListeners(
            btnAddText, btnAddBarcode, btnAddQR, btnAddShape, btnAddImage, btnDataBinding
        )

        setupActivityListeners()
    }

    private fun initViews() {
        btnBack = findViewById(R.id.btnBack)
        btnSaveTemplate = findViewById(R.id.btnSaveTemplate)
        tvDesignerTitle = findViewById(R.id.tvDesignerTitle)
        labelCanvas = findViewById(R.id.labelCanvas)
        btnDataBinding = findViewById(R.id.btnDataBinding)
        btnAddText = findViewById(R.id.btnAddText)
        btnAddBarcode = findViewById(R.id.btnAddBarcode)
        btnAddQR = findViewById(R.id.btnAddQR)
        btnAddShape = findViewById(R.id.btnAddShape)
        btnAddImage = findViewById(R.id.btnAddImage)
    }

    private fun initAdMob() {
        MobileAds.initialize(this) {}
        adViewDesigner = findViewById(R.id.adViewDesigner)
        val adRequest = AdRequest.Builder().build()
        adViewDesigner.loadAd(adRequest)
    }

    /**
     * A LABEL_ID that matches no stored template falls back to a default LabelTemplate. Without an
     * id, the template is built from the extras, defaulting to 50 x 30 mm, 1 column, gap 0 and
     * square corners; LABEL_ROUNDED true gives radius 10.
     */
    private fun readIntentData() {
        val labelId = intent.getStringExtra("LABEL_ID")
        if (labelId != null) {
            val templates = storageManager.getAllTemplates()
            // Reads the whole stored list on every open, and find returns the first template whose
            // id matches.
            currentTemplate = templates.find { it.id == labelId } ?: LabelTemplate()
        } else {
            currentTemplate = LabelTemplate(
                name = intent.getStringExtra("LABEL_NAME") ?: "Tem mới",
                widthMm = intent.getIntExtra("LABEL_WIDTH", 50),
                heightMm = intent.getIntExtra("LABEL_HEIGHT", 30),
                columns = intent.getIntExtra("LABEL_COLS", 1),
                gapMm = intent.getIntExtra("LABEL_GAP", 0),
                cornerRadius = if (intent.getBooleanExtra("LABEL_ROUNDED", false)) 10 else 0
            )
        }
        tvDesignerTitle.text = currentTemplate.name
    }

    private fun setupActivityListeners() {
        // Leaves without saving, so canvas edits not yet written by btnSaveTemplate are lost.
        btnBack.setOnClickListener {
            finish()
        }

        btnSaveTemplate.setOnClickListener {
            // Bỏ chọn phần tử trước khi lưu
            canvasManager.clearSelection()

            // Replaces the template's elements with a mutable copy of what the canvas reports.
            // Edits reach storage only on this press.
            currentTemplate.elements = canvasManager.getUpdatedElements().toMutableList()
            // Overwrites the stored template with the same id in place. A new id is inserted at
            // the front of the list.
            storageManager.saveTemplate(currentTemplate)
            Toast.makeText(this, "Đã lưu mẫu tem!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        // Pauses the ad before the activity pauses and resumes it only after super.onResume, so
        // the ad runs only while the activity is active.
        adViewDesigner.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adViewDesigner.resume()
    }

    override fun onDestroy() {
        // Destroys the ad view before the activity is torn down.
        adViewDesigner.destroy()
        super.onDestroy()
    }
}
