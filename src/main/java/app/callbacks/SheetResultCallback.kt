package app.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.downloads.ui.QualityBottomSheet
import com.all.social.video.downloader.R

/** Kind 7: the sheet's sizes changed, so its quality rows are drawn again. */
class SheetResultCallback(val sheet: QualityBottomSheet, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Does nothing while the sheet has no view or the list has no adapter; the passed value is
        // ignored.
        sheet.view?.findViewById<RecyclerView>(R.id.rvQuality)?.adapter?.notifyDataSetChanged()
    }
}
