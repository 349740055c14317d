package detectors

/** Told once a detector has read the document's PINFL and serial number. */
interface DetectionCallback {
    fun openIdentification(pinfl: String, serial: String)
}
