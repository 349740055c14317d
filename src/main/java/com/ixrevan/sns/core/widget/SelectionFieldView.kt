package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog

/**
 * A field whose value is picked from a list of options.
 */
class SelectionFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FormItem(context, attrs) {

    var items: Array<String> = emptyArray()

    init {
        attachInput()
        editText?.apply {
            isFocusable = false
            isCursorVisible = false
            keyListener = null
            setOnClickListener { showOptions() }
        }
    }

    private fun showOptions() {
        val names = items
        AlertDialog.Builder(context)
            .setTitle(label)
            .setItems(names) { dialog, which ->
                value = names[which]
                dialog.dismiss()
            }
            .show()
    }
}
