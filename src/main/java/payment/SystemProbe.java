/*
 * Returns the stored label and info strings, and each getter first writes a debug log entry whose
 * tag and message come from decode. The static counters sequence and cursor are shared by all
 * instances. Each getter reads one counter and rewrites the other modulo 128, and in getLabel the
 * parity picks which lengths go to decode. Decoding runs under BlockCipher.lock because it steps
 * through the shared BlockCipher.index.
 */
package payment;

import android.os.SystemClock;
import android.view.ViewConfiguration;

import util.core.common.logging.DebugLog;
import util.core.crypto.cipher.BlockCipher;

/**
 * Provider of system probing.
 */
@SuppressWarnings("ALL")
public final class SystemProbe {
	/**
	 * Four key chars fed into every decode round: k0 and k1 mix into the first char of a pair, and
	 * k2 and k3 into the second.
	 */
	private static char k0 = '\uc148';
	private static char k1 = '\ucb3a';
	private static char k2 = '\u495c';
	private static char k3 = '\u3b0f';
	private static int sequence;
	private static int cursor = 1;
    private String label;
    private String info;

	/**
	 * Decodes an obfuscated string block by block and keeps its first {@code length} chars.
	 */
	private static String decode(String encoded, int length) {
		// Each pass consumes two chars, so the input length must be even, and length must not
		// exceed it.
		char[] input = encoded != null ? encoded.toCharArray() : null;
		synchronized (BlockCipher.lock) {
			char[] output = new char[input.length];
			BlockCipher.index = 0;
			char[] block = new char[2];
			while (BlockCipher.index < input.length) {
				block[0] = input[BlockCipher.index];
				block[1] = input[BlockCipher.index + 1];
				int sum = 58224;
				// Sixteen rounds undo each pair, second char first, with sum dropping by 40503 per
				// round in wrapping int arithmetic.
				for (int round = 0; round < 16; round++) {
					block[1] -= block[0] + sum ^ (block[0] << 4) + k2 ^ (block[0] >>> 5) + k3;
					block[0] -= block[1] + sum ^ (block[1] << 4) + k0 ^ (block[1] >>> 5) + k1;
					sum -= 40503;
				}
				output[BlockCipher.index] = block[0];
				output[BlockCipher.index + 1] = block[1];
				BlockCipher.index += 2;
			}
			return new String(output, 0, length);
		}
	}

	/**
	 * Getter for label probe.
	 *
	 * @return label.
	 */
	public String getLabel() {
		// With cursor at its start value 1, i is 84, sequence becomes 84, and the even parity
		// picks the first branch.
		int i = cursor + 83;
		sequence = i % 128;
		String tag;
		int messageLength;
		if ((i % 2 != 0 ? 1 : 0) != 1) {
			float scrollFriction = ViewConfiguration.getScrollFriction();
			// A positive scroll friction gives a tag length of 4 here and 3 in the other branch.
			tag = decode("\uc735\u5586\u0f86\ud272",
					(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3).intern();
			// Any fling velocity below 65536 shifts to 0, which gives a message length of 7.
			messageLength = 7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		} else {
			float scrollFriction = ViewConfiguration.getScrollFriction();
			tag = decode("\uc735\u5586\u0f86\ud272",
					(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2).intern();
			// Java masks an int shift count to its low five bits, so shifting by 101 acts as
			// shifting by 5.
			messageLength = 121 << (ViewConfiguration.getMinimumFlingVelocity() >> 101);
		}
		DebugLog.log(tag, decode("\u9a87\ud017\u9afe\ub925\ud174\uf29a\u14e6\u8ba1", messageLength).intern());
		return label;
	}

    /**
	 * Getter for info probe.
	 *
	 * @return info.
	 */
	public String getInfo() {
        // Reads the counter getLabel writes and writes the one getLabel reads.
        int i = sequence + 49;
        cursor = i % 128;
        int parity = i % 2;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // A thread time of zero or more yields a tag length of 4.
        String tag = decode("\uc735\u5586\u0f86\ud272",
                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 3).intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        // A positive uptime makes the message length 7.
        DebugLog.log(tag,
                decode("\u9a87\ud017\u9afe\ub925\ud174\uf29a\uc37b\ud397",
                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 6).intern());
        String result = this.info;
        int next = cursor + 63;
        sequence = next % 128;
        int nextParity = next % 2;
        return result;
    }
}
