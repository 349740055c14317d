package app.text2

// Cuts the text at the pair's index down to the pair's range.
internal class TextSpanMapper(val texts: List<String>) : (Pair<Int, IntRange>) -> String {
    /**
     * The range end is inclusive. For example, 0 to 1..3 over "kotlin" gives "otl".
     */
    override operator fun invoke(pair: Pair<Int, IntRange>): String = texts[pair.first].substring(pair.second)
}
