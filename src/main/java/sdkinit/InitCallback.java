package sdkinit;

import util.ffi.bindings.ErrorResult;

/**
 * Receives the SDK's setup progress, its completion or its error.
 */
public interface InitCallback {
    void onSetupComplete();

    void onSetupProgress(SetupProgress setupProgress, String s);

    void onError(ErrorResult<InitError, String> result);
}
