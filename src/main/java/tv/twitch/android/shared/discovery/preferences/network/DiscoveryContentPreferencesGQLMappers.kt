/*
 * Maps between the GraphQL discovery preference types and the app's ContentDiscoveryPreference
 * model in both directions. Query and mutation results both reach the shared fragment parse. toGql
 * builds the mutation input from a model, sending the enabled filters as blocked types and the
 * blur toggle in its own field. The two enum mappings are exhaustive when expressions, so a new
 * case on either side fails to compile until it is mapped.
 */
package tv.twitch.android.shared.discovery.preferences.network

import com.apollographql.apollo3.api.Optional

import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreference
import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryTogglePreference
import tv.twitch.android.shared.discovery.preferences.pub.tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreferenceType
import tv.twitch.gql.DiscoveryPreferenceMutation
import tv.twitch.gql.DiscoveryPreferenceQuery
import tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment
import tv.twitch.gql.type.DiscoveryPreferenceType
import tv.twitch.gql.type.SetDiscoveryPreferenceInput

/**
 * Any missing level in the safe-call chain makes the result null rather than an empty preference.
 */
internal fun DiscoveryPreferenceQuery.Data.parse(): ContentDiscoveryPreference? {
    return discoveryPreference?.contentDiscoveryPreferenceFragment?.parse()
}

/**
 * The mutation response nests the fragment one level deeper, under
 * setDiscoveryPreference.preference.
 */
internal fun DiscoveryPreferenceMutation.Data.parse(): ContentDiscoveryPreference? {
    return setDiscoveryPreference?.preference?.contentDiscoveryPreferenceFragment?.parse()
}

internal fun ContentDiscoveryPreferenceFragment.parse(): ContentDiscoveryPreference {
    // The server's isBlocked flag becomes isEnabled, so an enabled filter means blocked content.
    // Options have no description here, so it is left empty. Null options give an empty filter
    // list.
    val togglePreferences = this.options?.map {
        ContentDiscoveryTogglePreference(
            type = it.type.parse(),
            label = it.name,
            description = "",
            isEnabled = it.isBlocked
        )
    }.orEmpty()
    // A null previewBlur gives a null blurringPreference, and toGql then leaves the blur field
    // absent.
    val blurringPreference = this.previewBlur?.let {
        ContentDiscoveryTogglePreference(
            type = ContentDiscoveryPreferenceType.BlurSexualThemesThumbnail,
            label = it.name,
            description = it.description,
            isEnabled = it.isEnabled
        )
    }
    return ContentDiscoveryPreference(
        filteringPreference = togglePreferences,
        blurringPreference = blurringPreference
    )
}

internal fun DiscoveryPreferenceType.parse(): ContentDiscoveryPreferenceType {
    return when (this) {
        DiscoveryPreferenceType.SEXUAL_THEMES -> ContentDiscoveryPreferenceType.FilterSexualThemes
        DiscoveryPreferenceType.VIOLENT_GRAPHIC -> ContentDiscoveryPreferenceType.FilterViolentGraphic
        DiscoveryPreferenceType.MATURE_GAME -> ContentDiscoveryPreferenceType.FilterMatureGame
        DiscoveryPreferenceType.PROFANITY_VULGARITY -> ContentDiscoveryPreferenceType.FilterProfanityVulgarity
        DiscoveryPreferenceType.DRUGS_INTOXICATION -> ContentDiscoveryPreferenceType.FilterDrugsIntoxication
        DiscoveryPreferenceType.GAMBLING -> ContentDiscoveryPreferenceType.FilterGambling
        DiscoveryPreferenceType.UNKNOWN__ -> ContentDiscoveryPreferenceType.Unknown
    }
}

internal fun ContentDiscoveryPreference.toGql(): SetDiscoveryPreferenceInput {
    // The list is always present, even when empty. Example: with every toggle off, blockedTypes is
    // sent as an empty list. With two toggles on, it holds their two mapped types.
    val newBlockedGroups = Optional.present(
        filteringPreference
            .filter { it.isEnabled }
            .map { it.type.toGql() }
    )
    // presentIfNotNull leaves the field absent when there is no blur preference, instead of
    // sending false.
    val makeThumbnailsSfw = Optional.presentIfNotNull(this.blurringPreference?.isEnabled)

    return SetDiscoveryPreferenceInput(
        blockedTypes = newBlockedGroups,
        isPreviewBlurEnabled = makeThumbnailsSfw
    )
}

internal fun ContentDiscoveryPreferenceType.toGql(): DiscoveryPreferenceType {
    return when (this) {
        ContentDiscoveryPreferenceType.FilterSexualThemes -> DiscoveryPreferenceType.SEXUAL_THEMES
        ContentDiscoveryPreferenceType.FilterViolentGraphic -> DiscoveryPreferenceType.VIOLENT_GRAPHIC
        ContentDiscoveryPreferenceType.FilterMatureGame -> DiscoveryPreferenceType.MATURE_GAME
        ContentDiscoveryPreferenceType.FilterProfanityVulgarity -> DiscoveryPreferenceType.PROFANITY_VULGARITY
        ContentDiscoveryPreferenceType.FilterDrugsIntoxication -> DiscoveryPreferenceType.DRUGS_INTOXICATION
        ContentDiscoveryPreferenceType.FilterGambling -> DiscoveryPreferenceType.GAMBLING
        ContentDiscoveryPreferenceType.Unknown -> DiscoveryPreferenceType.UNKNOWN__
        // The blur toggle has no blocked-type counterpart; its state is sent through
        // isPreviewBlurEnabled.
        ContentDiscoveryPreferenceType.BlurSexualThemesThumbnail -> DiscoveryPreferenceType.UNKNOWN__
    }
}
