/*
 * Savant environments, with names holding each constant's name in declaration order.
 */
package tv.twitch.android.provider.experiments

enum class SavantEnvironment {
    PRODUCTION, TEST, DEVELOPMENT;

    companion object {
        val names: List<String> = entries.map { it.name }
    }
}
