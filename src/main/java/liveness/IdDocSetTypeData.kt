package liveness

import u9.c_2

/**
 * idDocSetType is required and non-null.
 */
internal class IdDocSetTypeData(
    @c_2("idDocSetType") val idDocSetType: String
)
