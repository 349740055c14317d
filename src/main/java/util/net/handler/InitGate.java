package util.net.handler;

import java.util.concurrent.CountDownLatch;

/**
 * Opens once initialization has applied the SDK's request configuration, or has failed to.
 */
public final class InitGate {
    public static final InitGate INSTANCE = new InitGate();

    private final CountDownLatch latch = new CountDownLatch(1);

    private InitGate() {
    }

    public CountDownLatch latch() {
        return latch;
    }
}
