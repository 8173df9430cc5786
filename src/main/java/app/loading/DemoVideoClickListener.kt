package app.loading

import android.view.View

/**
 * Click listener of the home screen's tutorial mask: it takes the taps outside the highlighted
 * download button, so that the screen under the mask does not get them.
 */
class DemoVideoClickListener : View.OnClickListener {
    /**
     * Left empty on purpose: having a listener at all makes the mask clickable, so it takes the
     * taps.
     */
    override fun onClick(v: View?) {
    }
}
