/*
 * Bundles one OCR outcome: the formatted text, the value extracted from it, an integer affinity
 * and a completeness flag.
 */
package app.ocr

import app.format.FormattedText

data class OcrResult(
    val formattedText: FormattedText,
    val extractedValue: String,
    val affinity: Int,
    val complete: Boolean
) {
    override fun toString(): String =
        "Result(formattedText=$formattedText, extractedValue=$extractedValue, affinity=$affinity, complete=$complete)"
}
