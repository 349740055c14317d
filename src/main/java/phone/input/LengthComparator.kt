package phone.input

/**
 * Orders strings by their length.
 */
internal class LengthComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        // Equal lengths compare as 0, so a stable sort keeps their original order.
        return compareValues(o1.length, o2.length)
    }

}
