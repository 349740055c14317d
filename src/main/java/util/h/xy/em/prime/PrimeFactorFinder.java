/*
 * Searches for a nontrivial factor of a positive BigInteger using randomized Miller-Rabin rounds
 * that can also extract factors. findFactor checks its inputs, answers 2 for even n and splits n-1
 * into 2^s·d with d odd. It then draws up to it random bases and hands each one to
 * testMillerRabin, stopping at the first base that gives a verdict. The messages for argument
 * errors are built by decodeString, which serializes callers on CipherState.lock because it uses
 * the static fields of CipherState as scratch space.
 */
package util.h.xy.em.prime;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.math.BigInteger;
import java.security.SecureRandom;

import util.arrays.RandomBigIntegers;
import util.h.xz.b.CipherState;

public abstract class PrimeFactorFinder {

	private static final BigInteger ONE = BigInteger.valueOf(1);
	private static final BigInteger TWO = BigInteger.valueOf(2);
	private static final BigInteger THREE = BigInteger.valueOf(3);

	static {
		// Runs before any static method can be called, so decodeString always sees the table and
		// width set by initTables.
		initTables();
	}

	/**
	 * Representa o resultado retornado após tentativa de fatoração de um número.
	 */
	public static final class FactorResult {

		/**
		 * False only for notFound. factor is null for both trivial and notFound, so a result that
		 * is valid with a null factor means a base proved n composite without exposing a factor.
		 */
		private boolean valid;
		private BigInteger factor;

		private FactorResult(boolean valid, BigInteger factor) {
			this.valid = valid;
			this.factor = factor;
		}

		private static FactorResult ofFactor(BigInteger factor) {
			return new FactorResult(true, factor);
		}

		private static FactorResult trivial() {
			return new FactorResult(true, null);
		}

		private static FactorResult notFound() {
			return new FactorResult(false, null);
		}

		/**
		 * Verifica se o resultado da fatoração é válido.
		 */
		public boolean getValid() {
			return valid;
		}

	}

	/**
	 * it is the largest number of random bases to try. A notFound result after all of them means
	 * every base behaved as it would for a prime, so n is only probably prime.
	 */
	public static FactorResult findFactor(BigInteger n, SecureRandom random, int it) {
		checkArgument(n, decodeString((byte) (TextUtils.lastIndexOf("", '0') + 89), "",
				(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 9).intern());
		if (random == null) {
			throw new IllegalArgumentException(decodeString((byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 84),
					"",
					23 - View.resolveSizeAndState(0, 0, 0)).intern());
		}
		if (it < 1) {
			throw new IllegalArgumentException(decodeString((byte) (-16777135 - Color.rgb(0, 0, 0)),
					"",
					(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 24).intern());
		}
		// A bitLength of 2 means n is 2 or 3, both prime. Returning here also keeps the base range
		// [2, n-2] from being empty.
		if (n.bitLength() == 2) {
			return FactorResult.notFound();
		}
		// Any even n above 3 has 2 as a factor.
		if (!n.testBit(0)) {
			return FactorResult.ofFactor(TWO);
		}
		BigInteger nMinus1 = n.subtract(BigInteger.ONE);
		BigInteger nMinus2 = n.subtract(TWO);
		// Example: n = 15 gives n-1 = 14 = 2^1·7, so s = 1 and d = 7.
		int s = nMinus1.getLowestSetBit();
		BigInteger d = nMinus1.shiftRight(s);
		for (int i = 0; i < it; i++) {
			BigInteger a = RandomBigIntegers.randomInRange(TWO, nMinus2, random);
			FactorResult result = testMillerRabin(n, nMinus1, s, d, a);
			if (result != null) {
				return result;
			}
		}
		return FactorResult.notFound();
	}

	// Returns null when this base gives no verdict and the next base should be tried.
	private static FactorResult testMillerRabin(BigInteger n, BigInteger nMinus1, int s, BigInteger d, BigInteger a) {
		// A base that shares a factor with n reveals it directly. For n = 15, a = 6 returns 3.
		BigInteger gcd = a.gcd(n);
		if (gcd.compareTo(ONE) > 0) {
			return FactorResult.ofFactor(gcd);
		}
		// Continuing with n = 15 and a = 2: 2^7 mod 15 = 8, which is neither 1 nor 14, so the
		// search goes on.
		BigInteger x = a.modPow(d, n);
		if (x.equals(BigInteger.ONE) || x.equals(nMinus1)) {
			return null;
		}
		BigInteger y = x;
		// Squares at most s-1 times. Reaching n-1 means the base passes. Reaching 1 means the
		// previous x is a square root of 1 other than ±1.
		for (int i = 1; i < s; i++) {
			y = x.modPow(TWO, n);
			if (y.equals(nMinus1)) {
				return null;
			}
			if (y.equals(ONE)) {
				break;
			}
			x = y;
		}
		// If no 1 appeared, one more squaring gives a^(n-1), and if that is 1 then y is the
		// nontrivial square root. For n = 15 and a = 2: y = 8, and 8^2 mod 15 = 4, so x stays 4.
		if (!y.equals(ONE)) {
			x = y.modPow(TWO, n);
			if (x.equals(ONE)) {
				x = y;
			}
		}
		// gcd(x-1, n) splits n when x is a nontrivial square root of 1. In the example, gcd(4-1,
		// 15) = 3. A gcd of 1 still leaves n proven composite, so trivial is returned.
		BigInteger factor = x.subtract(ONE).gcd(n);
		if (factor.compareTo(ONE) > 0) {
			return FactorResult.ofFactor(factor);
		}
		return FactorResult.trivial();
	}

	/**
	 * Rejects null, zero, negative and n = 1, whose bitLength is below 2. ps is placed between two
	 * other decoded pieces of the message.
	 */
	private static void checkArgument(BigInteger n, String ps) {
		if (n == null || n.signum() < 1 || n.bitLength() < 2) {
			throw new IllegalArgumentException(decodeString((byte) (57 - ExpandableListView.getPackedPositionGroup(0L)), "",
					-TextUtils.lastIndexOf("", '0', 0, 0)).intern() + ps
					+ decodeString((byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 46),
					"",
					26 - android.os.Process.getGidForName("")).intern());
		}
	}

	// ---------------------------------------------------------------------------
	// Decodificação de Strings
	// ---------------------------------------------------------------------------

	private static char[] markerTable;
	private static char markerChar;

	/**
	 * markerChar is the row width decodeString uses for markerTable: a char c sits at row c /
	 * width and column c % width.
	 */
	static void initTables() {
		markerTable = new char[]{};
		markerChar = 0x05;
	}

	private static String decodeString(byte key, String text, int count) {
		char[] encoded = text != null ? text.toCharArray() : null;
		char[] table;
		char markerValue;
		String result;

		// The pair loop writes CipherState.index and the row and column fields, which are static
		// and shared, so every caller holds CipherState.lock for the whole decode.
		synchronized (CipherState.lock) {
			table = PrimeFactorFinder.markerTable;
			markerValue = PrimeFactorFinder.markerChar;

			char[] decoded = new char[count];

			int max;

			// With an odd count the last char has no partner, so it is only shifted down by key.
			if (count % 2 != 0) {
				max = count - 1;
				decoded[max] = (char) (encoded[max] - key);
			} else {
				max = count;
			}

			if (max > 1) {

				// Characters are decoded in pairs through the square table
				for (CipherState.index = 0; CipherState.index < max; CipherState.index += 2) {

					CipherState.charA = encoded[CipherState.index];
					CipherState.charB = encoded[CipherState.index + 1];

					// An equal pair is shifted by key instead of looked up in the table.
					if (CipherState.charA == CipherState.charB) {
						decoded[CipherState.index] = (char) (CipherState.charA - key);
						decoded[CipherState.index + 1] = (char) (CipherState.charB - key);
					} else {

						CipherState.rowA = CipherState.charA / markerValue;
						CipherState.colA = CipherState.charA % markerValue;

						CipherState.rowB = CipherState.charB / markerValue;
						CipherState.colB = CipherState.charB % markerValue;

						// Same column: each char moves up one row, wrapping from row 0 to the last
						// row.
						if (CipherState.colA == CipherState.colB) {
							CipherState.rowA = (CipherState.rowA + markerValue - 1) % markerValue;
							CipherState.rowB = (CipherState.rowB + markerValue - 1) % markerValue;

							int idxA = CipherState.rowA * markerValue + CipherState.colA;
							int idxB = CipherState.rowB * markerValue + CipherState.colB;

							decoded[CipherState.index] = table[idxA];
							decoded[CipherState.index + 1] = table[idxB];
						} else if (CipherState.rowA == CipherState.rowB) {
							CipherState.colA = (CipherState.colA + markerValue - 1) % markerValue;
							CipherState.colB = (CipherState.colB + markerValue - 1) % markerValue;

							int idxA = CipherState.rowA * markerValue + CipherState.colA;
							int idxB = CipherState.rowB * markerValue + CipherState.colB;

							decoded[CipherState.index] = table[idxA];
							decoded[CipherState.index + 1] = table[idxB];
						} else {

							// Otherwise the two chars swap columns and keep their rows.
							int idxA = CipherState.rowA * markerValue + CipherState.colB;
							int idxB = CipherState.rowB * markerValue + CipherState.colA;

							decoded[CipherState.index] = table[idxA];
							decoded[CipherState.index + 1] = table[idxB];
						}
					}
				}
			}

			// Applied to every position after the table step, including the odd tail and equal
			// pairs.
			for (int i = 0; i < count; i++) {
				decoded[i] ^= 0x359a;
			}

			result = new String(decoded);
		}

		return result;
	}

}
