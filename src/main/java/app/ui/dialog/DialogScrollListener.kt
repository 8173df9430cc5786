/*
 * Scroll listener that keeps a DialogRecyclerView; onScrolled only forwards to the base
 * implementation, so scrolling does no extra work.
 */
package app.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

class DialogScrollListener(val dialogRecyclerView: DialogRecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
