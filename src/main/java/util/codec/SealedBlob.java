package util.codec;

import util.core.support.decode.DecodeState3;

public class SealedBlob {
   private final byte[] keyBytes;
   private final byte[] encryptedBytes;
   private byte flag = -1;
   private final int length;
   private final byte[] plainCopy;
   // Counters that only steer the guard branches below.
   private static int tickA;
   private static char[] keyChars;
   private static final String label;
   private static int tickB;

   public SealedBlob(byte[] key, byte[] data) {
      byte[] lengthBytes = ByteUtils.encodeLength(data.length, true);
      this.encryptedBytes = ByteUtils.mix(key, lengthBytes, data);
      this.keyBytes = key;
      this.length = data.length;
      this.plainCopy = new byte[this.length];
      System.arraycopy(data, 0, this.plainCopy, 0, this.length);
   }

   public void reset() {
      int next = tickB + 7;
      tickA = next % 128;
      int parity = next % 2;
      ByteUtils.wipe(this.encryptedBytes, this.keyBytes, this.plainCopy);
      this.flag = 0;
      int following = tickA + 89;
      tickB = following % 128;
      if (following % 2 != 0) {
         return;
      }
      try {
         int trap = 63 / 0;
         return;
      } catch (Throwable e) {
         throw e;
      }
   }

   public byte getFlag() {
      int next = tickA + 7;
      int current = tickB = next % 128;
      int parity = next % 2;
      byte value = this.flag;
      int following = current + 105;
      tickA = following % 128;
      if (following % 2 == 0) {
         return value;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   public byte[] getEncryptedBytes() {
      int next = tickA + 117;
      tickB = next % 128;
      int parity = next % 2;
      byte[] source = this.encryptedBytes;
      int size = source.length;
      byte[] copy = new byte[size];
      System.arraycopy(source, 0, copy, 0, size);
      int following = tickB + 101;
      tickA = following % 128;
      int followingParity = following % 2;
      return copy;
   }

   public int getLength() {
      int next = tickA + 63;
      int current = tickB = next % 128;
      int parity = next % 2;
      int value = this.length;
      int following = current + 95;
      tickA = following % 128;
      int followingParity = following % 2;
      return value;
   }

   public byte[] getKeyBytes() {
      int seed = tickA;
      int next = seed + 7;
      tickB = next % 128;
      int parity = next % 2;
      byte[] value = this.keyBytes;
      int following = seed + 23;
      tickB = following % 128;
      int followingParity = following % 2;
      return value;
   }

   public byte[] getPlainCopy() {
      int next = tickB + 115;
      tickA = next % 128;
      int parity = next % 2;
      int size = length;
      byte[] copy = new byte[size];
      System.arraycopy(plainCopy, 0, copy, 0, size);
      int following = tickB + 73;
      tickA = following % 128;
      int followingParity = following % 2;
      return copy;
   }

   // Rebuilds a string from keyChars using offset, count, shift and rotation from layout.
   private static String decryptString(boolean reverse, int[] layout, String mask) {
      try {
         byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
         String result;
         synchronized(DecodeState3.LOCK) {
            int offset = layout[0];
            int count = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] source = keyChars;
            char[] chars = new char[count];
            System.arraycopy(source, offset, chars, 0, count);
            if (maskBytes != null) {
               char[] decoded = new char[count];
               DecodeState3.index = 0;
               char previous = 0;

               while(true) {
                  int position = DecodeState3.index;
                  if (position >= count) {
                     break;
                  }

                  if (maskBytes[position] == 1) {
                     decoded[position] = (char)((chars[position] << 1) + 1 - previous);
                  } else {
                     decoded[position] = (char)((chars[position] << 1) - previous);
                  }

                  previous = decoded[position];
                  position++;
                  DecodeState3.index = position;
               }

               chars = decoded;
            }

            if (rotation > 0) {
               char[] copy = new char[count];
               System.arraycopy(chars, 0, copy, 0, count);
               int split = count - rotation;
               System.arraycopy(copy, 0, chars, split, rotation);
               System.arraycopy(copy, rotation, chars, 0, split);
            }

            if (reverse) {
               char[] reversed = new char[count];
               DecodeState3.index = 0;

               while(true) {
                  int position = DecodeState3.index;
                  if (position >= count) {
                     break;
                  }

                  reversed[position] = chars[count - position - 1];
                  position++;
                  DecodeState3.index = position;
               }

               chars = reversed;
            }

            if (shift > 0) {
               DecodeState3.index = 0;

               while(true) {
                  int position = DecodeState3.index;
                  if (position >= count) {
                     break;
                  }

                  chars[position] -= layout[2];
                  position++;
                  DecodeState3.index = position;
               }
            }

            result = new String(chars);
         }
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static byte[] wrapBytes(byte[] key, byte[] data) {
      int next = tickB + 73;
      tickA = next % 128;
      if (next % 2 == 0) {
         if (data == null || data.length < 0) {
            return null;
         }

         byte[] result = ByteUtils.mix(key, ByteUtils.encodeLength(data.length, true), data);
         int following = tickA + 97;
         tickB = following % 128;
         int parity = following % 2;
         return result;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   public SealedBlob(byte flagValue, byte[] data) {
      byte[] flagBytes = ByteUtils.encodeByte(flagValue, true);
      byte[] lengthBytes = ByteUtils.encodeLength(data.length, true);
      this.keyBytes = flagBytes;
      this.encryptedBytes = ByteUtils.mix(this.keyBytes, lengthBytes, data);
      this.flag = flagValue;
      this.length = data.length;
      this.plainCopy = new byte[this.length];
      System.arraycopy(data, 0, this.plainCopy, 0, this.length);
   }

   static void initKeyChars() {
      keyChars = new char[]{'!', 'Y', 'n', 'm', 'n', 'n', 'N'};
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      tickB = 1;
      initKeyChars();
      label = decryptString(false, new int[]{0, 7, 0, 0}, "\u0001\u0000\u0000\u0000\u0000\u0001\u0000").intern() + SealedBlob.class.getName();
      int next = tickA + 47;
      tickB = next % 128;
      if (next % 2 == 0) {
         try {
            throw null;
         } catch (Throwable e) {
            throw e;
         }
      }
   }
}
