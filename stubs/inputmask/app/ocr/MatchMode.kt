// Stand-in for the input-mask library's affinity strategy (the library is not served).
package app.ocr

enum class MatchMode {
    /** Affinity of a mask = input characters it keeps minus those it drops. */
    WHOLE_STRING
}
