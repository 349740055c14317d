/*
 * Holds one byte array. setBytes stores the caller's array reference without copying it, and
 * getBytes returns a clone, or null when nothing is stored. Both methods step the two static
 * counters, which every instance shares, so each parity test depends on all earlier calls.
 */
package util.buffer;

public final class ByteSlot extends FrameBuffer2 {
  // Counters that only drive the parity checks guarding each accessor.
  private static int state;
  private static int previousState = 1;
  private byte[] bytes;

  public void setBytes(byte[] value) {

    int s = state;
    // (s ^ 9) + ((s & 9) << 1) equals s + 9, because xor plus twice the and is the sum. From the
    // initial state 0 this gives 9, and 9 + 17 = 26 is even, so a first call returns.
    int a = (s ^ 9) + ((s & 9) << 1);
    int p = a % 128;
    previousState = p;

    bytes = value;

    a = (p & 17) + (p | 17);
    state = a % 128;
    if (a % 2 == 0) {
      return;
    }
    try {
      throw null;
    } catch (final Throwable t) {
      throw t;
    }
  }

  public byte[] getBytes() {
    int s = state;
    // This is s + 103. If state is 26 after a setBytes, previousState becomes 1 and 1 + 41 = 42 is
    // even, so the copy is returned.
    int a = (s ^ 103) + ((s & 103) << 1);
    previousState = a % 128;

    byte[] current = bytes;

    if (current != null) {
      byte[] ret = current.clone();
      int length = previousState + 41;
      state = length % 128;
      if (length % 2 == 0) {
        return ret;
      }
      try {
        throw null;
      } catch (final Throwable t) {
        throw t;
      }
    }

    a = (s & 61) + (s | 61);
    previousState = a % 128;

    if (a % 2 == 0) {
      try {
        int fail = 51 / 0;
        return null;
      } catch (final Throwable t) {
        throw t;
      }
    }

    return null;
  }
}
