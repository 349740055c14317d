package detectors

import app.mrz.MrzRecord
import app.mrz.types.DocumentType
import app.mrz.types.MrzFormat
import app.mrz.types.Sex

/** Finds the PINFL and the serial number in a document's text. */
object DocumentText {
    private val SERIAL = Regex("\\b([A-Z]{2}) ?([0-9]{7})\\b")
    private val PINFL = Regex("\\b([0-9]{14})\\b")

    fun fields(text: String): Pair<String, String>? {
        val pinfl = PINFL.find(text)?.groupValues?.get(1) ?: return null
        val serial = SERIAL.find(text.uppercase())?.let { it.groupValues[1] + it.groupValues[2] } ?: return null
        return pinfl to serial
    }

    /** A passport's two 44-character MRZ lines (TD3), with their check digits. */
    fun mrz(text: String): MrzRecord? {
        val lines = text.lines().map { it.trim().replace(" ", "") }.filter { it.length == 44 }
        val index = lines.indexOfFirst { it.startsWith("P") }
        if (index < 0 || index + 1 >= lines.size) return null
        val l1 = lines[index]
        val l2 = lines[index + 1]
        val names = l1.substring(5).split("<<", limit = 2)
        val number = l2.substring(0, 9)
        val birth = l2.substring(13, 19)
        val expiry = l2.substring(21, 27)
        val personal = l2.substring(28, 42)
        val composite = l2.substring(0, 10) + l2.substring(13, 20) + l2.substring(21, 43)
        return MrzRecord(
            MrzFormat.PASSPORT, DocumentType.PASSPORT, l1.substring(2, 5), names[0].replace('<', ' ').trim(),
            names.getOrElse(1) { "" }.replace('<', ' ').trim(), number.replace("<", ""), l2.substring(10, 13), birth,
            when (l2[20]) { 'M' -> Sex.MALE; 'F' -> Sex.FEMALE; else -> Sex.UNSPECIFIED }, expiry,
            personal.replace("<", "").ifEmpty { null }, null, number + l2[9] + birth + l2[19] + expiry + l2[27], "$l1\n$l2",
            check(number) == l2[9], check(birth) == l2[19], check(expiry) == l2[27], check(composite) == l2[43],
        )
    }

    /** ICAO 9303 check digit: weights 7, 3, 1; letters A=10 ... Z=35; '<' = 0. */
    private fun check(s: String): Char {
        val weights = intArrayOf(7, 3, 1)
        var sum = 0
        s.forEachIndexed { i, c ->
            val v = when (c) {
                in '0'..'9' -> c - '0'
                in 'A'..'Z' -> c - 'A' + 10
                else -> 0
            }
            sum += v * weights[i % 3]
        }
        return '0' + sum % 10
    }
}
