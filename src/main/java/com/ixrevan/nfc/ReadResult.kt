/*
 * Describes an NFC read outcome: either the raw file bytes, or one of three failure reasons.
 */
package com.ixrevan.nfc

public sealed class ReadResult {
    public data class Success(public val files: List<ByteArray>) : ReadResult()
    public data class Failed(public val reason: FailureReason) : ReadResult() {
        public enum class FailureReason {
            AUTH_FAILED,
            READ_FAILED,
            TAG_WAS_LOST,
        }
    }
}
