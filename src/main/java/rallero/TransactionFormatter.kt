package rallero

/** Turns a terminal's transaction fields into text for Flutter. */
object TransactionFormatter {
    /** BCD bytes (currency ISO 4217 numeric, date YYMMDD, card digits) as their digits. */
    fun format(bcd: ByteArray): String = bcd.joinToString("") { "%02x".format(it) }

    /** EMV transaction type (tag 9C). */
    fun formatType(type: Byte): String = when (type.toInt()) {
        0x00 -> "PURCHASE"
        0x01 -> "CASH"
        0x09 -> "CASHBACK"
        0x20 -> "REFUND"
        else -> "%02x".format(type)
    }
}
