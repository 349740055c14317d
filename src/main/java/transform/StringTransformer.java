package transform;

import androidx.annotation.NonNull;

/**
 * Transforms string into another string.
 */
public abstract class StringTransformer {

	/**
	 * Static method returned an identity transformer that transforms nothing.
	 */
	@NonNull
	public static StringTransformer create() {
		// Each call returns a new identity instance.
		return new IdentityTransformer();
	}

	/**
	 * Transform string into a new string.
	 *
	 * @param data original string
	 *
	 * @return transformed data
	 */
	@NonNull
	public abstract String transform(@NonNull String data);

	/**
	 * Identity transformer.
	 */
	private static class IdentityTransformer extends StringTransformer {

		/**
		 * {@inheritDoc}
		 */
		@NonNull
		@Override
		public String transform(@NonNull String data) {
			// Returns the same instance it was given, so callers get back their own string.
			return data;
		}
	}
}
