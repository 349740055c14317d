/*
 * Defines one-byte tag constants as interface fields, which Java makes implicitly public, static
 * and final.
 */
package util.codes.credential.tags;

public interface CredentialManager {

    /**
     * Each array holds one byte equal to its name's number, e.g. TAG_10 is 0x0A.
     */
    byte[] TAG_1 = new byte[] {0x01};
    byte[] TAG_2 = new byte[] {0x02};
    byte[] TAG_3 = new byte[] {0x03};
    byte[] TAG_4 = new byte[] {0x04};
    byte[] TAG_5 = new byte[] {0x05};
    byte[] TAG_6 = new byte[] {0x06};

    byte[] TAG_8 = new byte[] {0x08};
    byte[] TAG_9 = new byte[] {0x09};
    byte[] TAG_10 = new byte[] {0x0A};
    byte[] TAG_11 = new byte[] {0x0B};

    /**
     * Declaration order isn't numeric: TAG_32 holds 0x20 (32), and TAG_25 below holds 0x19 (25).
     */
    byte[] TAG_32 = new byte[] {0x20};
    byte[] TAG_12 = new byte[] {0x0C};

    byte[] TAG_13 = new byte[] {0x0D};
    byte[] TAG_14 = new byte[] {0x0E};
    byte[] TAG_15 = new byte[] {0x0F};
    byte[] TAG_16 = new byte[] {0x10};
    byte[] TAG_17 = new byte[] {0x11};

    byte[] TAG_18 = new byte[] {0x12};

    byte[] TAG_25 = new byte[] {0x19};

    byte[] TAG_19 = new byte[] {0x13};
    byte[] TAG_20 = new byte[] {0x14};
    byte[] TAG_21 = new byte[] {0x15};
    byte[] TAG_22 = new byte[] {0x16};
    byte[] TAG_23 = new byte[] {0x17};
    byte[] TAG_24 = new byte[] {0x18};

}
