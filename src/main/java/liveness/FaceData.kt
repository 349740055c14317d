/*
 * Face filter data inside capture metadata: a face status string and an optional face mesh.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal class FaceData(
    @SerializedName("faceStatus") val faceStatus: String? = null,
    @SerializedName("faceMesh") val faceMesh: FaceMesh? = null,
)
