package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA binding to the SDK's native library (built from stubs/native in this project).
 */
public interface NativeBridge extends Library {
    NativeBridge library = Native.load("GHDSDFIUPOIFDLS8DSFN23LK", NativeBridge.class);

    void _EFCoEKTUsesSSwpAKUhiws(Pointer result, Pointer header, Pointer write, Pointer parameter, Pointer read, Pointer ints);
}
