package icons

/** Icon keys of the picker screens, looked up through the host's or the SDK's icon handler. */
object IconProvider {
    enum class IconId(val id: String) {
        GALLERY("gallery"),
    }
}
