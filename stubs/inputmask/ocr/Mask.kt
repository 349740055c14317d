// Stand-in for the input-mask library's Mask (the library is not served): parses and applies a format.
package ocr

import app.format.FormattedText
import app.ocr.OcrResult

/**
 * Formats: inside [] 0 = digit, 9 = optional digit, A = letter, a = optional letter,
 * _ = letter or digit, - = optional letter or digit; {x} is a fixed character kept in the
 * extracted value; any other character is a fixed character left out of it.
 */
class Mask(format: String) {
    private class Slot(val accepts: (Char) -> Boolean, val optional: Boolean, val fixed: Char?, val extracted: Boolean)

    private val slots: List<Slot> = parse(format)

    fun apply(text: FormattedText, autocomplete: Boolean = true): OcrResult {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var kept = 0
        var dropped = 0
        var i = 0
        var s = 0
        val input = text.string
        while (s < slots.size && i < input.length) {
            val slot = slots[s]
            val c = input[i]
            if (slot.fixed != null) {
                formatted.append(slot.fixed)
                if (slot.extracted) extracted.append(slot.fixed)
                if (c == slot.fixed) { i++; kept++ }
                s++
            } else if (slot.accepts(c)) {
                formatted.append(c); extracted.append(c)
                kept++; i++; s++
            } else if (slot.optional) {
                s++
            } else {
                dropped++; i++
            }
        }
        dropped += input.length - i
        // Autocomplete: fixed characters right after the text are added at once.
        while (autocomplete && s < slots.size && slots[s].fixed != null && formatted.isNotEmpty()) {
            formatted.append(slots[s].fixed)
            if (slots[s].extracted) extracted.append(slots[s].fixed)
            s++
        }
        val complete = slots.drop(s).all { it.optional || it.fixed != null } && (s > 0 || slots.isEmpty())
        val result = formatted.toString()
        return OcrResult(FormattedText(result), extracted.toString(), kept - dropped, complete)
    }

    private companion object {
        fun parse(format: String): List<Slot> {
            val list = mutableListOf<Slot>()
            var mode = ' '
            for (c in format) {
                when {
                    c == '[' || c == '{' -> mode = c
                    c == ']' || c == '}' -> mode = ' '
                    mode == '[' -> list += when (c) {
                        '0' -> Slot(Char::isDigit, false, null, true)
                        '9' -> Slot(Char::isDigit, true, null, true)
                        'A' -> Slot(Char::isLetter, false, null, true)
                        'a' -> Slot(Char::isLetter, true, null, true)
                        '_' -> Slot(Char::isLetterOrDigit, false, null, true)
                        '-' -> Slot(Char::isLetterOrDigit, true, null, true)
                        else -> Slot({ false }, false, c, false)
                    }
                    mode == '{' -> list += Slot({ false }, false, c, true)
                    else -> list += Slot({ false }, false, c, false)
                }
            }
            return list
        }
    }
}
