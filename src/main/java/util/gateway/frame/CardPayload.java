/*
 * Turns two strings into byte arrays at construction and hands out clones of them, so callers can
 * change what they receive without touching the stored bytes. A null or empty optional string
 * leaves optionalPayload null, and both accessors also advance the shared static seed and counter,
 * folding them into 0..127 with % 128.
 */
package util.gateway.frame;

import android.text.TextUtils;

import com.gemalto.mfs.mwsdk.mobilegateway.k_2;

/**
 * Holds a payload and an optional payload as bytes.
 */
public final class CardPayload extends k_2
{

    private final byte[] payload;
    private byte[] optionalPayload;
    // Rolling counters that decide the flow of the accessors
    private static int seed = 1;
    private static int counter = 0;

    public CardPayload(String payload, String optionalPayload)
    {
        // getBytes uses the platform default charset, and a null payload string throws
        // NullPointerException here.
        this.payload = payload.getBytes();
        if (!TextUtils.isEmpty(optionalPayload)) {

            this.optionalPayload = optionalPayload.getBytes();
        }
    }

    /**
     * Return a copy of the payload, or null when it is empty.
     */
    public byte[] ˊ()
    {
        int start = seed;
        int next = start + 80 - 1;
        counter = next % 128;

        if (payload != null) {

            int checked = start + 59;
            counter = checked % 128;
            if (payload.length > 0) {

                // (a ^ b) + ((a & b) << 1) equals a + b, so with seed 1 this gives 1 + 51 = 52.
                int copied = (start ^ 0x33) + ((start & 0x33) << 1);
                counter = copied % 128;
                byte[] copy = payload.clone();
                int after = seed + 25;
                counter = after % 128;
                return copy;
            }
        }

        int current = counter;
        // (a & 0x7d) + (a | 0x7d) equals a + 125; only an odd result reaches the null return
        // below.
        int last = (current & 0x7d) + (current | 0x7d);
        seed = last % 128;
        if (last % 2 != 0) {

            return null;
        }
        throw new NullPointerException();
    }

    /**
     * Return a copy of the optional payload, or null when it is empty.
     */
    public byte[] ᐝ()
    {
        int current = counter;
        // ((a | 0x45) << 1) - (a ^ 0x45) equals a + 69; with counter 0, next is 69, which is odd,
        // so the copy path runs.
        int next = ((current | 0x45) << 1) - (current ^ 0x45);
        int state = next % 128;
        seed = state;
        if (next % 2 != 0) {

            byte[] source = optionalPayload;
            if (source == null || source.length <= 0) {

                return null;
            }
            state += 108;
            int copiedAt = state - 1;
            counter = copiedAt % 128;
            byte[] copy = source.clone();
            int last = seed;
            int after = (last & 0x61) + (last | 0x61);
            counter = after % 128;
            if (after % 2 == 0) {

                return copy;
            }
            throw new ArithmeticException("/ by zero");
        }

        throw new NullPointerException();
    }
}
