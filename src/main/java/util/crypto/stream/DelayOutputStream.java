/*
 * Delays output by a window of capacity bytes, set in the constructor, so the newest bytes stay in
 * memory and reach the wrapped stream only once later bytes push them out.
 */
package util.crypto.stream;

import java.io.IOException;
import java.io.OutputStream;

import util.arrays.ByteArrays;

/**
 * Holds back the last {@code capacity} bytes written and passes earlier ones on.
 */
public final class DelayOutputStream extends OutputStream{
	private final OutputStream out;
	int count = 0;
	private final byte[] buffer;
	public DelayOutputStream(OutputStream out, int capacity) {
		this.out = out;
		this.buffer = new byte[capacity];
	}
	@Override
	public void write(int value) throws IOException {
		// Until the window fills, bytes are only buffered; after that the oldest byte is shifted
		// out and written, e.g. capacity 3 after writing 1,2,3,4 holds 2,3,4 and has sent 1.
		if(count != buffer.length){
			buffer[count++] = (byte)value;
		}else{
			byte removed = buffer[0];
			System.arraycopy(buffer, 1, buffer, 0, buffer.length-1);
			buffer[buffer.length-1] = (byte)value;
			out.write(removed);
		}
	}
	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		// A write at least as long as the window replaces it whole, and held bytes go out before
		// the earlier new ones to keep the order.
		if(length >= this.buffer.length){
			out.write(this.buffer, 0, count);
			count = this.buffer.length;
			System.arraycopy(buffer, offset+length-this.buffer.length, this.buffer, 0, this.buffer.length);
			out.write(buffer, offset, length-this.buffer.length);
		}else{
			for(int i = 0; i != length; ++i){
				this.write(buffer[offset+i]);
			}
		}
	}
	public byte[] toByteArray() {
		return ByteArrays.cloneBytes(buffer);
	}
}
