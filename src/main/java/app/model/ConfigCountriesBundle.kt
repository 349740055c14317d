/*
 * Carries an AppConfig and a CountriesData together through Android Parcel serialization, writing
 * and reading each field by hand.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import model.AppConfig
import app.domain.CountriesData

data class ConfigCountriesBundle(
    val appConfig: AppConfig,
    val countriesData: CountriesData
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the fields back in this same order, so the two writes must stay
        // in step with it.
        dest.writeParcelable(appConfig, flags)
        dest.writeParcelable(countriesData, flags)
    }

    override fun toString() = "CountriesData(appConfig=$appConfig, countriesData=$countriesData)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigCountriesBundle> {
            override fun createFromParcel(parcel: Parcel): ConfigCountriesBundle {
                return ConfigCountriesBundle(
                    parcel.readParcelable(ConfigCountriesBundle::class.java.classLoader)!!,
                    parcel.readParcelable(ConfigCountriesBundle::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ConfigCountriesBundle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
