/*
 * Null-or-blank checks over strings: allValid runs isValid on each argument in turn, and isValid
 * defers to hasNoWhitespace for non-null input. Despite the names, a true result means blank
 * (null, empty or whitespace-only), not valid. Two static counters, counter and index, are stepped
 * modulo 128 on each call and are shared by all three methods without locking.
 */
package util.codec.base64;

public final class StringChecks {
    private static int counter;

    private static int index = 1;

    // True when at least one of the strings is null or blank.
    public static boolean allValid(String... args) {
        int r0 = counter;
        // Each expression of the form (a ^ b) + ((a & b) << 1) equals a + b, so with counter 0
        // this sets index to 111.
        index = ((r0 ^ 111) + ((r0 & 111) << 1)) % 128;
        boolean z = false;
        // Stops at the first blank argument; an empty argument list skips the loop and returns
        // false.
        for (int i = 0; i < args.length; i++) {
            int i2 = (index & 51) + (index | 51);
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                isValid(args[i]);
                throw null;
            }
            if (isValid(args[i])) {
                int i3 = counter + 87;
                index = i3 % 128;
                z = true;
                break;
            }
            int i4 = index + 62 - 1;
            counter = i4 % 128;
        }
        int i5 = (index & 17) + (index | 17);
        counter = i5 % 128;
        return z;
    }

    // True when the string is null or consists of whitespace only.
    public static boolean isValid(String input) {
        int r0 = counter;
        index = (((r0 | 43) << 1) - (r0 ^ 43)) % 128;
        if (input != null) {
            int i2 = ((index | 61) << 1) - (index ^ 61);
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                hasNoWhitespace(input);
                throw null;
            }
            if (!hasNoWhitespace(input)) {
                return false;
            }
        }
        int i3 = (index & 51) + (index | 51);
        counter = i3 % 128;
        return true;
    }

    // True when every character of the string is whitespace.
    public static boolean hasNoWhitespace(String str) {
        int r0 = counter;
        index = (((r0 | 57) << 1) - (r0 ^ 57)) % 128;
        // An empty string makes the loop run zero times and return true, so isValid treats it as
        // blank.
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int r1 = counter;
        index = (((r1 | 107) << 1) - (r1 ^ 107)) % 128;
        for (int i = 0; i < length; i++) {
            int i2 = index + 32 - 1;
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 48 / 0;
            }
            if (!Character.isWhitespace(charArray[i])) {
                int i4 = (counter ^ 27) + ((counter & 27) << 1);
                index = i4 % 128;
                int i5 = index + 59;
                counter = i5 % 128;
                return false;
            }
        }
        return true;
    }
}
