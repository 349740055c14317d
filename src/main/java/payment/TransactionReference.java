package payment;

/**
 * Object representing a payload reference that can be used to match the payment payload request with
 * a transaction.
 */
public class TransactionReference {
	/**
	 * Both counters are static, so every instance shares and advances them, and every accessor
	 * updates them.
	 */
	private static int sequence;
	private static int cursor = 1;
	private String reference;
	private String payload;

	/**
	 * Getter for payload.
	 *
	 * @return payload.
	 */
	public String getPayload() {
		int current = sequence;
		// (c & k) + (c | k) equals c + k; for c = 5, k = 0x17: 5 + 23 = 28.
		int step = (current & 0x17) + (current | 0x17);
		cursor = step % 128;
		int parity = step % 2;
		String result = this.payload;
		int nextStep = current + 63;
		cursor = nextStep % 128;
		if ((nextStep % 2 == 0 ? 1 : 0) == 0) {
			return result;
		}
		throw null;
	}

	/**
	 * Getter for reference.
	 *
	 * @return reference id.
	 */
	public String getReference() {
		int current = sequence;
		int step = current + 19;
		cursor = step % 128;
		int parity = step % 2;
		String result = this.reference;
		// (c ^ k) + ((c & k) << 1) also equals c + k, here c + 0x7d.
		int nextStep = (current ^ 0x7d) + ((current & 0x7d) << 1);
		cursor = nextStep % 128;
		if ((nextStep % 2 != 0 ? 0 : 1) == 0) {
			return result;
		}
		throw null;
	}

	/**
	 * Setter method for payload.
	 *
	 * @param payload payment payload
	 */
	public void setPayload(String payload) {
		// Adding 126 - 1 then taking % 128 keeps the result in 0..127 while the operand is
		// non-negative.
		int step = cursor + 126 - 1;
		int current = step % 128;
		sequence = current;
		int parity = step % 2;
		this.payload = payload;
		int nextStep = (current & 0x19) + (current | 0x19);
		cursor = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	/**
	 * Setter method for reference Id.
	 *
	 * @param reference id
	 */
	public void setReference(String reference) {
		int current = sequence;
		int step = (current ^ 0x5f) + ((current & 0x5f) << 1);
		int position = step % 128;
		cursor = position;
		int parity = step % 2;
		this.reference = reference;
		// (p | k) << 1 minus (p ^ k) equals p + k, here p + 0x79.
		int nextStep = ((position | 0x79) << 1) - (position ^ 0x79);
		sequence = nextStep % 128;
		if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
			return;
		}
		throw null;
	}

}
