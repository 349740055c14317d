package util.crypto2;

public interface SecretBytes extends Wipeable {

	/**
	 * Gets the secret bytes.
	 * 
	 * @return the bytes
	 */
	byte[] getBytes();
}
