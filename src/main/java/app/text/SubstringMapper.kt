/*
 * Function object that maps a line index and character range to that substring of lines; an
 * out-of-range index or range throws.
 */
package app.text

class SubstringMapper(val lines: List<String>) : (Pair<Int, IntRange>) -> String {

    override fun invoke(pair: Pair<Int, IntRange>): String {
        return lines[pair.first].substring(pair.second)
    }
}
