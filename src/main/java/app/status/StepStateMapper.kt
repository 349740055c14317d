package app.status

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.ReviewAnswerType
import com.ixrevan.sns.core.widget.h0_2

fun Document.toStepState(): h0_2 = computeStepState(this)

private fun computeStepState(document: Document): h0_2 {
    if (!document.isSubmitted) {
        return h0_2.INIT
    }
    // A Red or Green review answer wins over the document flags. A submitted document that matches
    // neither ends up PENDING.
    return when {
        document.review?.e() == ReviewAnswerType.Red -> h0_2.REJECTED
        document.review?.e() == ReviewAnswerType.Green -> h0_2.APPROVED
        document.isRejected -> h0_2.REJECTED
        document.isApproved -> h0_2.APPROVED
        document.isSubmitted || document.isReviewing -> h0_2.PENDING
        else -> h0_2.INIT
    }
}
