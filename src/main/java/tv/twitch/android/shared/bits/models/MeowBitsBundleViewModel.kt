/*
 * Sealed base type for Meow bundle entries, separate from BitsBundleViewModel.
 */
package tv.twitch.android.shared.bits.models

sealed class MeowBitsBundleViewModel
