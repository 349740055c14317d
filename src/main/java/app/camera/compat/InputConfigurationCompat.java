/*
 * Wraps a platform camera2 InputConfiguration behind an Object-typed handle, so callers can hold
 * it without naming the platform type. The static wrap method is the only way to get an instance.
 * It picks an implementation by SDK level, and the private constructor stores it. After that,
 * unwrap, equals, hashCode and toString all forward to that implementation, so equality and
 * hashing follow the wrapped InputConfiguration itself.
 */
package app.camera.compat;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class InputConfigurationCompat {
    @NonNull
    private final InputConfigurationImpl impl;


    private InputConfigurationCompat(@NonNull InputConfigurationImpl impl) {
        this.impl = impl;
    }

    /**
     * Wraps an InputConfiguration object, in API level < 23 will return null.
     */

    public static InputConfigurationCompat wrap(Object inputConfig) {
        InputConfigurationCompat compat = null;
        if (inputConfig != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // SDK 31 and up gets the Api31 subclass, which adds nothing to the base behaviour
                // shown here.
                if (Build.VERSION.SDK_INT >= 31) {
                    compat = new InputConfigurationCompat(
                            new InputConfigurationImplApi31(inputConfig));
                } else {
                    compat = new InputConfigurationCompat(
                            new InputConfigurationImplBase(inputConfig));
                }
            }
        }
        return compat;
    }

    public Object unwrap() {
        return impl.getConfiguration();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InputConfigurationCompat)) {
            return false;
        }
        // Two compat objects are equal when their implementations are equal, which in turn
        // compares the wrapped InputConfiguration objects with Objects.equals.
        return impl.equals(((InputConfigurationCompat) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return impl.toString();
    }

    private interface InputConfigurationImpl {
        Object getConfiguration();
    }

    private static class InputConfigurationImplBase implements InputConfigurationImpl {
        private final InputConfiguration configuration;

        InputConfigurationImplBase(@NonNull Object _inputConfiguration) {
            configuration = (InputConfiguration) _inputConfiguration;
        }

        @Override
        public Object getConfiguration() {
            return configuration;
        }

        @Override
        public boolean equals(Object o) {
            // Accepts any InputConfigurationImpl, not only this class, because only the result of
            // getConfiguration is compared.
            if (!(o instanceof InputConfigurationImpl)) {
                return false;
            }
            return Objects.equals(configuration,
                    ((InputConfigurationImpl) o).getConfiguration());
        }

        @Override
        public int hashCode() {
            return configuration.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return configuration.toString();
        }
    }

    private static final class InputConfigurationImplApi31 extends InputConfigurationImplBase {

        InputConfigurationImplApi31(@NonNull Object inputConfiguration) {
            super(inputConfiguration);
        }
    }
}
