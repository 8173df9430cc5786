/*
 * Runs one of two actions when invoked with an Int: type 0 processes a verified purchase, and any
 * other type starts a download only for a positive value.
 */
package app.billing

import app.download.DownloadManager
import app.media.MediaInfo
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Lambda

class BillingActionLambda(
    val target: Any?,
    val flag: Boolean,
    val argument: Any?,
    val type: Int
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int) {
        when (this.type) {
            0 -> (target as BillingManager).processVerifiedPurchase(argument as Purchase, flag)
            else -> if (value > 0) (target as DownloadManager).startTask(argument as MediaInfo, flag)
        }
    }
}
