/*
 * A closed set of input checks. The checks without state are objects, and the rest carry a
 * threshold, a pattern or a Range, which isValid's exhaustive when must cover.
 */
package app.form

sealed class ValidationRule {
    object Email : ValidationRule()
    class MaxLength(val threshold:Int) : ValidationRule()
    class Regex2(val pattern:String) : ValidationRule()
    class MaxValue(val threshold:Int) : ValidationRule()
    class MinValue(val threshold:Int) : ValidationRule()
    class MinLength(val threshold:Int) : ValidationRule()
    object Phone : ValidationRule()
    class Custom(val rule:Range) : ValidationRule()
    object DigitsOnly : ValidationRule()
    object LettersOnly : ValidationRule()
}
