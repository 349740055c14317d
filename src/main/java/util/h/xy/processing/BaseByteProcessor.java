package util.h.xy.processing;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;

import errors.BillingException;

import util.billing.check.ApduProcessor;
import util.ffi.bindings.ApduDecryptor;
import util.codec.ByteUtils;
import util.h.xy.ev.StringDecoder;
import util.payment.session.ByteListSource;
import util.cipher.TimingLogger;
import util.h.xz.cipher.BlockCipher;

public class BaseByteProcessor implements ByteProcessor {
   private static final String TAG = BaseByteProcessor.class.getSimpleName();
   private static char keyA;
   private static char keyB;
   private static char keyC;
   private static char keyD;
   private static int counter = 1;
   private static int nextCounter;

   static {
      initKeys();
      int value = counter + 29;
      nextCounter = value % 128;
      int parity = value % 2;
   }

   @Override
   public byte[] process(byte[] apdu) throws BillingException {
      int value = nextCounter + 7;
      counter = value % 128;
      boolean even = value % 2 == 0;
      byte ins;
      byte cla;
      if (even) {
         cla = apdu[1];
         ins = apdu[0];
         ByteUtils.wipe(apdu);
      } else {
         cla = apdu[0];
         ins = apdu[1];
         ByteUtils.wipe(apdu);
      }

      // Reject unsupported class bytes.
      if (cla != 0 && cla != -128) {
         value = nextCounter + 121;
         counter = value % 128;
         even = value % 2 == 0;
         if (even ? cla != 53 : cla != -128) {
            return ApduProcessor.BLOCK_2;
         }
      }

      boolean isSelect;
      if (ins != -92) {
         isSelect = false;
      } else {
         isSelect = true;
      }

      boolean isGetProcessingOptions = false;
      if (!isSelect) {
         if (ins != -88) {
            isGetProcessingOptions = false;
         } else {
            isGetProcessingOptions = true;
         }

         // Reject unsupported instruction bytes.
         if (!isGetProcessingOptions) {
            value = nextCounter + 19;
            counter = value % 128;
            even = value % 2 == 0;
            if (ins != -82 && ins != -78 && ins != '*' && ins != -90) {
               return ApduProcessor.BLOCK_3;
            }
         }
      }

      int position = 0;
      List<Byte> bytes = (new ByteListSource()).read(null);
      byte[] result = null;
      if (bytes != null && bytes.size() != 0) {
         byte[] collected = new byte[bytes.size()];

         Byte current;
         for(Iterator<Byte> iterator = bytes.iterator(); iterator.hasNext(); collected[position++] = current) {
            current = iterator.next();
         }

         result = collected;
         StringDecoder.decodeToString(collected);
      } else {
         long startTime = System.currentTimeMillis();
         result = ApduDecryptor.instance.decrypt(apdu);
         long uptime = SystemClock.uptimeMillis();
         byte sign;
         if (uptime < 0L) {
            sign = -1;
         } else if (uptime == 0L) {
            sign = 0;
         } else {
            sign = 1;
         }

         TimingLogger.log(decryptString("", 23 - sign).intern(), startTime);
      }

      return result;
   }

   private static String decryptString(String encoded, int length) {
      char[] input = encoded != null ? encoded.toCharArray() : null;
      synchronized (BlockCipher.lock) {
         char[] output = new char[input.length];
         BlockCipher.position = 0;
         char[] block = new char[2];

         // Each pair of chars is deciphered in 16 rounds.
         while(BlockCipher.position < input.length) {
            block[0] = input[BlockCipher.position];
            block[1] = input[BlockCipher.position + 1];
            int sum = 58224;

            for(int round = 0; round < 16; ++round) {
               block[1] = (char)(block[1] - (block[0] + sum ^ (block[0] << 4) + keyB ^ (block[0] >>> 5) + keyC));
               block[0] = (char)(block[0] - (block[1] + sum ^ (block[1] << 4) + keyA ^ (block[1] >>> 5) + keyD));
               sum -= 40503;
            }

            output[BlockCipher.position] = block[0];
            output[BlockCipher.position + 1] = block[1];
            BlockCipher.position += 2;
         }

         return new String(output, 0, length);
      }
   }

   static void initKeys() {
      keyA = 41528;
      keyC = 2485;
      keyD = 46906;
      keyB = 47534;
   }
}
