/*
 * Shows a mediated app-open ad by attaching a fresh RelativeLayout to the activity's content view
 * and passing that layout to the splash ad's handler; nothing happens when there is no splash ad.
 */
package app.ads2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import appopen.BaseAppOpenAd
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration

class AppOpenAdRenderer(
    mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
) : BaseAppOpenAd(
    mediationAppOpenAdConfiguration,
    mediationAdLoadCallback
) {
    override fun showAd(context: Context) {
        if (splashAd != null) {
            val x = RelativeLayout(activity)
            (activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).addView(x)
            // The layout is attached first, so a null handler leaves it attached and empty.
            splashAd!!.splashHandler?.show(x)
        }
    }
}
