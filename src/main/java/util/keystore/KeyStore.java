package util.keystore;

import java.io.IOException;

import util.crypto.keys.CryptoException;

/** Represents a keystore. */
public interface KeyStore {

	/**
	 * Checks whether a password is correct.
	 * 
	 * @param password
	 *            the password to check
	 * @param other
	 *            the second password used in the check
	 * @return the result of the check
	 * @throws CryptoException
	 *             if a cryptographic operation fails
	 */
	boolean verifyPassword(char[] password, char[] other) throws CryptoException;

	/**
	 * Retrieves a specific entry from this keystore.
	 * 
	 * @param alias
	 *            to localize the entry
	 * @return the entry
	 * @throws IOException
	 *             if the keystore cannot be accessed
	 * @throws CryptoException
	 *             if a cryptographic operation fails
	 */
	byte[] getEntry(String alias) throws IOException, CryptoException;

	/**
	 * Removes a specific entry from this keystore.
	 * 
	 * @param alias
	 *            the entry to remove
	 * @throws IOException
	 *             if the keystore cannot be accessed
	 * @throws CryptoException
	 *             if a cryptographic operation fails
	 */
	void removeEntry(String alias) throws IOException, CryptoException;

	/**
	 * Checks if the keystore contains a specific entry.
	 * 
	 * @param alias
	 *            the entry to locate
	 * @return the result
	 * @throws IOException
	 *             if the keystore cannot be accessed
	 * @throws CryptoException
	 *             if a cryptographic operation fails
	 */
	boolean containsEntry(String alias) throws IOException, CryptoException;

	/**
	 * Removes all entries from the keystore.
	 * 
	 * @throws CryptoException
	 *             if a cryptographic operation fails
	 */
	void removeAll() throws CryptoException;

	/**
	 * Sets a specific entry in this keystore.
	 * 
	 * @param alias
	 *            the entry's alias
	 * @param entry
	 *            the entry to add
	 * @throws CryptoException
	 *             if a cryptographic operation fails
	 * @throws IOException
	 *             if the keystore cannot be accessed
	 */
	void setEntry(String alias, byte[] entry) throws CryptoException, IOException;
}
