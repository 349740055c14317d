/*
 * Serves SDK 26 and 27 by sending surface sharing and extra surfaces straight to the platform
 * OutputConfiguration. The physical camera ID still lives in a holder beside the platform object.
 * The holder is what impl stores, and getConfiguration unwraps it for every method that needs the
 * platform object. Api28 extends this class and overrides getConfiguration to return impl
 * directly, so the inherited addSurface and enableSurfaceSharing work there too.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import java.util.Objects;

class OutputConfigurationImplApi26 extends OutputConfigurationImplApi24 {

    OutputConfigurationImplApi26(int surfaceGroupId, @NonNull Surface surface) {
        this(new OutputConfigurationHolder26(new OutputConfiguration(surfaceGroupId, surface)));
    }

    OutputConfigurationImplApi26(@NonNull Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationImplApi26 wrap(@NonNull OutputConfiguration outputConfiguration) {
        return new OutputConfigurationImplApi26(
                new OutputConfigurationHolder26(outputConfiguration));
    }

    /**
     * Adds the surface to the platform object's surface list. Going through getConfiguration lets
     * the Api28 subclass reach its bare OutputConfiguration as well.
     */
    @Override
    public void addSurface(@NonNull Surface surface) {
        ((OutputConfiguration) getConfiguration()).addSurface(surface);
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationHolder26) impl).physicalCameraId;
    }

    /**
     * Sharing is enabled on the platform object itself, so no flag is kept, and the holder below
     * has no field for one.
     */
    @Override
    public void enableSurfaceSharing() {
        ((OutputConfiguration) getConfiguration()).enableSurfaceSharing();
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigurationHolder26) impl).physicalCameraId = physicalCameraId;
    }

    @NonNull
    @Override
    public Object getConfiguration() {
        Preconditions.checkArgument(impl instanceof OutputConfigurationHolder26);
        return ((OutputConfigurationHolder26) impl).configuration;
    }

    @Override
    final boolean isSurfaceSharingEnabled() {
        // Made final because the holder at this level carries no sharing flag; any call fails with
        // AssertionError.
        throw new AssertionError("isSurfaceSharingEnabled() should not be called on API >= 26");
    }

    private static final class OutputConfigurationHolder26 {
        @NonNull
        final OutputConfiguration configuration;
        String physicalCameraId;

        OutputConfigurationHolder26(@NonNull OutputConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof OutputConfigurationHolder26)) {
                return false;
            }
            OutputConfigurationHolder26 other = (OutputConfigurationHolder26) o;
            return Objects.equals(configuration, other.configuration)
                    && Objects.equals(physicalCameraId, other.physicalCameraId);
        }

        @Override
        public int hashCode() {
            // Same mixing as the Api24 holder without the flag: a configuration hash of 0 and a
            // null ID give 0 ^ 961 = 961.
            int result = 31 ^ configuration.hashCode();
            result = (physicalCameraId == null ? 0 : physicalCameraId
                    .hashCode()) ^ ((result << 5) - result);
            return result;
        }
    }
}
