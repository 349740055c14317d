/*
 * Creates the text entry of an AuthInputField: a FocusAwareEditText tied back to its owner, with
 * no background, no autofill, an uppercase keyboard and padding of 16 by 18.
 */
package app.poweredby

import android.graphics.Color
import android.os.Build
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import app.ui.ViewFactory
import app.res.FontIds
import app.layout.LayoutParamsFactory
import androidx.core.content.res.ResourcesCompat

class InputFieldFactory(private val owner: AuthInputField) : Function0<FocusAwareEditText> {
    override fun invoke(): FocusAwareEditText = FocusAwareEditText(owner, owner.context).apply {
        // Width 0 gives the field no width of its own, so its size depends on how the enclosing
        // layout hands out space.
        layoutParams = LayoutParamsFactory.createSimple(context, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        background = null
        typeface = ResourcesCompat.getFont(context, FontIds.regularFont)
        includeFontPadding = false
        // importantForAutofill only exists from API 26, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // CAP_CHARACTERS asks the keyboard for capitals, while isAllCaps false leaves the shown
        // text untransformed.
        isAllCaps = false
        textSize = 16f
        setTextColor(Color.BLACK)
        setHintTextColor(AuthInputField.GREY_COLOR)
        setPadding(
            ViewFactory.dpToPx(context, 16), ViewFactory.dpToPx(context, 18),
            ViewFactory.dpToPx(context, 16), ViewFactory.dpToPx(context, 18)
        )
    }
}
