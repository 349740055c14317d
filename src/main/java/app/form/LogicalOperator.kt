package app.form

/**
 * rawValue holds the operator as written in text, such as "||".
 */
private enum class LogicalOperator(val rawValue: String) {
    OR("||"),
    AND("&&")
}
