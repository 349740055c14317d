/*
 * Serves SDK 24 and 25 by storing a small holder in impl instead of the bare platform
 * OutputConfiguration. The holder pairs the platform object with a surface-sharing flag and a
 * physical camera ID kept as plain fields. Those two settings therefore live on the Java side, and
 * both take part in the holder's equals and hashCode. Each accessor casts impl back to the holder,
 * so impl must be the holder built by this class's constructors or by wrap.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import java.util.Objects;

class OutputConfigurationImplApi24 extends OutputConfigurationImplBase {

    OutputConfigurationImplApi24(int surfaceGroupId, @NonNull Surface surface) {
        this(new OutputConfigurationHolder24(new OutputConfiguration(surfaceGroupId, surface)));
    }

    OutputConfigurationImplApi24(@NonNull Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationImplApi24 wrap(@NonNull OutputConfiguration outputConfiguration) {
        return new OutputConfigurationImplApi24(
                new OutputConfigurationHolder24(outputConfiguration));
    }

    @Override
    public Surface getSurface() {
        // Goes through getConfiguration so that subclasses, which store impl differently, still
        // read the surface from their own platform object.
        return ((OutputConfiguration) getConfiguration()).getSurface();
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationHolder24) impl).physicalCameraId;
    }

    @Override
    public void enableSurfaceSharing() {
        ((OutputConfigurationHolder24) impl).surfaceSharingEnabled = true;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigurationHolder24) impl).physicalCameraId = physicalCameraId;
    }

    @NonNull
    @Override
    public Object getConfiguration() {
        // checkArgument throws IllegalArgumentException when impl is not this holder, for example
        // if this class were built directly from a bare OutputConfiguration.
        Preconditions.checkArgument(impl instanceof OutputConfigurationHolder24);
        return ((OutputConfigurationHolder24) impl).configuration;
    }

    @Override
    boolean isSurfaceSharingEnabled() {
        // Api26 overrides this and throws, so the stored flag can only be read at this level.
        return ((OutputConfigurationHolder24) impl).surfaceSharingEnabled;
    }

    private static final class OutputConfigurationHolder24 {
        @NonNull
        final OutputConfiguration configuration;
        boolean surfaceSharingEnabled;
        String physicalCameraId;

        OutputConfigurationHolder24(@NonNull OutputConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof OutputConfigurationHolder24)) {
                return false;
            }
            OutputConfigurationHolder24 other = (OutputConfigurationHolder24) o;
            return Objects.equals(configuration, other.configuration)
                    && surfaceSharingEnabled == other.surfaceSharingEnabled
                    && Objects.equals(physicalCameraId, other.physicalCameraId);
        }

        @Override
        public int hashCode() {
            int result = 31 ^ configuration.hashCode();
            // (result << 5) - result equals result * 31, with int wraparound. Worked example: with
            // a configuration hash of 0, result starts at 31. With sharing enabled it becomes 1 ^
            // 961 = 960, and a null ID then gives 0 ^ 29760 = 29760.
            result = (surfaceSharingEnabled ? 1 : 0) ^ ((result << 5) - result);
            result = (physicalCameraId == null ? 0 : physicalCameraId
                    .hashCode()) ^ ((result << 5) - result);
            return result;
        }
    }
}
