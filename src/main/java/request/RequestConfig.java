package request;

import util.activation.AdData;

/**
 * The SDK's server request settings: timeout and retry interval, set through its Builder.
 */
public class RequestConfig implements AdData {
    private final int timeout;
    private final int interval;

    private RequestConfig(int timeout, int interval) {
        this.timeout = timeout;
        this.interval = interval;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    public static final class Builder {
        private int timeout;
        private int interval;

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(timeout, interval);
        }
    }
}
