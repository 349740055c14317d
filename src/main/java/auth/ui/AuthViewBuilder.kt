/*
 * Builds the login screen's view tree in code instead of XML. createNonResidentCheckBox returns a
 * hidden checkbox with a localized label. createLoginLayout takes that box, the two prebuilt input
 * fields, the continue button and the powered-by view. It nests them as a full-size white vertical
 * column: a scroll view holding the form, then the powered-by view below it. Every label picks an
 * English or Russian text by AppConfig.locale language and falls back to a third text for every
 * other language.
 */
package auth.ui

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import config.AppConfig
import extensions.defaultTextView
import extensions.dpToPx
import extensions.setOnDebouncedClickListener
import res.AnimatorIds
import res.DrawableIds
import res.FontIds
import app.layout.LayoutParamsFactory
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.ui.component.PoweredByView
import app.poweredby.AuthInputField
import app.poweredby.PrimaryButton

/**
 * Stateless builder; each call creates fresh views, so the results are never shared between
 * screens or calls.
 */
object AuthViewBuilder {
    /**
     * The box starts GONE, so it takes no space in the form until other code makes it visible.
     */
    fun createNonResidentCheckBox(screen: AuthScreen): CheckBox {
        return CheckBox(screen).apply {
            // Linear params because the box is added as a child of the form's inner LinearLayout.
            layoutParams = LayoutParamsFactory.linearParams(
                context,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                24,
                20,
                24,
                0,
                64
            )
            // Replaces the platform check mark with the app's checkbox drawable.
            buttonDrawable = ContextCompat.getDrawable(screen, DrawableIds.checkbox)
            typeface = ResourcesCompat.getFont(context, FontIds.body)
            includeFontPadding = false
            isAllCaps = false
            // Any language other than en or ru, including an empty one, gets the fallback label.
            text = when (AppConfig.locale.language) {
                "en" -> "Non-resident"
                "ru" -> "Нерезидент"
                else -> "Norezident"
            }
            setTextColor(Color.BLACK)
            // Padding goes on the left only, converted from 12 dp, and sets the gap between the
            // check drawable and the label.
            setPadding(screen.dpToPx(12), 0, 0, 0)
            textSize = 16f
            // Hidden last, after all styling, so the view is fully configured before anything
            // shows it.
            visibility = View.GONE
        }
    }
    /**
     * Each passed view is added directly as a child here, so none of them may already have a
     * parent, or addView throws IllegalStateException. finishAction becomes the back button's
     * click handler.
     */
    fun createLoginLayout(
        context: Context,
        firstField: AuthInputField,
        secondField: AuthInputField,
        box: CheckBox,
        continueButton: PrimaryButton,
        poweredByView: PoweredByView,
        finishAction: FinishScreenAction
    ): LinearLayout {
        return LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                LayoutParamsFactory.layoutSize(context, ViewGroup.LayoutParams.MATCH_PARENT),
                LayoutParamsFactory.layoutSize(context, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            // Horizontal centering applies to every child that does not set its own gravity.
            gravity = Gravity.CENTER_HORIZONTAL
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            removeAllViews()
            // The scroll view goes in before poweredByView, so the form sits above the footer in
            // the vertical column.
            addView(
                NestedScrollView(context).apply {
                    layoutParams = LayoutParamsFactory.weightedParams(
                        context,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0
                    )
                    removeAllViews()
                    addView(
                        LinearLayout(context).apply {
                            layoutParams = LayoutParamsFactory.linearParams(
                                context,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                0,
                                0,
                                0,
                                0,
                                120
                            )
                            gravity = Gravity.CENTER_HORIZONTAL
                            orientation = LinearLayout.VERTICAL
                            addView(
                                ImageButton(context).apply {
                                    // The width and height of 56 are passed raw, with the
                                    // conversion left to LayoutParamsFactory.
                                    layoutParams = LayoutParamsFactory.linearParams(
                                        context,
                                        56,
                                        56,
                                        0,
                                        0,
                                        0,
                                        0,
                                        120
                                    ).apply {
                                        // This layout gravity overrides the column's
                                        // CENTER_HORIZONTAL for this child only, so the back
                                        // button sits at the start edge.
                                        gravity = Gravity.START
                                    }
                                    stateListAnimator = AnimatorInflater.loadStateListAnimator(context, AnimatorIds.buttonState)
                                    setBackgroundColor(Color.TRANSPARENT)
                                    setImageResource(DrawableIds.back)
                                    setColorFilter(Color.BLACK)
                                    // A tap runs finishAction, which finishes the AuthScreen and
                                    // returns to the caller.
                                    setOnDebouncedClickListener(finishAction)
                                }
                            )
                            addView(
                                ImageView(context).apply {
                                    // The logo gets a fixed 240 x 60 dp box with 24 dp margins on
                                    // every side; adjustViewBounds lets the image keep its aspect
                                    // ratio inside that box.
                                    layoutParams = LinearLayout.LayoutParams(
                                        context.dpToPx(240),
                                        context.dpToPx(60)
                                    ).also {
                                        it.setMargins(
                                            context.dpToPx(24),
                                            context.dpToPx(24),
                                            context.dpToPx(24),
                                            context.dpToPx(24)
                                        )
                                    }
                                    adjustViewBounds = true
                                    setBackgroundColor(Color.TRANSPARENT)
                                    // The branding logo is used when logoRes() is non-null;
                                    // otherwise the bundled default logo is shown.
                                    setImageResource(AppConfig.branding.logoRes() ?: DrawableIds.logo)
                                }
                            )
                            addView(
                                defaultTextView(context).apply {
                                    layoutParams = LayoutParamsFactory.linearParams(
                                        context,
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        24,
                                        32,
                                        24,
                                        0,
                                        64
                                    )
                                    typeface = ResourcesCompat.getFont(context, FontIds.title)
                                    gravity = Gravity.CENTER_HORIZONTAL
                                    // Same locale rule as the checkbox: en, ru, or the fallback
                                    // text for every other language.
                                    text = when (AppConfig.locale.language) {
                                        "en" -> "Login or register"
                                        "ru" -> "Вход или регистрация"
                                        else -> "Kirish yoki ro'yxatdan o'tish"
                                    }
                                    textSize = 24f
                                }
                            )
                            // Form order is first field, second field, checkbox, then continue
                            // button; the caller decides which input each field holds.
                            addView(firstField)
                            addView(secondField)
                            addView(box)
                            addView(continueButton)
                        }
                    )
                }
            )
            // Added outside the scroll view, so the footer does not scroll with the form.
            addView(poweredByView)
        }
    }
}
