package app.download

/**
 * Holds one fixed default; nothing here changes after class loading.
 */
object MediaSources {
    // The default of the "disabled_media_sources" remote config: a map of site name to true for
    // each site turned off. None is turned off until the remote config says so.
    val disabledByDefault: Map<String, Boolean> = emptyMap()
}
