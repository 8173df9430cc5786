// Stand-in for a library internal that only AppContainer's instance side (never created) names, as a type.
package app.drm

/**
 * Has no members; only its type is named anywhere.
 */
class KeyRequest
