package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are optional.
 */
internal class FaceData(
    @c_2("faceStatus") val faceStatus: String? = null,
    @c_2("faceMesh") val faceMesh: FaceMesh? = null,
)
