/*
 * Checks whether a scene string exactly equals the back-side scan scene name.
 */
package instructions

internal fun String.isScanBackSide() = this == InstructionsBuilder.Companion.SceneType.SCAN_BACKSIDE.sceneName
