package com.brasatia.santaprinter.utils

import java.nio.charset.Charset
import java.text.Normalizer
import java.util.regex.Pattern

object VietnameseTransliterator {

    // TCVN3 byte for each lowercase Vietnamese character
    private val TCVN3_MAP = hashMapOf(
        'á' to 0xB8.toByte(), 'à' to 0xB5.toByte(), 'ả' to 0xB6.toByte(), 'ã' to 0xB7.toByte(), 'ạ' to 0xB9.toByte(),
        'ă' to 0xA8.toByte(), 'ắ' to 0xBE.toByte(), 'ằ' to 0xBB.toByte(), 'ẳ' to 0xBC.toByte(), 'ẵ' to 0xBD.toByte(), 'ặ' to 0xC6.toByte(),
        'â' to 0xA9.toByte(), 'ấ' to 0xCA.toByte(), 'ầ' to 0xC7.toByte(), 'ẩ' to 0xC8.toByte(), 'ẫ' to 0xC9.toByte(), 'ậ' to 0xCB.toByte(),
        'đ' to 0xAE.toByte(),
        'é' to 0xD0.toByte(), 'è' to 0xCC.toByte(), 'ẻ' to 0xCE.toByte(), 'ẽ' to 0xCF.toByte(), 'ẹ' to 0xD1.toByte(),
        'ê' to 0xAA.toByte(), 'ế' to 0xD5.toByte(), 'ề' to 0xD2.toByte(), 'ể' to 0xD3.toByte(), 'ễ' to 0xD4.toByte(), 'ệ' to 0xD6.toByte(),
        'í' to 0xDD.toByte(), 'ì' to 0xD7.toByte(), 'ỉ' to 0xD8.toByte(), 'ĩ' to 0xDC.toByte(), 'ị' to 0xDE.toByte(),
        'ó' to 0xE3.toByte(), 'ò' to 0xDF.toByte(), 'ỏ' to 0xE1.toByte(), 'õ' to 0xE2.toByte(), 'ọ' to 0xE4.toByte(),
        'ô' to 0xAB.toByte(), 'ố' to 0xE8.toByte(), 'ồ' to 0xE5.toByte(), 'ổ' to 0xE6.toByte(), 'ỗ' to 0xE7.toByte(), 'ộ' to 0xE9.toByte(),
        'ơ' to 0xAC.toByte(), 'ớ' to 0xED.toByte(), 'ờ' to 0xEA.toByte(), 'ở' to 0xEB.toByte(), 'ỡ' to 0xEC.toByte(), 'ợ' to 0xEE.toByte(),
        'ú' to 0xF3.toByte(), 'ù' to 0xEF.toByte(), 'ủ' to 0xF1.toByte(), 'ũ' to 0xF2.toByte(), 'ụ' to 0xF4.toByte(),
        'ư' to 0xAD.toByte(), 'ứ' to 0xF8.toByte(), 'ừ' to 0xF5.toByte(), 'ử' to 0xF6.toByte(), 'ữ' to 0xF7.toByte(), 'ự' to 0xF9.toByte(),
        'ý' to 0xFD.toByte(), 'ỳ' to 0xFA.toByte(), 'ỷ' to 0xFB.toByte(), 'ỹ' to 0xFC.toByte(), 'ỵ' to 0xFE.toByte()
    )

    /**
     * Strips all Vietnamese accents from a string using Unicode Normalization.
     */
    fun removeAccents(str: String): String {
        return try {
            // NFD splits a precomposed letter into base plus combining marks, so "ế" becomes "e"
            // plus two marks and stripping the marks leaves "e".
            val temp = Normalizer.normalize(str, Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            // "Đ" and "đ" have no decomposition, so the marks pattern leaves them and they need
            // the explicit replacement.
            pattern.matcher(temp).replaceAll("")
                .replace("Đ", "D")
                .replace("đ", "d")
                .replace("Ă", "A").replace("ă", "a")
                .replace("Â", "A").replace("â", "a")
                .replace("Ê", "E").replace("ê", "e")
                .replace("Ô", "O").replace("ô", "o")
                .replace("Ơ", "O").replace("ơ", "o")
                .replace("Ư", "U").replace("ư", "u")
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the input comes back unchanged, accents included.
            str
        }
    }

    /**
     * Encodes a string to the Windows-1258 charset.
     * If that charset is not available, falls back to ASCII after removeAccents.
     */
    fun toWcp1258(str: String): ByteArray {
        return try {
            // This throws when the runtime lacks windows-1258, which sends control to the ASCII
            // fallback.
            val cs = Charset.forName("windows-1258")
            str.map { if (cs.newEncoder().canEncode(it)) "$it" else splitTone(it) }.joinToString("").toByteArray(cs)
        } catch (e: Exception) {
            // Characters still outside ASCII after stripping are encoded as '?'.
            removeAccents(str).toByteArray(Charsets.US_ASCII)
        }
    }

    // Windows-1258 holds only a few toned letters (à, á, í ...): any other is written as its base
    // letter (e.g. ê, ơ, ă) followed by the combining tone mark, so "ế" gives EA EC.
    private fun splitTone(c: Char): String {
        val marks = Normalizer.normalize(c.toString(), Normalizer.Form.NFD)
        val tones = marks.filter { it in "\u0300\u0301\u0303\u0309\u0323" }
        return Normalizer.normalize(marks.filterNot { it in tones }, Normalizer.Form.NFC) + tones
    }

    /**
     * Converts accented Vietnamese Unicode string into Vietnamese TCVN3 byte sequence.
     */
    fun toTcvn3(str: String): ByteArray {
        val bytes = mutableListOf<Byte>()
        for (i in str.indices) {
            val char = str[i]
            if (TCVN3_MAP.containsKey(char)) {
                bytes.add(TCVN3_MAP[char]!!)
            } else {
                // An uppercase letter missing from the map takes its lowercase byte, so case is
                // lost: "Á" and "á" give the same byte.
                val lower = Character.toLowerCase(char)
                if (TCVN3_MAP.containsKey(lower)) {
                    bytes.add(TCVN3_MAP[lower]!!)
                } else if (char.code < 128) {
                    bytes.add(char.code.toByte())
                } else {
                    bytes.add('?'.code.toByte()) // Unsupported char
                }
            }
        }
        return bytes.toByteArray()
    }
}
