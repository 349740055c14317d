package com.ixrevan.sns.core.widget

/**
 * The state a step, item or field is shown in.
 */
enum class SNSViewState(val color: Int) {
    INIT(0xFF9E9E9E.toInt()),
    PENDING(0xFFF9A825.toInt()),
    APPROVED(0xFF2E7D32.toInt()),
    REJECTED(0xFFC62828.toInt())
}
