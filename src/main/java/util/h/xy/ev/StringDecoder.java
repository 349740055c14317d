/*
 * Turns encoded input into bytes or text through one shared StringCodec. The String entry points
 * call decoder.decodeRange, decodeBytesRange feeds a byte range to decoder.encode, and
 * decodeRangeToString and decodeToString pass that result to CredentialManager.decodeText. Each
 * failure is wrapped as CodecException or CodecStreamException, with a prefix from decrypt. The
 * static block runs initKeys before the decoder is created, so keyA to keyD are set before any
 * call, and decrypt holds BlockCipher.lock while it steps the shared BlockCipher.position.
 */
package util.h.xy.ev;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;

import util.arrays.CredentialManager;
import util.h.xz.b.BlockCipher;

public final class StringDecoder{
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    private static final StringCodec decoder;

    static{
        initKeys();
        decoder=new StringCodec();
    }

    // decrypts an obfuscated message with a 16-round block cipher
    private static String decrypt(String cipher, int padding){
        char[] k= (char[]) (cipher!=null?cipher.toCharArray():cipher);
        synchronized(BlockCipher.lock){
            char[] target = new char[k.length];
            BlockCipher.position=0x00;
            char[] tmp = new char[2];
            // Each step reads two chars, so the input needs an even length. Each pair runs 16
            // rounds in which tmp[1] and then tmp[0] lose a mix of the other half shifted left 4
            // and right 5, two key chars and the round value i. Char arithmetic wraps modulo
            // 65536.
            while(BlockCipher.position<k.length){
                tmp[0] = (k[(BlockCipher.position)]);
                tmp[1] = (k[(BlockCipher.position)+0x1]);
                int i = 58224;
                for(int j = 0x00; j != 0x10; j++){
                    tmp[1] -= ((tmp[0]+i)^((tmp[0]<<0x04)+keyB)^((tmp[0]>>>0x05)+keyD));
                    tmp[0] -= ((tmp[1]+i)^((tmp[1]<<0x04)+keyC)^((tmp[1]>>>0x05)+keyA));
                    i-=40503;
                }
                int pos = BlockCipher.position;
                target[pos] = tmp[0];
                target[pos+0x1] = tmp[1];
                BlockCipher.position=pos+0x02;
            }
            // Only the first padding chars are returned, so padding must not exceed the input
            // length.
            return new String(target, 0x00, padding);
        }
    }

    public static String decodeRangeToString(byte[] data, int start, int length){
        byte[] decoded=decodeBytesRange(data,start,length);
        // The bytes from decodeBytesRange become text through CredentialManager.decodeText.
        return CredentialManager.decodeText(decoded);
    }

    static void initKeys(){
        keyC='\u5478';
        keyD='\udc62';
        keyA='\uab0e';
        keyB='\uda7d';
    }

    public static byte[] decodeStringBytes(String text){
        try{
            return decoder.decodeRange(text, 0, text.length());
        }catch(Exception e){
            throw new CodecException(decrypt("",
                    31-(ViewConfiguration.getDoubleTapTimeout()>>16)).intern()+e.getMessage(),e);
        }
    }

    public static byte[] decodeStringRange(String encoded, int start, int length){
        try{
            return decoder.decodeRange(encoded,start,length);
        }catch(Exception e){
            throw new CodecException(decrypt("",
                    ImageFormat.getBitsPerPixel(0)+32).intern()+e.getMessage(),e);
        }
    }

    public static byte[] decodeBytesRange(byte[] encoded, int offset, int len){
        // No size estimate is made, so the stream starts at its default capacity and grows as
        // decoder.encode writes.
        ByteArrayOutputStream str = new ByteArrayOutputStream();
        try{
            decoder.encode(encoded,offset,len,str);
        }catch(Exception e){
            throw new CodecStreamException(decrypt("",
                    TextUtils.indexOf("",'0')+32).intern()+e.getMessage(),e);
        }
        return str.toByteArray();
    }

    public static String decodeToString(byte[] encoded){
        return decodeRangeToString(encoded, 0, encoded.length);
    }

    public static byte[] decodeBytes(byte[] encoded){
        return decodeBytesRange(encoded,0, encoded.length);
    }
}
