package tv.twitch.android.shared.ads.models.vast

/**
 * The order of two ads of a VAST response: by sequence when both have one, an ad with a sequence
 * before one without, else by their order in the XML.
 */
fun compareVasts(sequence: Int?, otherSequence: Int?, xmlOrder: Int?, otherXmlOrder: Int?): Int {
    return when {
        sequence != null && otherSequence != null && sequence != otherSequence -> sequence.compareTo(otherSequence)
        sequence != null && otherSequence == null -> -1
        sequence == null && otherSequence != null -> 1
        else -> (xmlOrder ?: Int.MAX_VALUE).compareTo(otherXmlOrder ?: Int.MAX_VALUE)
    }
}
