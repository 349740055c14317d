package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * idDocSetType is required and non-null.
 */
internal class IdDocSetTypeData(
    @c_2("idDocSetType") val idDocSetType: String
)
