/*
 * Holds source, scheme and payload strings for the PaymentPayload interface, set by plain setters
 * and read back by its getters. Every accessor also advances static counters shared by all
 * instances, and the parity of the new value selects a branch.
 */
package util.auth.display;

import payment.PaymentPayload;

public final class MediaSource implements PaymentPayload {
    // Counters driving the opaque parity checks below; some branches throw on purpose.
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private String source;
    private String scheme;
    private String payload;

    @Override // payment.PaymentPayload
    public String getPayLoad() {
        int i = (primaryCounter + 61) % 128;
        secondaryCounter = i;
        String str = this.payload;
        // primaryCounter moves on from the new secondaryCounter, so from 1 the counters become 62
        // and then 67.
        primaryCounter = (i + 5) % 128;
        return str;
    }

    @Override // payment.PaymentPayload
    public String getScheme() {
        int i = (secondaryCounter + 87) % 128;
        primaryCounter = i;
        String str = this.scheme;
        if (i % 2 == 0) {
            int i4 = 71 / 0;
            return str;
        }
        return str;
    }

    @Override // payment.PaymentPayload
    public String getSource() {
        // Both steps add to the same starting value, so from 1 they give 74 and then 116, and both
        // are even.
        int start = primaryCounter;
        int i = (start + 73) % 128;
        secondaryCounter = i;
        String str = this.source;
        if (i % 2 != 0) {
            int i2 = 7 / 0;
        }
        int i3 = (start + 115) % 128;
        secondaryCounter = i3;
        if (i3 % 2 != 0) {
            int i4 = 49 / 0;
        }
        return str;
    }

    public void setSource(String str) {
        int i = (secondaryCounter + 33) % 128;
        primaryCounter = i;
        this.source = str;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public void setScheme(String str) {
        int i = (secondaryCounter + 107) % 128;
        primaryCounter = i;
        this.scheme = str;
        // From secondaryCounter 0 this sets primaryCounter to 107, then secondaryCounter to 38.
        secondaryCounter = (primaryCounter + 59) % 128;
    }

    public void setPayload(String str) {
        int i = (primaryCounter + 87) % 128;
        secondaryCounter = i;
        this.payload = str;
        if (i % 2 != 0) {
            int i3 = 87 / 0;
        }
    }
}
