/*
 * Activity that asks the system keyguard to confirm the device credential and passes the outcome
 * on. onCreate reads a title, a description and a request code from the launching intent, falling
 * back to built-in texts when they are missing. On first creation only, launchCredentialPrompt
 * starts the keyguard confirmation for a result. onActivityResult hands that result to
 * handleCredentialResult, which reports success or failure to authMode and then finishes. Log
 * tags, messages and intent keys all come from two static decoders that share class-wide key and
 * table fields, which initTables sets in the static initializer.
 */
package util.credential;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import auth.DeviceStatus;
import auth.SupportStatus;
import util.errors.AppException;
import util.logging.Logger;
import util.core.text.decode.BlockCipher;
import util.core.text.decode.DecodeContext;

public class DeviceCredentialActivity extends AppCompatActivity {

    // Defines identifier for response.
    public static final int REQUEST_CODE_KEYGUARD_AUTHENTICATE = 100;
    /**
     * keyA to keyD are the four round keys that DecodeString mixes in. Like the table fields
     * below, they are static and are assigned once by initTables before any decode runs.
     */
    private static char keyC;
    private static char keyD;
    private static char keyA;
    /**
     * Added to the requested length in decodeTableString. A sum of exactly -1 means the real
     * length is read from the table instead.
     */
    private static int lengthOffset;
    /**
     * Added to firstChar to form the first character of each table-decoded string.
     */
    private static int baseChar;
    /**
     * Read only when byteTable is null. Since initTables assigns byteTable, this branch is not
     * taken while that assignment stands.
     */
    private static short[] shortTable;
    private static byte[] byteTable;
    /**
     * Added to every table index, so callers pass offsets relative to it.
     */
    private static int tableOffset;
    private static char keyB;
    private static final String TAG;
    /**
     * Receives the success or failure report. onCreate sets it to AuthState.DEFAULT before any
     * result can arrive.
     */
    private AuthState authMode;
    private CharSequence title;
    private CharSequence description;
    /**
     * The caller's own code, taken from an intent extra and -1 when absent. It is passed to report
     * and is distinct from REQUEST_CODE_KEYGUARD_AUTHENTICATE.
     */
    private int requestCode = -1;

    static {
        // Must run before TAG is built and before any decode call, because both decoders read the
        // fields it sets.
        initTables();
        TAG = DeviceCredentialActivity.class.getSimpleName();
    }

    // Decodes a string from the byte (or short) table, each char relative to the previous one.
    private static String decodeTableString(short shift, int length, byte mask, int offset, int firstChar) {
        String decoded;
        // index, current, previous and count are shared static fields of BlockCipher, so the whole
        // decode holds its lock to keep concurrent decodes from interleaving.
        synchronized (BlockCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthBase = lengthOffset;
            int total = length + lengthBase;
            // When the length comes from the table, it sits at tableOffset + offset, and the
            // character entries start one slot later.
            boolean lengthFromTable = total == -1;
            if (lengthFromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    total = (byte) (bytes[tableOffset + offset] + lengthBase);
                } else {
                    total = (short) (shortTable[tableOffset + offset] + lengthBase);
                }
            }
            // A total of zero or less produces an empty string.
            if (total > 0) {
                // Entries are read backwards from the last one. Example: with total 3 taken
                // directly from the arguments, index starts at offset + tableOffset + 1; the loop
                // then reads that entry and the one at offset + tableOffset, giving the first
                // character plus two more.
                BlockCipher.index = offset + total - 2 + tableOffset + (lengthFromTable ? 1 : 0);
                // The first character never comes from the table; it is firstChar shifted by
                // baseChar.
                BlockCipher.current = (char) (firstChar + baseChar);
                builder.append(BlockCipher.current);
                BlockCipher.previous = BlockCipher.current;
                BlockCipher.count = 1;
                while (BlockCipher.count < total) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[BlockCipher.index--];
                        // Each character is the previous one plus a delta. The delta is the entry
                        // plus shift, wrapped to a signed byte by the cast, then XORed with mask;
                        // the sum is truncated to 16 bits.
                        BlockCipher.current = (char) (BlockCipher.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = shortTable[BlockCipher.index--];
                        BlockCipher.current = (char) (BlockCipher.previous + ((short) (value + shift) ^ mask));
                    }
                    builder.append(BlockCipher.current);
                    BlockCipher.previous = BlockCipher.current;
                    BlockCipher.count++;
                }
            }
            decoded = builder.toString();
        }
        return decoded;
    }

    /**
     * The keyguard is used only when CredentialSupport reports either status as SUPPORTED.
     * Otherwise this method neither prompts nor finishes the activity. isDeviceSecure needs API
     * 23, hence the target annotation.
     */
    @TargetApi(23)
    private void launchCredentialPrompt() {
        Logger.logDebug(DecodeString("", 4 - (android.os.Process.myPid() >> 22)).intern(),
                DecodeString("", 9 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
        if (CredentialSupport.getStatus(getApplicationContext()) == SupportStatus.SUPPORTED
                || CredentialSupport.getDeviceStatus(getApplicationContext()) == DeviceStatus.SUPPORTED) {
            KeyguardManager mgr = (KeyguardManager) this.getSystemService(DecodeString("", (ViewConfiguration.getTapTimeout() >> 16) + 8).intern());
            // Confirming a credential requires a PIN, pattern or password to be set, so an
            // unsecured device raises AppException instead of building the intent.
            if (!mgr.isDeviceSecure()) {
                throw new AppException(DecodeString("",
                        35 - (android.os.Process.myPid() >> 22)).intern());
            }
            Intent intent = mgr.createConfirmDeviceCredentialIntent(this.title, this.description);
            // The answer comes back through onActivityResult, tagged with
            // REQUEST_CODE_KEYGUARD_AUTHENTICATE.
            this.startActivityForResult(intent, REQUEST_CODE_KEYGUARD_AUTHENTICATE);
        }

    }

    /**
     * Any request code other than the keyguard one is ignored, and the activity is not finished.
     * RESULT_OK maps to SUCCESS; every other result code, cancellation included, maps to FAILURE.
     */
    private void handleCredentialResult(int requestCode, int resCode, Intent data) {
        if (!(requestCode != REQUEST_CODE_KEYGUARD_AUTHENTICATE)) {
            try {
                this.authMode.report(this.requestCode,
                        (!(resCode != RESULT_OK)) ? AuthState.Outcome.SUCCESS : AuthState.Outcome.FAILURE);
            } catch (Exception e) {
                e.getMessage();
            }
            this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Logger.logDebug(DecodeString("", 4 + (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(),
                decodeTableString((short)(ViewConfiguration.getLongPressTimeout() >> 16),
                        android.os.Process.getGidForName("") - 53,
                        (byte)(1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        (ViewConfiguration.getWindowTouchSlop() >> 8)+1332687085,
                        (ViewConfiguration.getPressedStateDuration() >> 16)-1589544).intern());
        // The superclass is called first, since handleCredentialResult may finish the activity.
        super.onActivityResult(requestCode, resultCode, data);
        handleCredentialResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        AuthState defaultAuthMode;
        super.onCreate(savedState);
        String tag = DecodeString("", 3 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Logger.logDebug(tag,
                decodeTableString((short) TextUtils.getTrimmedLength(""),
                        -55 - View.MeasureSpec.getSize(0),
                        (byte) TextUtils.getOffsetBefore("", 0),
                        1332687062 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        -1589544 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        // A fresh DEFAULT state is set on every creation, so a recreated activity reports to a new
        // state, not to an earlier one.
        defaultAuthMode = AuthState.DEFAULT;
        this.authMode = defaultAuthMode;
        // Initialize fields
        Intent intent = this.getIntent();
        // With no intent, title and description stay null and requestCode stays -1, and the
        // defaults below apply.
        if (!(intent == null)) {
            this.title = intent.getStringExtra(DecodeString("", 11 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
            this.description = intent.getStringExtra(DecodeString("", TextUtils.lastIndexOf("", '0', 0) + 18).intern());
            // The extra falls back to -1 when it is absent.
            this.requestCode = intent.getIntExtra(decodeTableString((short) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    Color.blue(0) - 56,
                    (byte) View.MeasureSpec.makeMeasureSpec(0, 0),
                    ImageFormat.getBitsPerPixel(0) + 1332687071,
                    -1589543 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), -1);
        }
        // A missing title or description is replaced by a built-in text, so the keyguard prompt
        // always receives both.
        if (!(this.title != null))
            this.title = DecodeString("",
                    22 - TextUtils.lastIndexOf("", '0', 0)).intern();
        if (!(this.description != null)) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            this.description = DecodeString("",
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 7).intern();
        }
        // Once per request: onStart runs again on the way back, before the result arrives.
        if (savedState == null) {
            // A non-null savedState means the activity was recreated, so a second prompt is not
            // stacked on top of the first.
            launchCredentialPrompt();
        }
    }

    @Override
    protected void onStart() {
        // Only logs a message and then defers to the superclass.
        String tag = DecodeString("", 4 - TextUtils.getCapsMode("", 0, 0)).intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        long elapsedCpuTime;
        short shift = (short) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int length = -55 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        byte mask = (byte) TextUtils.getOffsetBefore("", 0);
        elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Logger.logDebug(tag,
                decodeTableString(shift, length, mask,
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1332687076,
                        -1589544 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Logs a message before the normal teardown.
        Logger.logDebug(DecodeString("", 4 - TextUtils.getOffsetBefore("", 0)).intern(),
                DecodeString("", View.MeasureSpec.getMode(0) + 9).intern());
        super.onDestroy();
    }

    // Decodes a string with a 16-round TEA-style cipher over pairs of chars.
    private static String DecodeString(String value, int X) {
        char[] chars = value != null ? value.toCharArray() : null;
        // DecodeContext.position is shared static state, so the whole pass runs under
        // DecodeContext.lock.
        synchronized (DecodeContext.lock) {
            char[] decoded = new char[chars.length];
            DecodeContext.position = 0;
            char[] result = new char[2];
            // The input is consumed two chars per pass. The output is written at the same
            // positions, so decoded keeps the input's length.
            while (true) {
                int currIdx = DecodeContext.position;
                if (currIdx >= chars.length) {
                    // Only the first X chars are returned, so X sets the output length
                    // independently of the input length.
                    return new String(decoded, 0, X);
                }
                result[0] = chars[currIdx];
                currIdx++;
                result[1] = chars[currIdx];

                // sum moves down by 40503 each round. Each round first subtracts a mix of the
                // first char, sum, keyA and keyB from the second char, then a mix of the second
                // char, sum, keyC and keyD from the first, in the reverse order of a TEA encrypt
                // round. The char arithmetic wraps at 16 bits.
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    result[1] -= ((result[0] << 4) + keyA) ^ (result[0] + sum) ^ ((result[0] >>> 5) + keyB);
                    result[0] -= ((result[1] << 4) + keyC) ^ (result[1] + sum) ^ ((result[1] >>> 5) + keyD);
                    sum = sum - 40503;
                }

                // The decoded pair goes back to the slots it was read from, and position then
                // moves past both.
                int pos = DecodeContext.position;
                decoded[pos] = result[0];
                decoded[pos + 1] = result[1];
                DecodeContext.position = pos + 2;
            }
        }
    }

    /**
     * Fills the round keys and table parameters that both decoders read. It runs once, from the
     * static initializer, before TAG is set.
     */
    static void initTables() {
        keyC = '\u4c01';
        keyB = '\uac6d';
        keyD = '\uaf09';
        keyA = '\u5ee0';
        baseChar = 1589612;
        tableOffset = -1332687062;
        lengthOffset = 64;
        byteTable = new byte[]{};
    }
}
