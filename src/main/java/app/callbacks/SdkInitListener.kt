package app.callbacks

import ads2.MaxAdsManager
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

/** Told that the AppLovin SDK has started (kind 5): the MAX manager may load, then the init action runs. */
class SdkInitListener(
    val kind: Int,
    private val owner: MaxAdsManager,
    private val action: () -> Any?,
) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        // The flag is set before the action runs, so the action and anything it starts already see
        // the SDK as initialized.
        owner.sdkInitialized.set(true)
        action()
    }
}
