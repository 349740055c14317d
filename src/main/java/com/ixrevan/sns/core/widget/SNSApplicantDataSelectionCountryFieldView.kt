package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import country.CountryFlags
import country.CountryPicker

/**
 * A country field of the applicant data form: its value is the country's display name.
 */
class SNSApplicantDataSelectionCountryFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FormItem(context, attrs) {

    var items: List<CountryPicker.CountryInfo> = emptyList()

    init {
        attachInput()
        editText?.apply {
            isFocusable = false
            isCursorVisible = false
            keyListener = null
            setOnClickListener { showOptions() }
        }
    }

    private fun showOptions() {
        CountryPicker().show(context, items, object : CountryPicker.CountryPickerListener {
            override fun onCountrySelected(country: CountryPicker.CountryInfo) {
                value = country.name
                inputLayout.startIconDrawable = CountryFlags.flagDrawable(country, context)
            }
        })
    }
}
