/*
 * Declares an empty final class with no members, state or behavior.
 */
package tv.twitch.android.core.fragments;

public final class TwitchMvpFragment$$ExternalSyntheticApiModelOutline1 {
}
