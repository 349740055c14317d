package util.billing.core.status;

/** The payment service's last status code (-91: the service refuses payments). */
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
