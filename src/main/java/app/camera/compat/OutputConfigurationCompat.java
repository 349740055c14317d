/*
 * Gives camera code one OutputConfiguration type whose behaviour follows the running SDK level.
 * The public constructor builds a fresh platform configuration for a surface group and surface,
 * while wrap adopts an existing one. In both cases an OutputConfigurationImpl chosen by SDK level
 * is stored, and every public method forwards to it. The implementations form a chain: Api33
 * extends Api28, which extends Api26, which extends Api24. Each method's behaviour therefore comes
 * from the newest class in that chain that overrides it.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;

public final class OutputConfigurationCompat {

    @NonNull
    private final OutputConfigurationImpl impl;

    /**
     * Creates a configuration for the given surface group ID and surface, backed by the
     * implementation that matches the running API level.
     */
    public OutputConfigurationCompat(int surfaceGroupId, @NonNull Surface surface) {
        // Levels are tested newest first, so the newest matching implementation wins; SDK 30, for
        // example, fails the 33 test and takes the Api28 branch.
        if (Build.VERSION.SDK_INT >= 33) {
            impl = new OutputConfigurationImplApi33(surfaceGroupId, surface);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new OutputConfigurationImplApi28(surfaceGroupId, surface);
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new OutputConfigurationImplApi26(surfaceGroupId, surface);
        } else if (Build.VERSION.SDK_INT >= 24) {
            impl = new OutputConfigurationImplApi24(surfaceGroupId, surface);
        } else {
            // Below SDK 24 the surface group ID is not passed on, and only the surface is used.
            impl = new OutputConfigurationImplBase(surface);
        }
    }

    private OutputConfigurationCompat(@NonNull OutputConfigurationImpl impl) {
        this.impl = impl;
    }

    /**
     * Wraps an OutputConfiguration object, in API level < 24 will return null.
     *
     * @param outputConfiguration Api24+ OutputConfiguration obj
     * @return instance of OutputConfigurationCompat or null if unavailable.
     */

    public static OutputConfigurationCompat wrap(Object outputConfiguration) {
        OutputConfigurationImpl impl = null;

        if (outputConfiguration != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                impl = OutputConfigurationImplApi33.wrap(
                        (OutputConfiguration) outputConfiguration);
            } else if (Build.VERSION.SDK_INT >= 28) {
                impl = OutputConfigurationImplApi28.wrap(
                        (OutputConfiguration) outputConfiguration);
            } else if (Build.VERSION.SDK_INT >= 26) {
                impl = OutputConfigurationImplApi26.wrap(
                        (OutputConfiguration) outputConfiguration);
            } else if (Build.VERSION.SDK_INT >= 24) {
                impl = OutputConfigurationImplApi24.wrap(
                        (OutputConfiguration) outputConfiguration);
            }
            // The wrap helpers shown always return a new object, so this only triggers when no SDK
            // branch matched.
            if (impl == null) {
                return null;
            }

            return new OutputConfigurationCompat(impl);
        }
        return null;
    }

    public void enableSurfaceSharing() {
        impl.enableSurfaceSharing();
    }

    public void setPhysicalCameraId(String physicalCameraId) {
        impl.setPhysicalCameraId(physicalCameraId);
    }

    public Surface getSurface() {
        return impl.getSurface();
    }

    public String getPhysicalCameraId() {
        return impl.getPhysicalCameraId();
    }

    public void addSurface(@NonNull Surface surface) {
        impl.addSurface(surface);
    }

    /**
     * Returns the configuration object this {@link OutputConfigurationCompat} wraps.
     */
    public Object getWrapped() {
        // For the Api24 and Api26 implementations this unwraps their holder, so callers receive
        // the platform OutputConfiguration rather than the holder object.
        return impl.getConfiguration();
    }

    public void setStreamUseCase(long streamUseCase) {
        // Of the implementations shown, only Api33 overrides this, and it ignores the value -1.
        impl.setStreamUseCase(streamUseCase);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OutputConfigurationCompat)) {
            return false;
        }
        OutputConfigurationCompat other = (OutputConfigurationCompat) o;
        return impl.equals(other.impl);
    }

    /**
     * Contract shared by the implementation chain; every getConfiguration shown returns the
     * platform OutputConfiguration, whether or not impl is a holder.
     */
    interface OutputConfigurationImpl {
        Object getConfiguration();

        void addSurface(@NonNull Surface surface);

        Surface getSurface();

        String getPhysicalCameraId();

        void enableSurfaceSharing();

        void setPhysicalCameraId(String physicalCameraId);

        void setStreamUseCase(long streamUseCase);
    }

}
