/*
 * Ties each bits cheering variant to its bucket name; variants rebuilds that name list in
 * declaration order on every read.
 */
package tv.twitch.android.provider.experiments.helpers

enum class BitsSimplifiedCheeringAndComposeExperimentVariants(val variantName: String) {
    CONTROL("control"),
    SIMPLIFIED_CHEERING_ENABLED("simplified_cheering_enabled_14.7"),
    COMPOSE_ENABLED("compose_enabled_development");

    companion object {
        val variants: List<String>
            get() = entries.map { it.variantName }
    }
}
