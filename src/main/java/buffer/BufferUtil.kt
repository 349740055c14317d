/*
 * Reads CRLF-aware UTF-8 lines from an okio Buffer and matches the buffer's leading bytes against
 * an Options trie by walking okio's circular segment list in place. select only reads segment
 * bytes and never advances the buffer. The suppression gives access to okio's internal head,
 * Segment and trie.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package buffer

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import okio.Segment
import java.io.EOFException

object BufferUtil {

  val EMPTY: ByteArray = "".encodeUtf8().toByteArray()

  /**
   * Reads the line that ends with the '\n' at index [newline] and skips the line break,
   * treating a '\r' right before it as part of a CRLF.
   */
  @Throws(EOFException::class)
  fun readUtf8Line(buffer: Buffer, newline: Long): String {
    // For "ab\r\n" with newline 3, byte 2 is '\r', so "ab" is read and two bytes are skipped;
    // newline 0 has no earlier byte to check.
    if (newline > 0L && buffer[newline - 1L] == 13.toByte()) {
      val result = buffer.readUtf8(newline - 1L)
      buffer.skip(2L)
      return result
    }
    val result = buffer.readUtf8(newline)
    buffer.skip(1L)
    return result
  }

  /**
   * Returns the index of the option in [options] that prefixes [buffer], or -1 if none does.
   * If [selectTruncated] is set, returns -2 when the buffer ends before a match is complete.
   */
  fun select(buffer: Buffer, options: Options, selectTruncated: Boolean = false): Int {
    var result = -1
    // An empty buffer matches nothing, so it counts as truncated when asked.
    var head = buffer.head ?: return if (selectTruncated) -2 else -1
    var segment: Segment? = head
    var currentData = segment!!.data
    var currentPos = segment.pos
    var currentLimit = segment.limit

    val byteStrings = options.trie
    var byteStringsIndex = 0

    findByteStringsMatch@
    while (true) {
      // Each node starts with a count and the index of any option ending there; a negative count
      // means a run of that many literal bytes, a positive one a choice among that many bytes.
      val stringIndex = byteStrings[byteStringsIndex++]

      val branchIndex = byteStrings[byteStringsIndex++]
      if (branchIndex != -1) {
        result = branchIndex
      }

      if (segment == null) {
        break@findByteStringsMatch
      }

      if (stringIndex < 0) {
        val stringLimit = byteStringsIndex + stringIndex * -1
        while (true) {
          val b = currentData[currentPos++]
          if (b.toInt() and 0xff != byteStrings[byteStringsIndex++]) return result
          val scanComplete = byteStringsIndex == stringLimit

          if (currentPos == currentLimit) {
            segment = segment!!.next
            currentPos = segment!!.pos
            currentData = segment.data
            currentLimit = segment.limit
            // Wrapping back to head means the buffer is used up: mid-run that is a truncated
            // match, but at the run's end the next node is still read for its option index.
            if (segment === head) {
              if (!scanComplete) break@findByteStringsMatch
              segment = null
            }
          }

          if (scanComplete) {
            val nextStep = byteStrings[byteStringsIndex]
            // A non-negative step is the chosen option; a negative one is the negated offset of
            // the next node.
            if (nextStep >= 0) return nextStep
            byteStringsIndex = -nextStep
            break
          }
        }
      } else {
        val currentByte = currentData[currentPos++]
        val scanComplete = byteStringsIndex + stringIndex
        @Suppress("NAME_SHADOWING")
        var branchIndex = -1
        while (byteStringsIndex < scanComplete) {
          if ((currentByte.toInt() and 0xff) == byteStrings[byteStringsIndex]) {
            branchIndex = byteStrings[byteStringsIndex + stringIndex]
            break
          }
          byteStringsIndex++
        }

        // No option continues with this byte.
        if (byteStringsIndex == scanComplete) return result

        if (currentPos == currentLimit) {
          segment = segment!!.next
          currentPos = segment!!.pos
          currentData = segment.data
          currentLimit = segment.limit
          if (segment === head) {
            segment = null
          }
        }

        if (branchIndex >= 0) {
          return branchIndex
        } else {
          byteStringsIndex = -branchIndex
        }
      }
    }
    if (selectTruncated) return -2
    return result
  }
}
