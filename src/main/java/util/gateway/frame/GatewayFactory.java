package util.gateway.frame;

/** Creates the helper objects handed to the mobile gateway. */
public final class GatewayFactory {
	// Flow counters; a call that finds the unexpected parity throws a NullPointerException.
	private static int stateVector=1, stateCounter=0;

	/**
	 * Create a new {@link Loader}.
	 *
	 * @return  the instance
	 */
	public static com.gemalto.mfs.mwsdk.mobilegateway.b_2
	createSession() {
		Loader loader=new Loader();
		// stateVector starts odd and stateCounter even, and each update adds an odd number to the
		// other, so this is even and createSession always returns; first call: 1 + 47 = 48.
		int next=stateVector+47;
		stateCounter=next%128;
		if (next%2==0) {return loader;}
		throw null;
	}

	/**
	 * Create a new {@link TncManager}.
	 *
	 * @return  the instance
	 */
	public static com.gemalto.mfs.mwsdk.mobilegateway.a_2
	createTransport() {
		TncManager manager=new TncManager();
		int next=(stateCounter^0x6b)+((stateCounter&0x6b)<<1);stateVector=next%128;
		return manager;
	}

	/**
	 * Create a new {@link Controller}.
	 *
	 * @return  the instance
	 */
	public static com.gemalto.mfs.mwsdk.mobilegateway.c_2
	createListener() {
		Controller controller=new Controller();
		int next=(stateCounter^0x21)+((stateCounter&0x21)<<1);stateVector=next%128;
		return controller;
	}

}
