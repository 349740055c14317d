/*
 * Serves SDK 33 and later, keeping Api28's bare OutputConfiguration storage and adding only a
 * stream use case setter.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.annotation.NonNull;

public class OutputConfigurationImplApi33 extends OutputConfigurationImplApi28 {
    OutputConfigurationImplApi33(int surfaceGroupId, @NonNull Surface surface) {
        this(new OutputConfiguration(surfaceGroupId, surface));
    }

    OutputConfigurationImplApi33(@NonNull Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationImplApi33 wrap(@NonNull OutputConfiguration outputConfiguration) {
        return new OutputConfigurationImplApi33(outputConfiguration);
    }

    /**
     * Any value other than -1 is passed to the platform object unchanged.
     */
    @Override
    public void setStreamUseCase(long streamUseCase) {
        // -1 leaves the stream use case untouched
        if (streamUseCase == -1L) {
            return;
        }

        ((OutputConfiguration) getConfiguration()).setStreamUseCase(streamUseCase);
    }
}
