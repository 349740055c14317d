package util.core.device.source;

/** A source of the device identifier as bytes. */
public interface DeviceIdSource {

    byte[] getIdentifierBytes();
}
