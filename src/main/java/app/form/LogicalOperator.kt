/*
 * Two logical operators, each paired with its raw textual symbol.
 */
package app.form

internal enum class LogicalOperator(val rawValue: String) {
    OR("||"),
    AND("&&")
}
