/*
 * Formats second counts as zero-padded minutes and seconds text.
 */
package app.ui;

public abstract class TimeFormatter {
    public static final String formatWithLeadingZero(long value) {
        StringBuilder sb = new StringBuilder();
        if (value < 10) {
            sb.append(0);
        }
        sb.append(value);
        return sb.toString();
    }

    /** Seconds as mm:ss, for example 75 gives "01:15". */
    public static final String format(long seconds) {
        // Minutes are not wrapped into hours, so 3725 gives "62:05".
        return formatWithLeadingZero(seconds / 60) + ":" + formatWithLeadingZero(seconds % 60);
    }
}
