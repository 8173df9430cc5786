/*
 * Reacts to edits of watched text in one of two ways, chosen by kind. For kind 0 the view must be
 * a SearchView: its text is copied into a0, x is told whether the text is non-empty, w and y
 * visibility is recomputed, and t and w are called. For any other kind the view is enabled only
 * while the text is non-empty.
 */
package app.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.SearchView

class SearchViewTextWatcher(
    val view: View?,
    val kind: Int) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val searchView: SearchView = view as SearchView
                val isEmpty: Boolean = TextUtils.isEmpty(searchView.r.getText().also {
                    searchView.a0 = it
                })
                searchView.x(!isEmpty)
                if (searchView.W && !searchView.P && isEmpty) {
                    searchView.w.setVisibility(8)
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so y is shown only when W is set, P is not
                // and the text is empty, which is the same condition that hides w just above.
                searchView.y.setVisibility(if (!searchView.W || searchView.P || !isEmpty) 8 else 0)
                searchView.t()
                searchView.w()
                charSequence!!.toString()
            }
            else -> {
                // A null view makes every non-zero kind a no-op, but charSequence itself must be
                // non-null or the !! throws.
                if (view != null) {
                    view.setEnabled(charSequence!!.length > 0)
                }
            }
        }
     }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}
