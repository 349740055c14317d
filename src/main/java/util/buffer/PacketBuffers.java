/*
 * Holds a dozen separately named byte arrays, each behind a setter and getter pair. Setters keep a
 * private clone of non-empty input and store a fresh zero-length array for null or empty input.
 * Getters hand back a clone, so stored arrays are not shared with callers. Each field is null
 * until its setter runs, so a getter called first gets a NullPointerException from clone. Every
 * accessor also steps the two static counters shared by all instances and tests the parity of the
 * result.
 */
package util.buffer;

public final class PacketBuffers extends FrameBuffer2 {

    // Counters that only drive the parity checks guarding each accessor.
    private static int state = 1;
    /**
     * previousState starts at 0 and state starts at 1. Each accessor reads one counter, adds a
     * constant, and writes the remainder mod 128 to the other. Every step adds a positive constant
     * to a value already in 0 to 127, so the counters never go negative.
     */
    private static int previousState;

    /**
     * Each field changes only through its own setter. A non-empty input is cloned, and null or
     * empty input becomes a new zero-length array.
     */
    private byte[] salt, nonce, header2, tag, cipher, digest, footer, data, mac;

    public void setSalt(byte[] value) {

        int s = state;
        // (s & 115) + (s | 115) equals s + 115, because and plus or is the sum. The initial state
        // 1 gives 116.
        int next = (s & 115) + (s | 115);
        previousState = next % 128;
        if (value != null) {
            // s + 64 - 1 is s + 63. From state 1 this stores 64, and the closing 64 + 73 = 137
            // leaves state 9 with an odd sum, so the first setSalt with a non-null value returns.
            next = s + 64 - 1;
            previousState = next % 128;
            // Null and empty input end the same way, with a fresh zero-length array, so getSalt
            // sees a non-null field once setSalt has run.
            if (value.length != 0) {
                salt = value.clone();
            } else {
                salt = new byte[0];
            }
        } else {
            salt = new byte[0];
        }
        next = previousState + 73;
        state = next % 128;
        if (next % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getSalt() {

        // The clone is taken before the second counter step, so the copy made here is the one
        // returned. setSalt must have run first.
        int next = previousState + 57;
        state = next % 128;
        byte[] ret = salt.clone();

        int s = state;
        // ((s | 103) << 1) - (s ^ 103) equals s + 103, because twice the or minus the xor is the
        // sum. State 9 gives 112.
        next = ((s | 103) << 1) - (s ^ 103);
        previousState = next % 128;
        if (next % 2 != 0) {
            try {
                int fail = 48 / 0;
                return ret;
            } catch (final Throwable t) {
                throw t;
            }
        }
        return ret;
    }


    public void setData(byte[] value) {

        int next = state + 89;
        previousState = next % 128;
        // setData has no parity check, so it returns normally for null, empty or non-empty input.
        if (value != null) {

            int p = previousState;
            next = (p & 107) + (p | 107);
            state = next % 128;

            if (value.length != 0) {
                data = value.clone();
            } else {
                data = new byte[0];
            }
        } else {
            data = new byte[0];
        }
        // This is state + 125, which wraps past 128 for most inputs. State 3, for example, gives
        // 128 % 128 = 0.
        next = state + 126 - 1;
        previousState = next % 128;
    }

    public byte[] getData() {

        int s = state;
        // (s ^ 55) + ((s & 55) << 1) is s + 55. An even sum returns a fresh copy of data, and
        // state 1 gives 56.
        int next = (s ^ 55) + ((s & 55) << 1);
        previousState = next % 128;
        if (next % 2 == 0) {
            return data.clone();
        }
        data.clone();
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setHeader3(byte[] value) {

        int p = previousState;
        // This is previousState + 55. The body stores only when the sum is odd, as previousState 0
        // gives 55.
        int next = (p ^ 55) + ((p & 55) << 1);
        state = next % 128;
        if (next % 2 != 0) {
            if (value == null || value.length == 0) {
                header3 = new byte[0];
                // (p ^ 53) + ((p & 53) << 1) is p + 53. It uses the previousState read on entry,
                // not the updated state.
                next = (p ^ 53) + ((p & 53) << 1);
                state = next % 128;
            } else {
                header3 = value.clone();
                int current = previousState;
                next = (current & 9) + (current | 9);
                state = next % 128;
            }
            int s = state;
            next = ((s | 97) << 1) - (s ^ 97);
            previousState = next % 128;
            if (next % 2 == 0) {
                return;
            }
            try {
                throw null;
            } catch (final Throwable t) {
                throw t;
            }
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getHeader3() {

        // This is previousState + 125. Only an odd sum clones header3 and returns it, so
        // setHeader3 must have run first.
        int next = previousState + 126 - 1;
        state = next % 128;
        if (next % 2 != 0) {
            byte[] ret = header3.clone();

            next = state + 34 - 1;
            previousState = next % 128;
            return ret;
        }
        header3.clone();
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setDigest(byte[] value) {

        int s = state;
        int next = s + 55;
        previousState = next % 128;

        if (value != null) {
            s += 35;
            previousState = s % 128;
            if (s % 2 != 0) {
                int length = value.length;
                try {
                    throw null;
                } catch (final Throwable t) {
                    throw t;
                }
            }
        }

        // A non-empty value is cloned into digest and anything else becomes a zero-length array,
        // so getDigest returns an empty copy rather than null.
        if (value != null && value.length != 0) {
            digest = value.clone();
            int current = state;
            // (current ^ 107) + ((current & 107) << 1) is current + 107.
            next = (current ^ 107) + ((current & 107) << 1);
            previousState = next % 128;
        } else {

            digest = new byte[0];
            int p = previousState;
            next = (p & 31) + (p | 31);
            state = next % 128;
        }

        next = state + 43;
        previousState = next % 128;
        if (next % 2 == 0) {
            return;
        }
        try {
            int fail = 79 / 0;
            return;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getDigest() {

        int next = state + 75;
        previousState = next % 128;
        byte[] ret;
        // Both branches clone digest into ret before any later counter step.
        if (next % 2 == 0) {
            ret = digest.clone();
        } else {
            ret = digest.clone();
            try {
                int fail = 27 / 0;
            } catch (final Throwable t) {
                throw t;
            }
        }

        // From state 1 the steps are 76, then 76 + 43 = 119. That sum is odd, so getDigest returns
        // the copy.
        next = previousState + 43;
        state = next % 128;
        if (next % 2 != 0) {
            return ret;
        }
        try {
            int fail = 68 / 0;
            return ret;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setMac(byte[] value) {

        int s = state;
        // (s & 67) + (s | 67) is s + 67, and only an even sum stores the value. State 1 gives 68,
        // then 68 + 1 = 69 is odd, so the call returns.
        int next = (s & 67) + (s | 67);
        previousState = next % 128;

        if (next % 2 == 0) {
            if (value != null && value.length != 0) {

                mac = value.clone();
            } else {
                mac = new byte[0];

                // The empty branch recomputes previousState from the entry state as s + 31. From
                // state 1 that is 32, and the final sum 33 is odd.
                next = (s ^ 31) + ((s & 31) << 1);
                previousState = next % 128;
            }
            next = previousState + 1;
            state = next % 128;
            if (next % 2 != 0) {
                return;
            }
            try {
                throw null;
            } catch (final Throwable t) {
                throw t;
            }
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getMac() {

        // This is previousState + 55. An odd sum returns a copy of mac: previousState 70 gives
        // 125.
        int next = previousState + 56 - 1;
        state = next % 128;
        if (next % 2 != 0) {
            return mac.clone();
        }
        mac.clone();
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setNonce(byte[] value) {

        int next = state + 23;
        // state + 23 goes to both p and previousState. A non-null value then moves state to p +
        // 85.
        int p = next % 128;
        previousState = p;

        if (value != null) {
            next = (p & 85) + (p | 85);
            state = next % 128;
        }

        // setNonce has no closing parity check. It returns for any input and leaves state at
        // previousState + 97 mod 128.
        if (value != null && value.length != 0) {

            nonce = value.clone();
            next = previousState + 73;
            state = next % 128;
        } else {

            nonce = new byte[0];

            int s = state;
            next = (s ^ 69) + ((s & 69) << 1);
            previousState = next % 128;
        }

        int current = previousState;
        next = ((current | 97) << 1) - (current ^ 97);
        state = next % 128;
    }

    public byte[] getNonce() {

        int s = state;
        // (s ^ 13) + ((s & 13) << 1) is s + 13, and the later step adds 35. So one call moves
        // state by 48: state 1 gives 49, which is odd, and the copy is returned.
        int next = (s ^ 13) + ((s & 13) << 1);
        previousState = next % 128;

        byte[] ret = nonce.clone();

        int p = previousState;
        next = (p ^ 35) + ((p & 35) << 1);
        state = next % 128;
        if (next % 2 != 0) {
            return ret;
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setTag(byte[] value) {
        int p = previousState;
        // p + 44 - 1 is previousState + 43. Only an odd sum stores the tag, as previousState 0
        // gives 43.
        int next = p + 44 - 1;
        state = next % 128;

        if (next % 2 != 0) {
            if (value != null && value.length != 0) {
                tag = value.clone();
            } else {
                tag = new byte[0];
                p += 105;
                state = p % 128;
            }
            int current = previousState;
            // After either store, state becomes previousState + 55.
            next = (current ^ 55) + ((current & 55) << 1);
            state = next % 128;
            return;
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getTag() {

        int p = previousState;
        // (p & 53) + (p | 53) is p + 53, and ((s | 25) << 1) - (s ^ 25) is s + 25. An even final
        // sum returns the copy: previousState 0 gives 53, then 78.
        int next = (p & 53) + (p | 53);
        state = next % 128;

        byte[] ret = tag.clone();

        int s = state;
        next = ((s | 25) << 1) - (s ^ 25);
        previousState = next % 128;
        if (next % 2 == 0) {
            return ret;
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setCipher(byte[] value) {
        // This is state + 83, kept in p and previousState. For non-null input, p + 27 then sets
        // state and picks between two branches that apply the same cloning rule.
        int next = state + 84 - 1;
        int p = next % 128;
        previousState = p;
        if (value != null) {
            next = p + 27;
            state = next % 128;
            if (next % 2 == 0) {
                int length = value.length;
                try {
                    int fail = 79 / 0;
                } catch (final Throwable t) {
                    throw t;
                }
                if (length == 0) {
                    cipher = new byte[0];
                } else {
                    cipher = value.clone();
                }
            } else if (value.length == 0) {
                cipher = new byte[0];
            } else {
                cipher = value.clone();
            }
        } else {
            cipher = new byte[0];
        }

        int current = previousState;
        // ((current | 31) << 1) - (current ^ 31) is current + 31. An odd sum returns.
        next = ((current | 31) << 1) - (current ^ 31);
        state = next % 128;
        if (next % 2 != 0) {
            return;
        }
        try {
            int fail = 13 / 0;
            return;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getCipher() {

        // state + 19 goes to previousState before the clone, and the later step adds 79. State 1
        // gives 20, then 99, which is odd, so the copy is returned.
        int next = state + 20 - 1;
        previousState = next % 128;
        byte[] ret = cipher.clone();

        int p = previousState;
        next = (p ^ 79) + ((p & 79) << 1);
        state = next % 128;
        if (next % 2 != 0) {
            return ret;
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setHeader2(byte[] value) {
        int s = state;
        // This is s + 31. present records whether value is non-null, so the length test below is
        // never applied to null.
        int next = (s ^ 31) + ((s & 31) << 1);
        previousState = next % 128;

        boolean present;
        if (next % 2 == 0) {
            present = value != null;
        } else {
            try {
                int fail = 63 / 0;
                present = value != null;
            } catch (final Throwable t) {
                throw t;
            }
        }
        if (present && value.length != 0) {
            header2 = value.clone();
            int current = state;
            // current + 115 is written only after a non-empty store. For null or empty input,
            // previousState keeps s + 31.
            next = (current ^ 115) + ((current & 115) << 1);
            previousState = next % 128;
        } else {
            header2 = new byte[0];
        }

        int p = previousState;
        // ((p | 121) << 1) - (p ^ 121) is p + 121. An odd sum returns.
        next = ((p | 121) << 1) - (p ^ 121);
        state = next % 128;
        if (next % 2 != 0) {
            return;
        }
        try {
            int fail = 21 / 0;
            return;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getHeader2() {

        // state is not written in this method, so previousState ends as state + 61. State 1 gives
        // 62, which is even, and the copy is returned.
        int next = state + 120 - 1;
        previousState = next % 128;

        byte[] ret = header2.clone();

        next = state + 61;
        previousState = next % 128;
        if (next % 2 == 0) {
            return ret;
        }
        try {
            int fail = 63 / 0;
            return ret;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setHeader1(byte[] value) {

        // state + 23 sets p and previousState. An even sum records presence directly, as state 1
        // gives 24.
        int next = state + 23;
        int p = next % 128;
        previousState = p;

        boolean present;
        if (next % 2 != 0) {
            try {
                int fail = 79 / 0;
                present = value != null;
            } catch (final Throwable t) {
                throw t;
            }
        } else {
            present = value != null;
        }

        // setHeader1 has no closing parity check, so it returns for null, empty or non-empty
        // input.
        if (present && value.length != 0) {
            header1 = value.clone();
            next = previousState + 75;
        } else {
            header1 = new byte[0];
            // ((p | 113) << 1) - (p ^ 113) is p + 113.
            next = ((p | 113) << 1) - (p ^ 113);
        }
        state = next % 128;

        int current = previousState;
        next = (current & 71) + (current | 71);
        state = next % 128;
    }

    public byte[] getHeader1() {

        int s = state;
        // (s & 103) + (s | 103) is s + 103. Only an even sum returns a copy of header1, as state 1
        // gives 104.
        int next = (s & 103) + (s | 103);
        previousState = next % 128;
        if (next % 2 == 0) {
            byte[] ret = header1.clone();

            int current = state;
            next = ((current | 67) << 1) - (current ^ 67);
            previousState = next % 128;
            return ret;
        }
        header1.clone();
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setPayload3(byte[] value) {

        int p = previousState;
        // This is previousState + 59, and its remainder becomes state. Only an odd sum runs the
        // store, as previousState 0 gives 59.
        int next = (p ^ 59) + ((p & 59) << 1);
        int s = next % 128;
        state = s;

        if (next % 2 != 0) {
            if (value != null) {
                next = (s & 85) + (s | 85);
                previousState = next % 128;
                if (value.length != 0) {
                    // The value goes into payload, the field getPayload3 copies from. Both store
                    // paths return directly, with no further parity check.
                    payload = value.clone();

                    next = previousState + 108 - 1;
                    state = next % 128;
                    return;
                }
            }
            payload = new byte[0];
            next = previousState + 50 - 1;
            state = next % 128;
            return;
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public byte[] getPayload3() {

        // 105 is added twice, once into previousState and once back into state, so state moves by
        // 210 mod 128, which is 82. State 1 ends at 83, which is odd, and the copy is returned.
        int next = state + 106 - 1;
        previousState = next % 128;

        byte[] ret = payload.clone();

        next = previousState + 106 - 1;
        state = next % 128;
        if (next % 2 != 0) {
            return ret;
        }
        try {
            int fail = 56 / 0;
            return ret;
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void setFooter(byte[] value) {

        int p = previousState;
        // ((p | 121) << 1) - (p ^ 121) is previousState + 121. It is replaced by previousState +
        // 67 when value is non-null.
        int next = ((p | 121) << 1) - (p ^ 121);
        state = next % 128;

        if (value != null) {
            next = (p ^ 67) + ((p & 67) << 1);
            state = next % 128;
        }

        if (value != null && value.length != 0) {
            footer = value.clone();
            next = previousState + 75;
            state = next % 128;
        } else {
            footer = new byte[0];
            int s = state;
            next = (s & 21) + (s | 21);
            previousState = next % 128;
        }

        // setFooter has no closing parity check. It ends by setting previousState to state + 63.
        int s = state;
        next = (s & 63) + (s | 63);
        previousState = next % 128;
    }

    public byte[] getFooter() {

        int p = previousState;
        // The first step gives previousState + 21 and the second previousState + 117, and both
        // must be odd to return the copy. previousState 0 gives 21 and 117.
        int next = (p ^ 21) + ((p & 21) << 1);
        state = next % 128;
        if (next % 2 != 0) {
            byte[] ret = footer.clone();

            next = previousState + 117;
            state = next % 128;
            if (next % 2 != 0) {
                return ret;
            }
            try {
                throw null;
            } catch (final Throwable t) {
                throw t;
            }
        }
        footer.clone();
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

   /**
    * These fields are read by the header1, header3 and payload accessors. They follow the same
    * copy-in, copy-out rule as the fields above.
    */
   private byte[] header1;
   private byte[] header3;
   private byte[] payload;
}
