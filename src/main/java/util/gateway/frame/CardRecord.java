/*
 * Pairs a card identifier with its ActivationStatus in a mutable holder whose setters return the
 * same instance, so callers such as CardStore.loadAll can chain them. Each getter and setter first
 * writes a debug log entry whose tag and message are built by DecodeString from charTable, then
 * reads or writes its field. Around that work each method advances the static seed and counter,
 * kept in 0..127 by % 128. In getDigitalCardId and setCardStatus, the parity of the final value
 * decides whether the method returns or throws.
 */
package util.gateway.frame;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import payment.ActivationStatus;
import util.gateway.codec.state.CharDecodeState;
import util.logging.Logger;

/**
 * Holds a digitalCardId and its card activation status.
 */
public final class CardRecord
{

    private String digitalCardId;
    private ActivationStatus cardStatus;
    // Rolling counters that decide the flow of the methods below
    private static int seed = 1;
    private static int counter = 0;
    /**
     * Multiplied by each char position in DecodeString; only the low 16 bits of the XOR survive
     * the cast to char.
     */
    private static long decodeKey = -1852398112641171198L;
    private static char[] charTable = {};

    /**
     * Return the card activation status
     */
    public ActivationStatus getCardStatus()
    {
        int next = seed + 39;
        counter = next % 128;

        int tagLength = AndroidCharacter.getMirror('0') - 44;
        int tagOffset = TextUtils.indexOf("", "", 0);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Each comparison on the clock value gives -1, 0 or 1, so the mask moves by at most one;
        // the message length is 10 because Color.blue(0) is 0.
        Logger.logDebug(DecodeString(tagLength, tagOffset,
                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 34042)).intern(),
                DecodeString(10 - Color.blue(0), 28 - (ViewConfiguration.getEdgeSlop() >> 16),
                (char) ExpandableListView.getPackedPositionType(0L)).intern());
        ActivationStatus status = cardStatus;
        int after = counter + 57;
        seed = after % 128;
        return status;
    }

    /**
     * Get the digital card identifier
     */
    public String getDigitalCardId()
    {
        int next = counter + 3;
        seed = next % 128;

        Logger.logDebug(DecodeString(4 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                View.combineMeasuredStates(0, 0), (char) (34042 - TextUtils.lastIndexOf("", '0', 0, 0))).intern(),
                DecodeString(TextUtils.indexOf("", "", 0, 0) + 12, ImageFormat.getBitsPerPixel(0) + 5,
                (char) TextUtils.indexOf("", "")).intern());
        String id = digitalCardId;
        int after = counter + 41;
        seed = after % 128;
        if (after % 2 != 0) {

            return id;
        }
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Set the card status
     *
     * @param cardStatus
     *      Value to assign to cardStatus
     */
    public CardRecord setCardStatus(ActivationStatus cardStatus)
    {
        int next = counter + 41;
        seed = next % 128;

        // makeMeasureSpec(0, 0) is 0, so the tag is 4 chars long; the scrollFriction comparison
        // yields -1, 0 or 1, and the - 1 then sets the offset.
        int tagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 4;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        String tag = DecodeString(tagLength, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                (char) (34043 - (KeyEvent.getMaxKeyCode() >> 16))).intern();
        int messageLength = TextUtils.lastIndexOf("", '0', 0) + 11;
        long uptimeMillis = SystemClock.uptimeMillis();
        long uptimeMillisAgain = SystemClock.uptimeMillis();
        Logger.logDebug(tag,
                DecodeString(messageLength, 39 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                (char) (1 - (uptimeMillisAgain < 0L ? -1 : uptimeMillisAgain == 0L ? 0 : 1))).intern());
        this.cardStatus = cardStatus;
        int after = seed + 79;
        counter = after % 128;
        if (after % 2 == 0) {

            return this;
        }

        throw new NullPointerException();
    }

    /**
     * Set the digitalCardId value
     */
    public CardRecord setDigitalCardId(String digitalCardId)
    {
        int next = counter + 79;
        seed = next % 128;

        // Color.red(0) is 0, so the tag is 4 chars long and the message 12.
        int tagLength = Color.red(0) + 4;
        long uptimeMillis = SystemClock.uptimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Logger.logDebug(DecodeString(tagLength, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1,
                (char) (34044 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))).intern(),
                DecodeString(Color.red(0) + 12, 16 - View.resolveSizeAndState(0, 0, 0),
                (char) (21130 - KeyEvent.getDeadChar(0, 0))).intern());
        // Unlike setCardStatus, this setter returns this on every call, whatever the counter
        // parity.
        this.digitalCardId = digitalCardId;
        int after = seed + 101;
        counter = after % 128;

        return this;
    }

    /**
     * Builds a string of length chars, where char i is charTable[offset + i] XORed with i *
     * decodeKey and with mask. The XOR runs in long arithmetic, and the cast keeps only the low 16
     * bits. offset + length must stay within charTable, or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String DecodeString( int length, int offset, char mask )
    {
        synchronized( CharDecodeState.lock ) {

            char[] decoded = new char[length];
            // The index is a shared static field, so it is reset on every call and only touched
            // while CharDecodeState.lock is held.
            CharDecodeState.index = 0;
            while( CharDecodeState.index<length ){

                decoded[ CharDecodeState.index ] = (char)( charTable[CharDecodeState.index+offset]^(CharDecodeState.index*decodeKey)^mask );
                CharDecodeState.index++;
            }
            return new String( decoded );
        }
    }
}
