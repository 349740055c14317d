/*
 * Holds a request's path, host, token and body, with setters and getters. Each accessor also
 * advances the static phase and counter fields with arithmetic reduced modulo 128. These fields
 * are shared by every instance and unsynchronized, and no stored value depends on them. setBody
 * keeps its own copy of the given array, but getBody returns the stored array itself, so a caller
 * that changes the returned bytes changes the payload.
 */
package util.gateway.frame;

import java.util.Arrays;

public final class ApiPayload {
    // Opaque-predicate counters
    private static int phase;
    /**
     * Starts at 1, while phase starts at 0. Each update takes a non-negative sum modulo 128, so
     * both stay in 0 to 127.
     */
    private static int counter = 1;
    private String path;
    private byte[] body;
    private String host;
    private String token;

    public void setHost(String host) {
        // Worked example: with phase 0, step is 93, so counter becomes 93, and phase then becomes
        // (93 + 109) % 128 = 74.
        int step = phase + 93;
        int next = counter = step % 128;
        int parity = step % 2;
        this.host = host;
        int nextStep = next + 109;
        phase = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public byte[] getBody() {
        int current = counter;
        // ((c | 0x23) << 1) - (c ^ 0x23) equals c + 0x23, because OR is XOR plus AND. For example,
        // counter 1 gives (35 << 1) - 34 = 36.
        int step = ((current | 0x23) << 1) - (current ^ 0x23);
        phase = step % 128;
        byte[] result;
        if (step % 2 != 0) {
            result = this.body;
            try {
                int trap = 13 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            result = this.body;
        }
        return result;
    }

    public void setBody(byte[] body) {
        int step = counter + 82 - 1;
        phase = step % 128;
        if (step % 2 == 0) {
            // Arrays.copyOf gives the payload its own array, so later writes to the caller's array
            // do not show through. A null body fails at body.length before anything is stored.
            this.body = Arrays.copyOf(body, body.length);
            int current = counter;
            int nextStep = ((current | 0x5f) << 1) - (current ^ 0x5f);
            phase = nextStep % 128;
            int nextParity = nextStep % 2;
            return;
        }
        this.body = Arrays.copyOf(body, body.length);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getHost() {
        int step = phase + 24 - 1;
        counter = step % 128;
        String result;
        if (step % 2 != 0) {
            result = this.host;
        } else {
            result = this.host;
            try {
                int trap = 68 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    public String getPath() {
        int current = phase;
        int step = current + 92 - 1;
        counter = step % 128;
        int parity = step % 2;
        String result = this.path;
        int nextStep = (current & 0x39) + (current | 0x39);
        counter = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    public void setToken(String token) {
        int current = phase;
        // (c ^ 0x47) + ((c & 0x47) << 1) is another form of c + 0x47: XOR adds without carries,
        // and the shifted AND supplies them.
        int step = (current ^ 0x47) + ((current & 0x47) << 1);
        counter = step % 128;
        int parity = step % 2;
        this.token = token;
        int nextStep = (current ^ 0x6d) + ((current & 0x6d) << 1);
        counter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public String getToken() {
        int current = counter;
        int step = (current ^ 0x39) + ((current & 0x39) << 1);
        phase = step % 128;
        int parity = step % 2;
        String result = this.token;
        int nextStep = ((current | 0x11) << 1) - (current ^ 0x11);
        phase = nextStep % 128;
        if (nextStep % 2 == 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setPath(String path) {
        int current = counter;
        int step = (current ^ 0xf) + ((current & 0xf) << 1);
        phase = step % 128;
        int parity = step % 2;
        this.path = path;
        int nextStep = current + 92 - 1;
        phase = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
