@file:JvmName("AppResourceKt")

package tv.twitch.android.shared.analytics

import tv.twitch.android.models.player.PlayerImplementation

/**
 * Prefix with [AppResource] details
 */
fun PlayerImplementation.specificKey(key: String): String = "$this-$key"

/**
 * Creates the [AppResource.Player] for this player implementation.
 */
fun PlayerImplementation.resource(): AppResource.Player = AppResource.Player(this)
