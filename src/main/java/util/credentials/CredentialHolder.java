/*
 * Holds a host, region and token string plus four optional byte arrays, and routes every call
 * through two static counters shared by all instances. Each method advances the counters by small
 * sums kept modulo 128, and the parity of those sums picks the path taken. A call's outcome
 * therefore depends on the order of all earlier calls on any instance, not just on this object's
 * fields. The byte arrays are cloned on the way in and out. computeChecksum and computeScore fold
 * which arrays are present into an int.
 */
package util.credentials;

class CredentialHolder {
    // Rolling counters; their parity decides which branch every accessor takes.
    private static int stateIndex;
    private static String logTag;
    private static int stateCounter;
    /**
     * The four arrays start null and are only replaced by cloned copies in the setters, so a
     * caller's later edits to its own array do not reach this object.
     */
    private byte[] keyBytes = null;
    private byte[] saltBytes = null;
    private byte[] ivBytes = null;
    private byte[] digestBytes = null;
    private final String alias;
    private final String secret;
    private String host;
    private String region;
    private String token;

    static {
        // Runs once at class load with stateIndex still 0, so step is 5 and stateCounter starts at
        // 5, not at the 1 written just before.
        stateCounter = 1;
        logTag = "util.h.xy.cb.ra";
        int step = stateIndex + 6 - 1;
        stateCounter = step % 128;
    }

    /**
     * Stores the five arguments as given; all four byte arrays stay null until their setters run.
     */
    public CredentialHolder(String alias, String secret, String host, String region, String token) {
        this.alias = alias;
        this.secret = secret;
        this.host = host;
        this.region = region;
        this.token = token;
    }

    public int computeChecksum() {
        int step = stateIndex + 100 - 1;
        int low = step % 128;
        stateCounter = low;
        // Since step is stateIndex + 99, an even stateIndex gives an odd step and selects branch
        // 4, and an odd stateIndex selects branch 67.
        int branch = step % 2 == 0 ? 67 : 4;
        int zero = 0;
        int checksumValue;
        counted: {
            int flag;
            if (branch != 67) {
                // Without keyBytes the seed is 0 on branch 4 and 1 on branch 67, and the mixing
                // step below is skipped.
                if ((keyBytes != null ? 8 : 23) != 8) {
                    checksumValue = 0;
                    break counted;
                }
                flag = 0;
            } else {
                if ((keyBytes != null ? 33 : 22) == 22) {
                    checksumValue = 1;
                    break counted;
                }
                flag = 1;
            }
            // The expression ((a|b)<<1) - (a^b) equals a + b, so mix is low + 87. The same
            // addition identity, and its forms (a^b) + ((a&b)<<1) and (a&b) + (a|b), recur
            // throughout the class.
            int mix = ((low | 0x57) << 1) - (low ^ 0x57);
            stateIndex = mix % 128;
            // An even mix gives flag + 1, an odd mix flag + 50. Example: stateIndex 0 gives step
            // 99 and branch 4; with keyBytes set, flag is 0, mix is 186 (even), so the value is 1
            // and stateIndex becomes 58.
            if ((mix % 2 != 0 ? 92 : 36) != 92) {
                checksumValue = (flag ^ 1) + ((flag & 1) << 1);
            } else {
                checksumValue = flag + 50;
            }
        }
        if ((saltBytes != null ? 1 : 0) == 1) {
            int current = stateIndex;
            int mix = (current ^ 0x39) + ((current & 0x39) << 1);
            stateCounter = mix % 128;
            // With saltBytes set, mix is stateIndex + 57. When it is even the value grows by 155 -
            // 103 = 52, and when it is odd it grows by 1.
            checksumValue = (mix % 2 == 0 ? 20 : 9) != 9 ? (checksumValue ^ 0x9b) + ((checksumValue & 0x9b) << 1) - 102 - 1 : ((checksumValue | 1) << 1) - (checksumValue ^ 1);
        }
        if (ivBytes != null) {
            int current = stateCounter;
            int mix = (current ^ 0x1f) + ((current & 0x1f) << 1);
            stateIndex = mix % 128;
            if (mix % 2 != 0) {
                int partial = (checksumValue & 0x18) + (checksumValue | 0x18);
                // An odd mix (stateCounter + 31) adds 24 and then 58, giving 82 in total; an even
                // one adds 1.
                checksumValue = (partial & 0x3a) + (partial | 0x3a);
            } else {
                checksumValue = ((checksumValue | 1) << 1) - (checksumValue ^ 1);
            }
        }
        if ((digestBytes != null ? 1 : 0) != 0) {
            int mix = stateIndex + 33;
            stateCounter = mix % 128;
            int left;
            int right;
            if ((mix % 2 != 0 ? 1 : zero) != 1) {
                left = checksumValue & 0x75;
                right = checksumValue | 0x75;
            } else {
                // On an odd mix, adding 128, subtracting 1 and then summing (s ^ ~0x7d) with ((s &
                // ~0x7d) << 1) gives s - 126, a net gain of 1. On an even mix the sum of the AND
                // and OR with 0x75 adds 117.
                checksumValue += 128;
                int shifted = checksumValue - 1;
                left = shifted ^ 0xffffff82;
                right = (shifted & ~0x7d) << 1;
            }
            checksumValue = left + right;
        }
        return checksumValue;
    }

    public String getToken() {
        // Returns the stored token unchanged; the only side effect is moving stateCounter to
        // stateIndex + 35 and stateIndex on by a further 39, modulo 128.
        int step = stateIndex + 36 - 1;
        int low = step % 128;
        stateCounter = low;
        String value = token;
        int mix = (low ^ 0x27) + ((low & 0x27) << 1);
        stateIndex = mix % 128;
        return value;
    }

    public boolean isValid() {
        int current = stateIndex;
        // low is stateIndex + 97 modulo 128.
        int step = (current & 0x61) + (current | 0x61);
        int low = step % 128;
        stateCounter = low;
        int branch = keyBytes != null ? 8 : 11;
        boolean checked = false;
        // A true result needs keyBytes and saltBytes set, digestBytes and ivBytes unset, an even
        // low + 85, and an even final sum. Every other path falls through to return false.
        if (branch == 8) {
            int mix = ((low | 0x59) << 1) - (low ^ 0x59);
            stateIndex = mix % 128;
            if ((saltBytes != null ? 86 : 10) == 86) {
                low += 86;
                int next = low - 1;
                int nextLow = next % 128;
                stateIndex = nextLow;
                if ((next % 2 != 0 ? 1 : 0) == 1) {
                    throw null;
                }
                if ((digestBytes == null ? 89 : 92) == 89) {
                    int mixed = (nextLow & 0x23) + (nextLow | 0x23);
                    int mixedLow = mixed % 128;
                    stateCounter = mixedLow;
                    if ((ivBytes == null ? 1 : 0) != 0) {
                        int last = ((mixedLow | 0x33) << 1) - (mixedLow ^ 0x33);
                        int lastLow = last % 128;
                        stateIndex = lastLow;
                        // last is mixedLow + 51, and the result is true only when that sum is
                        // even.
                        boolean result = (last % 2 != 0 ? 43 : 64) != 43 ? true : checked;
                        lastLow += 110;
                        int tail = lastLow - 1;
                        stateCounter = tail % 128;
                        return result;
                    }
                }
            }
        }
        int latest = stateIndex;
        int finish = ((latest | 3) << 1) - (latest ^ 3);
        stateCounter = finish % 128;
        return false;
    }

    public void setKeyBytes(byte[] keyBytes) {
        int step = stateCounter + 45;
        stateIndex = step % 128;
        // clone() on a null argument raises NullPointerException, so passing null leaves the field
        // unchanged.
        this.keyBytes = keyBytes.clone();
        int next = stateIndex + 71;
        stateCounter = next % 128;
    }

    public byte[] getKeyBytes() {
        int step = stateIndex + 65;
        int low = step % 128;
        stateCounter = low;
        byte[] value = keyBytes;
        int zero = 0;
        // A stored key is returned as a fresh copy; when it is null, null is returned only if the
        // sum low + 7 + 125 is odd.
        if ((value == null ? 0 : 1) != 0) {
            byte[] copy = value.clone();
            int current = stateCounter;
            int mix = (current ^ 0x1b) + ((current & 0x1b) << 1);
            stateIndex = mix % 128;
            return copy;
        }
        int mix = (low ^ 7) + ((low & 7) << 1);
        int mixLow = mix % 128;
        stateIndex = mixLow;
        int last = ((mixLow | 0x7d) << 1) - (mixLow ^ 0x7d);
        stateCounter = last % 128;
        if ((last % 2 == 0 ? 1 : zero) == 0) {
            return null;
        }
        throw null;
    }

    public byte[] getIvBytes() {
        int current = stateCounter;
        int step = (current & 0x57) + (current | 0x57);
        int low = step % 128;
        stateIndex = low;
        int parity = step % 2;
        int zero = 0;
        // The method proceeds only when stateCounter + 87 is even. From there a stored IV is
        // returned as a copy when stateIndex + 11 is odd, and a missing IV gives null when low +
        // 93 is odd.
        if ((parity != 0 ? 1 : 0) != 1) {
            byte[] value = ivBytes;
            if ((value == null ? 1 : 0) != 1) {
                byte[] copy = value.clone();
                int next = stateIndex + 12 - 1;
                stateCounter = next % 128;
                if ((next % 2 == 0 ? 1 : 0) != 1) {
                    return copy;
                }
                int failure = 4 / 0;
                return copy;
            }
            low += 94;
            int next = low - 1;
            int nextLow = next % 128;
            stateCounter = nextLow;
            if ((next % 2 != 0 ? 1 : zero) != 0) {
                nextLow += 97;
                stateIndex = nextLow % 128;
                return null;
            }
            throw null;
        }
        throw null;
    }

    public byte[] getSaltBytes() {
        int current = stateCounter;
        int step = ((current | 0x2b) << 1) - (current ^ 0x2b);
        stateIndex = step % 128;
        // The method proceeds only when stateCounter + 43 is even. An unset salt then returns null
        // directly, and a set salt is returned as a copy when stateCounter + 31 is even.
        if ((step % 2 != 0 ? 36 : 63) == 63) {
            byte[] value = saltBytes;
            if ((value == null ? 26 : 67) != 67) {
                return null;
            }
            byte[] copy = value.clone();
            int next = stateCounter + 32 - 1;
            stateIndex = next % 128;
            if ((next % 2 != 0 ? 5 : 68) != 5) {
                return copy;
            }
            throw null;
        }
        throw null;
    }

    public int computeScore() {
        int current = stateIndex;
        int step = (current ^ 9) + ((current & 9) << 1);
        stateCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        int scoreInRange;
        // Both parity arms reduce to the same test, so the score starts at 0 without keyBytes and
        // at 1 with it.
        if ((parity == 0 ? 1 : 0) != 1 ? (keyBytes != null ? 57 : 86) != 57 : (keyBytes != null ? 0 : 1) != 0) {
            scoreInRange = 0;
        } else {
            int mix = (current ^ 0x53) + ((current & 0x53) << 1);
            stateCounter = mix % 128;
            scoreInRange = 1;
        }
        if ((saltBytes != null ? 1 : 0) == 1) {
            int latest = stateCounter;
            int mix = (latest ^ 0x6d) + ((latest & 0x6d) << 1);
            stateIndex = mix % 128;
            // ((s & 1) << 1) + (s ^ 1) equals s + 1, so a present salt adds one.
            scoreInRange = ((scoreInRange & 1) << 1) + (scoreInRange ^ 1);
        }
        if ((digestBytes != null ? 79 : 48) == 79) {
            int mix = stateCounter + 5;
            stateIndex = mix % 128;
            // With digestBytes set, an odd stateCounter + 5 adds 118 and an even one adds 1. For
            // example, key, salt and digest set with an even sum score 3.
            if ((mix % 2 == 0 ? 1 : zero) != 1) {
                scoreInRange += 119;
                scoreInRange--;
            } else {
                scoreInRange++;
            }
        }
        int last = stateIndex + 103;
        stateCounter = last % 128;
        return scoreInRange;
    }

    public String getHost() {
        int step = stateCounter + 99;
        stateIndex = step % 128;
        // host is returned only when stateCounter + 99 is even.
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return host;
        }
        throw null;
    }

    public byte[] getDigestBytes() {
        int current = stateCounter;
        int step = ((current | 0x27) << 1) - (current ^ 0x27);
        int low = step % 128;
        stateIndex = low;
        byte[] value = digestBytes;
        // A missing digest returns null on an odd low + 123 sum; a stored one is returned as a
        // copy.
        if ((value == null ? 1 : 53) != 53) {
            int mix = ((low | 0x7b) << 1) - (low ^ 0x7b);
            stateCounter = mix % 128;
            if ((mix % 2 == 0 ? 12 : 23) != 23) {
                int failure = 49 / 0;
            }
            return null;
        }
        byte[] copy = value.clone();
        int latest = stateIndex;
        int mix = ((latest | 5) << 1) - (latest ^ 5);
        stateCounter = mix % 128;
        return copy;
    }

    public String getRegion() {
        int current = stateIndex;
        int step = (current ^ 0x17) + ((current & 0x17) << 1);
        stateCounter = step % 128;
        String value = region;
        // The write to stateCounter just above is replaced here by stateIndex + 27, and region is
        // returned only when that sum is odd.
        int next = current + 28 - 1;
        stateCounter = next % 128;
        if ((next % 2 == 0 ? 3 : 97) != 3) {
            return value;
        }
        throw null;
    }

    public void setToken(String token) {
        int current = stateCounter;
        int step = (current & 0x6d) + (current | 0x6d);
        int low = step % 128;
        stateIndex = low;
        int odd = step % 2 != 0 ? 1 : 0;
        // The token is stored before the parity check, so the new value is in place whichever way
        // the call ends. A normal return needs stateCounter + 109 to be even.
        this.token = token;
        if (odd != 1) {
            low += 21;
            stateCounter = low % 128;
            return;
        }
        throw null;
    }

    public void setRegion(String region) {
        int current = stateCounter;
        int step = current + 36 - 1;
        stateIndex = step % 128;
        this.region = region;
        // Overwrites the stateIndex set two lines earlier; only stateCounter + 75 survives the
        // call.
        int next = ((current | 0x4b) << 1) - (current ^ 0x4b);
        stateIndex = next % 128;
    }

    public void setIvBytes(byte[] iv) {
        int current = stateCounter;
        int step = (current ^ 0x33) + ((current & 0x33) << 1);
        stateIndex = step % 128;
        ivBytes = iv.clone();
        // Replaces the earlier stateIndex value with stateCounter + 49.
        int next = stateCounter + 50 - 1;
        stateIndex = next % 128;
    }

    public void setSaltBytes(byte[] salt) {
        int current = stateIndex;
        int step = (current & 0x11) + (current | 0x11);
        stateCounter = step % 128;
        saltBytes = salt.clone();
        int latest = stateCounter;
        // stateCounter is first moved to stateIndex + 17, then stateIndex to that value + 39, each
        // modulo 128.
        int next = (latest ^ 0x27) + ((latest & 0x27) << 1);
        stateIndex = next % 128;
    }

    public void setDigestBytes(byte[] digestBytes) {
        int step = stateCounter + 24 - 1;
        stateIndex = step % 128;
        int branch = step % 2 != 0 ? 18 : 44;
        // The argument is cloned before the parity check, and the copy is stored on both branches.
        // A normal return needs stateCounter + 23 to be even and stateCounter + 41 to be even.
        byte[] copy = digestBytes.clone();
        if (branch == 44) {
            this.digestBytes = copy;
            int current = stateCounter;
            int next = (current & 0x29) + (current | 0x29);
            stateIndex = next % 128;
            if ((next % 2 != 0 ? 37 : 45) == 45) {
                return;
            }
            throw null;
        }
        this.digestBytes = copy;
        throw null;
    }
}
