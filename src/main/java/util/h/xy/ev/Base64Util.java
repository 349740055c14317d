/*
 * Runs data through one shared StreamCodec, created once in the static block: each public method
 * sizes a ByteArrayOutputStream, passes the input to the codec and returns the bytes it collected.
 * Decoding accepts a String or a byte array, and encodeAll hands the whole array to encodeRange.
 * Codec failures are wrapped, as CodecException on the decode paths and CodecStreamException on
 * the encode path, with a message from decryptChars followed by the original message. The static
 * block sets key before the codec exists, and decryptChars reads key and StringCipher's shared
 * fields while holding StringCipher.lock.
 */
package util.h.xy.ev;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;

import util.h.xz.b.StringCipher;

/**
 * convenience class to
 * encode and decode data through a stream codec.
 */
public final class Base64Util {
    /**
     * Read by decryptChars on every call and assigned only through initKey.
     */
    private static long key;
    private static final StreamCodec codec;

    static{
        initKey();
        codec=new Base64Codec();
    }

    // decrypts an obfuscated message
    private static String decryptChars(String cipher, int padding){
        char[] k= (char[]) (cipher!=null?cipher.toCharArray():cipher);
        // StringCipher.position and index are shared static fields, so the whole pass holds
        // StringCipher.lock to stop concurrent callers from interleaving them.
        synchronized(StringCipher.lock){
            char[] target=StringCipher.transform(Base64Util.key,k, padding);
            StringCipher.position=0x4;
            while(StringCipher.position<target.length){
                StringCipher.index=(StringCipher.position-0x4);
                int pos=StringCipher.position;
                // The first four chars act as a rotating key: at pos 6, index is 2, so the char is
                // XORed with target[2] and with the low 16 bits of 2*key.
                target[pos]=(char)(target[pos]^target[pos%0x4]^StringCipher.index*key);
                StringCipher.position++;
            }
            // The four leading key chars are left out of the returned text.
            return new String(target, 0x4, target.length-0x4);
        }
    }

    public static byte[] decode(String text){
        // This is an initial capacity only: 8 chars give 6 bytes, and the stream still grows if
        // the codec writes more; a null text fails here, outside the try.
        int i=text.length()/4*3;
        ByteArrayOutputStream ret = new ByteArrayOutputStream(i);
        try{
            codec.decodeString(text, ret);
        }catch(Exception e){
            throw new CodecException(decryptChars("",
                    -TextUtils.lastIndexOf("",'0',0,0)).intern()+e.getMessage(),e);
        }
        return ret.toByteArray();
    }

    static void initKey(){key=3059140222584755493L;}

    public static byte[] decode(byte[] data){
        int i=data.length/4*3;
        ByteArrayOutputStream out = new ByteArrayOutputStream(i);
        try{
            codec.decode(data, 0, data.length, out);
        }catch(Exception e){
            throw new CodecException(decryptChars("",
                    1-(ViewConfiguration.getPressedStateDuration()>>16)).intern()+e.getMessage(),e);
        }
        return out.toByteArray();
    }

    public static byte[] encodeRange(byte[] input, int start, int length){
        StreamCodec codec = Base64Util.codec;
        // The codec's own estimate for length source bytes presizes the buffer.
        int i = codec.sizeFor(length);
        ByteArrayOutputStream s = new ByteArrayOutputStream(i);
        try{
            codec.encode(input, start, length, s);
        }catch(Exception e){
            throw new CodecStreamException(decryptChars("",
                    AndroidCharacter.getMirror('0')-47).intern()+e.getMessage(),e);
        }
        return s.toByteArray();
    }

    public static byte[] encodeAll(byte[] data){
        return encodeRange(data, 0, data.length);
    }
}
