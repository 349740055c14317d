@file:JvmName("ViewExtensionsKt")
package app.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

// Kotlin forms of the Java statics in ViewExtensions and ActivityUtils.

fun View.show() = ViewExtensions.show(this)

fun View.hide() = ViewExtensions.hide(this)

fun View.setOnDebouncedClickListener(action: () -> Unit) = ViewExtensions.setOnDebouncedClickListener(this, action)

fun TextView.highlightSubstring(text: String, part: String) = ViewExtensions.highlightSubstring(this, text, part)

fun AppCompatActivity.dialPhoneNumber(number: String) = ActivityUtils.dialPhoneNumber(this, number)
