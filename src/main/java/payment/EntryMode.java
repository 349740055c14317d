package payment;

/**
 * Mode in which the payment data were entered.
 */
public enum EntryMode {
	/**
	 * Bank app is selected for completion.
	 */
	BANK_APP("bankApp"),
	/**
	 * Previously on file value used.
	 */
	ON_FILE("on-file"),
	/**
	 * Manually entered data.
	 */
	MANUAL("manual"),
	/**
	 * Optical Character Recognition.
	 */
	OCR("ocr"),
	/**
	 * Payment completed via reader mode.
	 */
	READER_MODE("readermode");

	/**
	 * Each value is the external spelling, which differs from the constant name, such as "on-file"
	 * for ON_FILE.
	 */
	private EntryMode(@SuppressWarnings("SameParameterValue") String value) {
		this.value = value;
	}

	/**
	 * Get EntryMode value.
	 *
	 * @return String containing value
	 */
	public String getValue() {
		// Use this rather than name() when the value leaves the app.
		return value;
	}

	private String value;
}
