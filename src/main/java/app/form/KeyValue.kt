/*
 * A plain pair of a key string and a value string.
 */
package app.form

data class KeyValue(
    val key:String,
    val value:String
)
