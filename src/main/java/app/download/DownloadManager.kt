/*
 * Keeps the app's download list and drives each download from request to finished file. The
 * constructor loads all saved media from the Room database newest first and restores the persisted
 * pending keys. enqueue names an item, reserves an output URI (a MediaStore row or a plain file),
 * stores the row and starts a DownloadMediaTask, which stays in taskMap under the item key while
 * it is live. onTaskStateChanged records each completion or failure in the database, updates
 * counters and posts notifications. Database writes run on Room's transaction executor, their
 * follow-ups on callbackExecutor, and listener work on serialExecutor.
 */
package app.download

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

import app.actions.ActionRunnable
import limits.AdLimits
import events.EventTracker
import app.billing.BillingActionLambda
import app.tasks3.ResultCallback
import androidx.core.content.ContextCompat
import androidx.room.RoomSQLiteQuery
import androidx.concurrent.futures.DirectExecutor
import app.download.merge.DownloadMediaTask
import app.download.merge.DownloadState
import app.compat.MainThreadExecutor
import app.future.SettableTask
import app.media.MediaInfo
import app.media.MediaInfoWriteTask
import app.network.ConnectivityHelper
import app.notification.NotificationBuilder
import app.notification.NotificationPoster
import notification.NotificationHelper
import app.query.QueryCallable
import services.AppServices
import app.twitter.SyncLock
import app.tasks2.PreferenceStore
import app.tasks2.TaskRunnable as MediaInfoTaskRunnable
import app.tasks2.WorkChain
import androidx.work.WorkManager
import app.ui.TaskRunnable
import app.util.MimeUtils
import app.util.NetworkUtils
import app.util.ThemeColors

import com.all.social.video.downloader.R
import com.applovin.impl.pt
import com.applovin.impl.rw
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.p_2
import com.ironsource.mv
import kotlinx.coroutines.CoroutineScope
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase
import com.video.downloader.noti5.RetryBroadcastReceiver
import com.video.downloader.work.DownloadWork

import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registered as an activity lifecycle callback in init only to track the foreground MainActivity;
 * every other callback is empty.
 */
class DownloadManager(
    val app: Application,
    val database: AppDatabase,
    executors: TaskExecutors
) : Application.ActivityLifecycleCallbacks {

    /**
     * Optional observer of media changes; notifyListener queues work only while this is set.
     */
    var listener: ((MediaInfo) -> Unit)? = null
    /**
     * Holds the MainActivity between its resume and its stop, otherwise null; completion clears a
     * pending key only while this is set.
     */
    var mainActivity: MainActivity? = null
    /**
     * Absolute folder used for file URIs and for the _data column below API 29; it is replaced in
     * init.
     */
    var saveDir: String = ""
    /**
     * Path relative to the shared storage root; it is used as the MediaStore relative_path on API
     * 29+ and to build saveDir.
     */
    var relativeDir: String = ""
    val workExecutor: ExecutorService = executors.executorService
    val serialExecutor: MainThreadExecutor = executors.serialExecutor
    /**
     * Every stored media item, newest first once the init query's result has been applied;
     * findMediaInfo searches it.
     */
    val allMediaInfos = MutableLiveData(ArrayList<MediaInfo>())
    /**
     * Items that have a live task, with the newest at index 0; startTask inserts here and
     * deleteMediaInfo removes.
     */
    val activeMediaInfos = MutableLiveData(ArrayList<MediaInfo>())
    /**
     * Live tasks by item key. A key is present from startTask until completion or deletion, and
     * its presence decides whether byte counts and completion come from the task or from the
     * stored item.
     */
    val taskMap = HashMap<String, DownloadMediaTask>()
    val readySource = TaskCompletionSource<Any?>()
    val pendingTasks = HashMap<Any?, Any?>()
    val callbackExecutor: Executor = executors.scheduledExecutor.executor
    val taskScope = CoroutineScope(executors.scheduledExecutor)
    val initialized = AtomicBoolean(false)
    /**
     * Private preferences file that holds the persisted set of pending keys.
     */
    val preferences: SharedPreferences = app.getSharedPreferences("download_pref", 0)
    /**
     * Keys of enqueued items, restored in init and written to the pending_download preference by
     * savePendingKeys after each change.
     */
    val pendingKeys = ArrayList<String>()
    /** Stream sizes by URL, as the server gave them, for the quality list. */
    val sizeCache = ConcurrentHashMap<String, Long>()
    /** Set before MainActivity is recreated on purpose, so its onDestroy keeps the download list. */
    val keepStateOnDestroy = AtomicBoolean(false)

    // Getter-style calls of the delete-all confirmation.
    @JvmName("allMediaInfosOf") fun getAllMediaInfos() = allMediaInfos
    @JvmName("activeMediaInfosOf") fun getActiveMediaInfos() = activeMediaInfos
    @JvmName("taskMapOf") fun getTaskMap() = taskMap
    @JvmName("callbackExecutorOf") fun getCallbackExecutor() = callbackExecutor

    init {
        // DIRECTORY_DOWNLOADS is Download, so a default directory name N gives Download/N here,
        // and saveDir becomes that path under the external storage root.
        relativeDir = "${Environment.DIRECTORY_DOWNLOADS}${File.separator}${app.getString(R.string.default_download_dir)}"
        saveDir = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}$relativeDir"

        // Load all saved media, newest first
        val dao = database.getMediaInfoDao()
        // The query takes no bind arguments; ORDER BY puts the newest timestamp first, the same
        // order that the front-insert in startTask keeps.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM media_info ORDER BY timestamp DESC", 0)
        val signal = CancellationSignal()
        val callable = QueryCallable(dao, query, signal)
        val queryExecutor = dao.database.queryExecutor
        val future = SettableTask<Any?>()
        // The query runs on Room's query executor rather than the calling thread, so the list is
        // not filled yet when the constructor returns.
        queryExecutor.execute(TaskRunnable(callable, future, 5))
        val directExecutor = DirectExecutor.INSTANCE
        // These two listeners run on whichever thread completes the future; ResultCallback, which
        // receives this manager, runs on callbackExecutor.
        future.addListener(TaskRunnable(future, signal, 4), directExecutor)
        future.addListener(ActionRunnable(query, 10), directExecutor)
        future.addListener(ResultCallback(25, future, this), callbackExecutor)

        // From here on, mainActivity follows the foreground MainActivity.
        app.registerActivityLifecycleCallbacks(this)
        pendingKeys.clear()
        // This is the same key that savePendingKeys writes; the empty-set default keeps the !!
        // from throwing when nothing has been saved yet.
        val stringSet = preferences.getStringSet("pending_download", emptySet())!!
        pendingKeys.addAll(stringSet.toList())
    }

    // ─── Activity Lifecycle ───────────────────────────────────────────────────

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Only MainActivity is tracked; resuming any other activity leaves the field unchanged.
        if (activity is MainActivity) mainActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // The reference is cleared on stop, not on destroy, so it is held only while the activity
        // is visible.
        if (activity is MainActivity) mainActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    // ─── Download state callbacks ─────────────────────────────────────────────

    fun onTaskStateChanged(item: MediaInfo, state: DownloadState, cause: String?) {
        // Nothing is recorded while the active list has no value.
        if (activeMediaInfos.value == null) return
        when (state) {
            DownloadState.COMPLETED -> {
                // Only completion drops the live task; a failed task stays in taskMap so retry can
                // reuse it.
                taskMap.remove(item.key)
                // endCause stores the enum ordinal, so reordering DownloadState would change the
                // meaning of stored rows.
                item.endCause = state.ordinal
                // The completion time replaces the enqueue time, which moves the item's place in
                // the newest-first query.
                item.timestamp = System.currentTimeMillis()
                updateDatabase(listOf(item), null)
                notifyListener(item)
                val key = item.key
                val source = item.source
                EventTracker.logEvent("download_link_succeeded", key, source, null)
                // The badge counter and the total download count are each incremented, saved to
                // AdLimits preferences, and the badge is posted to any observer; for example, a
                // badge of 2 becomes 3.
                EventTracker.badgeCount++
                val count = EventTracker.badgeCount
                AdLimits.preferences.edit().putLong("download_badge_count", count).apply()
                EventTracker.appDownloadCount++
                AdLimits.preferences.edit().putLong("download_count", EventTracker.appDownloadCount).apply()
                EventTracker.badgeLiveData?.postValue(EventTracker.badgeCount)
                val helper = NotificationHelper.instance
                if (helper != null) {
                    val title = item.fileName
                    val description = app.getString(R.string.noti5_download_completed_msg)
                    val context = helper.context
                    // The general switch and the completed-download switch both default to true,
                    // and the helper must also be enabled before anything is posted.
                    if (AppServices.getBoolean(context, "pref_noti5_download", true)) {
                        if (AppServices.getBoolean(context, "pref_noti5_download_completed", true) && helper.enabled.get()) {
                            val intent = Intent(context, MainActivity::class.java)
                            intent.flags = 268468224
                            // The extras carry notification id 1 and the item key as tag, matching
                            // the id and tag passed to notify below.
                            intent.putExtra("android.intent.extra.NOTIFICATION_ID", 1)
                            intent.putExtra("android.intent.extra.NOTIFICATION_TAG", key)
                            val contentIntent = PendingIntent.getActivity(
                                context, 0, intent,
                                if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
                            )
                            val savedColor = PreferenceStore.getPreferences(context).getInt("pref_theme_color", 0)
                            // A saved color outside the list falls back to index 0; for example, a
                            // saved 9 with 5 theme colors uses color 0.
                            val colorIndex = if (savedColor < 0 || savedColor >= ThemeColors.colors.size) 0 else savedColor
                            val builder = NotificationBuilder(context, "DownloadChannel")
                            builder.notification.icon = R.drawable.noti5_small_white_icon
                            builder.color = ContextCompat.getColor(context, ThemeColors.colors[colorIndex])
                            builder.contentTitle = NotificationBuilder.limitLength(title)
                            builder.contentText = NotificationBuilder.limitLength(description)
                            builder.priority = 0
                            builder.contentIntent = contentIntent
                            builder.setAutoCancel(true)
                            // The key tag with id 1 gives one completion notification per item; a
                            // later completion for the same key replaces it.
                            NotificationPoster(context).notify(key, 1, builder.build())
                        }
                    }
                }
                // The pending key is removed and persisted only while MainActivity is between
                // resume and stop; otherwise it stays in the saved set.
                if (mainActivity != null) {
                    if (pendingKeys.contains(key)) {
                        pendingKeys.remove(key)
                        savePendingKeys()
                    }
                }
            }
            DownloadState.FAILED -> {
                // Failure stores only the end cause; the live task and the enqueue timestamp are
                // kept.
                item.endCause = state.ordinal
                updateDatabase(listOf(item), null)
                notifyListener(item)
                val key = item.key
                EventTracker.logEvent("download_link_failed", key, item.source, cause)
                // A network_policy_exception cause is logged, but no notification is raised for
                // it.
                if ("network_policy_exception" != cause) {
                    val helper = NotificationHelper.instance
                    if (helper != null) {
                        val title = item.fileName
                        val description = app.getString(R.string.noti5_download_failed_msg)
                        val context = helper.context
                        if (AppServices.getBoolean(context, "pref_noti5_download", true)) {
                            if (AppServices.getBoolean(context, "pref_noti5_download_failed", true) && helper.enabled.get()) {
                                val intent = Intent(context, MainActivity::class.java)
                                intent.flags = 268468224
                                intent.putExtra("android.intent.extra.NOTIFICATION_ID", 2)
                                intent.putExtra("android.intent.extra.NOTIFICATION_TAG", key)
                                val apiLevel = Build.VERSION.SDK_INT
                                val contentIntent = PendingIntent.getActivity(
                                    context, 0, intent,
                                    if (apiLevel >= 23) PendingIntent.FLAG_IMMUTABLE else 0
                                )
                                val savedColor = PreferenceStore.getPreferences(context).getInt("pref_theme_color", 0)
                                val colorIndex = if (savedColor < 0 || savedColor >= ThemeColors.colors.size) 0 else savedColor
                                val retryIntent = Intent(context, RetryBroadcastReceiver::class.java)
                                retryIntent.putExtra("android.intent.extra.NOTIFICATION_ID", 2)
                                retryIntent.putExtra("android.intent.extra.NOTIFICATION_TAG", key)
                                // The request code is the key's hash, so each item's retry
                                // broadcast is its own PendingIntent and not one shared by every
                                // failed item.
                                val retryAction = PendingIntent.getBroadcast(
                                    context, key.hashCode(), retryIntent,
                                    if (apiLevel >= 23) 1140850688 else 1073741824
                                )
                                val builder = NotificationBuilder(context, "DownloadChannel")
                                builder.notification.icon = R.drawable.noti5_small_white_icon
                                builder.color = ContextCompat.getColor(context, ThemeColors.colors[colorIndex])
                                builder.contentTitle = NotificationBuilder.limitLength(title)
                                builder.contentText = NotificationBuilder.limitLength(description)
                                builder.priority = 0
                                builder.contentIntent = contentIntent
                                builder.setAutoCancel(true)
                                // The retry action broadcasts to RetryBroadcastReceiver with the
                                // same id and tag as this notification.
                                builder.addAction(R.drawable.ic_refresh, context.getString(R.string.retry_button_label), retryAction)
                                // Id 2 keeps failure notifications apart from completion
                                // notifications under the same key tag.
                                NotificationPoster(context).notify(key, 2, builder.build())
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    // ─── Core Scheduler ───────────────────────────────────────────────────────

    /** Renames the item's file to newName (on a worker thread); the callback gets the item or an error name. */
    fun renameMedia(item: MediaInfo, newName: String, callback: (MediaInfo?, String?) -> Unit) {
        workExecutor.execute(MediaInfoTaskRunnable(item, this, newName, callback, 16))
    }

    fun runInBackground(context: Context, item: MediaInfo) {
        // The work is handed to serialExecutor instead of running inline on the caller's thread.
        val task = mv(11, item, context, this)
        serialExecutor.execute(task)
    }

    fun deleteMediaInfo(item: MediaInfo) {
        // The live task is forgotten first, so byte counts and isCompleted fall back to the stored
        // item right away.
        taskMap.remove(item.key)
        val active = activeMediaInfos
        // index stays null when the list is null and becomes -1 when the item is absent; only a
        // non-negative index removes an entry, matched by equals.
        var index: Int? = null
        val list = active.value
        if (list != null) {
            for (i in list.indices) {
                if (list[i] == item) { index = i; break }
            }
            if (index == null) index = -1
        }
        if (index != null && index >= 0) {
            active.value?.removeAt(index)
            active.postValue(active.value)
        }
        val dao = database.getMediaInfoDao()
        // The row delete is a database write on the transaction executor; MediaInfoRemovalTask
        // runs on callbackExecutor only after that future completes.
        val task = MediaInfoWriteTask(dao, listOf(item), 1)
        val executor = dao.database.transactionExecutor
        val future = SettableTask<Any?>()
        executor.execute(TaskRunnable(task, future, 5))
        future.addListener(MediaInfoRemovalTask(this, item, 1), callbackExecutor)
    }

    fun enqueue(item: MediaInfo, isPending: Boolean) {
        val key = item.key
        // The key is recorded and persisted before any other step, so it stays pending even if URI
        // creation below fails.
        if (!pendingKeys.contains(key)) {
            pendingKeys.add(key)
            savePendingKeys()
        }
        val existing = findMediaInfo(key)
        // A new item is named, given an output URI, stamped and inserted; when no URI can be made,
        // nothing further happens.
        if (existing == null) {
            fillFileName(item)
            val uri = createMediaUri(item)
            if (uri != null) {
                item.localUri = uri.toString()
                item.timestamp = System.currentTimeMillis()
                val dao = database.getMediaInfoDao()
                val task = MediaInfoWriteTask(dao, listOf(item), 0)
                val executor = dao.database.transactionExecutor
                val future = SettableTask<Any?>()
                executor.execute(TaskRunnable(task, future, 5))
                future.addListener(pt(future, this, item, isPending, 8), callbackExecutor)
            }
        } else {
            // For a known item, a live task is resumed; otherwise the task is rebuilt, and the
            // item first gets a URI if its stored one is empty.
            val ds = taskMap[existing.key]
            if (ds != null) {
                ds.resume()
            } else {
                fillFileName(item)
                if (item.localUri.length == 0) {
                    val uri = createMediaUri(item)
                    if (uri != null) {
                        item.localUri = uri.toString()
                        // The database update runs first; the callback given to updateDatabase
                        // carries the pending flag and the item onward.
                        updateDatabase(listOf(item), BillingActionLambda(this, isPending, item, 1))
                    }
                } else {
                    // The item already has a URI, so its task starts directly.
                    startTask(item, isPending)
                }
            }
        }
    }

    /**
     * For example, a live task whose sub-tasks hold 3 MB and 1 MB reports 4 MB; without a live
     * task, the stored totalLength is returned.
     */
    fun getDownloadedBytes(item: MediaInfo): Long {
        val task = taskMap[item.key]
        return if (task != null) {
            var len = 0L
            for (t in task.tasks) {
                len += t.getDownloadedBytes()
            }
            len
        } else item.totalLength
    }

    fun findMediaInfo(key: String): MediaInfo? {
        // Lookup uses the full list and returns null until that list exists. The first item
        // with a matching key wins.
        val list = allMediaInfos.value ?: return null
        for (item in list) {
            if (item.key == key) return item
        }
        return null
    }

    /**
     * With no live task, this method and getDownloadedBytes both return totalLength, so progress
     * reads as full.
     */
    fun getTotalBytes(item: MediaInfo): Long {
        val task = taskMap[item.key]
        return if (task != null) task.getTotalSize() else item.totalLength
    }

    fun startTask(item: MediaInfo, isPending: Boolean) {
        val active = this@DownloadManager.activeMediaInfos
        try {
            // A null active list is replaced by a new list, which is the one posted below.
            val list = active.value ?: ArrayList()
            val prefs = PreferenceStore.getPreferences(VideoDownloaderApplication.instance)
            // Wi-Fi-only applies only when the preference (default true) is on and the request is
            // not pending; for example, preference on with isPending true gives false.
            val wifiOnly = prefs.getBoolean("pref_download_with_wifi_only", true) && !isPending
            val task = DownloadMediaTask(this@DownloadManager, item, wifiOnly)
            // requeueTasks is called on the new task before the item is listed or registered.
            task.requeueTasks()
            // The item goes to the front of the active list, which keeps newest-first order
            // without a re-sort. The list is republished before the task is registered in taskMap.
            list.add(0, item)
            active.postValue(list)
            taskMap[item.key] = task
        } catch (t: Throwable) {}
    }

    fun isCompleted(item: MediaInfo): Boolean {
        val task = taskMap[item.key]
        // A live task's state takes precedence over the stored completion flag.
        return if (task != null) DownloadState.COMPLETED == task.state else item.isCompleted
    }

    /**
     * A retry that is both wifiOnly and pending resets every sub-task and rebuilds the task
     * through startTask. The item is removed from the list first so startTask does not add it
     * twice. Without a live task, nothing happens.
     */
    fun retry(item: MediaInfo, isPending: Boolean) {
        val task = taskMap[item.key]
        if (task != null) {
            if (task.wifiOnly && isPending) {
                for (t in task.tasks) { t.reset() }
                this@DownloadManager.activeMediaInfos.value?.remove(item)
                this@DownloadManager.startTask(item, isPending)
            } else {
                // Otherwise the existing task retries itself in place, keeping its current
                // sub-tasks.
                task.retry()
            }
        }
    }

    fun savePendingKeys() {
        // toSet hands the preference a separate set rather than the live list; apply writes
        // asynchronously.
        preferences.edit().putStringSet("pending_download", pendingKeys.toSet()).apply()
    }

    // ─── Static / Companion ───────────────────────────────────────────────────

    companion object {
        /**
         * Volatile so that the unlocked first read in getInstance sees a fully built manager.
         */
        @Volatile
        @JvmField
        var instance: DownloadManager? = null

        @JvmField
        val syncLock = SyncLock()

        /** The one download manager of the process, made on first use. */
        @JvmStatic
        fun getInstance(app: Application, database: AppDatabase, executors: TaskExecutors): DownloadManager =
            instance ?: synchronized(DownloadManager::class.java) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                instance ?: DownloadManager(app, database, executors).also { instance = it }
            }

        @JvmStatic
        fun fillFileName(item: MediaInfo) {
            // An existing name is kept; a name is generated only when it is empty.
            if (item.fileName.isEmpty()) {
                val currentDate = Date()
                val datePart = SimpleDateFormat("yyyyMMdd").format(currentDate)
                val timePart = SimpleDateFormat("HHmmss").format(currentDate)
                // The extension comes from the video URL when there is video, otherwise from the
                // audio URL.
                val url = if (item.hasVideo()) item.videoUrl else item.audioUrl
                var extension: String? = MimeUtils.getExtension(url)
                // Video with audio always gets mp4, whatever the URL suggests.
                if (item.hasVideo() && item.hasAudio()) {
                    extension = "mp4"
                } else if (extension.isNullOrEmpty()) {
                    if (item.hasVideo()) {
                        if (item.type.startsWith("video/")) {
                            val stripped = item.type.replace("video/", "")
                            if (stripped != "*") extension = stripped
                        }
                    } else if (item.type.startsWith("audio/")) {
                        val stripped = item.type.replace("audio/", "")
                        if (stripped != "*") extension = stripped
                    }
                }
                // The name joins source, date as yyyyMMdd and time as HHmmss with underscores,
                // such as source_yyyyMMdd_HHmmss.mp4 filled from the current local time.
                item.fileName = "${item.source}_${datePart}_${timePart}.$extension"
            }
        }

        @JvmStatic
        fun deleteFile(item: MediaInfo) {
            try {
                val uri = Uri.parse(item.localUri)
                // A file URI is deleted on disk; any other URI is deleted through the app's
                // content resolver. Any error is caught and nothing is reported back.
                if ("file" == uri.scheme) {
                    val path = uri.path
                    val file = File(path)
                    if (file.exists()) file.delete()
                } else {
                    val resolver = VideoDownloaderApplication.instance.contentResolver
                    resolver.delete(uri, null, null)
                }
            } catch (e: Throwable) {}
        }

        @JvmStatic
        fun getFilePath(item: MediaInfo): String {
            return try {
                val uri = Uri.parse(item.localUri)
                if ("file" == uri.scheme) {
                    // For a file URI, the path comes straight from the URI.
                    uri.path!!
                } else {
                    // A content URI is resolved through the _data column of its first row.
                    val projection = arrayOf("_data")
                    val resolver = VideoDownloaderApplication.instance.contentResolver
                    val cursor = resolver.query(uri, projection, null, null, null)
                    var path: String? = null
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val colIndex = cursor.getColumnIndexOrThrow("_data")
                            path = cursor.getString(colIndex)
                        }
                        cursor.close()
                    }
                    // A missing cursor or row leaves path null, so !! throws and the catch returns
                    // an empty string; callers get an empty string for any failure.
                    path!!
                }
            } catch (e: Exception) { "" }
        }

        @JvmStatic
        fun getDurationMs(item: MediaInfo): Long {
            // The duration stays 0 when the source cannot be opened or has no duration tag.
            var duration = 0L
            val retriever = MediaMetadataRetriever()
            try {
                val context = VideoDownloaderApplication.instance
                val uri = Uri.parse(item.localUri)
                retriever.setDataSource(context, uri)
                val value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The duration value is milliseconds as text; a missing value throws at !! and the
                // result stays 0.
                duration = value!!.toLong()
            } catch (e: Exception) {
            } finally {
                // Released in finally, so the retriever is freed on every path.
                retriever.release()
            }
            return duration
        }

        // True when Wi-Fi-only downloading is enabled and the current connection is cellular.
        @JvmStatic
        fun needsCellularConfirmation(context: Context): Boolean {
            val prefs = PreferenceStore.getPreferences(context)
            // With Wi-Fi-only off, no confirmation is needed, and with no connection there is
            // nothing to confirm.
            if (!prefs.getBoolean("pref_download_with_wifi_only", true)) return false
            if (!NetworkUtils.isConnected(context)) return false

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val apiLevel = Build.VERSION.SDK_INT

            // Below API 23, the check is only whether a mobile network is connected or connecting,
            // even when it is not the active one.
            if (apiLevel < 23) {
                @Suppress("DEPRECATION")
                val info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (info == null || !info.isConnectedOrConnecting) return false
            } else if (apiLevel < 29) {
                @Suppress("DEPRECATION")
                val active = cm.activeNetworkInfo
                if (active == null || !active.isConnectedOrConnecting ||
                    active.type != ConnectivityManager.TYPE_MOBILE) return false
            } else {
                // From API 29, the active network's capabilities must include cellular transport;
                // a missing network or missing capabilities means no confirmation.
                val network = ConnectivityHelper.getActiveNetwork(cm) ?: return false
                val caps = cm.getNetworkCapabilities(network)
                if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return false
            }
            return true
        }
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    fun scheduleWork(item: MediaInfo) {
        val wm = WorkManager.getInstance(app)
        val key = item.key
        // The tag is unique per item key, so key abc gives download_abc, and it also names the
        // work chain.
        val tag = "download_$key"
        val data = Data(rw.n("key", key))
        Data.toByteArrayInternal(data)
        val contentUriTriggers: Set<Constraints.ContentUriTrigger> =
            if (Build.VERSION.SDK_INT >= 24) LinkedHashSet<Constraints.ContentUriTrigger>().toSet() else emptySet()
        // NetworkType.UNMETERED holds the work until an unmetered network is available.
        val constraints = Constraints(NetworkType.UNMETERED, false, false, false, false, -1L, -1L, contentUriTriggers)
        val request = OneTimeWorkRequest.Builder(DownloadWork::class.java)
            .setConstraints(constraints)
            .setInputData(data)
            .addTag(tag)
            .build()
        // The single request is enqueued as a chain under the item's tag.
        WorkChain(wm, tag, Collections.singletonList(request)).enqueue()
    }

    fun createMediaUri(item: MediaInfo): Uri? {
        var uri: Uri?
        val apiLevel = Build.VERSION.SDK_INT
        // Below API 29 with gallery adding off, no MediaStore row is made; the result is a plain
        // file URI such as saveDir/name.mp4.
        if (apiLevel < 29 && !PreferenceStore.getPreferences(app).getBoolean("pref_auto_add_to_gallery", false)) {
            return Uri.fromFile(File(saveDir, item.fileName))
        }
        val resolver = app.contentResolver
        val fileName = item.fileName
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
        // Audio-only means audio without video; every other item is typed as video.
        val isAudio = !item.hasVideo() && item.hasAudio()
        val mimeType: String?
        if (isAudio) {
            // Audio-only mp4 is set to audio/mp4 because the extension table maps mp4 to a video
            // type.
            if ("mp4".equals(extension, ignoreCase = true)) {
                mimeType = "audio/$extension"
            } else {
                // Unknown extensions fall back to audio/<ext> or video/<ext>; for example, a video
                // clip.xyz with no table entry gets video/xyz.
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?: "audio/$extension"
            }
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: "video/$extension"
        }
        val cv = ContentValues()
        cv.put("_display_name", fileName)
        cv.put("mime_type", mimeType)
        val now = System.currentTimeMillis()
        // API 29+ places the file by relative_path in the Downloads collection; the second insert
        // runs only when the first throws or returns null.
        if (apiLevel >= 29) {
            uri = null
            cv.put("relative_path", "$relativeDir")
            cv.put("datetaken", now)
            cv.put("date_modified", now)
            cv.put("date_added", now)
            try {
                uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv)
            } catch (e: Exception) { uri = null }
            if (uri == null) {
                try {
                    uri = resolver.insert(p_2.y(), cv)
                } catch (e: Exception) { uri = null }
            }
        } else {
            // Below API 29, the absolute path goes in _data and the row goes to the Audio or Video
            // collection, with the external_primary volume as fallback.
            cv.put("_data", "$saveDir${File.separator}$fileName")
            cv.put("date_modified", now)
            cv.put("date_added", now)
            uri = null
            if (isAudio) {
                try {
                    uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv)
                } catch (e: Exception) { uri = null }
                if (uri == null) {
                    try {
                        uri = resolver.insert(MediaStore.Audio.Media.getContentUri("external_primary"), cv)
                    } catch (e: Exception) { uri = null }
                }
            } else {
                try {
                    uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv)
                } catch (e: Exception) { uri = null }
                if (uri == null) {
                    try {
                        uri = resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), cv)
                    } catch (e: Exception) { uri = null }
                }
            }
        }
        // Null only when every insert attempt failed or returned null; enqueue then stops without
        // starting a task.
        return uri
    }

    fun notifyListener(item: MediaInfo) {
        // Work is posted to serialExecutor only while a listener is set; otherwise nothing is
        // queued.
        listener?.let { serialExecutor.execute(MediaInfoRemovalTask(this, item, 0)) }
    }

    fun updateDatabase(items: List<MediaInfo>, callback: ((Int) -> Unit)?) {
        val dao = database.getMediaInfoDao()
        // The write runs on the transaction executor; the items and the callback, which may be
        // null, go to a runnable that runs on callbackExecutor once the write finishes.
        val task = MediaInfoWriteTask(dao, items, 2)
        val executor = dao.database.transactionExecutor
        val future = SettableTask<Any?>()
        executor.execute(TaskRunnable(task, future, 5))
        future.addListener(MediaInfoTaskRunnable(future, items, this, callback), callbackExecutor)
    }
}
