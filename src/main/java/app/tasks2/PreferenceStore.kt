package app.tasks2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import feature.FFmpegFeature

/**
 * The app's settings (theme, dark mode, language, notification and download switches): one
 * SharedPreferences, the default one of the application.
 */
object PreferenceStore {
    @Suppress("DEPRECATION")
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    // The ffmpeg feature (merging a video and an audio stream): FFmpegFeatureModuleImpl, loaded by
    // name as a feature module is (it is @Keep for that), once isFfmpegSupported finds it.
    @Volatile
    var ffmpeg: FFmpegFeature? = null
        /**
         * Only isFfmpegSupported assigns it, so it stays null until that has run once.
         */
        private set

    fun isFfmpegSupported(context: Context): Boolean {
        if (ffmpeg == null) {
            ffmpeg = try {
                Class.forName("com.video.downloader.ffmpeg.FFmpegFeatureModuleImpl")
                    .getDeclaredConstructor().newInstance() as FFmpegFeature
            } catch (e: ReflectiveOperationException) {
                null
            }
        }
        return ffmpeg != null
    }
}
