// Stand-in for the input-mask library's CaretString (the library is not served): a text and its caret.
package app.format

data class FormattedText(val string: String, val caretPosition: Int = string.length)
