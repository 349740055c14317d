package com.ixrevan.sns.core.common

import android.os.Parcelable
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * What the host gives when it starts the SDK: the applicant's access token, the flow and the
 * locale. Passed to the host activity as the extra "sns_extra_session".
 */
@Parcelize
data class SNSSession(
    val accessToken: String,
    val flowName: String? = null,
    val locale: Locale = Locale.getDefault(),
) : Parcelable
