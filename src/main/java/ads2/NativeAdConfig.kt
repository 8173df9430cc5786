package ads2

/**
 * The native ad layout of a placement: the ids of the views that take the ad's media and its
 * options (0 when the layout has none).
 */
class NativeAdConfig(val mediaContentViewId: Int, val optionsContentViewId: Int)
