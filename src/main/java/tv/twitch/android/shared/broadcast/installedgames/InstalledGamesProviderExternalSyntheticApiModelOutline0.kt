/*
 * Declares an empty public final class with no members.
 */
package tv.twitch.android.shared.broadcast.installedgames

public final class InstalledGamesProviderExternalSyntheticApiModelOutline0 {
}
