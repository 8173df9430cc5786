/*
 * Drives the app's real screens under Robolectric. Each test resets process-wide state, starts
 * MainActivity and idles until home is on top, then clicks through fragments and dialogs by their
 * views. Results are checked in preferences, in the download manager's pending keys and live list,
 * and in files on disk. A loopback SiteServer serves the posts whose media the quality sheet sizes
 * and the home download fetches. The list helpers scroll a RecyclerView to a position before
 * reading its holder, because only bound rows have views. finished writes a real file and adds a
 * completed row to both the database and the manager's live list.
 */
package app.screens

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdsLifecycleObserver
import android.util.TypedValue
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.download.DownloadManager
import app.downloads.ui.InvalidUrlDialog
import app.downloads.ui.MediaInfoDetailDialog
import app.loading.HomeFragment
import android.content.ClipData
import android.content.ClipboardManager
import media.BaseMediaParser
import app.downloads.ui.QualityBottomSheet
import app.downloads.ui.QuitDialogFragment
import app.downloads.ui.ReachLimitDialogFragment
import app.downloads.ui.RenameDialog
import app.loading.DownloadedHistoryFragment
import app.loading.SettingsFragment
import app.media.MediaInfo
import app.tasks2.PreferenceStore
import com.all.social.video.downloader.R
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase
import events.EventTracker
import app.idle
import app.until
import org.junit.After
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
import services.AppServices
import sites.SiteServer
import java.io.File
import kotlin.concurrent.thread

// Home's paste and download, the quality sheet, the download history, settings, the detail sheet with its rename, and the quit
// and daily-limit dialogs, reached from the program's start (a returning user, so the splash leads
// to home).
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * A new server for each test instance, closed in stop after the test.
     */
    private val server = SiteServer()

    /**
     * Runs after every test, so one server and one activity are alive at a time.
     */
    @After
    fun stop() {
        server.close()
        // One activity a process, as on a device: the app's shared live data would also feed this one's screens.
        controller.pause().stop().destroy()
        // Android starts the application once a process; each test here starts it again.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    private lateinit var controller: ActivityController<MainActivity>

    private fun startHome(): MainActivity {
        // The manager and the database are process-wide singletons: each test starts from none.
        DownloadManager.instance = null
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The delete runs on a worker thread and is joined, so the table is empty before the
        // activity starts.
        thread { db.openHelper.writableDatabase.execSQL("DELETE FROM media_info") }.join()
        // Starts from zero downloads today, so the limit popup shows only in tests that set the
        // count themselves.
        EventTracker.dailyDownloadCount = 0
        // English is fixed so that texts the tests match, such as "Notifications" or "10 free
        // downloads", are in that language.
        PreferenceStore.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_language_code", "en").commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Advances time far enough for the splash to hand over to home; the assertion fails the
        // test if home is not last on the stack.
        idle(8000)
        assertEquals("FragmentHome", activity.fragmentStack.last())
        return activity
    }

    /**
     * The idle lets the fragment transaction run, so the fragment can be found by its tag and has
     * a view.
     */
    private fun open(activity: MainActivity, fragment: Fragment, tag: String) {
        activity.navigateToFragment(fragment, tag, false)
        idle()
    }

    /**
     * Scrolling and then idling for 100 ms lets the layout bind the row; the result is null if no
     * holder is bound at that position.
     */
    private fun at(list: RecyclerView, position: Int): View? {
        list.scrollToPosition(position)
        idle(100)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    // Each row's view is read before the next scroll, which may bind it to another row.
    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).mapNotNull { at(list, it) }

    /**
     * Finds the first position whose tvTitle matches and reads that position again with at,
     * because scanning later rows may have rebound the earlier view. first throws
     * NoSuchElementException when no row matches.
     */
    private fun row(list: RecyclerView, title: String): View = at(list, (0 until list.adapter!!.itemCount)
        .first { at(list, it)?.findViewById<TextView?>(R.id.tvTitle)?.text?.toString() == title })!!

    /**
     * The 2_500_000 zero bytes are what the detail sheet shows as "2.5 MB", and endCause 3 marks
     * the item completed. The row goes into the database on a joined thread and into the manager's
     * live list in place. That second step posts no update, so screens opened afterwards see the
     * item but screens already showing do not refresh. This needs startHome first for the
     * application's download manager.
     */
    private fun finished(name: String, time: Long): MediaInfo {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(2_500_000)) }
        val item = MediaInfo(key = name, source = "twitter", videoUrl = "", audioUrl = "", type = "video", fileName = name,
            timestamp = time, totalLength = file.length(), endCause = 3, localUri = Uri.fromFile(file).toString())
        val manager = VideoDownloaderApplication.instance.downloadManager
        thread { manager.database.getMediaInfoDao().insert(listOf(item)) }.join()
        manager.allMediaInfos.value!!.add(item)
        return item
    }

    @Test
    fun qualitySheetListsThePostsQualitiesWithSizesAndAPickStartsItsDownload() {
        val activity = startHome()
        // Each quality holds h * 2000 bytes: 720 gives 1_440_000 bytes and 360 gives 720_000.
        val video = { h: Int -> SiteServer.Media("v$h.mp4", "video/mp4", ByteArray(h * 2000)) }
        val post = server.add(SiteServer.Post("twitter", "55", "Ann", "A walk", 9000, listOf(video(720), video(360))))
        val media = post.media.map {
            MediaInfo(key = "55_${it.name}", author = "Ann", caption = "A walk", source = "twitter", videoUrl = server.url(post, it),
                audioUrl = "", type = "video", qualityLabel = it.name.substring(1, 4) + "p", duration = 9000)
        }
        QualityBottomSheet(media).show(activity.supportFragmentManager, "BottomSheetDownload")
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvQuality)
        // Waits until both size cells hold text before checking the rows.
        until { (0..1).all { at(list, it)!!.findViewById<TextView>(R.id.tvSize).text.isNotEmpty() } }
        assertEquals(listOf("720p", "360p"), rows(list).map { it.findViewById<TextView>(R.id.tvQuality).text.toString() })
        // 1_440_000 bytes for the 720 stream read as "1.4 MB".
        assertEquals("1.4 MB", at(list, 0)!!.findViewById<TextView>(R.id.tvSize).text.toString())
        assertEquals("Ann", sheet.requireView().findViewById<TextView>(R.id.tvUserName).text.toString())

        // On mobile data with "Wi-Fi only" on (Robolectric's network), the pick asks first.
        at(list, 1)!!.performClick()
        idle()
        val manager = VideoDownloaderApplication.instance.downloadManager
        // Nothing is pending yet: the mobile-data question holds the download until it is
        // answered.
        assertTrue(manager.pendingKeys.isEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive answer queues the picked key ("55_v360.mp4", the second row) and the sheet
        // is dismissed.
        assertTrue(manager.pendingKeys.contains("55_v360.mp4"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload"))
    }

    private fun home(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("FragmentHome") as HomeFragment

    /**
     * Puts the link on the clipboard, and the paste button must copy it into etUrl before the
     * download button is pressed. Callers wait for the outcome themselves.
     */
    private fun pasteAndDownload(activity: MainActivity, link: String) {
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("link", link))
        home(activity).binding.fabPasteLink.performClick()
        idle()
        assertEquals(link, home(activity).requireView().findViewById<EditText>(R.id.etUrl).text.toString())
        home(activity).binding.fabDownload.performClick()
    }

    @Test
    fun homePastesASupportedLinkAndItsDownloadButtonFetchesThePostIntoTheQualitySheet() {
        val activity = startHome()
        val video = { h: Int -> SiteServer.Media("v$h.mp4", "video/mp4", ByteArray(h), h * 16 / 9, h) }
        server.add(SiteServer.Post("twitter", "1000000000000000077", "Bo", "At sea", 5000, listOf(video(720), video(360))))
        // Points BaseMediaParser at the loopback server's origin. The finally block restores it
        // even if the wait times out, so later tests do not use this server.
        BaseMediaParser.originOverride = server.origin
        try {
            pasteAndDownload(activity, "https://x.com/bo/status/1000000000000000077")
            until { activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") != null }
        } finally {
            BaseMediaParser.originOverride = ""
        }
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityBottomSheet
        // These labels come from the parsed post ("HD", "SD"), unlike the first test, which set
        // the labels itself.
        assertEquals(listOf("HD", "SD"), rows(sheet.requireView().findViewById(R.id.rvQuality)).map { it.findViewById<TextView>(R.id.tvQuality).text.toString() })
        assertEquals("Bo", sheet.requireView().findViewById<TextView>(R.id.tvUserName).text.toString())
    }

    @Test
    fun homeDownloadOfAnUnsupportedLinkOpensTheInvalidLinkDialog() {
        val activity = startHome()
        pasteAndDownload(activity, "https://example.com/post/123456")
        // An unsupported host opens InvalidUrlDialog under its tag, and no quality sheet is shown.
        until { activity.supportFragmentManager.findFragmentByTag("InvalidUrlBottomSheet") is InvalidUrlDialog }
        assertNull(activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload"))
    }

    @Test
    fun historyListsFinishedNewestFirstSwitchesToGridAndDeletesOneThenAll() {
        val activity = startHome()
        val manager = VideoDownloaderApplication.instance.downloadManager
        // Timestamps 1000, 3000 and 2000 are out of order, so only sorting yields the newest-first
        // order checked below.
        val items = listOf(finished("old.mp4", 1000), finished("new.mp4", 3000), finished("mid.mp4", 2000))
        // A running copy (endCause -1) exists only in the live list. It must not be listed as
        // history, and it must survive delete-all.
        manager.allMediaInfos.value!!.add(items[0].copy(key = "running", endCause = -1))
        open(activity, DownloadedHistoryFragment(), "FragmentDownloadedHistory")
        val history = activity.supportFragmentManager.findFragmentByTag("FragmentDownloadedHistory") as DownloadedHistoryFragment
        // Rows without a tvName view are skipped, so names can be empty while a placeholder row is
        // still shown.
        val names = { rows(history.binding.rvList).mapNotNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() } }
        assertEquals(listOf("new.mp4", "mid.mp4", "old.mp4"), names())

        history.binding.ivMore.performClick()
        idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.tvSwitchViewGridTitle).performClick()
        idle()
        assertTrue(history.binding.rvList.layoutManager is GridLayoutManager)
        // The grid choice is stored as 1 under pref_downloaded_list_layout.
        assertEquals(1, PreferenceStore.getPreferences(activity).getInt("pref_downloaded_list_layout", 0))

        // In newest-first order, position 1 is mid.mp4; its delete is confirmed and its file must
        // be gone.
        at(history.binding.rvList, 1)!!.findViewById<View>(R.id.ivDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { names() == listOf("new.mp4", "old.mp4") }
        assertFalse(File(Uri.parse(items[2].localUri).path!!).exists())

        history.binding.ivMore.performClick()
        idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvDeleteAllFiles).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { names().isEmpty() }
        assertFalse(File(Uri.parse(items[1].localUri).path!!).exists())
        // Delete-all removes only the finished rows; the running entry remains in the live list.
        assertEquals(listOf("running"), manager.allMediaInfos.value!!.map { it.key })
        // With no finished items left, position 0 holds the placeholder row that has btnHowTo.
        assertNotNull(history.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnHowTo))
    }

    @Test
    fun settingsKeepDarkModeAndThemeColourAcrossARestartAndTheNotificationSwitchGreysItsRows() {
        val activity = startHome()
        open(activity, SettingsFragment(), "FragmentSettings")
        val settings = { (activity.supportFragmentManager.findFragmentByTag("FragmentSettings") as SettingsFragment).binding.list }
        // The theme picker is a nested list inside the first settings row. Picking position 3 must
        // store 3 in pref_theme_color.
        at(settings(), 0)!!.findViewById<RecyclerView>(R.id.themePicker).let {
            it.scrollToPosition(3)
            idle()
            it.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        }
        idle()
        assertEquals(3, PreferenceStore.getPreferences(activity).getInt("pref_theme_color", 0))

        row(settings(), "Notifications").performClick()
        idle()
        // Turning notifications off stores false, and the two per-event switches are then
        // disabled.
        assertFalse(PreferenceStore.getPreferences(activity).getBoolean("pref_noti5_download", true))
        assertFalse(row(settings(), "Download completed").findViewById<View>(R.id.swItem).isEnabled)
        assertFalse(row(settings(), "Download failed").findViewById<View>(R.id.swItem).isEnabled)

        row(settings(), "Dark mode").performClick()
        idle()
        assertTrue(PreferenceStore.getPreferences(activity).getBoolean("pref_dark_mode", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Setting night mode back to NO before building a new activity shows that the restart
        // restores YES from the stored preference, not from the value left by the toggle.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The restarted activity's colorPrimary must resolve to theme colour 3, the one picked
        // above.
        val primary = TypedValue().also { restarted.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }
        assertEquals(activity.getColor(R.color.theme_color_3), primary.data)
    }

    @Test
    fun pastTheFreeDailyCountAPickShowsTheLimitPopupInsteadOfDownloading() {
        val activity = startHome()
        // Ten downloads with today's time puts the user at the free limit that the popup text
        // quotes.
        EventTracker.dailyDownloadCount = 10
        EventTracker.dailyDownloadTime = System.currentTimeMillis()
        // A rewarded ad is loaded, and the test waits until it is ready before the pick.
        AdsLifecycleObserver.manager.loadRewarded(activity)
        until { AdsLifecycleObserver.manager.isRewardedReady() }
        val media = MediaInfo(key = "77", source = "twitter", videoUrl = "", audioUrl = "", type = "video", qualityLabel = "720p")
        QualityBottomSheet(listOf(media)).show(activity.supportFragmentManager, "BottomSheetDownload")
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityBottomSheet
        at(sheet.requireView().findViewById(R.id.rvQuality), 0)!!.performClick()
        idle()
        val popup = activity.supportFragmentManager.findFragmentByTag("PopupReachLimitDailyDownload") as ReachLimitDialogFragment
        assertTrue(popup.dialog!!.findViewById<TextView>(R.id.tv_desc).text.contains("10 free downloads"))
        // No key is pending: the popup was shown instead of starting the download.
        assertTrue(VideoDownloaderApplication.instance.downloadManager.pendingKeys.isEmpty())
    }

    @Test
    fun aPickOnANewDayResetsTheDailyCountAndDownloadsCountingItAgain() {
        val activity = startHome()
        EventTracker.dailyDownloadCount = 10
        // Two days back (2 * 86_400_000 ms = 48 h) makes the pick fall on a new day, so the count
        // restarts and ends at 1 after this pick.
        EventTracker.dailyDownloadTime = System.currentTimeMillis() - 2 * 86_400_000L
        val media = MediaInfo(key = "78", source = "twitter", videoUrl = "", audioUrl = "", type = "video", qualityLabel = "720p")
        QualityBottomSheet(listOf(media)).show(activity.supportFragmentManager, "BottomSheetDownload")
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityBottomSheet
        at(sheet.requireView().findViewById(R.id.rvQuality), 0)!!.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("PopupReachLimitDailyDownload"))
        assertEquals(1L, EventTracker.dailyDownloadCount)
        val stored = limits.AdLimits.preferences
        assertEquals(1L, stored.getLong("daily_download_count", -1))
        // The stored time must be within the last minute, which shows it was rewritten at the
        // pick.
        assertTrue(System.currentTimeMillis() - stored.getLong("daily_download_time", 0) < 60_000)
    }

    @Test
    fun backOnHomeAsksBeforeQuittingWhenTheConfigSaysSo() {
        val activity = startHome()
        // Writes exit_confirm_popup into the default store's JSON directly, so the config reads
        // true without a fetch.
        AppServices.getRemoteConfig().configManager.defaultStore.get().json.put("exit_confirm_popup", true)
        activity.onBackPressed()
        idle()
        val quit = activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitDialogFragment
        assertFalse(activity.isFinishing)
        // Exit finishes the activity that the back press alone left running.
        quit.binding.btnExit.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun detailSheetShowsTheFileAndItsRenameKeepsTheExtensionAndRefusesBadNames() {
        val activity = startHome()
        val item = finished("clip.mp4", 1000)
        open(activity, DownloadedHistoryFragment(), "FragmentDownloadedHistory")
        val history = activity.supportFragmentManager.findFragmentByTag("FragmentDownloadedHistory") as DownloadedHistoryFragment
        at(history.binding.rvList, 0)!!.findViewById<View>(R.id.ivInfo).performClick()
        idle()
        val detail = (activity.supportFragmentManager.findFragmentByTag("DialogMediaInfoDetail") as MediaInfoDetailDialog).binding
        assertEquals("clip.mp4", detail.tvFileName.text.toString())
        // The 2_500_000-byte file is shown as "2.5 MB", and the path is the file URI's path.
        assertEquals("2.5 MB", detail.tvFileSize.text.toString())
        assertEquals(Uri.parse(item.localUri).path, detail.tvPath.text.toString())

        detail.btnRename.performClick()
        idle()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        val name = rename.findViewById<EditText>(R.id.editName)!!
        // A name containing a slash is refused: tvError shows and the dialog stays open.
        name.setText("bad/name")
        rename.findViewById<View>(R.id.tvOK)!!.performClick()
        idle()
        assertEquals(View.VISIBLE, rename.findViewById<View>(R.id.tvError)!!.visibility)
        name.setText("holiday")
        rename.findViewById<View>(R.id.tvOK)!!.performClick()
        until { !rename.isShowing }
        // The typed name gets the old extension, and both the item and the file on disk are
        // renamed.
        assertEquals("holiday.mp4", item.fileName)
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "holiday.mp4").exists())
        assertFalse(File(RuntimeEnvironment.getApplication().filesDir, "clip.mp4").exists())
    }

    @Test
    fun renameOpensForANameWithoutADotAndStaysOpenAcrossARecreation() {
        val activity = startHome()
        // For a name without a dot, the hint holds the whole name.
        RenameDialog(finished("clip", 1000)).show(activity.supportFragmentManager, "DialogRename")
        idle()
        assertEquals("clip", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.editName)!!.hint.toString())
        // After recreation the restored dialog still shows the same hint.
        controller.recreate()
        idle()
        assertEquals("clip", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.editName)!!.hint.toString())
    }

    @Test
    fun theLimitPopupRecreatedByARotationStillDownloadsItsPick() {
        val activity = startHome()
        val media = MediaInfo(key = "79", source = "twitter", videoUrl = "", audioUrl = "", type = "video", qualityLabel = "720p")
        // The popup is given the item directly. After recreation, its free-download button must
        // still download that item, key "79".
        ReachLimitDialogFragment(media).show(activity.supportFragmentManager, "PopupReachLimitDailyDownload")
        idle()
        controller.recreate()
        idle()
        val popup = controller.get().supportFragmentManager.findFragmentByTag("PopupReachLimitDailyDownload") as ReachLimitDialogFragment
        popup.dialog!!.findViewById<View>(R.id.btn_free_download).performClick()
        // The free download goes through the mobile-data question, and answering yes queues the
        // key.
        until { controller.get().supportFragmentManager.findFragmentByTag("DialogDownloadWithCellular") != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(VideoDownloaderApplication.instance.downloadManager.pendingKeys.contains("79"))
    }

    @Test
    fun aRenameTheDiskRefusesFailsAndLeavesTheRecordAndItsFile() {
        startHome()
        val item = finished("clip.mp4", 1000)
        var result: Pair<MediaInfo?, String?>? = null
        // A name longer than the file system takes: the file keeps its old name.
        VideoDownloaderApplication.instance.downloadManager.renameMedia(item, "a".repeat(300) + ".mp4") { m, e -> result = m to e }
        until { result != null }
        // The callback gets no media and the "UNKNOWN_ERROR" code.
        assertEquals(null to "UNKNOWN_ERROR", result)
        // The record keeps its old name, and the file on disk is untouched.
        assertEquals("clip.mp4", item.fileName)
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "clip.mp4").exists())
    }
}
