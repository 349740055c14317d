/*
 * Combines ByteSource's byte rendering with Context2's packet, cipher and stream wrapping.
 */
package util.crypto.stream;

public interface CipherSource extends ByteSource, Context2{

}
