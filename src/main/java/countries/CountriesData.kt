package countries

import country.CountryPicker

/**
 * Turns the countries map of the settings into picker entries.
 */
object CountriesData {
    object Country {
        @JvmStatic
        fun fromMap(countries: Map<String, String>): List<CountryPicker.CountryInfo> =
            CountryPicker.CountryInfo.fromMap(countries)
    }
}
