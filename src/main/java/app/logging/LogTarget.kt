/*
 * Keys under which LogManager stores one logger each.
 */
package app.logging

enum class LogTarget {
    LOG_CAT,
    KIBANA,
}
