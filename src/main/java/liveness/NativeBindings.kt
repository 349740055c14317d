package liveness

/**
 * The session payload that LivenessRequest carries under "payload"; no member of it is read in the tree.
 */
internal class NativeBindings
