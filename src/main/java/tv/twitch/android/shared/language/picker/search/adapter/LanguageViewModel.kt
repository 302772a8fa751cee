/*
 * Pairs a broadcaster language with the text shown for it.
 */
package tv.twitch.android.shared.language.picker.search.adapter

import tv.twitch.android.models.BroadcasterLanguage

data class LanguageViewModel(val language: BroadcasterLanguage, val displayName: String)
