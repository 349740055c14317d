/*
 * Stages reported to Flutter; each event's "stage" is the ordinal shown.
 */
package contactless

enum class PaymentStage {
    STARTED, //0
    AUTHENTICATION_REQUIRED, //1
    TRANSACTION_COMPLETED, //2
    READY_TO_TAP, //3
    ERROR //4
}
