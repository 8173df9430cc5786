package app.loading

import androidx.lifecycle.Observer

/**
 * The language screen's banner-visibility observer: the screen keeps its layout whether a banner
 * shows or not (its native ad is placed by LoadingObserver kind 2), so a change needs no action.
 */
class SelectLanguageObserver : Observer<Any?> {
    /**
     * Every value, including null, is ignored.
     */
    override fun onChanged(value: Any?) {
    }
}
