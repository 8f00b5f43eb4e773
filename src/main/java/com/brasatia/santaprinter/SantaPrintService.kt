/*
 * Creates a PrinterId from any Context, which must actually be a PrintService.
 */
package com.brasatia.santaprinter

import android.content.Context
import android.print.PrinterId
import android.printservice.PrintService

fun Context.generatePrinterId(localId: String): PrinterId {
    return (this as PrintService).generatePrinterId(localId)
}
