// Stand-in for a library internal that only unreached code names (AppContainer's instance side, SyncLock's settings parser): a parameter type.
package app.downloads.ui

/**
 * Declares no members; it is named only as a parameter type.
 */
class HeaderValidator
