package ads

/**
 * What a native ad placement holds once its ad has loaded: the network's native ad object or a
 * ready-made view.
 */
class ResultEntry(val ad: Any?)
