package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA binding to the SDK's native library (built from stubs/native in this project).
 */
public interface NativeLibSix extends Library {
    NativeLibSix library = Native.load("GHDSDFIUPOIFDLS8DSFN23LK", NativeLibSix.class);

    void _VXTcgisUsrRw8jW8YWcEix(Pointer value);
}
