package com.ixrevan.sns.core.widget.pincode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * A one-time-code field: a fixed number of boxes, one digit each; a listener hears the code once
 * every box is filled.
 */
open class SNSPinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Hears the complete code; returning true hides the keyboard. */
    interface OnTextCompleteListener {
        fun onTextComplete(textEntered: String): Boolean
    }

    private var numberOfFields = 4
    private var listener: OnTextCompleteListener? = null
    protected open val cornerRadius = 8 * resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val box = RectF()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        background = null
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
        // A code is entered once: a recreated field starts empty instead of restoring, and so
        // sending again, the code it held.
        isSaveEnabled = false
    }

    fun setNumberOfFields(count: Int) {
        numberOfFields = count
        filters = arrayOf(InputFilter.LengthFilter(count))
        requestLayout()
        invalidate()
    }

    fun setOnTextCompleteListener(listener: OnTextCompleteListener?) {
        this.listener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (text != null && text.length == numberOfFields && lengthAfter > 0) {
            if (listener?.onTextComplete(text.toString()) == true) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val boxSize = (48 * resources.displayMetrics.density).toInt()
        val gap = (8 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(maxOf(numberOfFields * boxSize + (numberOfFields - 1) * gap, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(boxSize, suggestedMinimumHeight), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 8 * resources.displayMetrics.density
        val size = minOf((width - gap * (numberOfFields - 1)) / numberOfFields, height.toFloat())
        val text = text?.toString() ?: ""
        val textPaint = paint.apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        boxPaint.color = currentHintTextColor
        for (i in 0 until numberOfFields) {
            val left = i * (size + gap)
            box.set(left, 0f, left + size, size)
            canvas.drawRoundRect(box, cornerRadius, cornerRadius, boxPaint)
            if (i < text.length) {
                canvas.drawText(text, i, i + 1, box.centerX(), box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
            }
        }
    }
}
