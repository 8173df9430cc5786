/*
 * A horizontal row pairs a single-line URI text field with a Paste label. The host reads the field
 * through text, fills it with setText, and supplies the paste action through
 * setOnPasteClickListener, because the view itself never reads the clipboard.
 */
package com.video.downloader.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.all.social.video.downloader.R

/**
 * The home screen's link input: a one-line text field and a Paste button beside it.
 */
class URLInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val input = EditText(context).apply {
        id = R.id.etUrl
        setHint(R.string.url_input_hint)
        isSingleLine = true
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
    }

    private val pasteButton = TextView(context).apply {
        id = R.id.btnPaste
        setText(R.string.paste_button_label)
        gravity = Gravity.CENTER
        // 48dp converted to pixels, for example 96 px at density 2.0, which makes the padding
        // below 24 px on each side.
        minHeight = (48 * resources.displayMetrics.density).toInt()
        setPadding(minHeight / 4, 0, minHeight / 4, 0)
        isClickable = true
        isFocusable = true
    }

    /** The link as typed or pasted. */
    val text: String
        get() = input.text.toString()

    /**
     * Kotlin runs initializers in declaration order, so input and pasteButton are built before
     * this block; moving it above them would add null views.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 gives the field all the width the button leaves.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(pasteButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(value: String) {
        input.setText(value)
        // Puts the cursor after the new text so further typing appends to it.
        input.setSelection(input.length())
    }

    fun setTextColor(color: Int) {
        input.setTextColor(color)
    }

    /** Runs [listener] when the Paste button is tapped. */
    fun setOnPasteClickListener(listener: () -> Unit) {
        pasteButton.setOnClickListener { listener() }
    }
}
