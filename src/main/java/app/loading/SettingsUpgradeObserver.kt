package app.loading

import android.content.Context
import androidx.lifecycle.Observer
import app.billing.BillingManager
import com.all.social.video.downloader.R

/**
 * Observes the purchase list; it removes the upgrade rows whenever the manager reports ready,
 * whatever the list holds.
 */
class SettingsUpgradeObserver(
    private val manager: BillingManager,
    private val fragment: SettingsFragment,
    private val context: Context
) : Observer<ArrayList<*>> {

    override fun onChanged(skuList: ArrayList<*>) {

        // Once the upgrade is owned, its header and item are taken out of the list
        if (manager.isReady) {

            val groupTitle = context.getString(R.string.settings_group_upgrade)

            // Rows are removed by title text, so these strings must match the ones the fragment
            // added.
            fragment.adapter.removeItem(groupTitle)

            val removeAdsTitle = context.getString(R.string.settings_remove_ads)

            fragment.adapter.removeItem(removeAdsTitle)
        }
    }
}
