@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package buffer

import okio.Buffer
import okio.ByteString

object Utf8Util {

  val hexDigits = "0123456789abcdef".toCharArray()

  /**
   * Returns the number of UTF-16 chars needed for the first [codePointCount] code points of the
   * UTF-8 bytes [bs], or -1 if a control character other than '\n' or '\r', a replacement
   * character or a malformed sequence comes first.
   */
  fun utf16LengthOf(bs: ByteArray, codePointCount: Int): Int = utf16LengthOfBytes(bs, codePointCount)

  fun hexDigitValue(c: Char): Int = parseHexDigit(c)

  private fun utf16LengthOfBytes(s: ByteArray, codePointCount: Int): Int {
    val limit = s.size
    var i = 0
    // UTF-16 chars counted so far.
    var j = 0
    // Code points seen so far.
    var charCount = 0

    loop@ while (i < limit) {
      val c = s[i].toInt()
      when {
        c >= 0 -> {
          if (charCount++ == codePointCount) break@loop

          if (c != 10 && c != 13 && (c in 0..0x1f || c in 0x7f..0x9f) || c == 0xfffd) return -1
          j += if (c < 0x10000) {
            1 // One UTF-16 char.
          } else {
            2 // A surrogate pair.
          }
          i++

          // These characters don't have the high bit set. They're definitely ASCII. Let's revisit
          // them directly to reduce branching.
          var nextC = 0
          while (i < limit && s[i].toInt().also { nextC = it } >= 0) {
            if (charCount++ == codePointCount) break@loop
            if (nextC != 10 && nextC != 13 && (nextC in 0..0x1f || nextC in 0x7f..0x9f) || nextC == 0xfffd) return -1
            j += if (nextC < 0x10000) {
              1 // One UTF-16 char.
            } else {
              2 // A surrogate pair.
            }
            i++
          }
        }
        c shr 5 == -2 -> {
          // A malformed sequence stands for a replacement character, which is rejected.
          if (i + 1 >= limit) return if (charCount == codePointCount) j else -1
          val b2 = s[i + 1].toInt()
          if ((b2 and 0xc0) != 0x80) return if (charCount == codePointCount) j else -1
          val codePoint = b2 xor 0xf80 xor (c shl 6)
          if (codePoint < 0x80) return if (charCount == codePointCount) j else -1

          if (charCount++ == codePointCount) break@loop
          if (codePoint != 10 && codePoint != 13 && (codePoint in 0x00..0x1f || codePoint in 0x7f..0x9f) || codePoint == 0xfffd) return -1
          j += if (codePoint < 0x10000) {
            1 // One UTF-16 char.
          } else {
            2 // A surrogate pair.
          }
          i += 2
        }
        c shr 4 == -2 -> {
          if (i + 2 >= limit) return if (charCount == codePointCount) j else -1
          val b2 = s[i + 1].toInt()
          if ((b2 and 0xc0) != 0x80) return if (charCount == codePointCount) j else -1
          val b3 = s[i + 2].toInt()
          if ((b3 and 0xc0) != 0x80) return if (charCount == codePointCount) j else -1
          val codePoint = b3 xor 0xfffe1f80.toInt() xor (b2 shl 6) xor (c shl 12)
          if (codePoint < 0x800) return if (charCount == codePointCount) j else -1
          if (codePoint in 0xd800..0xdfff) return if (charCount == codePointCount) j else -1

          if (charCount++ == codePointCount) break@loop
          if (codePoint != 10 && codePoint != 13 && (codePoint in 0x00..0x1f || codePoint in 0x7f..0x9f) || codePoint == 0xfffd) return -1
          j += if (codePoint < 0x10000) {
            1 // One UTF-16 char.
          } else {
            2 // A surrogate pair.
          }
          i += 3
        }
        c shr 3 == -2 -> {
          if (i + 3 >= limit) return if (charCount == codePointCount) j else -1
          val b2 = s[i + 1].toInt()
          if ((b2 and 0xc0) != 0x80) return if (charCount == codePointCount) j else -1
          val b3 = s[i + 2].toInt()
          if ((b3 and 0xc0) != 0x80) return if (charCount == codePointCount) j else -1
          val b4 = s[i + 3].toInt()
          if ((b4 and 0xc0) != 0x80) return if (charCount == codePointCount) j else -1
          val codePoint = b4 xor 0x381f80 xor (b3 shl 6) xor (b2 shl 12) xor (c shl 18)
          if (codePoint > 0x10ffff) return if (charCount == codePointCount) j else -1
          if (codePoint in 0xd800..0xdfff) return if (charCount == codePointCount) j else -1
          if (codePoint < 0x10000) return if (charCount == codePointCount) j else -1

          if (charCount++ == codePointCount) break@loop
          if (codePoint != 10 && codePoint != 13 && (codePoint in 0x00..0x1f || codePoint in 0x7f..0x9f) || codePoint == 0xfffd) return -1
          j += if (codePoint < 0x10000) {
            1 // One UTF-16 char.
          } else {
            2 // A surrogate pair.
          }
          i += 4
        }
        else -> {
          return if (charCount == codePointCount) j else -1
        }
      }
    }

    return j
  }

  private fun parseHexDigit(c: Char): Int {
    return when (c) {
      in '0'..'9' -> c - '0'
      in 'a'..'f' -> c - 'a' + 10
      in 'A'..'F' -> c - 'A' + 10
      else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
  }

  fun writeTo(byteString: ByteString, buffer: Buffer, offset: Int, byteCount: Int) {
    buffer.write(byteString.data, offset, byteCount)
  }
}
