package util.core.device.source;

/** A source of the app's package name as bytes. */
public interface ByteSource {

    byte[] getPackageBytes();
}
