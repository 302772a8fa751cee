package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Per-viewer state nested under a campaign. The campaign adapter treats this whole object as
 * optional.
 */
object `CheermoteFragmentImpl_ResponseAdapter$Self` : Adapter<CheermoteFragment.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("bitsUsed", "canBeSponsored")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheermoteFragment.Self {
        var bitsUsed: kotlin.Int? = null
        var canBeSponsored: kotlin.Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> bitsUsed = IntAdapter.fromJson(reader, customScalarAdapters)
				1 -> canBeSponsored = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Once the object is present, both fields are required. An absent bitsUsed or
        // canBeSponsored stays null, and !! throws.
        return CheermoteFragment.Self(bitsUsed = bitsUsed!!, canBeSponsored = canBeSponsored!!)
    }
    
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CheermoteFragment.Self,
    ) {
        // Keys are written in the same order as RESPONSE_NAMES.
        writer.name("bitsUsed")
		IntAdapter.toJson(writer, customScalarAdapters, value.bitsUsed)
		
        writer.name("canBeSponsored")
		BooleanAdapter.toJson(writer, customScalarAdapters, value.canBeSponsored)
    }
}
