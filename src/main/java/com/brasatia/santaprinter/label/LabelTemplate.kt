/*
 * Mutable label layout holding millimetre size, column count, corner radius, gap and its elements,
 * with a random UUID id by default.
 */
package com.brasatia.santaprinter.label

import java.util.UUID

/**
 * copy() reuses the same elements list, so adding or removing elements through a copy also changes
 * the original.
 */
data class LabelTemplate(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "Tem chưa đặt tên",
    var widthMm: Int = 50,
    var heightMm: Int = 30,
    var columns: Int = 1,
    var cornerRadius: Int = 0,
    var gapMm: Int = 0,
    var elements: MutableList<LabelElement> = mutableListOf()
)
