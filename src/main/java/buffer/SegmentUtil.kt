@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package buffer

import okio.SegmentedByteString as SegmentedBuffer

/**
 * Perform a binary search for [value] in [array] between an inclusive [fromIndex] and exclusive
 * [toIndex]. This returns the index of [value] if it is found, otherwise `-(insertion point) - 1`.
 */
internal fun binarySearch(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
  var left = fromIndex
  var right = toIndex - 1

  while (left <= right) {
    val mid = left + right ushr 1

    val midVal = array[mid]
    when {
      midVal < value -> left = mid + 1
      midVal > value -> right = mid - 1
      else -> return mid
    }
  }

  return -left - 1
}

/**
 * Returns the index of the segment that holds the byte at [pos].
 */
internal fun SegmentedBuffer.segmentIndex(pos: Int): Int {
  val index = binarySearch(directory, pos + 1, 0, segments.size)
  return if (index < 0) index.inv() else index
}
