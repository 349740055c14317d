package liveness

/** The liveness messages' "type" values. */
enum class LivenessRequestType(val value: String) {
    startLivenessSession("startLivenessSession"),
    livenessFragment("livenessFragment"),
}

/** The face mesh a liveness frame carries, passed through as JSON. */
class FaceMesh

/** The session payload of a liveness request, passed through as JSON. */
class NativeBindings
