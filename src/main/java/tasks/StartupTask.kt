package tasks

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the advertising id off the main thread and stores it as "GAID".
 * Kind 3, at start when "dev_pref" has none: into "dev_pref" and "ads_pref"; kind 13, when the
 * ads config needs it: into "ads_pref".
 */
class StartupTask(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        // Any failure, such as Play services being unavailable, counts as having no id.
        val gaid = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            null
        }
        // A missing or empty id writes nothing, so any GAID stored earlier stays.
        if (gaid.isNullOrEmpty()) return
        if (kind == 3) {
            context.getSharedPreferences("dev_pref", Context.MODE_PRIVATE).edit().putString("GAID", gaid).apply()
        }
        context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putString("GAID", gaid).apply()
    }
}
