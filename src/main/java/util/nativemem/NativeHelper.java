package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA binding to the SDK's native library (built from stubs/native in this project).
 */
public interface NativeHelper extends Library {
    NativeHelper INSTANCE = Native.load("GHDSDFIUPOIFDLS8DSFN23LK", NativeHelper.class);

    void _SqrNKXzQoV5wHLXuPvqkRa(Pointer result, Pointer data, Pointer text);
}
