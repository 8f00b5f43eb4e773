/*
 * Holds a found printer's IP, display name and changeable protocol label.
 */
package com.brasatia.santaprinter

data class LanPrinter(val ip: String, val name: String, var protocol: String = "Unknown")
