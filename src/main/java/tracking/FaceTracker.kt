package tracking

/** A tracker FaceGraphicView may hold; nothing in the identification SDK sets one. */
interface FaceTracker
