/*
 * Builds a purchase dialog offering a monthly subscription, a yearly subscription that may carry a
 * free trial, and a one-time purchase, with all prices read from the hosting MainActivity's view
 * model. onCreateDialog inflates the binding, fills prices, trial and terms text from the offers,
 * wires click listeners and registers observers for status, purchases and UI events. onDestroyView
 * removes the status and UI-event observers. onClick maps each tapped view to a purchase flow, to
 * dismissal or to opening the privacy URL. getMonthlyOffers and getYearlyOffers run both while
 * building the dialog and again on each purchase tap, so the shown prices and the bought offer
 * come from the same filtering.
 */
package app.downloads.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import billing.OneTimeOffer
import billing.ProductInfo
import billing.SubscriptionOffer
import app.config.RemoteConfigHelper
import app.databinding.PremiumScreenBase
import app.dialog.DialogBuilder
import app.util.MimeUtils
import binding.ViewBindingBase

import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity

import java.nio.charset.Charset

/**
 * Serves as the click listener for every tappable view in the dialog and as the observer of
 * statusLiveData.
 */
class ShopDialogFragment : DialogFragment(), View.OnClickListener, Observer<Any?> {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Values arrive from statusLiveData, which starts at 0; the cast throws ClassCastException if
     * anything other than an Int or null is posted.
     */
    override fun onChanged(t: Any?) {
        when (t as Int?) {
            0 -> {
                binding.highlightView
                binding.separatorView
            }
            else -> {
                binding.highlightView
                binding.separatorView
            }
        }
    }

    /**
     * Assigned in onCreateDialog; onClick and onChanged read it, so they rely on the dialog having
     * been created first.
     */
    lateinit var binding: PremiumScreenBase
    /**
     * Observed with the activity as lifecycle owner in onCreateDialog and unobserved in
     * onDestroyView.
     */
    val statusLiveData = MutableLiveData(0)

    /**
     * Returns a fresh list on each call, which is empty when the fragment is detached or when the
     * view model, product or offer details are null. An offer is kept if any of its phases bills
     * "P1M" (ISO 8601 one month), so an offer with a trial phase followed by a monthly phase also
     * counts.
     */
    fun getMonthlyOffers(): java.util.ArrayList<SubscriptionOffer> {
        val monthlyOffers = java.util.ArrayList<SubscriptionOffer>()
        if (activity != null) {
            val mainActivity = requireActivity() as MainActivity
            val viewModel = mainActivity.viewModel
            val product = viewModel?.removeAdsProduct()
            product?.subscriptionOfferDetails?.let { offers ->
                offers.forEach { offer ->
                    offer.pricingPhases.pricingPhaseList.find { it.billingPeriod == "P1M" }?.also { monthlyOffers.add(offer) }
                }
            }
        }
        return monthlyOffers
    }

    /**
     * Same filtering as getMonthlyOffers but for "P1Y"; an offer with a free "P7D" phase and a
     * paid "P1Y" phase is kept.
     */
    fun getYearlyOffers(): java.util.ArrayList<SubscriptionOffer> {
        val yearlyOffers = java.util.ArrayList<SubscriptionOffer>()
        if (activity != null) {
            val mainActivity = requireActivity() as MainActivity
            val viewModel = mainActivity.viewModel
            val product = viewModel?.removeAdsProduct()
            product?.subscriptionOfferDetails?.let { offers ->
                offers.forEach { offer ->
                    offer.pricingPhases.pricingPhaseList.find { it.billingPeriod == "P1Y" }?.also { yearlyOffers.add(offer) }
                }
            }
        }
        return yearlyOffers
    }

    /**
     * Also read in onCreateDialog to build the DialogBuilder with the same style.
     */
    override fun getTheme(): Int {
        return R.style.ShopDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent and not attached; its root is handed to the builder as the
        // dialog's content.
        binding = ViewBindingBase.inflateInternal(layoutInflater, R.layout.dialog_shop, null, false, null) as PremiumScreenBase
        val thisThemeResId = theme
        val builder = DialogBuilder(requireContext(), thisThemeResId).setView(binding.root)

        val monthlyOffers = getMonthlyOffers()
        val yearlyOffers = getYearlyOffers()
        // Comes from the productDetailsLive map keyed by removeAdsSku rather than from
        // removeAdsProduct(); it stays null when detached or when no entry exists.
        var priceInfo: OneTimeOffer? = null
        if (activity != null) {
            val mainActivity = requireActivity() as MainActivity
            val viewModel = mainActivity.viewModel
            val product = viewModel?.productDetailsLive?.value?.get(viewModel.removeAdsSku)
            priceInfo = product?.oneTimePurchaseOfferDetails
        }

        // All price text is filled only when both subscription lists are non-empty and the
        // one-time offer exists; otherwise the layout keeps its default texts and only the static
        // setup below runs.
        if (monthlyOffers.isNotEmpty() && yearlyOffers.isNotEmpty() && priceInfo != null) {
            // A pricing phase with a zero price is the free trial
            yearlyOffers.find { offer ->
                offer.pricingPhases.pricingPhaseList.find { it.priceAmountMicros == 0L } != null
            }?.also { offer ->
                offer.pricingPhases.pricingPhaseList.find { it.priceAmountMicros == 0L }?.let { pricingPhase ->
                    binding.backgroundView.findViewById<TextView>(R.id.tv_shop_free_trial_days).apply {
                        visibility = View.VISIBLE
                        val formattedString = resources.getString(R.string.shop_free_trial_days)
                        // Trial length is the zero-price phase's period with the leading "P" and
                        // trailing unit letter removed: "P7D" gives substring(1, 2) = "7", and
                        // "P14D" gives "14".
                        text = formattedString.replace(
                            "{{free_trial_days}}",
                            pricingPhase.billingPeriod.substring(1, pricingPhase.billingPeriod.length - 1).toInt().toString()
                        )
                    }
                }
            }

            var priceOfYearly = ""
            // The first yearly offer with a paid phase supplies the yearly price shown and the one
            // kept for the terms text. The button gets the trial label here even when no trial
            // exists, because the next block overwrites it in that case.
            yearlyOffers.find { offer ->
                offer.pricingPhases.pricingPhaseList.find { it.priceAmountMicros > 0L } != null
            }?.also { offer ->
                offer.pricingPhases.pricingPhaseList.find { it.priceAmountMicros > 0L }?.let { pricingPhase ->
                    binding.backgroundView.findViewById<TextView>(R.id.tv_shop_free_trial_price_yearly).apply {
                        visibility = View.VISIBLE
                        val formattedString = resources.getString(R.string.shop_free_trial_price_yearly)
                        priceOfYearly = pricingPhase.formattedPrice
                        text = formattedString.replace("{{price_yearly}}", pricingPhase.formattedPrice)
                    }
                    binding.backgroundView.findViewById<TextView>(R.id.btn_start_free_trial).apply {
                        text = resources.getString(R.string.shop_btn_start_free_trial)
                    }
                }
            }

            // Runs only when no yearly offer has a zero-price phase. It hides both trial texts
            // (INVISIBLE keeps their layout space) and relabels the button as a yearly payment; it
            // must follow the block above, whose button text it replaces.
            yearlyOffers.find { offer ->
                offer.pricingPhases.pricingPhaseList.find { it.priceAmountMicros == 0L } != null
            } ?: let {
                binding.backgroundView.findViewById<TextView>(R.id.tv_shop_free_trial_days).visibility =
                    View.INVISIBLE
                binding.backgroundView.findViewById<TextView>(R.id.tv_shop_free_trial_price_yearly).visibility =
                    View.INVISIBLE
                binding.backgroundView.findViewById<TextView>(R.id.btn_start_free_trial).apply {
                    text = resources.getString(R.string.pay_yearly)
                }
            }

            var priceOfMonthly = ""
            // Picks the first monthly offer that has any phase not priced "free"
            // (case-insensitive), then shows the formatted price of that offer's first phase.
            monthlyOffers.find { offer ->
                offer.pricingPhases.pricingPhaseList.find { it.formattedPrice.lowercase() != "free" } != null
            }?.also { offer ->
                val tPhase = offer.pricingPhases
                binding.highlightView.findViewById<TextView>(R.id.tv_shop_item_price).apply {
                    text = tPhase.pricingPhaseList.first().formattedPrice
                    priceOfMonthly = tPhase.pricingPhaseList.first().formattedPrice
                }
            }
            binding.highlightView.findViewById<TextView>(R.id.shop_item_pay_period)
                .setText(R.string.pay_monthly)

            // Left empty when formattedPrice is null, so the terms placeholder for the one-time
            // price becomes blank.
            var oneTimePrice = ""
            binding.separatorView.findViewById<TextView>(R.id.tv_shop_item_price).text =
                priceInfo.formattedPrice?.also {
                    oneTimePrice = it
                }
            binding.separatorView.findViewById<TextView>(R.id.shop_item_pay_period)
                .setText(R.string.pay_one_time)
            // Any placeholder whose price was not found is replaced with an empty string. Any
            // failure while reading the raw resource or building the text is swallowed, so
            // subtitleView keeps its layout text.
            try {
                var termString = ""
                val stream = resources.openRawResource(R.raw.term_of_iap)
                termString = MimeUtils.readText(stream, Charset.forName("utf-8"))
                                .replace("{{monthly_price}}", priceOfMonthly)
                                .replace("{{yearly_price}}", priceOfYearly)
                                .replace("{{one_time_price}}", oneTimePrice)
                // From Android N up the text goes through a separate call; older versions use the
                // single-argument Html.fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.subtitleView.text = com.google.android.gms.internal.ads.b_2.g(termString)
                } else {
                    binding.subtitleView.text = Html.fromHtml(termString)
                }
            } catch (e: Throwable) {
            }
        }

        // Static setup that runs whether or not offers were found.
        binding.separatorView.findViewById<ImageView>(R.id.icon)
            .setImageResource(R.drawable.ic_union)
        binding.separatorView.findViewById<TextView>(R.id.tv_shop_item_header)
            .setText(R.string.most_flexible_header)
        binding.highlightView.setOnClickListener(this)
        binding.separatorView.setOnClickListener(this)
        binding.iconView.setOnClickListener(this)
        binding.backgroundView.findViewById<View>(R.id.btn_start_free_trial).setOnClickListener(this)
        binding.frameOne.findViewById<TextView>(R.id.tv_feature).setText(R.string.shop_feature_1)
        binding.frameTwo.findViewById<TextView>(R.id.tv_feature).setText(R.string.shop_feature_2)
        binding.frameThree.findViewById<TextView>(R.id.tv_feature).setText(R.string.shop_feature_3)
        binding.frameFour.findViewById<TextView>(R.id.tv_feature).setText(R.string.shop_feature_4)
        binding.titleView.setOnClickListener(this)
        binding.termsView.setOnClickListener(this)
        // Drawable alpha ranges from 0 to 255, so the cards are drawn at about a third opacity and
        // their icons at about 60 percent.
        binding.highlightView.background.alpha = 80
        binding.separatorView.background.alpha = 80
        binding.highlightView.findViewById<View>(R.id.icon).background.alpha = 150
        binding.separatorView.findViewById<View>(R.id.icon).background.alpha = 150

        // The activity is the lifecycle owner, so this registration outlives the dialog's view
        // unless onDestroyView removes it.
        statusLiveData.observe(requireActivity(), this)
        val mainActivity: MainActivity = requireActivity() as MainActivity
        val viewModel = mainActivity.viewModel
        viewModel?.also { vm ->
            vm.observePurchases(requireActivity(), Observer {
                it.forEach { p ->
                    when {
                        p.productId == "removeads"
                        -> {
                            vm.doAcknowledge(requireActivity(), p)
                            vm.setIsPremiumFlow(ConstFlow.IS_PREMIUM)
                            return@Observer
                        }
                        p.productId.contains("removeads")
                        -> {
                            vm.doAcknowledge(requireActivity(), p)
                            vm.setIsPremiumFlow(ConstFlow.IS_PREMIUM)
                            return@Observer
                        }
                        else -> {
                            vm.doAcknowledge(requireActivity(), p)
                            vm.setIsPremiumFlow(ConstFlow.IS_NO_PREMIUM)
                        }
                    }
                }
            })

            // Kept in a field so onDestroyView can remove this exact instance from uiEvent.
            observer = SurfaceHolderState(this)
            vm.uiEvent.observe(requireActivity(), observer!!)
        }
        val dialog = builder.create()
        return dialog
    }

    /**
     * requireActivity throws if the fragment is already detached at this point.
     */
    override fun onDestroyView() {
        statusLiveData.removeObserver(this)
        val mainActivity = requireActivity() as MainActivity
        val viewModel = mainActivity.viewModel
        viewModel?.also { vm ->
            observer?.also {
                vm.uiEvent.removeObserver(it)
            }
        }
        super.onDestroyView()
    }

    /**
     * Stays null when onCreateDialog runs without a view model, in which case onDestroyView skips
     * the removal.
     */
    var observer: SurfaceHolderState? = null

    override fun onClick(v: View?) {
        if (activity == null) return
        val mainActivity = requireActivity() as MainActivity
        mainActivity.viewModel.let { fViewModel ->
            when {
                // The trial button buys from the yearly offers and the highlighted card from the
                // monthly offers. The purchase launches only when removeAdsProduct and a matching
                // offer are both present.
                v?.id == R.id.btn_start_free_trial || v == binding.highlightView -> {
                    var skuDetails: ProductInfo? = null
                    skuDetails = fViewModel?.removeAdsProduct()
                    val offerList: java.util.ArrayList<SubscriptionOffer> =
                        when {
                            v?.id == R.id.btn_start_free_trial
                            -> getYearlyOffers()
                            else -> getMonthlyOffers()
                        }
                    if (offerList.isNotEmpty() && skuDetails != null) {
                        var oDetail: SubscriptionOffer? = null
                        oDetail = offerList.find { oList ->
                            var retValue = false
                            when {
                                // Yearly picks the first offer with a paid phase; monthly picks
                                // the first offer with exactly one phase, that is, a plain monthly
                                // price with no intro or trial phase.
                                v?.id == R.id.btn_start_free_trial
                                -> retValue = oList.pricingPhases.pricingPhaseList.find { it.priceAmountMicros > 0L } != null
                                else -> {
                                    if (oList.pricingPhases.pricingPhaseList.size == 1) {
                                        retValue = true
                                    }
                                }
                            }
                            retValue
                        }
                        oDetail?.also {
                            fViewModel?.launchPurchaseFlow(requireActivity(), skuDetails, it)
                        }
                    }
                }
                // Only checks that product details for removeAdsSku exist; launchRemoveAds
                // receives just the activity, not these details.
                binding.separatorView == v -> {
                    var skuDetails: ProductInfo? = null
                    skuDetails = fViewModel?.productDetailsLive?.value?.get(fViewModel.removeAdsSku)
                    skuDetails?.also {
                        fViewModel?.launchRemoveAds(requireActivity())
                    }
                }
                binding.iconView == v -> {
                    dismiss()
                }
                // Title and terms both open the remote-config "privacy_url". runCatching drops
                // failures such as no app being able to handle the URI.
                binding.titleView == v || binding.termsView == v -> {
                    val privacyUrl = RemoteConfigHelper.getString2("privacy_url")
                    runCatching {
                        requireActivity().startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(privacyUrl)
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Adds nothing beyond the superclass; all view setup happens in onCreateDialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
