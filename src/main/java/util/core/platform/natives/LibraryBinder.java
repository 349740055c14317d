package util.core.platform.natives;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.nativeio.NativeBridge;

/**
 * JNA binding to the SDK's native store routines (built from stubs/native in this project).
 */
public interface LibraryBinder extends Library {
    LibraryBinder INSTANCE = Native.load("GHDSDFIUPOIFDLS8DSFN23LK", LibraryBinder.class);

    void fetchResult(PointerByReference out, Pointer handle, String name, int mode, byte[] firstBuffer, int firstLength, byte[] secondBuffer, int secondLength, String firstOption, String secondOption, int firstFlag, int secondFlag, NativeBridge.LogCallback callback);

    void readValue(PointerByReference out, Pointer handle, String name);

    void releaseContext();

    int openStore(Pointer handle, int value, String first, String second);

    int bindStore(Pointer handle, int value);

    int acquireToken(Pointer handle, String key);

    int closeHandle(Pointer handle, int value);

    void bindParams(Pointer handle, String first, String second, String third, String fourth, String fifth);

    int setFlags(Pointer handle, int first, int second);
}
