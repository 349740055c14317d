/*
 * The codec contract: encode, decode and decodeString write into an OutputStream, and sizeFor
 * gives the buffer size that Base64Util preallocates.
 */
package util.h.xy.ev;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamCodec{

    int sizeFor(int srcLen);

    int encode(byte[] in, int start, int length, OutputStream out) throws IOException;

    int decode(byte[] in, int start, int length, OutputStream out) throws IOException;

    int decodeString(String in, OutputStream out) throws IOException;
}
