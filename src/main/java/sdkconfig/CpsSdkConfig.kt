package sdkconfig

/** Settings of the card payment SDK service. */
object CpsSdkConfig {
    /** Id of the service's foreground notification. */
    const val sdkCode = 1001
    /** Local broadcast sent once the SDK is ready. */
    const val initDoneAction = "uz.octo.thalesplugin.SDK_INIT_DONE"
}
