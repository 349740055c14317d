package util.h.xy.processing;

/** Creates the processor for a command. */
public abstract class ProcessorFactoryBase {

    public abstract ByteProcessor create(byte[] apdu);
}
