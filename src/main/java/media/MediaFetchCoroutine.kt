package media

suspend fun fetchParsedMedia(url: String)
{
    var result: MediaParseResult? = null
    // Every matching parser runs, so with several matches the last one's result is the one left in
    // the cache and returned.
    for (parser in MediaRegistry.parsers)
    {
        if (parser.matchesUrl(url))
        {
            result = parser.fetchMediaInfo(url)
            if (result.mediaInfos.isEmpty())
            {
                // Keep the parser's result when the generic lookup finds nothing either
                val fallback = MediaRegistry.repository.fetchMediaInfo(url)
                if (fallback.mediaInfos.isNotEmpty())
                    result = fallback
            }
            MediaRegistry.cache[url] = result
            MediaRegistry.updates.postValue(url)
        }
    }
    // A parser result with media ends here; an empty or missing one goes on to the repository
    // lookup.
    if (result != null && result.mediaInfos.isNotEmpty())
        return
    // No parser produced media: fall back to the generic repository
    result = MediaRegistry.repository.fetchMediaInfo(url)
    MediaRegistry.cache[url] = result
    MediaRegistry.updates.postValue(url)
    return
}
