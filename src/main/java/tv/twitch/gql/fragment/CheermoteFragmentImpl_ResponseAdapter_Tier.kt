package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * One cheermote tier. The parent adapter reads a non-null list of these.
 */
object `CheermoteFragmentImpl_ResponseAdapter$Tier` : Adapter<CheermoteFragment.Tier> {
    private val RESPONSE_NAMES: List<String> = listOf("bits", "canShowInBitsCard")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheermoteFragment.Tier {
        var bits: kotlin.Int? = null
        var canShowInBitsCard: kotlin.Boolean? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES. Any other index ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> bits = IntAdapter.fromJson(reader, customScalarAdapters)
				1 -> canShowInBitsCard = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both bits and canShowInBitsCard are required. If either never appeared, !! throws.
        return CheermoteFragment.Tier(bits = bits!!, canShowInBitsCard = canShowInBitsCard!!)
    }
    
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CheermoteFragment.Tier,
    ) {
        writer.name("bits")
		IntAdapter.toJson(writer, customScalarAdapters, value.bits)
		
        writer.name("canShowInBitsCard")
		BooleanAdapter.toJson(writer, customScalarAdapters, value.canShowInBitsCard)
    }
}
