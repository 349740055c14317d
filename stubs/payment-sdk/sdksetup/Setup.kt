// Stand-in for the payment SDK's setup listener, its error codes and progress states.
package sdksetup

interface InitCallback {
    fun onSetupComplete()
    fun onSetupProgress(setupProgress: SetupProgress, s: String)
    fun onError(result: InitErrorResult<InitError>)
}

enum class InitError {
    SDK_INITIALIZED,
    SDK_INITIALIZING_IN_PROGRESS,
    INTERNAL_COMPONENT_ERROR,
    SDK_INIT_FAILED,
    STORAGE_COMPONENT_ERROR,
    INVALID_PREVIOUS_VERSION,
    ASM_INIT_ERROR,
    ASM_MIGRATION_ERROR,
    INVALID_NOTIFICATION
}

enum class SetupProgress { SETUP_STARTED, STORAGE_READY, SETUP_DONE }

typealias InitErrorResult<T> = h3.ErrorInfo<T>
