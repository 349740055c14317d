/*
 * Carries the document set type sent when a liveness session starts; unlike its neighbours, the
 * field is non-null.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal class IdDocSetTypeData(
    @SerializedName("idDocSetType") val idDocSetType: String
)
