package app.validation

/**
 * A form widget that checks its own input and shows the error.
 */
interface Validatable {
    fun validate(): Boolean
}
