package liveness

/**
 * The request types of the liveness protocol; value is what goes into LivenessRequest.type.
 */
internal enum class LivenessRequestType(val value: String) {
    startLivenessSession("startLivenessSession"),
    livenessFragment("livenessFragment")
}
