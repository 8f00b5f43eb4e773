package com.brasatia.santaprinter.label

import java.util.UUID

/**
 * Đại diện cho 1 phần tử cụ thể nằm trên Tem
 */
data class LabelElement(
    val id: String = UUID.randomUUID().toString(),
    var type: ElementType,
    var x: Float, 
    var y: Float, 
    var content: String = "", 
    var width: Float = 0f,  
    var height: Float = 0f, 
    
    // --- THUỘC TÍNH ĐỊNH DẠNG CHỮ VIẾT ---
    var fontSize: Float = 24f,     // Kích thước cỡ chữ mặc định
    var isBold: Boolean = false,   // Cờ hiệu in đậm
    
    // --- THUỘC TÍNH CHO HÌNH KHỐI (SHAPE) ---
    var shapeType: String = "RECTANGLE", // Mặc định: RECTANGLE

    // BARCODE only: the chosen format's name; null is CODE_128
    var barcodeType: String? = null
)
