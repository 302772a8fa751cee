/*
 * Pairs a text code with one EmoteModifier; equality compares both fields.
 */
package tv.twitch.android.models.emotes

data class EmoteModifierModel(val code: String, val modifier: EmoteModifier)
