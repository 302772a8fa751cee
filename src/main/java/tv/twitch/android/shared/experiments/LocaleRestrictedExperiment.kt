/*
 * Lists the experiments that carry a savant key string, pairing each Experiment constant with the
 * fixed string held in savantKeyString, grouped under eligibility and experiments headings.
 */
package tv.twitch.android.shared.experiments

import tv.twitch.android.provider.experiments.Experiment

/**
 * Each entry's name matches the name of the Experiment constant it holds, so keep the two in step
 * when adding entries.
 */
enum class LocaleRestrictedExperiment(val experiment: Experiment, val savantKeyString: String) {
    // Eligibility
    MGST_MOBILE_GAMES_ONBOARDING(Experiment.MGST_MOBILE_GAMES_ONBOARDING, "mgst_mobile_games_onboarding"),
    MGST_LOCALIZED_STREAMS(Experiment.MGST_LOCALIZED_STREAMS, "mgst_localized_streams"),
    MGST_COLD_START_SEARCH(Experiment.MGST_COLD_START_SEARCH, "mgst_cold_start_search"),
    MGST_DISCOVER_VERTICAL_CARDS(Experiment.MGST_DISCOVER_VERTICAL_CARDS, "mgst_discover_vertical_cards"),
    // Experiments
    PRIME_GAMING_ACTIVATION(Experiment.PRIME_GAMING_ACTIVATION, "mgst_prime_linking_locale_restrictions"),
    PRIME_GAMING_ACTIVATION_US(Experiment.PRIME_GAMING_ACTIVATION_US, "android_us_locale_restriction"),
    PRIME_GAMING_ACTIVATION_BRAZIL(Experiment.PRIME_GAMING_ACTIVATION_BRAZIL, "android_brazil_locale_restriction"),
    PRIME_GAMING_ACTIVATION_TIER_1_REGIONS(Experiment.PRIME_GAMING_ACTIVATION_TIER_1_REGIONS, "mgst_prime_linking_tier_1_locale_restriction"),
    /**
     * This key uses hyphens where the others use underscores, and keys such as
     * product_consent_countries do not echo their entry names, so copy key strings exactly.
     */
    LOWER_BITS_SKU_50(Experiment.LOWER_BITS_SKU_50, "mgst-lower-bits-skus-locale-restrictions"),
    POLICY_UPDATE_PROMPT(Experiment.POLICY_UPDATE_PROMPT, "product_consent_countries"),
    SPRIG_SURVEY(Experiment.SPRIG_SURVEY,"android_sprig_locale_restriction")
}
