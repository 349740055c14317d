/*
 * Digest that reports its own block length to Hmac.
 */
package util.crypto;

interface SizedDigest
					extends Digest {
	int getBlockLength();
}
