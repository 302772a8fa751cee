package tv.twitch.android.shared.creator.briefs.data.models

/**
 * What the user may do with briefs: as a viewer (watch them) and as a creator (make them, for
 * subscribers only, with video).
 */
class CreatorBriefsAccessEligibilities(
    viewEligibilities: Set<CreatorBriefsEligibility>,
    creationEligibilities: Set<CreatorBriefsEligibility>,
) {
    val viewerEligibilities: Set<CreatorBriefsEligibility> = viewEligibilities
    val creatorEligibilities: Set<CreatorBriefsEligibility> = creationEligibilities

    /**
     * The names are stored in preferences and read back with valueOf.
     */
    enum class CreatorBriefsEligibility {
        BASIC,
        SUB_ONLY,
        VIDEO
    }
}
