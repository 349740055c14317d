package util.crypto.transform;

import util.crypto.stream.Packet;

/** The bytes a packet carries. */
final class PacketCodec {

    private PacketCodec() {
    }

    static byte[] encode(Packet packet) {
        return ((byte[]) packet.getPayload()).clone();
    }
}
