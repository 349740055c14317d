/*
 * Declares the native operations the rest of the program calls. Each takes a JNA Pointer handle
 * plus plain ints, strings or byte buffers. LogCallback is a JNA Callback type that can be passed
 * into native code as a function pointer.
 */
package util.nativeio;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface NativeBridge {
   int setLimit(Pointer handle, int first, int second);

   int closeHandle(Pointer handle, int value);

   int removeKey(Pointer handle, String key);

   Pointer openHandle(Pointer handle, String name);

   void configure(Pointer handle, String first, String second, String third, String fourth, String fifth);

   void shutdown();

   LogCallback getLogCallback();

   int readStatus(Pointer handle, int value);

   Pointer openSession(Pointer handle, String name, int mode, byte[] firstBuffer, int firstLength, byte[] secondBuffer, int secondLength, String firstOption, String secondOption, int firstFlag, int secondFlag, LogCallback callback);

   int writeRecord(Pointer handle, int value, String first, String second);

    /**
     * Because it extends JNA's Callback, an instance can be handed to native code, which then
     * calls its single method.
     */
    interface LogCallback extends Callback {
      void callback(int level, String first, String second, int code, String message);
   }
}
