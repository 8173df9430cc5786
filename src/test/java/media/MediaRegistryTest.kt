/*
 * Runs the site parsers end to end against a local SiteServer. Each test adds posts to the server,
 * points BaseMediaParser at the server's origin through originOverride, calls fetchParsedMedia on
 * a site-style link and reads the MediaInfo list that MediaRegistry.cache holds for that link. The
 * checks cover quality order and labels, author and avatar fields, cookies kept per site,
 * FacebookMediaParser's web-view path with separate audio, refusal of unknown, malformed or
 * remotely disabled links, and direct media links typed by their content type. The cache, cookies,
 * remote-config defaults and origin override are static, so each is reset after every test along
 * with the server and WorkManager's delegate.
 */
package media

import android.os.Looper
import app.media.web.FacebookMediaParser
import com.video.downloader.factory.facebook.FacebookJSWebContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.AppServices
import sites.SiteServer
import sites.SiteServer.Media
import sites.SiteServer.Post
import java.net.URL

// Runs once the core cycle compiles (Facebook's parser reads the page through AppContainer): move
// it to src/test/java/media/. It starts the real application, whose instance gives the Facebook
// parser's web view its context.
@RunWith(RobolectricTestRunner::class)
class MediaRegistryTest {
    /**
     * A new server per test, since JUnit makes a new instance for each test.
     */
    private val server = SiteServer()
    /**
     * Every media body is the same 256 bytes, 0 through 255, so a direct link's total length comes
     * out as 256.
     */
    private val bytes = ByteArray(256) { it.toByte() }

    @Before
    fun pointSitesAtServer() {
        BaseMediaParser.originOverride = server.origin
    }

    @After
    fun closeServer() {
        BaseMediaParser.originOverride = ""
        MediaRegistry.cache.clear()
        MediaRegistry.cookies.clear()
        AppServices.getRemoteConfig().setDefaultsAsync(emptyMap())
        server.close()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    /**
     * The width comes from the height at 16:9 with integer division: 360 gives 640, and 720 gives
     * 1280.
     */
    private fun video(name: String, height: Int) = Media(name, "video/mp4", bytes, height * 16 / 9, height)

    /**
     * Each pass idles the main looper, then sleeps 10 ms so background coroutines can move on.
     * check throws once 10 seconds have passed.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun eachSiteLinkGivesItsQualitiesAuthorAndKeepsCookiesForTheDownload() {
        val links = listOf(
            Triple("twitter", "https://x.com/demo_account/status/1000000000000000000", listOf("1280x720", "640x360")),
            Triple("tiktok", "https://www.tiktok.com/@dancer/video/7200000000000000001?lang=en", listOf("720p", "360p")),
            Triple("instagram", "https://www.instagram.com/reel/Cx1Ab2/", listOf("720p", "360p")),
        )
        for ((site, link, resolutions) in links) {
            // Takes the link's last path segment, ignoring a trailing slash and any query. For
            // example, the tiktok link gives 7200000000000000001 and the reel link gives Cx1Ab2.
            val id = Regex("[^/?]+(?=/?(\\?.*)?$)").find(link)!!.value
            // The post lists 360 before 720, so the ordering asserted below is the parser's own.
            val post = server.add(Post(site, id, "author_$site", "caption $site", 15_000,
                listOf(video("v360.mp4", 360), video("v720.mp4", 720)), avatar = Media("a.jpg", "image/jpeg", bytes)))
            assertEquals(site, MediaRegistry.getSourceName(link))
            assertTrue(MediaRegistry.isSupported(link))
            runBlocking { fetchParsedMedia(link) }
            val infos = MediaRegistry.cache[link]!!.mediaInfos
            // Qualities come highest first: the 720 file before the 360 file, labelled HD then SD.
            // Twitter resolution labels read width x height, and the other sites read 720p or
            // 360p.
            assertEquals(listOf(server.url(post, post.media[1]), server.url(post, post.media[0])), infos.map { it.videoUrl })
            assertEquals(resolutions, infos.map { it.resolutionLabel })
            assertEquals(listOf("HD", "SD"), infos.map { it.qualityLabel })
            assertTrue(infos.all { it.source == site && it.author == "author_$site" && it.audioUrl.isEmpty() })
            assertEquals(server.url(post, post.avatar!!), infos[0].authorProfileUrl)
            // mediaSourceFrom is the link itself for twitter, and id@author for the other sites.
            assertEquals(if (site == "twitter") link else "$id@author_$site", infos[0].mediaSourceFrom)
            // The downloads send the cookies the site set
            assertEquals(server.session, MediaRegistry.cookies[site])
        }
    }

    @Test
    fun facebookPageGivesItsQualitiesWithSeparateAudio() {
        val link = "https://m.facebook.com/DemoPage/videos/123456789012/"
        val post = server.add(Post("facebook", "123456789012", "", "Demo clip", 12_500,
            listOf(video("v360.mp4", 360), Media("a.m4a", "audio/mp4", bytes), video("v720.mp4", 720))))
        // The cast fails if the first registered parser is not the FacebookMediaParser.
        val parser = MediaRegistry.parsers[0] as FacebookMediaParser
        // The fetch runs on IO because it waits for page content that this thread delivers below;
        // blocking here would stop the main looper the web view needs.
        val fetch = GlobalScope.launch(Dispatchers.IO) { fetchParsedMedia(link) }
        // Robolectric's WebView loads nothing: the page it was sent to is read here and handed to
        // the bridge, as the page script of MediaWebViewClient does.
        until { parser.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        val shadow = shadowOf(parser.webView)
        (shadow.getJavascriptInterface("FBJSWebContent") as FacebookJSWebContent)
            .onPageFinished(URL(shadow.lastLoadedUrl).readText())
        until { fetch.isCompleted }
        val infos = MediaRegistry.cache[link]!!.mediaInfos
        val audio = server.url(post, post.media[1])
        // Two video entries, highest first, then an audio-only entry with empty labels and an
        // empty videoUrl. Every entry shares the one audio URL and the 12,500 ms duration. The
        // author comes out as DemoPage, the link's page segment, because the post itself gives
        // none.
        assertEquals(listOf("720p", "360p", ""), infos.map { it.resolutionLabel })
        assertEquals(listOf("HD", "SD", ""), infos.map { it.qualityLabel })
        assertEquals(listOf(server.url(post, post.media[2]), server.url(post, post.media[0]), ""), infos.map { it.videoUrl })
        assertTrue(infos.all { it.audioUrl == audio && it.author == "DemoPage" && it.duration == 12_500L })
    }

    @Test
    fun unsupportedMalformedAndDisabledLinksAreRefused() {
        // An unknown host is refused and has no source name. A link without a scheme is refused,
        // and the malformed https// link has no source name.
        assertFalse(MediaRegistry.isSupported("https://example.com/post/123456"))
        assertNull(MediaRegistry.getSourceName("https://example.com/post/123456"))
        assertFalse(MediaRegistry.isSupported("x.com/demo_account/status/1000000000000000000"))
        assertNull(MediaRegistry.getSourceName("https//x.com/demo_account/status/1000000000000000000"))
        val tiktok = "https://www.tiktok.com/@dancer/video/7200000000000000001"
        assertTrue(MediaRegistry.isSupported(tiktok))
        // The disabled_media_sources default maps source names to flags: true turns tiktok off,
        // while false leaves twitter supported.
        AppServices.getRemoteConfig().setDefaultsAsync(mapOf("disabled_media_sources" to mapOf("tiktok" to true, "twitter" to false)))
        assertFalse(MediaRegistry.isSupported(tiktok))
        assertTrue(MediaRegistry.isSupported("https://x.com/demo_account/status/1000000000000000000"))
    }

    @Test
    fun directMediaLinkIsFetchedByItsContentType() {
        // A generic post whose only media is an mp3, served directly. Its link is supported by
        // content alone and has no site name.
        val post = server.add(Post("generic", "clip", "", "", 0, listOf(Media("clip.mp3", "audio/mpeg", bytes))))
        val link = server.url(post, post.media[0])
        assertTrue(MediaRegistry.isSupported(link))
        assertNull(MediaRegistry.getSourceName(link))
        runBlocking { fetchParsedMedia(link) }
        val info = MediaRegistry.cache[link]!!.mediaInfos.single()
        // Because the content type is audio/mpeg, the link lands in audioUrl and videoUrl stays
        // empty. The total length is the 256 body bytes.
        assertEquals(listOf(link, "", "audio/mpeg", 256L), listOf(info.audioUrl, info.videoUrl, info.type, info.totalLength))
    }
}
