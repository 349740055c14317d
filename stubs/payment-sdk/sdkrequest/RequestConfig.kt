// Stand-in for the payment SDK's server request settings (timeout and retry interval).
package sdkrequest

class RequestConfig private constructor(val timeout: Int, val interval: Int) {
    class Builder {
        private var timeout = 0
        private var interval = 0

        fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
        fun setInterval(interval: Int) = apply { this.interval = interval }
        fun build() = RequestConfig(timeout, interval)
    }
}
