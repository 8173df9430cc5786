/*
 * Wraps a target object and an integer type code in one Runnable, so a single class can be posted
 * to handlers or executors for many unrelated jobs. The type is fixed when the object is built and
 * picks the branch in run(). Each branch casts the target to the class it expects, so a mismatched
 * target throws ClassCastException. Branches share no state with each other; they act only on the
 * target, shared preferences, session state or the UI.
 */
package app.tasks

import android.util.Log
import android.view.View
import app.auth.SessionAuthInterceptor
import app.callbacks.PostedCallback
import app.concurrent.ExecutorProvider
import app.converter.JsonConverter
import app.deferred.PostedTask
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogBuilder
import app.dropdown.PopupMenuState
import app.dropdown.ToggleController
import app.events.AdLoadEvents
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.jobs.PrefsWriteTask
import app.jobs.SideSheetTask
import app.ui2.DialogDismissListener
import app.loading.HomeFragment
import app.network.ServiceBuilder
import app.session.ActivityTracker
import app.state.StateController
import app.support.DialogHelper
import com.all.social.video.downloader.R
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.e0_2
import com.google.gson.GsonBuilder
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.twitter.sdk.android.core.models.BindingValuesAdapter
import com.twitter.sdk.android.core.models.SafeListAdapter
import com.twitter.sdk.android.core.models.SafeMapAdapter
import com.twitter.sdk.android.core.models.b_2
import com.twitter.sdk.android.core.n_2
import com.twitter.sdk.android.core.services.AccountService
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.video.downloader.activity.MainActivity
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Both properties are read-only and read only by run(), so an instance performs the same branch
 * every time it runs.
 */
class RunnableDispatcher(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Detach the surface from every listener, then release the surface and its texture
                val holder = target as SurfaceHolderState
                val surface = holder.surface
                // Listeners are told to drop the surface only when one exists, but the texture and
                // surface are still released null-safely and both fields cleared, so a repeated
                // run finds nothing to release.
                if (surface != null) {
                    for (callback in holder.callbacks) {
                        callback.callback.setVideoSurface(null)
                    }
                }
                holder.surfaceTexture?.release()
                surface?.release()
                holder.surface = null
                holder.surfaceTexture = null
            }
            1 -> {
                (target as CarouselLayoutManager).refreshKeylineState()
            }
            3 -> {
                val task = target as SideSheetTask
                // The pending flag is cleared before any other work, whichever branch follows.
                task.pending = false
                val sheet = (task.behavior as SideSheetBehavior).viewDragHelper
                // When the drag helper is null or has finished settling, the pending state is
                // committed only if the behavior's state equals 2; otherwise the run ends with no
                // change.
                when {
                    sheet != null && sheet.continueSettling(true) ->
                        task.applyState(task.pendingState)
                    (task.behavior as SideSheetBehavior).state == 2 ->
                        (task.behavior as SideSheetBehavior).setStateInternal(task.pendingState)
                    else ->
                        Unit
                }
            }
            4 -> {
                (target as ToggleController).setChecked(true)
            }
            5 -> {
                // Mirror the popup state into the toggle
                val holder = target as PopupMenuState
                // Reading isPopupShowing once keeps the toggle and the isShowing flag equal even
                // if the popup changes between the two writes.
                val checked = holder.popup.isPopupShowing
                holder.setChecked(checked)
                holder.isShowing = checked
            }
            // editText is forced non-null with !!, so a layout without an edit text throws
            // NullPointerException here.
            6 -> {
                (target as TextInputLayout).editText!!.requestLayout()
            }
            7 -> {
                (target as StateController).setBusy(false)
            }
            8 -> {
                // Persist the queue to SharedPreferences, each item followed by the separator
                val task = target as PrefsWriteTask
                // Holding the queue's lock for the whole build and write keeps other code that
                // locks it from changing it mid-loop. For example, items a and b with separator
                // "," are stored as "a,b,", trailing separator included. commit() writes
                // synchronously on the running thread.
                synchronized(task.queue) {
                    val builder = StringBuilder()
                    for (item in task.queue) {
                        builder.append(item)
                        builder.append(task.separator)
                    }
                    task.prefs.edit()
                        .putString(task.key, builder.toString())
                        .commit()
                }
            }
            9 -> {
                val task = target as e0_2
                // The warning names the action of the intent held in the target before its result
                // is set to null.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.a.action + " finishing.")
                task.b.trySetResult(null)
            }
            10 -> {
                IronSourceThreadManager.c(target as CountDownLatch)
            }
            11 -> {
                LevelPlayNativeAd.d(target as LevelPlayNativeAd)
            }
            12 -> {
                // Verify the credentials of every stored session, then record the time of the check
                val tracker = target as ActivityTracker
                val sessionManager = tracker.sessionManager
                // restoreSessions() runs before the map is read, so whatever it loads is included
                // in the loop.
                sessionManager.restoreSessions()
                // Collections.unmodifiableMap returns a read-only view of the map, not a copy.
                for (session in Collections.unmodifiableMap(sessionManager.sessionMap).values) {
                    val config = n_2.c().d

                    // A null value aborts the whole check with IllegalArgumentException, so the
                    // timestamp below is then never recorded.
                    if (session == null) {
                        throw IllegalArgumentException("Session must not be null.")
                    }

                    // A fresh client, service builder and Gson instance are built for each
                    // session, and each client carries an interceptor bound to that session and
                    // config.
                    val client = HttpClient(
                        HttpClientBuilder().apply {
                            configure(AdLoadEvents.defaults())
                            addInterceptor(SessionAuthInterceptor(session, config))
                        },
                    )

                    val retrofit = ServiceBuilder().apply {
                        this.client = client
                        setCallbackExecutor(ExecutorProvider(4).executor)
                        addConverterFactory(
                            JsonConverter(
                                GsonBuilder().run {
                                    registerTypeAdapterFactory(SafeListAdapter())
                                    registerTypeAdapterFactory(SafeMapAdapter())
                                    registerTypeAdapter(b_2::class.java, BindingValuesAdapter())
                                    create()
                                },
                            ),
                        )
                    }.build()

                    val cachedApi = ConcurrentHashMap<Class<*>, Any>()
                    if (!cachedApi.contains(AccountService::class.java)) {
                        cachedApi.putIfAbsent(AccountService::class.java, retrofit.create(AccountService::class.java))
                    }
                    val cachedService = cachedApi[AccountService::class.java] as AccountService
                    // execute() blocks for each session in turn. IO and runtime failures are
                    // swallowed, so one failing session neither stops the loop nor skips the
                    // timestamp update.
                    try {
                        cachedService.verifyCredentials(true, false, false).execute()
                    } catch (_: IOException) {
                    } catch (_: RuntimeException) {
                    }
                }

                val sessionState = tracker.sessionState
                val now = System.currentTimeMillis()
                // active and lastActive are written together under the state's lock, so a reader
                // holding the same lock never sees one without the other.
                synchronized(sessionState) {
                    sessionState.active = false
                    sessionState.lastActive = now
                }
            }
            13 -> {
                UnityAdsImplementation.a(target as IUnityAdsTokenListener)
            }
            14 -> {
                BiddingBaseManager.a(target as BiddingBaseManager)
            }
            15 -> {
                ShowOperationState.c(target as ShowOperationState)
            }
            16 -> {
                BannerView.a(target as BannerView)
            }
            17 -> {
                ScarBannerContainer.a(target as ScarBannerContainer)
            }
            18 -> {
                (target as IUnityAdsInitializationListener).onInitializationComplete()
            }
            19 -> {
                // Show the "big update" popup
                val activity = target as MainActivity
                val builder = DialogBuilder(activity)
                builder.setTitle(R.string.popup_big_update_title)
                val params = builder.params
                params.message = params.context.getText(R.string.popup_big_update_msg)
                // The reference starts empty and is filled after create(), so the dismiss
                // listener, built before the dialog exists, can reach the dialog when the button
                // is pressed.
                val alertRef = Ref.ObjectRef<AlertDialog>()
                val positiveBuilder =
                    builder.setPositiveButton(R.string.ok_button_label, DialogDismissListener(alertRef, activity))
                // Setting cancelable to true lets the user dismiss the popup without pressing the
                // button.
                positiveBuilder.params.cancelable = true
                alertRef.element = positiveBuilder.create()
                DialogHelper.showSafely(alertRef.element)
            }
            20 -> {
                val fragment = target as HomeFragment
                // Clipboard text is shown only while the fragment has an activity, is added and is
                // not detached. A post that runs after the fragment has left does nothing.
                if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
                    fragment.showClipboardText()
                }
            }
            21 -> {
                val holder = target as MaterialProgressBar
                // GONE hides the bar and also removes its space from the layout.
                holder.visibility = View.GONE
            }
            22 -> {
                com.vungle.ads.k_2.c(target as com.vungle.ads.internal.executor.l_2)
            }
            23 -> {
                com.vungle.ads.p_2.b(target as com.vungle.ads.p_2)
            }
            24 -> {
                com.vungle.ads.internal.load.i_2.a(target as com.vungle.ads.internal.load.i_2)
            }
            25 -> {
                PostedTask.runPosted(target as PostedTask)
            }
            26 -> {
                PostedCallback.runPosted(target as PostedCallback)
            }
            else -> {
                // Every type value not matched above, including negative values, lands here and
                // casts the target to this class.
                com.vungle.ads.internal.util.i_2.b(target as com.vungle.ads.internal.util.i_2)
            }
        }
    }
}
