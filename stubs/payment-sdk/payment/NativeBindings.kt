// Stand-in for the payment SDK's base payment callback: every payment listener receives its errors here.
package payment

import h3.ErrorInfo

interface NativeBindings {
    fun onError(error: ErrorInfo<PaymentCode>)
}
