package app.camera.compat;

import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration before API 24: no platform OutputConfiguration, only the surfaces, the shared
 * flag and the physical camera ID, kept in a holder. Subclasses keep their own holder in impl.
 */
class OutputConfigurationImplBase implements OutputConfigurationCompat.OutputConfigurationImpl {
    final Object impl;

    OutputConfigurationImplBase(@NonNull Surface surface) {
        this.impl = new OutputConfigurationHolder(surface);
    }

    OutputConfigurationImplBase(@NonNull Object outputConfiguration) {
        this.impl = outputConfiguration;
    }

    boolean isSurfaceSharingEnabled() {
        return ((OutputConfigurationHolder) impl).surfaceSharingEnabled;
    }

    @Override
    public Object getConfiguration() {
        return null;
    }

    /** A second surface is only taken once surface sharing is enabled. */
    @Override
    public void addSurface(@NonNull Surface surface) {
        if (!isSurfaceSharingEnabled()) {
            throw new IllegalStateException("Cannot have 2 surfaces for a non-sharing configuration");
        }
        ((OutputConfigurationHolder) impl).surfaces.add(surface);
    }

    @Override
    public Surface getSurface() {
        List<Surface> surfaces = ((OutputConfigurationHolder) impl).surfaces;
        return surfaces.isEmpty() ? null : surfaces.get(0);
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationHolder) impl).physicalCameraId;
    }

    @Override
    public void enableSurfaceSharing() {
        ((OutputConfigurationHolder) impl).surfaceSharingEnabled = true;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigurationHolder) impl).physicalCameraId = physicalCameraId;
    }

    /** Stream use cases exist from API 33 on; before that the value is ignored. */
    @Override
    public void setStreamUseCase(long streamUseCase) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OutputConfigurationImplBase && impl.equals(((OutputConfigurationImplBase) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    private static final class OutputConfigurationHolder {
        final List<Surface> surfaces = new ArrayList<>();
        boolean surfaceSharingEnabled;
        String physicalCameraId;

        OutputConfigurationHolder(@NonNull Surface surface) {
            surfaces.add(surface);
        }
    }
}
