package app.consent

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import consent.ConsentFormHelper

/**
 * The app's ad consent state (UMP): the application sets it up at start, MainActivity asks for a
 * consent update with it, and once consent is settled ads are started through [runAdCallback].
 */
object ConsentManager {
    /**
     * Both are lateinit: reading either before the application sets it up throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentInformation: ConsentInformation
    lateinit var requestParameters: ConsentRequestParameters

    /** Holds the application context the consent results are read with. */
    var consentForm: ConsentFormHelper? = null

    /** The IAB TCF consent strings the consent form stored, once consent is settled. */
    var consentPrefs: ConsentPrefs? = null

    /** Runs each time consent is settled (the application hands a Function0 object). */
    var gatheredCallback: kotlin.jvm.functions.Function0<Unit>? = null

    /** Starts the ads; runs when ads may be requested. */
    var runAdCallback: (() -> Unit)? = null

    /**
     * The consent update itself needs an activity; MainActivity requests it at its start with
     * [requestParameters], so there is nothing to do before.
     */
    fun requestConsent() {}

    fun onConsentResolved() {
        // The prefs are rebuilt on every settlement, before the callback runs, so the callback
        // reads the current strings. Without a form, the previous prefs stay.
        consentForm?.let { consentPrefs = ConsentPrefs(it.context) }
        gatheredCallback?.invoke()
    }

    fun initializeAds() {
        // Nothing happens while no callback is set.
        runAdCallback?.invoke()
    }
}
