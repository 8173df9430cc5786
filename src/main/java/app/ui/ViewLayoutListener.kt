package app.ui

import android.view.View
import app.loading.SelectLanguageFragment

/**
 * Layout-change listener on an ad view; [kind] 2 is the language screen's native ad: the list's
 * bottom padding follows the ad's height, so its last rows can scroll clear of the ad.
 */
class ViewLayoutListener(private val owner: Any, private val kind: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (kind) {
            2 -> {
                val list = (owner as SelectLanguageFragment).binding.list
                // bottom - top is the ad's new height. For example, an ad laid out from 1200 to
                // 1350 gives 150 px of padding. Padding is set only when it differs, because
                // setPadding requests another layout.
                if (list.paddingBottom != bottom - top) {
                    list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, bottom - top)
                }
            }
        }
    }
}
