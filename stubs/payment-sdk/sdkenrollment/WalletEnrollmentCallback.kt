// Stand-in for the payment SDK's wallet secure enrollment listener.
package sdkenrollment

import app.enrollment.ErrorResult2
import app.enrollment.WseStatus

interface WalletEnrollmentCallback {
    fun onProgressUpdate(status: WseStatus)
    fun onError(error: ErrorResult2)
}
