package mask

import android.text.InputFilter

/** The passport-or-PINFL field's filter: at most the 14 digits of a PINFL. */
class MaxLengthFilter : InputFilter.LengthFilter(14)
