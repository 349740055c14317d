/*
 * Returns the app's package name, read from the Context held by AppContextHolder, as bytes through
 * ByteSource, using one lazily created instance from the synchronized getInstance. The static
 * counters slotA and slotB are advanced modulo 128 on each call, each written from the other, and
 * their parity picks branches.
 */
package util.device2;

import util.app.AppContextHolder;
import util.core.device.source.ByteSource;

/**
 * 提供应用程序包名的字节数组，包名取自应用的{@code Context}。
 * <p/>
 * 这个类只有单实例{@link #getInstance()}
 *
 */
public final class PackageNameProvider implements ByteSource {

    private static PackageNameProvider instance;
    private static int slotA;
    private static int slotB = 1;

    /**
     * 返回此类的实例。
     *
     * @return PackageNameProvider
     */
    public static synchronized PackageNameProvider getInstance() {
        int i = slotA;
        // The xor plus twice the and of two ints equals their sum, so i1 is slotA + 63; starting
        // from 0 it gives 63.
        int i1 = (i ^ 63) + ((i & 63) << 1);
        slotB = i1 % 128;
        lookup:
        {
            if ((i1 % 2 == 0 ? 1 : 0) != 1) {
                if (instance != null) {
                    break lookup;
                }
            } else {
                PackageNameProvider packageNameProvider = instance;
                try {
                    int i2 = 70 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (packageNameProvider != null) {
                    break lookup;
                }
            }
            // Reached when no instance exists yet; later calls break out of the labeled block and
            // reuse the stored one.
            instance = new PackageNameProvider();
            int i2 = slotB + 105;
            slotA = i2 % 128;
            if (i2 % 2 != 0) {
            }
        }
        PackageNameProvider packageNameProvider3 = instance;
        int i7 = slotA;
        int i8 = (i7 ^ 45) + ((i7 & 45) << 1);
        slotB = i8 % 128;
        if ((i8 % 2 == 0 ? 13 : 51) != 51) {
            try {
                int i9 = 88 / 0;
                return packageNameProvider3;
            } catch (Throwable th) {
                throw th;
            }
        }
        return packageNameProvider3;
    }

    private byte[] getPackageNameBytes() {
        int i = slotB + 116 - 1;
        slotA = i % 128;
        if ((i % 2 != 0 ? 0 : 1) == 1) {
            return AppContextHolder.getInstance().getContext().getPackageName().getBytes();
        }
        AppContextHolder.getInstance().getContext().getPackageName().getBytes();
        throw null;
    }


    @Override
    public byte[] getPackageBytes() {
        int i = slotA;
        // Doubling the or and subtracting the xor is another way of writing a plain sum, here
        // slotA + 95.
        int i1 = ((i | 95) << 1) - (i ^ 95);
        slotB = i1 % 128;
        int i2 = i1 % 2;
        byte[] bArr = getPackageNameBytes();
        int i3 = slotB;
        // The and plus the or of two ints equals their sum, so this is slotB + 107; from 95 it
        // gives 202, stored as 202 % 128 = 74.
        int i4 = (i3 & 107) + (i3 | 107);
        slotA = i4 % 128;
        if ((i4 % 2 != 0 ? 45 : 56) != 45) {
            return bArr;
        }
        try {
            int i5 = 85 / 0;
            return bArr;
        } catch (Throwable th) {
            throw th;
        }
    }
}
