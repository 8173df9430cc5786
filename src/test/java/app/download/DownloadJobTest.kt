package app.download

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.media.MediaInfo
import app.tasks2.PreferenceStore
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase
import com.video.downloader.work.DownloadWork
import events.EventTracker
import limits.AdLimits
import app.idle
import app.until
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import sites.SiteServer
import java.io.File
import kotlin.concurrent.thread
import kotlin.random.Random

/** Stands in for the device's MediaStore ("media"): each inserted row is a file of its own. */
class MediaStoreProvider : ContentProvider() {
    /**
     * A row's id is its 1-based place in this list: the first insert gets id 1.
     */
    private val files = ArrayList<File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(context!!.filesDir, "media").apply { mkdirs() }
        // The display name becomes the file name; a second insert with the same name gets the same
        // file.
        files += File(dir, values!!.getAsString("_display_name")).apply { createNewFile() }
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }

    /**
     * Id 1 maps to files[0]; an id that insert never returned throws.
     */
    fun file(uri: String) = files[ContentUris.parseId(Uri.parse(uri)).toInt() - 1]

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri.toString()), ParcelFileDescriptor.parseMode(mode))

    /**
     * Every query gets the one row for that URI's file, whatever projection, selection or order it
     * asks for.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        file(uri.toString()).let { MatrixCursor(arrayOf("_display_name", "_size", "_data")).apply { addRow(arrayOf(it.name, it.length(), it.path)) } }

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

// A pick from the quality sheet through the mobile-data question (Robolectric's network is
// cellular and "Wi-Fi only" is on by default), the transfer from a loopback server, the merge,
// the history row, the notifications, the retry and the postponed work.
@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {
    private val server = SiteServer()
    private lateinit var media: MediaStoreProvider
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.close()
        // One activity a process, as on a device: the app's shared live data would also feed this one's screens.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    private fun start() {
        // The manager is a process-wide singleton; dropping it makes the activity build one for
        // this test.
        DownloadManager.instance = null
        val db = AppDatabase.getInstance(app)
        // The delete runs on its own thread and is joined, so the table is empty before the
        // activity loads it.
        thread { db.openHelper.writableDatabase.execSQL("DELETE FROM media_info") }.join()
        // With no downloads counted today, the daily-limit popup cannot stand in for the pick.
        EventTracker.dailyDownloadCount = 0
        PreferenceStore.getPreferences(app).edit().putString("pref_language_code", "en").commit()
        // What a device gives the app and Robolectric leaves to the test: the manifest's network-state
        // permission, a process named after the package (WorkManager runs work only there), free space,
        // the manifest's OkDownload provider and a MediaStore.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        app.applicationInfo.processName = app.packageName
        // WorkManager keeps the first instance of the process, made with an earlier test's application
        // (its network and process): this test's application gets its own, as it would on a device.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        // 1000 blocks, all of them free and available, at the directory where streams are merged.
        ShadowStatFs.registerStats(app.externalCacheDir ?: app.cacheDir, 1000, 1000, 1000)
        // OkDownload lives once a process: it is dropped so that it reads this test's application
        // (its network and permission checks), not the one of the test that first made it.
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // "media" is the MediaStore authority, so the app's inserts and reads land in this
        // provider.
        media = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Picks made before the manager's source is ready would not be queued.
        until { VideoDownloaderApplication.instance.downloadManager.readySource.task.isComplete }
    }

    // The item as the quality sheet hands it to the activity, answered with a button of the question.
    private fun pick(item: MediaInfo, button: Int) {
        activity.downloadMedia(item, false)
        // Gives the mobile-data question time to show.
        idle(500)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle(500)
    }

    /**
     * Null while the row does not exist. In these tests 3 is a completed download and 4 one that
     * stopped or failed.
     */
    private fun endCause(key: String): Int? {
        var cause: Int? = null
        thread {
            AppDatabase.getInstance(app).openHelper.readableDatabase.query("SELECT endCause FROM media_info WHERE `key` = ?", arrayOf(key))
                .use { if (it.moveToFirst()) cause = it.getInt(0) }
        }.join()
        return cause
    }

    /**
     * Notifications are tagged with the item's key: id 1 is the completion, id 2 the failure.
     */
    private fun notification(key: String, id: Int): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(key, id)

    /**
     * The last argument is the temp file's suffix and the others go before the output path. A
     * non-zero exit fails the test with ffmpeg's own output as the message.
     */
    private fun ffmpeg(vararg args: String): ByteArray {
        val out = File.createTempFile("media", args.last())
        val process = ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", *args.dropLast(1).toTypedArray(), out.path)
            .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out.readBytes()
    }

    /**
     * The first media is the video stream; a second one, if any, is the audio stream, otherwise
     * the audio URL stays empty.
     */
    private fun item(post: SiteServer.Post) = MediaInfo(key = post.id, source = post.site, videoUrl = server.url(post, post.media[0]),
        audioUrl = post.media.getOrNull(1)?.let { server.url(post, it) } ?: "", type = "video")

    private fun post(id: String, vararg media: SiteServer.Media) = SiteServer.Post("twitter", id, "Ann", "A walk", 1000, media.toList())

    @Test
    fun aPickedStreamIsSavedAsItsFileWithItsRowCompletedAndNotified() {
        start()
        // A fixed seed gives the same bytes on every run.
        val bytes = Random(1).nextBytes(300_000)
        val item = item(server.add(post("61", SiteServer.Media("v.mp4", "video/mp4", bytes))))
        pick(item, DialogInterface.BUTTON_POSITIVE)
        until { endCause("61") == 3 }
        assertArrayEquals(bytes, media.file(item.localUri).readBytes())
        assertEquals(item.fileName, notification("61", 1)!!.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun separateVideoAndAudioStreamsAreMergedIntoOnePlayableFile() {
        start()
        val video = ffmpeg("-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", ".mp4")
        val audio = ffmpeg("-i", "sine=duration=1", "-c:a", "aac", ".m4a")
        val item = item(server.add(post("62", SiteServer.Media("v.mp4", "video/mp4", video), SiteServer.Media("a.m4a", "audio/mp4", audio))))
        pick(item, DialogInterface.BUTTON_POSITIVE)
        until { endCause("62") == 3 }
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
            media.file(item.localUri).path).start()
        assertEquals(listOf("video", "audio"), probe.inputStream.bufferedReader().readText().trim().lines())
        // The two downloaded streams are dropped once merged.
        assertEquals(emptyList<String>(), File(app.externalCacheDir ?: app.cacheDir, "merge").list()!!.toList())
    }

    @Test
    fun aFailedDownloadIsNotifiedAndItsRetryActionCompletesItOnceTheServerAnswers() {
        start()
        val bytes = Random(2).nextBytes(50_000)
        // Neither post is on the server yet, so both downloads fail with endCause 4.
        val first = post("63", SiteServer.Media("v.mp4", "video/mp4", Random(3).nextBytes(50_000)))
        val post = post("64", SiteServer.Media("v.mp4", "video/mp4", bytes))
        val item = item(post)
        pick(item(first), DialogInterface.BUTTON_POSITIVE)
        until { endCause("63") == 4 }
        pick(item, DialogInterface.BUTTON_POSITIVE)
        until { endCause("64") == 4 }
        val failed = notification("64", 2)!!

        // Each failure's Retry retries its own item: the second one's, the second download.
        server.add(first)
        server.add(post)
        // Only the second failure's Retry is sent; the first post is served too, so a retry of the
        // wrong item would complete "63".
        failed.actions.single().actionIntent.send()
        until { endCause("64") == 3 }
        assertArrayEquals(bytes, media.file(item.localUri).readBytes())
        assertNull(notification("64", 2))
        // Leaves time for a stray retry of "63" to happen before the checks.
        idle(1000)
        assertEquals(4, endCause("63"))
        assertNotNull(notification("63", 2))
    }

    @Test
    fun backOnHomeAsksForARatingOnlyOnceTwoDownloadsHaveCompleted() {
        // A returning user who opened the app often enough and was never asked; the store grants the review flow.
        AdLimits.appOpenCount = 4
        start()
        pick(item(server.add(post("65", SiteServer.Media("v.mp4", "video/mp4", Random(4).nextBytes(10_000))))), DialogInterface.BUTTON_POSITIVE)
        // Back is pressed only once home is the top screen; elsewhere it would not leave the app.
        until { endCause("65") == 3 && activity.fragmentStack.lastOrNull() == "FragmentHome" }
        activity.onBackPressed()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("FragmentRating"))
        assertTrue(activity.isFinishing)

        // Opened again, a second completed download meets the rating's condition.
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        pick(item(server.add(post("66", SiteServer.Media("v.mp4", "video/mp4", Random(5).nextBytes(10_000))))), DialogInterface.BUTTON_POSITIVE)
        until { endCause("66") == 3 && activity.fragmentStack.lastOrNull() == "FragmentHome" }
        // The count survives the new activity because it is stored in preferences.
        assertEquals(2L, AdLimits.preferences.getLong("download_count", 0))
        activity.onBackPressed()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("FragmentRating"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun laterOnWifiHoldsTheTransferOnMobileDataAndItsWorkFinishesItOnWifi() {
        start()
        val bytes = Random(3).nextBytes(20_000)
        val item = item(server.add(post("64", SiteServer.Media("v.mp4", "video/mp4", bytes))))
        // The negative button answers "later on Wi-Fi".
        pick(item, DialogInterface.BUTTON_NEGATIVE)
        // On mobile data the Wi-Fi-only transfer stops without a failure notification.
        until { endCause("64") == 4 }
        assertNull(notification("64", 2))
        // The postponed work is tagged "download_" plus the item's key, and there is exactly one.
        val work = WorkManager.getInstance(app).getWorkInfosByTag("download_64").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(DownloadWork::class.java.name in work.tags)

        val network = app.getSystemService(ConnectivityManager::class.java)
        // The active network turns to a connected Wi-Fi.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }
        // Unmetered Wi-Fi capabilities are both stored and told to every registered callback, so
        // listeners waiting for an unmetered network see the change.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        shadowOf(network).networkCallbacks.forEach { it.onCapabilitiesChanged(network.activeNetwork!!, wifi) }
        until { endCause("64") == 3 }
        assertArrayEquals(bytes, media.file(item.localUri).readBytes())
    }
}
