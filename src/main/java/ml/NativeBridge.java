package ml;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * Direct JNA binding to the SDK's native library (built from stubs/native in this project).
 */
public final class NativeBridge {
    static {
        Native.register(NativeBridge.class, "GHDSDFIUPOIFDLS8DSFN23LK");
    }

    public static native void _EFCoEKTUsesANHdevt81HF(Pointer masked, Pointer input, Pointer intValue, Pointer output, Pointer intArray, Pointer extraValue);

    private NativeBridge() {
    }
}
