package icons

/**
 * Icon keys the SDK asks the icon provider for.
 */
object IconTypes {
    enum class Type(private val key: String) {
        SUCCESS("success"),
        FAILURE("failure");

        fun code(): String = key
    }

    enum class IconId(private val key: String) {
        MORE("more"),
        IMAGE("image"),
        DELETE("delete"),
        ATTACHMENT("attachment"),
        GALLERY("gallery"),
        TORCH_OFF("torch_off"),
        TORCH_ON("torch_on");

        fun iconName(): String = key
    }
}
