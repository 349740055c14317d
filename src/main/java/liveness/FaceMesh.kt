package liveness

/**
 * The face mesh that FaceData carries; no member of it is read in the tree.
 */
internal class FaceMesh
