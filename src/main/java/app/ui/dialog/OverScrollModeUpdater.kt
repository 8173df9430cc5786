/*
 * Sets a DialogRecyclerView's over-scroll mode from what it shows. The mode is NEVER when the view
 * has no children or no measured height, or when both the first and last adapter items are fully
 * visible. Otherwise it is IF_CONTENT_SCROLLS. The last item is checked first, and the method
 * returns as soon as the answer is known.
 */
package app.ui.dialog

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

class OverScrollModeUpdater : (DialogRecyclerView) -> Unit {
    companion object {
        /**
         * A shared stateless instance that can be passed wherever a (DialogRecyclerView) -> Unit
         * is expected.
         */
        val instance = OverScrollModeUpdater()
    }

    override fun invoke(view: DialogRecyclerView) {
        // An empty or unmeasured view skips all checks and keeps NEVER.
        val show = view.childCount != 0 && view.measuredHeight != 0
        var mode = View.OVER_SCROLL_NEVER
        if (show) {
            // Requires an adapter whenever children exist, or the !! throws. For example, with 5
            // items lastIndex is 4.
            val lastIndex = view.adapter!!.itemCount - 1
            // Searches from the last child backward for the first fully visible one and compares
            // its adapter position with lastIndex; if none is found, -1 never matches.
            val containsLastIndex = when (val layoutManager = view.layoutManager) {
                is LinearLayoutManager -> {
                    (layoutManager.findOneVisibleChild(
                        layoutManager.getChildCount() - 1,
                        -1,
                        true,
                        false
                    )?.let { layoutManager.getPosition(it) } ?: -1) == lastIndex
                }
                is GridLayoutManager -> {
                    (layoutManager.findOneVisibleChild(
                        layoutManager.getChildCount() - 1,
                        -1,
                        true,
                        false
                    )?.let { layoutManager.getPosition(it) } ?: -1) == lastIndex
                }
                else -> {
                    // Other layout managers cannot be checked this way, so the mode falls back to
                    // IF_CONTENT_SCROLLS.
                    view.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                    return
                }
            }
            // If the last item is cut off or off screen, the content scrolls, so there is no need
            // to check the first item.
            if (!containsLastIndex) {
                view.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                return
            }

            // Searches forward from the first child; the check passes only if the first fully
            // visible child is adapter position 0.
            val containsFirstIndex = when (val layoutManager = view.layoutManager) {
                is LinearLayoutManager -> layoutManager
                    .findOneVisibleChild(
                        0,
                        layoutManager.getChildCount(),
                        true,
                        false
                    )
                    ?.let { layoutManager.getPosition(it) == 0 } == true

                is GridLayoutManager -> layoutManager
                    .findOneVisibleChild(
                        0,
                        layoutManager.getChildCount(),
                        true,
                        false
                    )
                    ?.let { layoutManager.getPosition(it) == 0 } == true

                else -> {
                    view.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                    return
                }
            }
            // For example, if item 0 is half hidden, the first fully visible child is item 1, so
            // over-scroll is allowed.
            if (!containsFirstIndex) {
                mode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
        }
        // Reached with NEVER when the view is empty or both ends fit, and with IF_CONTENT_SCROLLS
        // when only the top is cut off.
        view.overScrollMode = mode
    }
}
