/*
 * Pairs a TopClipsSort with a mutable flag marking it as selected.
 */
package tv.twitch.android.models.clips

data class TopClipSortViewModel(val sort: TopClipsSort, var selected: Boolean)
