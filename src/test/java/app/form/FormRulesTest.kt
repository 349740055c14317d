package app.form

import app.model.BooleanExpressionEvaluator
import com.ixrevan.sns.core.data.model.remote.Mask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormRulesTest {

    private fun item(format: String?) = Item("i", null, null, "text", false, format, null, null)

    @Test
    fun conditionsReadTheAnswersOfOtherItems() {
        val answers = Questionnaire("q", LinkedHashMap()).updateItem("s", "a", "yes")
        val parts = parseConditions("s.a=yes && s.b!=no")
        assertEquals(listOf(true, true), parts.map { it.holds(answers) })
        assertFalse(parseConditions("s.b")[0].holds(answers))
        assertTrue(BooleanExpressionEvaluator().evaluate("true || false && false"))
    }

    @Test
    fun formatsBecomeRules() {
        assertFalse(parseValidator(item("regex:[0-9]+")).isValid("12a"))
        assertTrue(parseValidator(item("between:1,5")).isValid("3"))
        assertFalse(parseValidator(item("between:1,5")).isValid("7"))
        assertTrue(parseValidator(item("between:,5")).isValid("0"))
        assertTrue(parseValidator(item("between:1")).isValid("7"))
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL, getInputType(item("max_value:9")))
    }

    @Test
    fun phoneMaskChecksTheLocalDigits() {
        val mask = Mask("998", listOf("## ###-##-##"))
        assertEquals("901234567", mask.getPureNumber("+998 90 123-45-67"))
        assertTrue(mask.validate("+998 90 123-45-67"))
        assertFalse(mask.validate("+998 90 123"))
    }
}
