/*
 * Destination wrapping a caller-built argument bundle for the game campaigns screen.
 */
package tv.twitch.android.feature.drops.router

import android.os.Bundle

import tv.twitch.android.navigator.NavigationDestination

data class GameCampaigns(val arguments: Bundle) : NavigationDestination
