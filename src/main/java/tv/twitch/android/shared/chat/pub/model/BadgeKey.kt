/*
 * Pairs a badge set id with a version; equality compares both fields.
 */
package tv.twitch.android.shared.chat.pub.model

data class BadgeKey(val setId: String, val version: String)
