/*
 * Shows one checkable row per language and tracks the choice by code in selectedCode. Each
 * holder's click listener, set once at creation, stores the tapped language's code and redraws all
 * rows, so binding unchecks the old row and checks the new one. Row text comes from a string
 * resource looked up by name.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import model.Language

/**
 * Single-choice list of languages; the row of [selectedCode] is checked, and a tap checks the
 * tapped row instead.
 */
class LanguageAdapter(
    val languages: List<Language>,
    var selectedCode: String
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        val holder = LanguageViewHolder(view)
        // Holders are reused across positions, so the position is read at tap time, and a tap on a
        // row with NO_POSITION is dropped.
        view.setOnClickListener(View.OnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@OnClickListener
            selectedCode = languages[position].code
            notifyDataSetChanged()
        })
        return holder
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.textView.text = title(holder.textView, language)
        holder.textView.isChecked = language.code == selectedCode
    }

    /** The language's own name, from the string "language_<code>_title" ("-" read as "_"). */
    private fun title(view: View, language: Language): CharSequence {
        val context = view.context
        val name = "language_" + language.code.replace('-', '_') + "_title"
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        // getIdentifier gives 0 when no such string exists; then the raw code, e.g. "pt-BR" after
        // language_pt_BR_title is not found, is shown.
        return if (id != 0) context.getText(id) else language.code
    }
}
