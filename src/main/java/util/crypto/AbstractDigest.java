/*
 * Base for a block digest that collects input into a four-byte word buffer and passes each full
 * word to the subclass's compressBlock, while counting the total bytes taken in. update and
 * updateByte feed data in. finish pads the input and then hands over to the subclass through
 * padLength and compress. reset clears the count and the buffer so the instance can be used again.
 */
package util.crypto;

abstract class AbstractDigest
	implements SizedDigest {
	protected abstract void compress();

	protected abstract void compressBlock(byte[] block, int offset);

	protected abstract void padLength(long length);

	private byte[] buffer = new byte[4];

	private int bufferPos = 0;

	private long totalLength;

	@Override
	public void update(byte[] data, int offset, int length) {
		// First fill up any partly filled word, so that direct compression below starts on a word
		// boundary.
		while (bufferPos != 0) {
			if (length > 0) {
				updateByte(data[offset]);
				offset += 1;
				length -= 1;
			} else
				break;
		}

		// Strictly greater keeps one to four trailing bytes for the buffered path; e.g. ten bytes
		// with an empty buffer give two direct words and two buffered bytes.
		while (length > buffer.length) {
			compressBlock(data, offset);
			offset += buffer.length;
			length -= buffer.length;
			totalLength += buffer.length;
		}

		while (length > 0) {
			updateByte(data[offset]);
			offset += 1;
			length -= 1;
		}
	}

	protected AbstractDigest() { }

	@Override
	public int getBlockLength() {
		return 64;
	}

	public void updateByte(byte b) {
		buffer[bufferPos++] = b;

		if (bufferPos == buffer.length) {
			compressBlock(buffer, 0);
			bufferPos = 0;
		}

		totalLength += 1L;
	}

	// appends the 0x80 terminator, pads to a word boundary and hands over the bit length
	public void finish() {
		// Captured before padding, so the terminator and zero bytes are not counted in the length.
		long bitLength = totalLength << 3;
		updateByte((byte) -128);
		while (bufferPos != 0)
			updateByte((byte) 0);

		padLength(bitLength);
		compress();
	}

	@Override
	public void reset() {
		totalLength = 0L;
		bufferPos = 0;
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;
	}
}
