package com.brasatia.santaprinter

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import java.io.InputStream
import java.io.OutputStream
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SmartNetworkScanner(private val context: Context) {

    // Connect timeout and raw printing port used for each probe
    private val TCP_TIMEOUT_MS = 1000
    private val PRINTER_PORT = 9100

    // Thread-safe list to hold found printers
    private val foundPrinters = Collections.synchronizedList(mutableListOf<LanPrinter>())

    suspend fun scan(): List<LanPrinter> = withContext(Dispatchers.IO) {
        foundPrinters.clear()

        val localIp = getLocalIpAddress() ?: return@withContext emptyList<LanPrinter>()
        val subnet = localIp.take(localIp.lastIndexOf(".") + 1)

        // ⚡️ PARALLEL SCANNING: Parallel coroutines for fast scan
        val deferredJobs = mutableListOf<kotlinx.coroutines.Deferred<Unit>>()

        for (i in 1..254) {
            val targetIp = "$subnet$i"
            if (targetIp == localIp) continue // Skip your own IP

            // Launch a background task for each IP
            val job = async {
                probePrinter(targetIp)
            }
            deferredJobs.add(job)
        }

        // Wait for all probes to finish
        deferredJobs.awaitAll()

        return@withContext foundPrinters.sortedBy {
            it.ip.substringAfterLast(".").toIntOrNull() ?: 0
        }
    }

    private fun probePrinter(ip: String) {
        try {
            Socket().use { socket ->
                // Try to connect to Port 9100
                socket.connect(InetSocketAddress(ip, PRINTER_PORT), TCP_TIMEOUT_MS)
                socket.soTimeout = 1000

                // ⚡️ HANDSHAKE TEST: Ask the printer what it is
                val os = socket.getOutputStream()
                val inputStream = socket.getInputStream()

                // 1. Try TSPL
                // 2. Try ESC/POS
                if (checkTspl(os, inputStream)) {
                    val type = "TSPL"
                    foundPrinters.add(LanPrinter(ip, "$type Printer @ $ip", ""))
                } else if (checkEscPos(os, inputStream)) {
                    val type = "ESC/POS"
                    foundPrinters.add(LanPrinter(ip, "$type Printer @ $ip", ""))
                } else {
                    // Found port 9100 open, but unknown protocol
                    foundPrinters.add(LanPrinter(ip, "Unknown Printer @ $ip", "Unknown"))
                }
            }
        } catch (e: Exception) {
            // Not a printer, skip silently
        }
    }

    private fun checkTspl(out: OutputStream, input: java.io.InputStream): Boolean {
        return try {
            // Send empty TSPL command
            out.write(byteArrayOf())
            out.flush()
            // Check for any response
            val buffer = ByteArray(10)
            val read = input.read(buffer)
            read > 0
        } catch (e: Exception) {
            false
        }
    }

    private fun checkEscPos(out: OutputStream, input: java.io.InputStream): Boolean {
        return try {
            // Send empty ESC/POS probe
            out.write(byteArrayOf())
            out.flush()
            val buffer = ByteArray(10)
            val read = input.read(buffer)
            read > 0
        } catch (e: Exception) {
            false
        }
    }

    // Returns the first non-loopback IPv4 address of the active network
    private fun getLocalIpAddress(): String? {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val activeNetwork = cm.activeNetwork ?: return null
            val linkProperties = cm.getLinkProperties(activeNetwork) ?: return null

            return linkProperties.linkAddresses
                ?.find { it.address is Inet4Address && !it.address.isLoopbackAddress }
                ?.address?.hostAddress
        } catch (e: Exception) {
            Log.e("SmartScan", "Error: ${e.message}")
            return null
        }
    }
}
