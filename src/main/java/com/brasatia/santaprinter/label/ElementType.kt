/*
 * Lists the kinds of element that can be placed on a label.
 */
package com.brasatia.santaprinter.label

enum class ElementType {
    TEXT, BARCODE, QRCODE, SHAPE, IMAGE, DATETIME
}
