package util.keystore;

/** Provides a singleton KeyStore instance. */
public final class KeyStoreProvider {

	/** Lazy holder singleton idiom. */
	private static final class Holder {
		/**
		 * Created on first getInstance call; JVM class initialization makes this thread-safe
		 * without locking.
		 */
		public static final KeyStore INSTANCE = new KeyStoreImpl();
	}

	/**
	 * Returns the KeyStore.
	 * 
	 * @return the shared KeyStore instance
	 */
	public static KeyStore getInstance() {
		return Holder.INSTANCE;
	}

}
