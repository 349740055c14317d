/*
 * Holds a request's attribute map, payload bytes, version and label. The constructor copies the
 * map and payload, so later changes by the caller do not reach it. getPayload returns a fresh copy
 * or null, and getVersion returns the stored number. Both update the static lastIndex from phase.
 */
package util.h.xy.envelope;

import java.util.HashMap;
import java.util.Map;

public final class RequestBundle {
   private static int phase = 1;
   private final Map<String, String> attributes;
   private static int lastIndex;
   private final String label;
   private final int version;
   private byte[] payload = null;

   public RequestBundle(final Map<String, String> attrs, final byte[] rawPayload, final int ver, final String lbl) {
      this.attributes = new HashMap<>(attrs);
      this.version = ver;
      this.label = lbl;

      if (rawPayload != null) {
         this.payload = new byte[rawPayload.length];
         System.arraycopy(rawPayload, 0, this.payload, 0, rawPayload.length);
      }
   }

   public byte[] getPayload() {
      lastIndex = (phase + 110 - 1) % 128;
      byte[] result;

      if (this.payload == null) {
         result = null;
      } else {
         // phase starts at 1 and is never reassigned here, so lastIndex is 54, which is even, and
         // the full-array copy branch runs.
         lastIndex = (phase + 54 - 1) % 128;

         if (lastIndex % 2 == 0) {
            result = new byte[this.payload.length];
            System.arraycopy(this.payload, 0, result, 0, this.payload.length);
         } else {
            result = new byte[this.payload.length];
            System.arraycopy(this.payload, 1, result, 1, this.payload.length);
         }
      }

      lastIndex = (phase + 38 - 1) % 128;

      if ((lastIndex % 2 != 0 ? 50 : 22) != 22) {
         throw new NullPointerException();
      }

      return result;
   }

   public int getVersion() {
      int base = 0;
      // With phase 1 this is 86, so the division below is skipped.
      lastIndex = (phase + 85) % 128;
      int result = this.version;

      if ((lastIndex % 2 != 0 ? 67 : 26) == 67) {
         int q = 83 / base;
      }

      lastIndex = (phase + 7) % 128;
      return result;
   }
}
