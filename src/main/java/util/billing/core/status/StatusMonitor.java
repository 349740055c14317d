package util.billing.core.status;

/** The payment service's last status code: -91 lets payments through, any other is the PaymentCode that refuses them. */
public final class StatusMonitor {
    private static final StatusMonitor INSTANCE = new StatusMonitor();

    private volatile int statusCode;

    public static StatusMonitor getInstance() {
        return INSTANCE;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
