package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA binding to the SDK's native library (built from stubs/native in this project).
 */
public interface NativeBindings extends Library {
    NativeBindings instance = Native.load("GHDSDFIUPOIFDLS8DSFN23LK", NativeBindings.class);

    void _L5Yns3ZsrmnxXQXWLWBCCznmG2r172eoY(Pointer out, Pointer result, Pointer table, Pointer value);
}
