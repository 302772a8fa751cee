package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * One entry of a campaign's thresholds list. Every element in that list must be a non-null object.
 */
object `CheermoteFragmentImpl_ResponseAdapter$Threshold` : Adapter<CheermoteFragment.Threshold> {
    private val RESPONSE_NAMES: List<String> = listOf("matchedPercent", "minimumBits")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheermoteFragment.Threshold {
        var matchedPercent: kotlin.Double? = null
        var minimumBits: kotlin.Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // matchedPercent is read as a Double, so a whole number such as 50 arrives as
                // 50.0.
                0 -> matchedPercent = DoubleAdapter.fromJson(reader, customScalarAdapters)
				1 -> minimumBits = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required. A missing one makes !! throw, which fails the enclosing list.
        return CheermoteFragment.Threshold(matchedPercent = matchedPercent!!, minimumBits = minimumBits!!)
    }
    
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CheermoteFragment.Threshold,
    ) {
        writer.name("matchedPercent")
		DoubleAdapter.toJson(writer, customScalarAdapters, value.matchedPercent)
		
        writer.name("minimumBits")
		IntAdapter.toJson(writer, customScalarAdapters, value.minimumBits)
    }
}
