/*
 * Splits text on a delimiter into exactly one key and one value.
 */
package app.form

fun String.parseKeyValue(delimeter:String): KeyValue? {
    val args = split(delimeter)
    return if (args.size == 2) {
        KeyValue(args[0],args[1])
    } else {
        null
    }
}
