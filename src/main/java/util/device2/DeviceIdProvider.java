/*
 * Builds a device identifier from the telephony device ID, or an empty string when it cannot be
 * read, followed by a Settings.Secure value, and returns it as bytes through DeviceIdSource.
 * getInstance lazily creates the single instance, and getIdentifierBytes reaches readDeviceId
 * through getDeviceIdBytes. The service name, the Settings key and one exception message are held
 * as int arrays and turned into text by decodeString, a 16-round block routine keyed by keyWords.
 * The static counters lastSlot and nextSlot are advanced modulo 128 on each call, and their parity
 * picks branches.
 */
package util.device2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.app.AppContextHolder;
import util.core.device.source.DeviceIdSource;
import util.core.text.cipher.CipherState2;

/**
 * 将TelephonyManager的设备ID与Settings.Secure中读取的值拼接，作为设备标识输出。
 * <p/>
 * 本类通过单例模式设计，调用{@link #getInstance()}来获取
 */
public final class DeviceIdProvider implements DeviceIdSource {

    private static DeviceIdProvider instance;
    private static int lastSlot;
    private static int nextSlot = 1;
    /**
     * Eighteen key words: entries 0 to 15 are mixed in one per round, and entries 16 and 17 whiten
     * each finished block; decodeString passes only a clone of this array to
     * CipherState2.initTables.
     */
    private static int[] keyWords = new int[]{441463811, 39885376, 1120006815, 347938494, -1270287622, -1874476354, 315457398, -1208384132, 131012729, -1580903174, 422680802, 1373601882, 154800512, 709887912, 859260305, -196525586, -2031414831, 324758782};

    private DeviceIdProvider() {
    }


    /**
     * 获取{@code DeviceIdProvider}的实例
     *
     * @return DeviceIdProvider
     */
    public static synchronized DeviceIdProvider getInstance() {
        int i = lastSlot + 77;
        nextSlot = i % 128;
        int i2 = i % 2;
        if (instance == null) {
            instance = new DeviceIdProvider();
            int i3 = nextSlot + 95;
            lastSlot = i3 % 128;
            if (i3 % 2 != 0) {
            }
        }
        return instance;
    }

    @SuppressLint({"MissingPermission"})
    private String readDeviceId() {
        int i = nextSlot + 105;
        lastSlot = i % 128;
        int i2 = i % 2;
        Context context = AppContextHolder.getInstance().getContext();
        // The four words decode into eight chars, of which five are kept, because
        // getPackedPositionType(0L) is 0 and 0 + 5 gives 5.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(decodeString(new int[]{-286280436, 48827566, 489210688, 798343414}, ExpandableListView.getPackedPositionType(0L) + 5).intern());
        String deviceId = null;
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            // Only on API levels 23 to 28 is a denied read raised again with a decoded message; on
            // other levels the exception is dropped and deviceId stays null.
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
                // The 32 words give 64 chars, and the length is 64 whenever the long-press timeout
                // is below 65536 ms, since shifting it right by 16 then yields 0.
                throw new SecurityException(decodeString(new int[]{-1032865912, 1749607872, -1755847630, -425615470, -219747804, 681229549, 972691500, -784087039, -1151108228, 474252850, 961294680, 715157757, -418220619, -602169350, -418847356, 804040686, 1129374431, 307387430, -296785819, -1816334742, -224731361, 425646658, -1494461467, -238644078, -1104637202, 1916395789, 1459274954, -670690341, -588030548, -64715184, -2080644938, -259486065}, 64 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
            }
        }
        if (deviceId == null) {
            deviceId = "";
        }
        // TextUtils.indexOf on an empty string returns -1, so the key keeps -1 + 11 = 10 of its 12
        // decoded chars.
        String str = deviceId + Settings.Secure.getString(context.getContentResolver(), decodeString(new int[]{-712405190, -2035183277, 146646135, -110876128, -2113599117, 530049177}, TextUtils.indexOf("", '0') + 11).intern());
        int i6 = nextSlot + 51;
        lastSlot = i6 % 128;
        int i7 = i6 % 2;
        return str;
    }


    private byte[] getDeviceIdBytes() {
        int i2 = nextSlot + 17;
        lastSlot = i2 % 128;
        if ((i2 % 2 != 0 ? 'C' : '\f') != 'C') {
            byte[] bytes = readDeviceId().getBytes();
            byte[] bArr = new byte[bytes.length];
            System.arraycopy(bytes, 0, bArr, 0, bytes.length);
            return bArr;
        }
        byte[] bytes2 = readDeviceId().getBytes();
        byte[] bArr2 = new byte[bytes2.length];
        System.arraycopy(bytes2, 0, bArr2, 1, bytes2.length);
        return bArr2;
    }

    /**
     * 返回设备标识字符串的字节数组。
     *
     * @return byte[]
     */
    @Override
    public byte[] getIdentifierBytes() {
        int i = lastSlot + 73;
        nextSlot = i % 128;
        byte[] deviceIdBytes;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            deviceIdBytes = getDeviceIdBytes();
        } else {
            deviceIdBytes = getDeviceIdBytes();
            try {
                int i2 = 46 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return deviceIdBytes;
    }

    /**
     * 使用分组密码解码以整数数组保存的字符串，返回前 length 个字符。
     */
    private static String decodeString(int[] words, int length) {
        String str;
        // cursor, slotA and slotB are static fields of CipherState2, so the whole decode holds
        // this lock to keep other callers that lock it from interleaving.
        synchronized (CipherState2.nameKey) {
            char[] cArr = new char[4];
            char[] cArr2 = new char[(words.length << 1)];
            int[] clone = (int[]) keyWords.clone();
            CipherState2.cursor = 0;
            while (CipherState2.cursor < words.length) {
                int i = CipherState2.cursor;
                // A block is two consecutive ints split into high and low 16-bit halves, so words
                // needs an even length or words[i + 1] runs past the end.
                cArr[0] = (char) (words[i] >> 16);
                cArr[1] = (char) words[i];
                cArr[2] = (char) (words[i + 1] >> 16);
                i++;
                cArr[3] = (char) words[i];
                CipherState2.slotA = (cArr[0] << 16) + cArr[1];
                CipherState2.slotB = (cArr[2] << 16) + cArr[3];
                CipherState2.initTables(clone);
                // Each round xors the left half with the round key, feeds it to
                // CipherState2.baseIndex, xors that into the right half and swaps the halves.
                for (int i3 = 0; i3 < 16; i3++) {
                    CipherState2.slotB = CipherState2.baseIndex(CipherState2.slotA ^= clone[i3]) ^ CipherState2.slotB;
                    int i4 = CipherState2.slotA;
                    CipherState2.slotA = CipherState2.slotB;
                    CipherState2.slotB = i4;
                }
                // The last swap is undone before the output whitening with key words 16 and 17.
                int i5 = CipherState2.slotA;
                CipherState2.slotA = CipherState2.slotB;
                CipherState2.slotB = i5;
                CipherState2.slotB = i5 ^ clone[16];
                CipherState2.slotA ^= clone[17];
                int i7 = CipherState2.slotA;
                cArr[0] = (char) (i7 >>> 16);
                cArr[1] = (char) i7;
                int i8 = CipherState2.slotB;
                cArr[2] = (char) (i8 >>> 16);
                cArr[3] = (char) i8;
                CipherState2.initTables(clone);
                int i10 = CipherState2.cursor;
                // The cursor counts ints, two per block, so cursor * 2 is the char position and
                // each block fills four chars.
                cArr2[i10 << 1] = cArr[0];
                cArr2[(i10 << 1) + 1] = cArr[1];
                cArr2[(i10 << 1) + 2] = cArr[2];
                cArr2[(i10 << 1) + 3] = cArr[3];
                CipherState2.cursor = i10 + 2;
            }
            str = new String(cArr2, 0, length);
        }
        return str;
    }
}
