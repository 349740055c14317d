package text

/**
 * Joins the characters a mask has laid out into the text shown in the field.
 */
object MaskFormatter {

    @JvmStatic
    fun format(chars: List<Char>): CharSequence = chars.joinToString("")
}
