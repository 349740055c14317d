package com.ixrevan.nfc

/**
 * Chip reading settings: PACE on and four file identifiers by default.
 */
data class NfcConfig(

    /**
     * Use PACE protocol.
     */
    val usePace: Boolean = true,

    /**
     * List of files to read.
     */
    val files: List<Short> = listOf(0x011E, 0x011D, 0x0101, 0x0102),
)
