package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA binding to the SDK's native library (built from stubs/native in this project).
 */
public interface LightningWitnessB extends Library {
    LightningWitnessB instance = Native.load("GHDSDFIUPOIFDLS8DSFN23LK", LightningWitnessB.class);

    void _EFCoEKTUses2xrNi72s9N8(Pointer anchor, Pointer buffer, Pointer intCache, Pointer intBlock, Pointer aux, Pointer payload);
}
