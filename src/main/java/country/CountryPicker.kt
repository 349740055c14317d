package country

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Shows the countries in a list dialog and reports the one picked.
 */
class CountryPicker {

    data class CountryInfo(val code: String, val name: String) {
        val key: String get() = code

        companion object {
            /** Country code to display name, sorted by name. */
            @JvmStatic
            fun fromMap(countries: Map<String, String>): List<CountryInfo> =
                countries.map { CountryInfo(it.key, it.value) }.sortedBy { it.name }

            @JvmStatic
            fun toItems(countries: Map<String, String>): List<CountryInfo> = fromMap(countries)
        }
    }

    interface CountryPickerListener {
        fun onCountrySelected(country: CountryInfo)
    }

    fun show(context: Context, countries: List<CountryInfo>, listener: CountryPickerListener) {
        AlertDialog.Builder(context)
            .setItems(countries.map { "${CountryFlags.emoji(it.code)}  ${it.name}" }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                listener.onCountrySelected(countries[which])
            }
            .show()
    }
}
