/*
 * Maps a document to its step's view state: unsent documents give INIT; otherwise a review answer
 * wins, then the rejected and approved flags, and the rest shows PENDING.
 */
package app.status

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.ReviewAnswerType
import com.ixrevan.sns.core.widget.SNSViewState

fun Document.toStepState(): SNSViewState = computeStepState(this)

private fun computeStepState(document: Document): SNSViewState {
    if (!document.isSubmitted) {
        return SNSViewState.INIT
    }
    // A Red or Green review answer overrides the document's own flags.
    return when {
        document.review?.reviewAnswer == ReviewAnswerType.Red -> SNSViewState.REJECTED
        document.review?.reviewAnswer == ReviewAnswerType.Green -> SNSViewState.APPROVED
        document.isRejected -> SNSViewState.REJECTED
        document.isApproved -> SNSViewState.APPROVED
        document.isSubmitted || document.isReviewing -> SNSViewState.PENDING
        else -> SNSViewState.INIT
    }
}
