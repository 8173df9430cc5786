/*
 * Starts MainActivity under Robolectric one or more times per test and advances the main looper in
 * 100 ms steps to follow the app's start paths. A first run goes from language choice through the
 * tutorial to home, and a later run opens home with a shared link. A tapped push notification
 * carries its link into home's URL field. Pausing schedules an idle kill alarm only when exact
 * alarms are allowed, and resuming cancels it. WorkManager's delegate and the default locale are
 * reset after each test, since each test starts the application again and the language pick
 * changes the process-wide locale.
 */
package com.video.downloader.activity

import android.content.Intent
import android.widget.EditText
import app.loading.HomeFragment
import app.loading.SelectLanguageFragment
import app.loading.TutorialFragment
import app.tasks2.PreferenceStore
import java.util.Locale
import com.video.downloader.noti5.GIDFirebaseMessageService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import androidx.work.impl.WorkManagerImpl
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.app.NotificationManager
import android.content.Context
import android.app.AlarmManager
import com.video.downloader.work.KillAppReceiver
import org.robolectric.shadows.ShadowAlarmManager
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    /** Android starts the application once a process; each test here starts it again. */
    @After
    fun resetWorkManager() = WorkManagerImpl.setDelegate(null)

    /**
     * Each step advances the main looper 100 ms, so run(12) covers 12 seconds of posted and
     * delayed work.
     */
    private fun run(seconds: Int) = repeat(seconds * 10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /**
     * The last fragment the manager lists is read as the screen on show; last() throws if no
     * fragment was added yet.
     */
    private fun top(activity: MainActivity) = activity.supportFragmentManager.fragments.last()

    /**
     * single() fails if home was added zero times or more than once, so reading the etUrl field
     * also proves home is present exactly once.
     */
    private fun urlText(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView().findViewById<EditText>(com.all.social.video.downloader.R.id.etUrl).text.toString()

    @After
    fun resetLocale() = Locale.setDefault(Locale.US)

    @Test
    fun firstRunChoosesALanguageGoesThroughTheTutorialHomeThenReturningRunOpensHomeWithSharedLink() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        run(12)
        val language = top(first.get()) as SelectLanguageFragment
        val list = language.binding.list
        // The screen's native ad (in bannerAdLayout) covers the list's foot: the list makes room for it, so its last row scrolls clear of the ad.
        list.scrollToPosition(9)
        run(1)
        // This holds only when the ad container has children and row 9's bottom, moved into the
        // parent's coordinates by adding the list's top, sits at or above the container's top.
        assertTrue(language.binding.container.childCount > 0
            && list.top + list.findViewHolderForAdapterPosition(9)!!.itemView.bottom <= language.binding.container.top)
        // Row 8 is the language the checks below expect, zh-TW. The icon's click applies it to the
        // default locale, to the activity's resources and to the stored pref_language_code.
        list.findViewHolderForAdapterPosition(8)!!.itemView.performClick()
        language.binding.icon.performClick()
        run(1)
        assertEquals(Locale("zh", "TW"), Locale.getDefault())
        assertEquals(Locale("zh", "TW"), first.get().resources.configuration.locales[0])
        assertEquals("zh-TW", PreferenceStore.getPreferences(first.get()).getString("pref_language_code", ""))
        val tutorial = top(first.get()) as TutorialFragment
        // The skip button already shows its Traditional Chinese label, so the tutorial was built
        // with the new locale.
        assertEquals("略過", tutorial.binding.skipButton.text.toString())
        tutorial.binding.skipButton.performClick()
        run(2)
        assertTrue(top(first.get()) is HomeFragment)
        first.pause().stop().destroy()

        // The second launch keeps the stored language and completed tutorial. The intent matches
        // what the share sheet sends (ACTION_SEND, text/plain, the link in EXTRA_TEXT), and after
        // 12 seconds home's URL field holds the link.
        val link = "https://www.tiktok.com/@someone/video/7300000000000000001"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        val returning = Robolectric.buildActivity(MainActivity::class.java, share).setup()
        run(12)
        assertEquals(link, urlText(returning.get()))
    }

    @Test
    fun pushNotificationTapBringsItsLinkToHome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        run(12)
        first.pause().stop().destroy()
        // These extras take the form of an FCM data message: a message id, the link under
        // gid.download_url and a notification title.
        val link = "https://twitter.com/someone/status/1700000000000000001"
        val push = Intent().putExtra("google.message_id", "0:1").putExtra("gid.download_url", link)
            .putExtra("gcm.notification.title", "New video")
        // Creating the service and handing it the message through startCommand makes it post
        // exactly one notification, as single() below requires.
        Robolectric.buildService(GIDFirebaseMessageService::class.java, push).create().startCommand(0, 1)
        val manager = context.getSystemService(NotificationManager::class.java)
        // The notification's content intent is a PendingIntent. Its saved intent is what a tap
        // would launch, so starting MainActivity with it replays the tap.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        run(12)
        assertEquals(link, urlText(activity.get()))
    }

    @Test
    fun leavingTheAppSchedulesItsIdleKillOnlyWhereExactAlarmsAreAllowedAndComingBackCancelsIt() {
        val alarms = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(AlarmManager::class.java))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        run(12)
        // With exact alarms not yet allowed, leaving the activity schedules nothing.
        activity.pause()
        assertNull(alarms.peekNextScheduledAlarm())

        activity.resume()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        activity.pause()
        // Once exact alarms are allowed, a pause sets one alarm whose PendingIntent targets
        // KillAppReceiver.
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(KillAppReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // The trigger lies about one hour out: 3,600,000 ms after now, within one second of slack.
        assertEquals(3_600_000.0, (alarm.triggerAtMs - System.currentTimeMillis()).toDouble(), 1000.0)
        // Coming back cancels the alarm, so none is left queued.
        activity.resume()
        assertNull(alarms.peekNextScheduledAlarm())
        activity.pause().stop().destroy()
    }
}
