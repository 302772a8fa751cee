/*
 * Groups a participation source, a participation list and the conductor user, with value equality
 * built from each field's own equals.
 */
package tv.twitch.android.shared.chat.pub.model

class HypeTrainConductor(
    val source: HypeTrainParticipationSource,
    val participations: List<HypeTrainParticipation>,
    val conductorUser: HypeTrainConductorUser,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HypeTrainConductor) return false

        if (source != other.source) return false
        // List equality compares elements pairwise in order, so the same participations in a
        // different order make two conductors unequal.
        if (participations != other.participations) return false
        if (conductorUser != other.conductorUser) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + participations.hashCode()
        result = 31 * result + conductorUser.hashCode()
        return result
    }

    override fun toString(): String {
        return "HypeTrainConductor(source=$source, participations=$participations, conductorUser=$conductorUser)"
    }
}
