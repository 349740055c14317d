/*
 * Holds a session URI, four key arrays, a sequence counter and a state integer. Setters store
 * copies of the given arrays, and getters return fresh copies, or null when the key is unset, so
 * no caller shares the stored arrays. reset wipes the keys, zeroes the sequence, puts state back
 * to -1 and checks the URI again. SecureChannel.close and SessionCleaner.wipeAll both end by
 * calling reset.
 */
package util.keyvault.session;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import util.keyvault.core.api.ApiException;
import util.keyvault.core.api.ErrorType;
import util.arrays.ByteArrays;
import util.keyvault.core.uri.UriValidator;

public final class Envelope {
    private byte[] firstKey;
    private byte[] secondKey;
    private byte[] fourthKey;
    private long sequence;
    private byte[] fifthKey;
    private final String uri;
    private int state;

    /**
     * State starts at -1, the same value that reset restores.
     */
    public Envelope(String uri) {
        this.uri = uri;
        this.state = -1;
    }

    public void validateUri() throws ApiException {
        // A null URI skips the check, so reset cannot fail on it. A string that is not valid URI
        // syntax becomes an ApiException of type INVALID_URI.
        if (uri != null) {
            try {
                UriValidator.check(new URI(uri));
            } catch (URISyntaxException err) {
                throw new ApiException(ErrorType.INVALID_URI, err.getMessage(), err);
            }
        }
    }

    public byte[] getFirstKey() {
        if (firstKey == null) {
            return null;
        }
        return Arrays.copyOf(firstKey, firstKey.length);
    }

    public void setFifthKey(byte[] key) {
        // Every setter reads key.length, so passing null throws NullPointerException.
        fifthKey = Arrays.copyOf(key, key.length);
    }

    public long nextSequence() {
        // This is a pre-increment, so the first call on a new or reset envelope returns 1.
        return ++sequence;
    }

    public long getSequence() {
        return sequence;
    }

    public byte[] getSecondKey() {
        if (secondKey == null) {
            return null;
        }
        return Arrays.copyOf(secondKey, secondKey.length);
    }

    public byte[] getFourthKey() {
        if (fourthKey == null) {
            return null;
        }
        return Arrays.copyOf(fourthKey, fourthKey.length);
    }

    // Wipes all keys, resets the counters and checks the URI again.
    public void reset() throws ApiException {
        ByteArrays.wipe(fourthKey, fifthKey, firstKey, secondKey);
        sequence = 0L;
        state = -1;
        validateUri();
    }

    public byte[] getFifthKey() {
        if (fifthKey == null) {
            return null;
        }
        return Arrays.copyOf(fifthKey, fifthKey.length);
    }

    public void setFirstKey(byte[] key) {
        firstKey = Arrays.copyOf(key, key.length);
    }

    public void setSequence(long seq) {
        sequence = seq;
    }

    public void setFourthKey(byte[] key) {
        fourthKey = Arrays.copyOf(key, key.length);
    }

    public void setSecondKey(byte[] key) {
        secondKey = Arrays.copyOf(key, key.length);
    }

    public void setState(int state) {
        this.state = state;
    }
}
