/*
 * Builds liveness requests whose type comes from LivenessRequestType, filling only the body field
 * that matches that type.
 */
package liveness

internal fun createStartLivenessRequest(idDocSetType: String) =
    LivenessRequest(LivenessRequestType.startLivenessSession.value, IdDocSetTypeData(idDocSetType))

internal fun createLivenessFragmentRequest(payload: String?) =
    LivenessRequest(LivenessRequestType.livenessFragment.value, livenessFragment = LivenessPayload(payload))
