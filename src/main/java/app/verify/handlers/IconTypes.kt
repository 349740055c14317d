package app.verify.handlers

import com.ravnaqbank.rbkmobile.R

/** The capture screens' icons, as drawable resources. */
object IconTypes {
    enum class IconId(private val drawable: Int) {
        TORCH_OFF(R.drawable.sns_ic_torch_off),
        TORCH_ON(R.drawable.sns_ic_torch_on);

        fun resId(): Int = drawable
    }
}
