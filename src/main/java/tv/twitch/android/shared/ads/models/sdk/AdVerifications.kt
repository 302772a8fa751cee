package tv.twitch.android.shared.ads.models.sdk

/** The open measurement verifications of a VAST ad. */
class AdVerifications {
    val verification: MutableList<VerificationType> = mutableListOf()

    override fun toString() = "AdVerifications(verification=$verification)"
}
