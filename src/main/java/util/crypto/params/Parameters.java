/*
 * Declares the size and BigInteger value that every parameter object exposes.
 */
package util.crypto.params;

import java.math.BigInteger;

public interface Parameters {
	int getSize();
	BigInteger getValue();
}
