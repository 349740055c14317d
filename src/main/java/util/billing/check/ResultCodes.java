package util.billing.check;

/** Status words the guard answers a terminal with. */
final class ResultCodes {
    /** 6F00: no precise diagnosis. */
    static final byte[] ERROR = {0x6F, 0x00};

    private ResultCodes() {
    }
}
