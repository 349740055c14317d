package util.crypto;

final class IntPacker {
	// writes the int big-endian into four bytes starting at offset
	public static void writeInt(int todo, byte[] data, int offset) {
		data[offset] = (byte) ((todo >>> 24) & 0xFF);
		data[offset + 1] = (byte) ((todo >>> 16) & 0xFF);
		data[offset + 2] = (byte) ((todo >>> 8) & 0xFF);
		data[offset + 3] = (byte) (todo & 0xFF);
	}
}
