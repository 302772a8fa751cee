/*
 * Sealed base type for Bits bundle entries, so a when over its subclasses can be exhaustive.
 */
package tv.twitch.android.shared.bits.models

sealed class BitsBundleViewModel
