/*
 * Wraps one TwitchFragment reference; the class declares no members.
 */
package tv.twitch.android.core.fragments

class FragmentDelegate(private val fragment: TwitchFragment)
