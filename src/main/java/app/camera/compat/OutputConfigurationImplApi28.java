/*
 * Serves SDK 28 up to 32 by storing the platform OutputConfiguration itself in impl, with no
 * holder. The physical camera ID is handed to the platform object, and getConfiguration returns
 * impl directly for the inherited methods to use.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

class OutputConfigurationImplApi28 extends OutputConfigurationImplApi26 {

    OutputConfigurationImplApi28(int surfaceGroupId, @NonNull Surface surface) {
        this(new OutputConfiguration(surfaceGroupId, surface));
    }

    OutputConfigurationImplApi28(@NonNull Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationImplApi28 wrap(@NonNull OutputConfiguration outputConfiguration) {
        return new OutputConfigurationImplApi28(outputConfiguration);
    }

    @Override
    public String getPhysicalCameraId() {
        return null;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfiguration) getConfiguration()).setPhysicalCameraId(physicalCameraId);
    }

    @NonNull
    @Override
    public Object getConfiguration() {
        // Fails with IllegalArgumentException if impl is not an OutputConfiguration; the
        // constructors here only ever pass one.
        Preconditions.checkArgument(impl instanceof OutputConfiguration);
        return impl;
    }
}
