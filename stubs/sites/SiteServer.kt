// Stands in for the sites the media parsers fetch from (Facebook, Twitter/X, TikTok, Instagram)
// and for their media hosts: a loopback HTTP server that answers each parser's request in the
// shape that parser reads, built from the posts and media files it is given. Point the parsers
// at it with BaseMediaParser.originOverride = origin.
package sites

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SiteServer : AutoCloseable {
    /** A media file; width and height are given for video. */
    class Media(val name: String, val type: String, val bytes: ByteArray, val width: Int = 0, val height: Int = 0)

    /** A post of site ("facebook", "twitter", "tiktok" or "instagram"); id appears in its link. */
    class Post(
        val site: String,
        val id: String,
        val author: String,
        val caption: String,
        val durationMs: Long,
        val media: List<Media>,
        val thumbnail: Media? = null,
        val avatar: Media? = null,
    )

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val posts = ConcurrentHashMap<String, Post>()
    private val files = ConcurrentHashMap<String, Media>()

    // The session cookie every page answer sets.
    val session = "session=" + UUID.randomUUID()
    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun add(post: Post): Post {
        posts[post.id] = post
        (post.media + listOfNotNull(post.thumbnail, post.avatar)).forEach { files[path(post, it)] = it }
        return post
    }

    // The query is ignored when serving; it gives the links the "&" that pages escape.
    fun url(post: Post, media: Media): String = origin + path(post, media) + "?site=${post.site}&post=${post.id}"

    override fun close() = server.stop(0)

    private fun path(post: Post, media: Media) = "/media/${post.id}/${media.name}"

    private fun handle(exchange: HttpExchange) {
        val file = files[exchange.requestURI.path]
        if (file != null) return send(exchange, 200, file.type, file.bytes)
        val words = exchange.requestURI.path.split('/') + exchange.requestURI.query.orEmpty().split('&', '=')
        val post = posts.values.firstOrNull { it.id in words } ?: return send(exchange, 404, "text/plain", ByteArray(0))
        // The site serves its posts only to requests that come from its own pages.
        if (post.site == "tiktok" && exchange.requestHeaders.getFirst("referer")?.startsWith("https://www.tiktok.com/") != true) {
            return send(exchange, 403, "text/plain", ByteArray(0))
        }
        exchange.responseHeaders.add("Set-Cookie", "$session; Path=/; HttpOnly")
        if (post.site == "facebook") send(exchange, 200, "text/html; charset=utf-8", page(post).toByteArray())
        else send(exchange, 200, "application/json", json(post).toString().toByteArray())
    }

    // A page holding the post's DASH manifest in a script string, as the Facebook parser reads it.
    private fun page(post: Post): String {
        val manifest = StringBuilder("<MPD mediaPresentationDuration=\"")
            .append(String.format(Locale.ROOT, "PT%.3fS", post.durationMs / 1000.0)).append("\"><Period><AdaptationSet>")
        post.media.forEach {
            manifest.append("<Representation mimeType=\"${it.type}\"")
            if (it.height > 0) manifest.append(" width=\"${it.width}\" height=\"${it.height}\" FBQualityLabel=\"${it.height}p\"")
            manifest.append("><BaseURL>").append(url(post, it).replace("&", "&amp;")).append("</BaseURL></Representation>")
        }
        manifest.append("</AdaptationSet></Period></MPD>")
        val script = manifest.toString().replace("\"", "\\\"").replace("/", "\\/").replace("<", "\\x3C")
        return "<html><head><title>${post.caption}</title></head><body><script>var manifest = \"$script\";</script></body></html>"
    }

    // The post as JSON, as the Twitter, TikTok and Instagram parsers read it.
    private fun json(post: Post): JSONObject {
        val media = JSONArray()
        post.media.forEach {
            media.put(JSONObject().put("url", url(post, it)).put("type", it.type).put("width", it.width).put("height", it.height))
        }
        return JSONObject()
            .put("id", post.id)
            .put("caption", post.caption)
            .put("duration", post.durationMs)
            .put("thumbnail", post.thumbnail?.let { url(post, it) } ?: "")
            .put("author", JSONObject().put("name", post.author).put("avatar", post.avatar?.let { url(post, it) } ?: ""))
            .put("media", media)
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        val head = exchange.requestMethod == "HEAD"
        if (head) exchange.responseHeaders.add("Content-Length", body.size.toString())
        exchange.sendResponseHeaders(code, if (head) -1 else if (body.isEmpty()) -1 else body.size.toLong())
        if (!head) exchange.responseBody.write(body)
    }
}
