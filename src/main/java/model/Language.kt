package model

/**
 * A language the app offers, by its code ("en", "zh-TW").
 */
data class Language(val code: String)
