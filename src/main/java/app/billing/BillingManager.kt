package app.billing

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.callbacks.MultiCallback
import app.config.ConfigObserver
import app.config.RemoteConfigHelper
import app.downloads.ui.ConstFlow
import app.util.NetworkCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.DebugLog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Owns the Play Billing client, the purchases the app holds (kept in its preferences) and the
 * product details the shop sells. The app is premium (no ads, no daily download limit) while it
 * holds a purchase: one the store reported and, when [verifyInterval] has passed since the last
 * check, the verification server confirmed.
 */
class BillingManager(context: Context) : ConfigObserver {
    /**
     * One file holds the purchase list (key "purchases") and the last server check time (key
     * "verify_purchase_time"); a missing time reads as 0.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("billing", Context.MODE_PRIVATE)
    /**
     * Every purchase update from the store goes to PurchaseListener kind 0; enablePendingPurchases
     * lets pending purchases be reported at all.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(PurchaseListener(this, 0)).enablePendingPurchases().build()

    /** Not empty while a purchase is under way (the shop shows a progress dialog), empty after. */
    val uiEvent = MutableLiveData<String>()
    /**
     * Must stay above isPremiumFlow: properties initialise in order and premiumState reads this
     * value, so if moved below, the app would start as not premium.
     */
    val purchasesLive = MutableLiveData(loadPurchases())

    /** The products the store gave, by product id. */
    val productDetailsLive = MutableLiveData<Map<String, ProductDetails>>()
    val productDetails: LiveData<Map<String, ProductDetails>> get() = productDetailsLive
    val isPremiumFlow = MutableStateFlow(premiumState())
    val removeAdsSku = "removeads"
    var subsEnabled = true

    /** Seconds between two checks of the same purchases with the verification server. */
    var verifyInterval = 86400L
    val verifyPurchaseTime: Long get() = prefs.getLong("verify_purchase_time", 0L)

    /**
     * Jobs run on the main thread; with a SupervisorJob, one failing job does not cancel the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Set once and never reset, so after the first sync every fetchPurchases callback runs at
     * once.
     */
    private val synced = MutableStateFlow(false)
    private var productsJob: Job? = null
    private val http = OkHttpClient()

    /** True while the app holds a purchase: ads and the daily limit are off. */
    @get:JvmName("getIsReady")
    val isReady: Boolean get() = !purchasesLive.value.isNullOrEmpty()

    /**
     * The property getter is renamed to getIsReady because its default JVM name, isReady, would
     * clash with this function.
     */
    fun isReady(): Boolean = isReady

    fun isPremium(): Boolean = isPremiumFlow.value == ConstFlow.IS_PREMIUM

    fun setIsPremiumFlow(state: ConstFlow) {
        isPremiumFlow.value = state
    }

    /** The remove-ads subscription with its offers, once the store gave it. */
    fun removeAdsProduct(): ProductDetails? = productDetailsLive.value?.get(SUBS_REMOVE_ADS)

    /** What the shop dialog sells; without it the purchase goes straight to the one-time product. */
    fun getSelectedProduct(): ProductDetails? = removeAdsProduct()

    fun observePurchases(owner: LifecycleOwner, observer: Observer<in ArrayList<PurchaseRecord>>) =
        purchasesLive.observe(owner, observer)

    fun observeEvent(owner: LifecycleOwner, observer: Observer<in ArrayList<PurchaseRecord>>) =
        observePurchases(owner, observer)

    /** Buys the one-time remove-ads product. */
    fun launchRemoveAds(activity: Activity) {
        // Does nothing until details for the "removeads" product have loaded.
        val product = productDetailsLive.value?.get(removeAdsSku) ?: return
        launchFlow(activity, BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())
    }

    fun launchPurchase(activity: Activity) = launchRemoveAds(activity)

    fun launchPurchaseFlow(activity: Activity, product: ProductDetails, offer: ProductDetails.SubscriptionOfferDetails) {
        launchFlow(
            activity,
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offer.offerToken).build()
        )
    }

    private fun launchFlow(activity: Activity, params: BillingFlowParams.ProductDetailsParams) {
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
        val result = billingClient.launchBillingFlow(activity, flow)
        DebugLog.log("launchBillingFlow ${result.responseCode}")
        // PurchaseListener empties it when the flow ends without a purchase, MultiCallback kind 3
        // after the purchase was verified.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) uiEvent.value = "purchase"
    }

    /** Connects again when the client is not connected, else loads the product details again. */
    fun reconnect() {
        // When already connected, syncPurchases skips the call if a load is still running.
        if (billingClient.isReady) syncPurchases()
        else billingClient.startConnection(BillingSetupListener(this, null))
    }

    /**
     * The store's purchases were asked for (BillingSetupListener, on each connection) or the remote
     * config came in (TaskCompleteListener kind 1): loads the product details (connectCoroutine),
     * one load at a time, then lets the fetchPurchases callers go on.
     */
    fun syncPurchases() {
        // A call made while a load runs is dropped, not queued; its callers wait on the same
        // synced flag.
        if (productsJob?.isActive == true) return
        productsJob = scope.launch {
            connectCoroutine()
            // Skipped if connectCoroutine throws, so synced stays false and fetchPurchases callers
            // keep waiting.
            synced.value = true
        }
    }

    /** Runs [onDone] once the store was synced, unless the activity is finishing by then. */
    fun fetchPurchases(activity: Activity, onDone: () -> Unit) {
        scope.launch {
            synced.first { it }
            if (!activity.isFinishing) onDone()
        }
    }

    suspend fun queryProductDetails() {
        // A fresh map each time: products missing from this answer vanish, and if every result
        // fails the shop gets an empty map.
        val details = HashMap<String, ProductDetails>()
        for (result in queryProducts()) {
            // Any other result type throws ClassCastException.
            val productResult = result as ProductDetailsResult
            DebugLog.log("queryProductDetails ${productResult.billingResult.responseCode} ${productResult.productDetailsList}")
            if (productResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A product id seen twice keeps the later details.
                productResult.productDetailsList?.forEach { details[it.productId] = it }
            }
        }
        productDetailsLive.value = details
    }

    /**
     * A purchase the store reported. When [shouldVerify], the verification server decides
     * (VerifyPurchaseLambda, then MultiCallback kind 3); otherwise it counts once acknowledged.
     */
    fun handlePurchase(purchase: Purchase, shouldVerify: Boolean) {
        // When shouldVerify is set, the server check runs even for unacknowledged or pending
        // purchases.
        when {
            shouldVerify -> verifyPurchase(purchase)
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged ->
                acknowledgePurchase(purchase, BillingActionLambda(this, true, purchase, 0))
            else -> processVerifiedPurchase(purchase, purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
        }
    }

    /** A purchase that needs no server answer: kept when [purchased], else it is pending. */
    fun processVerifiedPurchase(purchase: Purchase, purchased: Boolean) =
        updatePurchaseState(purchase, if (purchased) 1 else 2)

    private fun verifyPurchase(purchase: Purchase) {
        val productId = purchase.products.firstOrNull() ?: ""
        // "subs.remove_ads" counts as a subscription and "removeads" does not; no product gives
        // "", which is not one either.
        val isSubscription = productId.startsWith("subs.")
        val body = JSONObject()
            .put("packageName", purchase.packageName)
            .put("productId", productId)
            .put("purchaseToken", purchase.purchaseToken)
            .put("subscription", isSubscription)
        // An empty configured URL falls back to VERIFY_URL.
        val request = Request.Builder()
            .url(RemoteConfigHelper.getString2("verify_purchase_url").ifEmpty { VERIFY_URL })
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // postValue works from any thread; once posted, this event replaces "purchase".
        uiEvent.postValue("verify_purchase")
        val callback = MultiCallback(3, this, purchase)
        // Asynchronous: the answer arrives on an OkHttp thread after this method returns.
        http.newCall(request).enqueue(NetworkCallback(VerifyPurchaseLambda(isSubscription, callback, this, purchase)))
    }

    /** [state] 1: valid, kept; 0: not valid, or 2: pending, dropped (neither makes the app premium). */
    @Synchronized
    fun updatePurchaseState(purchase: Purchase, state: Int) {
        val list = purchasesLive.value ?: return
        // Removing by token first keeps each token at most once; states 0 and 2 only remove.
        list.removeAll { it.purchaseToken == purchase.purchaseToken }
        if (state == 1) {
            list.add(PurchaseRecord(purchase.orderId ?: "", ArrayList(purchase.products), purchase.purchaseToken, purchase.packageName))
        }
        savePurchases()
    }

    @Synchronized
    fun addPurchases(records: List<PurchaseRecord>) {
        val list = purchasesLive.value ?: return
        for (record in records) {
            list.removeAll { it.purchaseToken == record.purchaseToken }
            // Within one call, a repeated token keeps the last record.
            list.add(record)
        }
        savePurchases()
    }

    /** Stores the purchases and tells their observers (from any thread). */
    @Synchronized
    fun savePurchases() {
        val list = purchasesLive.value ?: return
        // loadPurchases parses this back as a JSON array, so each record's toString must yield a
        // JSON object.
        prefs.edit().putString("purchases", list.toString()).apply()
        // The list was already changed in place, so the premium state updates before purchase
        // observers hear of it.
        isPremiumFlow.value = premiumState()
        // Observers receive the same list instance, changed in place.
        purchasesLive.postValue(list)
    }

    /** [callback] gets the store's response code (BillingActionLambda is one). */
    fun acknowledgePurchase(purchase: Purchase, callback: ((Int) -> Unit)?) = acknowledge(purchase.purchaseToken, callback)

    fun doAcknowledge(activity: Activity, record: PurchaseRecord) = acknowledge(record.purchaseToken, null)

    private fun acknowledge(purchaseToken: String, callback: ((Int) -> Unit)?) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            DebugLog.log("verifyPurchase acknowledgePurchase ${result.responseCode}")
            callback?.invoke(result.responseCode)
        }
    }

    /** A missing value, false or 0 (the server's "not acknowledged yet"). */
    fun isNullOrFalse(value: Any?): Boolean =
        value == null || value == JSONObject.NULL || value == false || value.toString() == "0"

    /**
     * These match the property defaults above; 86400 seconds is 24 hours.
     */
    override fun defaultValues(): Map<String, Any> = mapOf(
        "subs_enabled" to true,
        "verify_purchase_interval" to 86400L,
        "verify_purchase_url" to VERIFY_URL,
    )

    override fun applyRemoteConfig(firstSnapshot: Boolean, appRemoteConfig: RemoteConfigHelper) {
        subsEnabled = RemoteConfigHelper.getBoolean("subs_enabled")
        verifyInterval = RemoteConfigHelper.getLong("verify_purchase_interval")
    }

    /**
     * Any held record makes the app premium; a null or empty list does not.
     */
    private fun premiumState() = if (purchasesLive.value.isNullOrEmpty()) ConstFlow.IS_NO_PREMIUM else ConstFlow.IS_PREMIUM

    private fun loadPurchases(): ArrayList<PurchaseRecord> {
        val list = ArrayList<PurchaseRecord>()
        try {
            // A missing key reads as "[]", giving an empty list.
            val array = JSONArray(prefs.getString("purchases", "[]"))
            for (i in 0 until array.length()) list.add(PurchaseRecord(array.getJSONObject(i)))
        } catch (e: JSONException) {
            // Records parsed before the bad entry stay in the list; the rest are lost.
            DebugLog.log("loadPurchases $e")
        }
        return list
    }

    companion object {
        const val SUBS_REMOVE_ADS = "subs.remove_ads"

        /** The verification server unless the remote config names one: this machine. */
        const val VERIFY_URL = "http://127.0.0.1:8080/verify_purchase"
    }
}
