package util.buffer;

/** Holds a byte array handed over by reference. */
public class ByteHolder {
    public byte[] value;

    public ByteHolder(byte[] value) {
        this.value = value;
    }
}
