package util.crypto.wrap;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import util.crypto.text.cipher.CipherState;
import util.crypto.text.cipher.CipherState2;
import util.arrays.ByteArrays;
import util.core.encoding.primitives.CipherHelper;

public final class SecureBox {
    // Counters that drive the branch choices in the string decoders.
    private static int branchCounter = 1;
    private static char gridSize;
    public static byte[] stringTable = null;
    public static int tableSeed;
    private static int[] cipherKeys;
    private static char[] cipherGrid;
    private static final String className;
    private static int branchState;

    static {
        tableSeed = 0;
        initCipherKeys();
        initStringTable();
        className = SecureBox.class.getName();
        int step = branchCounter + 75;
        branchState = step % 128;
        int parity = step % 2;
    }

    private SecureBox() {
    }

    public static boolean verify(byte[] publicKeyBytes, byte[] encoded, FormItem formItem) throws KeyFormatException {
        try {
            invalid: {
                if (!ByteArrays.isEmpty(publicKeyBytes)) {
                    int step = branchState + 7;
                    branchCounter = step % 128;
                    if (step % 2 == 0) {
                        boolean emptyInput = ByteArrays.isEmpty(encoded);
                        try {
                            int trap = 93 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (emptyInput) {
                            break invalid;
                        }
                    } else if (ByteArrays.isEmpty(encoded)) {
                        break invalid;
                    }
                    byte[] table;
                    Object keyInput;
                    try {
                        Object[] args = {publicKeyBytes};
                        table = stringTable;
                        keyInput = Class.forName(decodeTableString((byte) -table[4], (short) 118, (byte) table[120]))
                                .getDeclaredConstructor(byte[].class).newInstance(args);
                    } catch (Throwable th) {
                        try {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        } catch (GeneralSecurityException e) {
                            return false;
                        }
                    }
                    String name = formItem.text();
                    int step2 = branchState + 103;
                    branchCounter = step2 % 128;
                    int parity2 = step2 % 2;
                    int seed;
                    Object factory;
                    try {
                        Object[] args = {name};
                        Class<?> factoryClass = Class.forName(decodeTableString((byte) table[8], (short) (table[39] + 1), (byte) table[120]));
                        seed = tableSeed;
                        factory = factoryClass.getMethod(decodeTableString((byte) (seed >>> 1), (short) table[154], (byte) -table[268]), String.class)
                                .invoke(null, args);
                    } catch (Throwable th) {
                        try {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        } catch (GeneralSecurityException e) {
                            return false;
                        }
                    }
                    int step3 = branchState + 37;
                    branchCounter = step3 % 128;
                    int parity3 = step3 % 2;
                    Object publicKey;
                    try {
                        Object[] args = {keyInput};
                        Class<?> factoryClass = Class.forName(decodeTableString((byte) table[8], (short) (table[39] + 1), (byte) table[120]));
                        String methodName = decodeTableString((byte) table[262], (short) 264, (byte) -table[268]);
                        Class<?>[] parameterTypes = new Class<?>[1];
                        byte typeKey = (byte) table[10];
                        parameterTypes[0] = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0x121), (byte) table[120]));
                        publicKey = factoryClass.getMethod(methodName, parameterTypes).invoke(factory, args);
                    } catch (Throwable th) {
                        try {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        } catch (GeneralSecurityException e) {
                            return false;
                        }
                    }
                    short readerOffset;
                    Object reader;
                    ByteArrayInputStream stream;
                    try {
                        String readerType = decodeString(new int[]{},
                                5 - ExpandableListView.getPackedPositionType(0L)).intern();
                        try {
                            Object[] args = {readerType};
                            byte typeKey = (byte) -table[4];
                            readerOffset = (short) 378;
                            reader = Class.forName(decodeTableString(typeKey, readerOffset, (byte) table[120]))
                                    .getMethod(decodeTableString((byte) (seed >>> 1), (short) table[154], (byte) -table[268]), String.class)
                                    .invoke(null, args);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        stream = new ByteArrayInputStream(encoded);
                    } catch (GeneralSecurityException e) {
                        return false;
                    }
                    int step4 = branchCounter + 37;
                    branchState = step4 % 128;
                    int parity4 = step4 % 2;
                    Object parsed;
                    try {
                        Object[] args = {stream};
                        parsed = Class.forName(decodeTableString((byte) -table[4], readerOffset, (byte) table[120]))
                                .getMethod(decodeTableString((byte) -table[261], (short) 458, (byte) -table[268]), InputStream.class)
                                .invoke(reader, args);
                    } catch (Throwable th) {
                        try {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        } catch (GeneralSecurityException e) {
                            return false;
                        }
                    }
                    short parsedOffset;
                    try {
                        Object[] args = {publicKey};
                        byte typeKey = (byte) -table[268];
                        parsedOffset = (short) 440;
                        Class.forName(decodeTableString(typeKey, parsedOffset, (byte) table[120]))
                                .getMethod(decodeTableString((byte) table[41], (short) 269, (byte) -table[261]),
                                        Class.forName(decodeTableString((byte) -table[266], (short) 140, (byte) table[120])))
                                .invoke(parsed, args);
                    } catch (Throwable th) {
                        try {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        } catch (GeneralSecurityException e) {
                            return false;
                        }
                    }
                    try {
                        Class.forName(decodeTableString((byte) -table[268], parsedOffset, (byte) table[120]))
                                .getMethod(decodeTableString((byte) -table[190], (short) -table[40], (byte) table[16]), new Class[0])
                                .invoke(parsed, new Object[0]);
                        return true;
                    } catch (Throwable th) {
                        try {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        } catch (GeneralSecurityException e) {
                            return false;
                        }
                    }
                }
            }
            throw new IllegalArgumentException(decodeString(new int[]{}, 59 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static byte[] encrypt(byte[] privateKeyBytes, byte[] data) throws KeyFormatException {
        try {
            Class<?> byteArrayClass = byte[].class;
            int step = branchState + 1;
            branchCounter = step % 128;
            int parity = step % 2;
            if (!ByteArrays.isEmpty(privateKeyBytes)) {
                int step2 = branchCounter + 49;
                branchState = step2 % 128;
                int parity2 = step2 % 2;
                if (!ByteArrays.isEmpty(data)) {
                    GeneralSecurityException error;
                    failure: {
                        String name = FormItem.INSTANCE.text();
                        int step3 = branchState + 63;
                        branchCounter = step3 % 128;
                        int parity3 = step3 % 2;
                        byte[] table;
                        int seed;
                        Object factory;
                        try {
                            Object[] args = {name};
                            table = stringTable;
                            Class<?> factoryClass = Class.forName(decodeTableString((byte) table[8], (short) (table[39] + 1), (byte) table[120]));
                            seed = tableSeed;
                            factory = factoryClass.getMethod(decodeTableString((byte) (seed >>> 1), (short) table[154], (byte) -table[268]), String.class)
                                    .invoke(null, args);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (GeneralSecurityException e) {
                                error = e;
                                break failure;
                            }
                        }
                        Object keyInput;
                        try {
                            Object[] args = {privateKeyBytes};
                            byte typeKey = (byte) table[16];
                            keyInput = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0xde), (byte) table[120]))
                                    .getDeclaredConstructor(byteArrayClass).newInstance(args);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (GeneralSecurityException e) {
                                error = e;
                                break failure;
                            }
                        }
                        Object privateKey;
                        try {
                            Object[] args = {keyInput};
                            Class<?> factoryClass = Class.forName(decodeTableString((byte) table[8], (short) (table[39] + 1), (byte) table[120]));
                            String methodName = decodeTableString((byte) table[387], (short) 176, (byte) -table[268]);
                            Class<?>[] parameterTypes = new Class<?>[1];
                            byte typeKey = (byte) table[10];
                            parameterTypes[0] = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0x121), (byte) table[120]));
                            privateKey = factoryClass.getMethod(methodName, parameterTypes).invoke(factory, args);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (GeneralSecurityException e) {
                                error = e;
                                break failure;
                            }
                        }
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        String operationName = decodeString(new int[]{},
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 16).intern();
                        int step4 = branchState + 27;
                        branchCounter = step4 % 128;
                        int parity4 = step4 % 2;
                        short operationOffset;
                        Object operation;
                        try {
                            Object[] args = {operationName};
                            byte typeKey = (byte) -table[266];
                            operationOffset = (short) 162;
                            operation = Class.forName(decodeTableString(typeKey, operationOffset, (byte) table[120]))
                                    .getMethod(decodeTableString((byte) (seed >>> 1), (short) table[154], (byte) -table[268]), String.class)
                                    .invoke(null, args);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (GeneralSecurityException e) {
                                error = e;
                                break failure;
                            }
                        }
                        try {
                            Object[] args = {privateKey};
                            Class.forName(decodeTableString((byte) -table[266], operationOffset, (byte) table[120]))
                                    .getMethod(decodeTableString((byte) table[189], (short) 276, (byte) table[6]),
                                            Class.forName(decodeTableString((byte) table[8], (short) table[77], (byte) table[120])))
                                    .invoke(operation, args);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (GeneralSecurityException e) {
                                error = e;
                                break failure;
                            }
                        }
                        try {
                            Object[] args = {data};
                            Class.forName(decodeTableString((byte) -table[266], operationOffset, (byte) table[120]))
                                    .getMethod(decodeTableString((byte) table[41], (short) 339, (byte) table[24]), byteArrayClass)
                                    .invoke(operation, args);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (GeneralSecurityException e) {
                                error = e;
                                break failure;
                            }
                        }
                        try {
                            return (byte[]) Class.forName(decodeTableString((byte) -table[266], operationOffset, (byte) table[120]))
                                    .getMethod(decodeTableString((byte) (seed & 0xea), (short) 342, (byte) table[132]), new Class[0])
                                    .invoke(operation, new Object[0]);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (GeneralSecurityException e) {
                                error = e;
                            }
                        }
                    }
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    throw wrapError(error, decodeString(new int[]{},
                            42 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1))
                            .intern());
                }
            }
            throw new IllegalArgumentException(decodeGridString((byte) (124 - Color.argb(0, 0, 0, 0)),
                    "",
                    View.MeasureSpec.getMode(0) + 40).intern());
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static byte[] sign(byte[] publicKeyBytes, byte[] privateKeyBytes, Map<String, String> map) throws KeyFormatException {
        try {
            String message = decodeString(new int[]{}, 48 - TextUtils.getOffsetBefore("", 0)).intern();
            if (ByteArrays.isEmpty(privateKeyBytes) || ByteArrays.isEmpty(publicKeyBytes) || map == null || map.isEmpty()) {
                String invalidMessage = decodeString(new int[]{}, (ViewConfiguration.getTapTimeout() >> 16) + 63).intern();
                throw new IllegalArgumentException(invalidMessage);
            }
            try {
                KeyPair keyPair = buildKeyPair(privateKeyBytes, publicKeyBytes);
                String subject = encodeParams(map);
                X500Principal x500Principal = new X500Principal(subject);
                int version = CredentialSupport.version;
                String label = decodeString(new int[]{}, 15 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
                int seed;
                byte[] table;
                PublicKey publicKey;
                try {
                    seed = tableSeed;
                    byte typeKey = (byte) (seed & 0x59);
                    table = stringTable;
                    publicKey = (PublicKey) Class.forName(decodeTableString(typeKey, (short) (typeKey | 0x186), (byte) table[120]))
                            .getMethod(decodeTableString((byte) -table[69], (short) 334, (byte) -table[268]), new Class[0])
                            .invoke(keyPair, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                CipherHelper cipherHelper = new CipherHelper();
                byte typeKey = (byte) (seed & 0x59);
                short typeOffset = (short) (typeKey | 0x186);
                PrivateKey privateKey;
                try {
                    privateKey = (PrivateKey) Class.forName(decodeTableString(typeKey, typeOffset, (byte) table[120]))
                            .getMethod(decodeTableString((byte) table[113], (short) 387, (byte) -table[268]), new Class[0])
                            .invoke(keyPair, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                return new CredentialSupport(label, x500Principal, publicKey, cipherHelper, privateKey).toBytes();
            } catch (InvalidKeyException e) {
                throw wrapError(e, message);
            } catch (NoSuchAlgorithmException e) {
                throw wrapError(e, message);
            } catch (NoSuchProviderException e) {
                throw wrapError(e, message);
            } catch (SignatureException e) {
                throw wrapError(e, message);
            } catch (InvalidKeySpecException e) {
                throw wrapError(e, message);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static DestroyableSecret generateKeyPair() throws KeyFormatException {
        try {
            try {
                String curveName = decodeString(new int[]{}, Color.green(0) + 9).intern();
                ECGenParameterSpec eCGenParameterSpec = new ECGenParameterSpec(curveName);
                String name = FormItem.INSTANCE.text();
                byte[] table;
                int seed;
                Object generator;
                try {
                    Object[] args = {name};
                    table = stringTable;
                    byte typeKey = (byte) table[15];
                    Class<?> generatorClass = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0xf3), (byte) table[120]));
                    seed = tableSeed;
                    generator = generatorClass.getMethod(decodeTableString((byte) (seed >>> 1), (short) table[154], (byte) -table[268]), String.class)
                            .invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                short randomOffset;
                Object random;
                try {
                    byte typeKey = (byte) table[10];
                    randomOffset = (short) 326;
                    random = Class.forName(decodeTableString(typeKey, randomOffset, (byte) table[120]))
                            .getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = random;
                    args[0] = eCGenParameterSpec;
                    byte typeKey = (byte) table[15];
                    Class.forName(decodeTableString(typeKey, (short) (typeKey | 0xf3), (byte) table[120]))
                            .getMethod(decodeTableString((byte) table[113], (short) table[16], (byte) table[6]), AlgorithmParameterSpec.class,
                                    Class.forName(decodeTableString((byte) table[10], randomOffset, (byte) table[120])))
                            .invoke(generator, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Object keyPair;
                byte pairTypeKey;
                short pairTypeOffset;
                try {
                    byte typeKey = (byte) table[15];
                    keyPair = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0xf3), (byte) table[120]))
                            .getMethod(decodeTableString((byte) table[387], (short) 82, (byte) -table[268]), new Class[0])
                            .invoke(generator, new Object[0]);
                    pairTypeKey = (byte) (seed & 0x59);
                    pairTypeOffset = (short) (pairTypeKey | 0x186);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Object privateKey;
                try {
                    privateKey = Class.forName(decodeTableString(pairTypeKey, pairTypeOffset, (byte) table[120]))
                            .getMethod(decodeTableString((byte) table[113], (short) 387, (byte) -table[268]), new Class[0])
                            .invoke(keyPair, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                short encodedOffset;
                byte[] privateEncoded;
                byte publicTypeKey;
                short publicTypeOffset;
                try {
                    Class<?> privateKeyClass = Class.forName(decodeTableString((byte) table[8], (short) table[77], (byte) table[120]));
                    byte methodKey = (byte) table[113];
                    encodedOffset = (short) 185;
                    privateEncoded = (byte[]) privateKeyClass.getMethod(decodeTableString(methodKey, encodedOffset, (byte) -table[268]), new Class[0])
                            .invoke(privateKey, new Object[0]);
                    publicTypeKey = (byte) (seed & 0x59);
                    publicTypeOffset = (short) (publicTypeKey | 0x186);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Object publicKey;
                try {
                    publicKey = Class.forName(decodeTableString(publicTypeKey, publicTypeOffset, (byte) table[120]))
                            .getMethod(decodeTableString((byte) -table[69], (short) 334, (byte) -table[268]), new Class[0])
                            .invoke(keyPair, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                byte[] publicEncoded;
                try {
                    publicEncoded = (byte[]) Class.forName(decodeTableString((byte) -table[266], (short) 140, (byte) table[120]))
                            .getMethod(decodeTableString((byte) table[113], encodedOffset, (byte) -table[268]), new Class[0])
                            .invoke(publicKey, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                return new DestroyableSecret(privateEncoded, publicEncoded);
            } catch (NoSuchAlgorithmException e) {
                throw wrapError(e,
                        decodeString(new int[]{}, TextUtils.getOffsetAfter("", 0) + 31).intern());
            } catch (InvalidAlgorithmParameterException e) {
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                throw wrapError(e, decodeString(new int[]{},
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 30).intern());
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static KeyPair buildKeyPair(byte[] privateKeyBytes, byte[] publicKeyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
        try {
            Class<?> byteArrayClass = byte[].class;
            byte[] table;
            Object privateKeyInput;
            try {
                Object[] args = {privateKeyBytes};
                table = stringTable;
                byte typeKey = (byte) table[16];
                privateKeyInput = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0xde), (byte) table[120]))
                        .getDeclaredConstructor(byteArrayClass).newInstance(args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            String name = FormItem.INSTANCE.text();
            int step = branchCounter + 97;
            branchState = step % 128;
            int parity = step % 2;
            int seed;
            Object factory;
            try {
                Object[] args = {name};
                Class<?> factoryClass = Class.forName(decodeTableString((byte) table[8], (short) (table[39] + 1), (byte) table[120]));
                seed = tableSeed;
                factory = factoryClass.getMethod(decodeTableString((byte) (seed >>> 1), (short) table[154], (byte) -table[268]), String.class)
                        .invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            Object privateKey;
            try {
                Object[] args = {privateKeyInput};
                Class<?> factoryClass = Class.forName(decodeTableString((byte) table[8], (short) (table[39] + 1), (byte) table[120]));
                String methodName = decodeTableString((byte) table[387], (short) 176, (byte) -table[268]);
                Class<?>[] parameterTypes = new Class<?>[1];
                byte typeKey = (byte) table[10];
                parameterTypes[0] = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0x121), (byte) table[120]));
                privateKey = factoryClass.getMethod(methodName, parameterTypes).invoke(factory, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            int step2 = branchCounter + 51;
            branchState = step2 % 128;
            int parity2 = step2 % 2;
            Object publicKeyInput;
            try {
                Object[] args = {publicKeyBytes};
                publicKeyInput = Class.forName(decodeTableString((byte) -table[4], (short) 118, (byte) table[120]))
                        .getDeclaredConstructor(byteArrayClass).newInstance(args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            Object publicKey;
            try {
                Object[] args = {publicKeyInput};
                Class<?> factoryClass = Class.forName(decodeTableString((byte) table[8], (short) (table[39] + 1), (byte) table[120]));
                String methodName = decodeTableString((byte) table[262], (short) 264, (byte) -table[268]);
                Class<?>[] parameterTypes = new Class<?>[1];
                byte typeKey = (byte) table[10];
                parameterTypes[0] = Class.forName(decodeTableString(typeKey, (short) (typeKey | 0x121), (byte) table[120]));
                publicKey = factoryClass.getMethod(methodName, parameterTypes).invoke(factory, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            int state = branchState;
            int step3 = state + 59;
            branchCounter = step3 % 128;
            int parity3 = step3 % 2;
            int step4 = state + 15;
            branchCounter = step4 % 128;
            int parity4 = step4 % 2;
            try {
                Object[] args = new Object[2];
                args[1] = privateKey;
                args[0] = publicKey;
                byte typeKey = (byte) (seed & 0x59);
                return (KeyPair) Class.forName(decodeTableString(typeKey, (short) (typeKey | 0x186), (byte) table[120]))
                        .getDeclaredConstructor(Class.forName(decodeTableString((byte) -table[266], (short) 140, (byte) table[120])),
                                Class.forName(decodeTableString((byte) table[8], (short) table[77], (byte) table[120])))
                        .newInstance(args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a string stored as pairs of encrypted int blocks.
    private static String decodeString(int[] blocks, int length) {
        String str;
        synchronized (CipherState2.LOCK) {
            char[] block = new char[4];
            char[] output = new char[blocks.length << 1];
            int[] keys = cipherKeys.clone();
            CipherState2.index = 0;
            while (CipherState2.index < blocks.length) {
                block[0] = (char) (blocks[CipherState2.index] >> 16);
                block[1] = (char) blocks[CipherState2.index];
                block[2] = (char) (blocks[CipherState2.index + 1] >> 16);
                block[3] = (char) blocks[CipherState2.index + 1];
                CipherState2.left = (block[0] << 16) + block[1];
                CipherState2.right = (block[2] << 16) + block[3];
                CipherState2.mix(keys);
                for (int r = 0; r < 16; r++) {
                    CipherState2.left ^= keys[r];
                    CipherState2.right = CipherState2.round(CipherState2.left) ^ CipherState2.right;
                    int swap = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = swap;
                }
                int swap = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = swap;
                CipherState2.right ^= keys[16];
                CipherState2.left ^= keys[17];
                int leftValue = CipherState2.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = CipherState2.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                CipherState2.mix(keys);
                int index = CipherState2.index;
                output[index << 1] = block[0];
                output[(index << 1) + 1] = block[1];
                output[(index << 1) + 2] = block[2];
                output[(index << 1) + 3] = block[3];
                CipherState2.index = index + 2;
            }
            str = new String(output, 0, length);
        }
        return str;
    }

    private static KeyFormatException wrapError(Exception exc, String str) {
        KeyFormatException keyFormatException = new KeyFormatException(str);
        int i = branchCounter + 125;
        branchState = i % 128;
        int i2 = i % 2;
        return keyFormatException;
    }

    private static String encodeParams(Map<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer(1000);
        Iterator<String> iterator = map.keySet().iterator();
        int step = branchState + 111;
        branchCounter = step % 128;
        int parity = step % 2;
        int i = 0;
        while (iterator.hasNext()) {
            int i2 = branchState + 89;
            branchCounter = i2 % 128;
            if (i2 % 2 == 0) {
                String str = iterator.next();
                stringBuffer.append(str);
                stringBuffer.append('}');
                stringBuffer.append(map.get(str));
                if (i < map.size() / 0) {
                    int[] separator = {-1551156977, -1874139888};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    stringBuffer.append(decodeString(separator, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1).intern());
                }
            } else {
                String str = iterator.next();
                stringBuffer.append(str);
                stringBuffer.append('=');
                stringBuffer.append(map.get(str));
                if (i < map.size() - 1) {
                    int[] separator = {-1551156977, -1874139888};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    stringBuffer.append(decodeString(separator, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1).intern());
                }
            }
            i++;
        }
        return stringBuffer.toString();
    }

    // Decodes a string with a grid cipher over character pairs.
    private static String decodeGridString(byte shift, String encoded, int length) {
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] grid = cipherGrid;
            char c = gridSize;
            char[] output = new char[length];
            int pairLength;
            if (length % 2 != 0) {
                pairLength = length - 1;
                output[pairLength] = (char) (charArray[pairLength] - shift);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                CipherState.pos = 0;
                while (CipherState.pos < pairLength) {
                    CipherState.charA = charArray[CipherState.pos];
                    CipherState.charB = charArray[CipherState.pos + 1];
                    if (CipherState.charA == CipherState.charB) {
                        output[CipherState.pos] = (char) (CipherState.charA - shift);
                        output[CipherState.pos + 1] = (char) (CipherState.charB - shift);
                    } else {
                        CipherState.rowA = CipherState.charA / c;
                        CipherState.colA = CipherState.charA % c;
                        CipherState.rowB = CipherState.charB / c;
                        CipherState.colB = CipherState.charB % c;
                        if (CipherState.colA == CipherState.colB) {
                            CipherState.rowA = (CipherState.rowA + c - 1) % c;
                            CipherState.rowB = (CipherState.rowB + c - 1) % c;
                            int first = (CipherState.rowA * c) + CipherState.colA;
                            int second = (CipherState.rowB * c) + CipherState.colB;
                            output[CipherState.pos] = grid[first];
                            output[CipherState.pos + 1] = grid[second];
                        } else if (CipherState.rowA == CipherState.rowB) {
                            CipherState.colA = (CipherState.colA + c - 1) % c;
                            CipherState.colB = (CipherState.colB + c - 1) % c;
                            int first = (CipherState.rowA * c) + CipherState.colA;
                            int second = (CipherState.rowB * c) + CipherState.colB;
                            output[CipherState.pos] = grid[first];
                            output[CipherState.pos + 1] = grid[second];
                        } else {
                            int first = (CipherState.rowA * c) + CipherState.colB;
                            int second = (CipherState.rowB * c) + CipherState.colA;
                            output[CipherState.pos] = grid[first];
                            output[CipherState.pos + 1] = grid[second];
                        }
                    }
                    CipherState.pos += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                output[i] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }

    // Decodes a string from a run of deltas in the string table.
    private static String decodeTableString(byte lengthKey, short offset, byte start) {
        int step = branchState + 35;
        branchCounter = step % 128;
        int length;
        byte[] output;
        int pos;
        byte[] table;
        int index;
        int value;
        if (step % 2 != 0) {
            index = 461 - offset;
            length = 38 - lengthKey;
            value = start + 99;
            table = stringTable;
            output = new byte[length];
            if (table == null) {
                pos = 0;
                value = index + -value - 3;
            } else {
                pos = 0;
            }
        } else {
            index = offset * 10162;
            length = lengthKey + 6;
            value = start + 23;
            table = stringTable;
            output = new byte[length];
            if (table == null) {
                pos = 1;
                value = index + -value - 3;
            } else {
                pos = 1;
            }
        }
        while (true) {
            int next = pos + 1;
            output[pos] = (byte) value;
            index++;
            if (next == length) {
                return new String(output, 0);
            }
            byte delta = table[index];
            int step2 = branchCounter + 73;
            branchState = step2 % 128;
            int parity = step2 % 2;
            pos = next;
            value = value + -delta - 3;
        }
    }

    static void initStringTable() {
        int state = branchState;
        int step = state + 91;
        branchCounter = step % 128;
        int seed;
        if (step % 2 != 0) {
            stringTable = new byte[]{};
            seed = 55;
        } else {
            stringTable = new byte[]{};
            seed = 64;
        }
        tableSeed = seed;
        state += 83;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            return;
        }
        try {
            int trap = 79 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    static void initCipherKeys() {
        cipherKeys = new int[]{};
        cipherGrid = new char[]{};
        gridSize = '\u0005';
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
