/*
 * Holds a name and a byte array behind the DataHolder interface. The array is copied on the way in
 * and on the way out, so changes to the caller's array and the stored one cannot reach each other.
 * Each accessor also steps the static guard counters, which all instances share.
 */
package util.auth.display;

import java.util.Arrays;

import payment.DataHolder;

public final class NamedBytes implements DataHolder {

    private byte[] data;

    private String name;

    public String getName() {
        int flow = evenGuard + 39;
        oddGuard = flow % 128;
        String result = name;
        flow = oddGuard + 95;
        evenGuard = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void setData(byte[] data) {
        int flow = oddGuard + 123;
        evenGuard = flow % 128;
        // A null argument skips the copy and leaves any earlier data in place, so setData(null)
        // does not clear the field.
        if (data != null) {
            oddGuard = (evenGuard + 15) % 128;

            this.data = new byte[data.length];

            System.arraycopy(data, 0, this.data, 0, data.length);

            oddGuard = (evenGuard + 87) % 128;
        }
        flow = evenGuard + 111;
        oddGuard = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
    }

    public byte[] getData() {
        int guard = evenGuard;
        int flow = guard + 31;
        oddGuard = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        // Each call returns a fresh copy, or null when no non-null data has been set.
        if (data != null) {
            byte[] copy = Arrays.copyOf(data, data.length);
            oddGuard = (evenGuard + 29) % 128;
            return copy;
        }
        oddGuard = (guard + 77) % 128;
        return null;
    }

    public void setName(String name) {
        // Both checks start from the same odd guard; adding 95 or 21 gives an even flow, so
        // neither throw runs.
        int guard = oddGuard;
        int flow = guard + 95;
        evenGuard = flow % 128;
        this.name = name;
        if (flow % 2 != 0) {
            throw null;
        }
        flow = guard + 21;
        evenGuard = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
    }

    // Control-flow guards: oddGuard stays odd and evenGuard even, so the failing branches are never taken
    private static int oddGuard = 1;
    private static int evenGuard;
}
