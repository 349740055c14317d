package model

import com.ixrevan.sns.core.data.model.remote.Mask

/**
 * The value lists a flow's config gives the data fields: phone formats and countries by country
 * code, genders by key.
 */
object MaskRegistry {
    @JvmStatic
    fun phoneMasks(config: AppConfig): Map<String, Mask>? = config.phoneMasks

    @JvmStatic
    fun countryMap(config: AppConfig): Map<String, String>? = config.countries

    @JvmStatic
    fun rawValues(config: AppConfig): Map<String, String>? = config.countries

    @JvmStatic
    fun prefilledValues(config: AppConfig): Map<String, String>? = config.genders
}
