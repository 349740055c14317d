// Stand-in for the input-mask library's ValueListener (the library is not served).
package mask

interface TextChangeCallback {
    fun onInputChanged(formattedValue: String, extractedValue: String, complete: Boolean)
}
