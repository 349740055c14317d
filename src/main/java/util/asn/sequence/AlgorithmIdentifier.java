package util.asn.sequence;

import android.graphics.Color;
import android.view.ViewConfiguration;

import util.encoding.asn.cipher.Cipher;
import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;
import util.core.encoding.primitives.SequenceEncoder;
import util.core.encoding.primitives.EncodingVector;
import util.core.encoding.primitives.Header;
import util.encoding.asn.core.Parameters;
import util.lib.asn1.core.ContextTagged;
import util.core.encoding.primitives.TaggedValue;
import util.encoding.text.decoder.CipherState;

public final class AlgorithmIdentifier extends Asn1Object {
   private static char[] alphabet = {};
   private static char gridWidth = '\u0004';
   private Header objectId;
   private Cipher algorithm;
   private Parameters parameters;

   // Decodes an obfuscated string: character pairs are mapped through a grid of
   // gridWidth columns over the alphabet, then every character is XOR-masked.
   private static String decode(byte shift, String encoded, int length) {
      char[] input = encoded != null ? encoded.toCharArray() : null;
      String result;
      synchronized (CipherState.lock) {
         char[] table = alphabet;
         char width = gridWidth;
         char[] output = new char[length];
         int pairedLength;
         if (length % 2 != 0) {
            pairedLength = length - 1;
            output[pairedLength] = (char) (input[pairedLength] - shift);
         } else {
            pairedLength = length;
         }
         int index = 0;
         if (pairedLength > 1) {
            CipherState.position = 0;
            while (true) {
               int current = CipherState.position;
               if (current >= pairedLength) {
                  break;
               }
               CipherState.first = input[current];
               CipherState.second = input[CipherState.position + 1];
               if (CipherState.first == CipherState.second) {
                  output[CipherState.position] = (char) (CipherState.first - shift);
                  output[CipherState.position + 1] = (char) (CipherState.second - shift);
               } else {
                  CipherState.firstRow = CipherState.first / width;
                  CipherState.firstColumn = CipherState.first % width;
                  CipherState.secondRow = CipherState.second / width;
                  CipherState.secondColumn = CipherState.second % width;
                  if (CipherState.firstColumn == CipherState.secondColumn) {
                     CipherState.firstRow = (CipherState.firstRow + width - 1) % width;
                     CipherState.secondRow = (CipherState.secondRow + width - 1) % width;
                     int firstIndex = CipherState.firstRow * width + CipherState.firstColumn;
                     int secondIndex = CipherState.secondRow * width + CipherState.secondColumn;
                     int target = CipherState.position;
                     output[target] = table[firstIndex];
                     output[target + 1] = table[secondIndex];
                  } else if (CipherState.firstRow == CipherState.secondRow) {
                     CipherState.firstColumn = (CipherState.firstColumn + width - 1) % width;
                     CipherState.secondColumn = (CipherState.secondColumn + width - 1) % width;
                     int firstIndex = CipherState.firstRow * width + CipherState.firstColumn;
                     int secondIndex = CipherState.secondRow * width + CipherState.secondColumn;
                     int target = CipherState.position;
                     output[target] = table[firstIndex];
                     output[target + 1] = table[secondIndex];
                  } else {
                     int firstIndex = CipherState.firstRow * width + CipherState.secondColumn;
                     int secondIndex = CipherState.secondRow * width + CipherState.firstColumn;
                     int target = CipherState.position;
                     output[target] = table[firstIndex];
                     output[target + 1] = table[secondIndex];
                  }
               }
               CipherState.position += 2;
            }
         }
         for (; index < length; index++) {
            output[index] ^= 0x359a;
         }
         result = new String(output);
      }
      return result;
   }

   public static AlgorithmIdentifier getInstance(Object obj) {
      if (!(obj instanceof AlgorithmIdentifier)) {
         return obj != null ? new AlgorithmIdentifier(EncodedKey.getInstance(obj)) : null;
      } else {
         return (AlgorithmIdentifier)obj;
      }
   }

   private AlgorithmIdentifier(EncodedKey seq) {
      if (seq.size() < 2) {
         throw new IllegalArgumentException(decode((byte) (Color.red(0) + 28),
               "",
               (ViewConfiguration.getDoubleTapTimeout() >> 16) + 24).intern());
      } else {
         this.objectId = (Header)seq.elementAt(0);
         this.algorithm = Cipher.getInstance(seq.elementAt(1));
         if (seq.size() > 2) {
            this.parameters = Parameters.getInstance((TaggedValue)seq.elementAt(2), false);
         }

      }
   }

   public AlgorithmIdentifier(Header objectId, Cipher algorithm, Parameters parameters) {
      this.objectId = objectId;
      this.algorithm = algorithm;
      this.parameters = parameters;
   }

   public Header getObjectId() {
      return this.objectId;
   }

   public Cipher getAlgorithm() {
      return this.algorithm;
   }

   public Parameters getParameters() {
      return this.parameters;
   }

   @Override
   public EncodablePrimitive toASN1Primitive() {
      EncodingVector vector = new EncodingVector(3);
      vector.add(this.objectId);
      vector.add(this.algorithm);
      if (this.parameters != null) {
         vector.add(new ContextTagged(false, 0, this.parameters));
      }

      return new SequenceEncoder(vector);
   }
}
