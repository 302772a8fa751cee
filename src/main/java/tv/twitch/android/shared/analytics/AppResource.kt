/*
 * Names a trackable resource and derives its tracking keys from a prefix. For "player", the plural
 * defaults to "players", so trackingKey("x") gives "x_players_count".
 */
package tv.twitch.android.shared.analytics

import tv.twitch.android.models.player.PlayerImplementation

/**
 * An app resource that could be tracked
 */
sealed class AppResource(private val name: String, private val namePlural: String = "${name}s") {
    data class Player(val implementation: PlayerImplementation) : AppResource("player") {
        /**
         * Adds the implementation in front of the base key, giving
         * "<implementation>-x_players_count".
         */
        override fun countKey(prefix: String): String =
            implementation.specificKey(super.countKey(prefix))

        override fun trackingType(): String = "player_$implementation"
    }

    object Surface : AppResource("surface")

    fun trackingKey(prefix: String) = "${prefix}_${namePlural}_count"

    open fun countKey(prefix: String): String = trackingKey(prefix)

    open fun trackingType(): String = name
}
