package util.sdk.core.activation;

import util.gateway.secure.ByteCallback;

/**
 * Wallet PIN / activation code credential: the code the card holder enters goes to the waiting receiver.
 */
public final class ActivationResponse {

    private final ByteCallback receiver;

    public ActivationResponse(ByteCallback receiver) {
        this.receiver = receiver;
    }

    /** Hands a copy of the entered code to the receiver and wipes the caller's array. */
    public void provide(byte[] code) {
        byte[] copy = code.clone();
        java.util.Arrays.fill(code, (byte) 0);
        this.receiver.onBytes(copy);
    }
}
