package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the campaign object nested under a cheermote. Neither method opens or closes an
 * object; the surrounding braces come from obj() at the call sites.
 */
object `CheermoteFragmentImpl_ResponseAdapter$Campaign` : Adapter<CheermoteFragment.Campaign> {
    /**
     * The when branches match on positions in this list, so reordering it without renumbering the
     * branches would store values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "bitsTotal", "bitsUsed", "minimumBitsAmount", "brandImageURL", "brandName", "userLimit", "thresholds", "self")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheermoteFragment.Campaign {
        var id: kotlin.String? = null
        var bitsTotal: kotlin.Int? = null
        var bitsUsed: kotlin.Int? = null
        var minimumBitsAmount: kotlin.Int? = null
        var brandImageURL: kotlin.String? = null
        var brandName: kotlin.String? = null
        var userLimit: kotlin.Int? = null
        var thresholds: kotlin.collections.List<CheermoteFragment.Threshold>? = null
        var self: CheermoteFragment.Self? = null
        while (true) {
            // A key that appears twice overwrites the earlier value, so the last one wins.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
				1 -> bitsTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
				2 -> bitsUsed = NullableIntAdapter.fromJson(reader, customScalarAdapters)
				3 -> minimumBitsAmount = IntAdapter.fromJson(reader, customScalarAdapters)
				4 -> brandImageURL = StringAdapter.fromJson(reader, customScalarAdapters)
				5 -> brandName = StringAdapter.fromJson(reader, customScalarAdapters)
				6 -> userLimit = IntAdapter.fromJson(reader, customScalarAdapters)
				7 -> thresholds = `CheermoteFragmentImpl_ResponseAdapter$Threshold`.obj().list().fromJson(reader, customScalarAdapters)
				8 -> self = `CheermoteFragmentImpl_ResponseAdapter$Self`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only bitsTotal, bitsUsed and self may stay null. Any other field that never appeared
        // leaves its variable null, and !! then throws, failing the whole parse.
        return CheermoteFragment.Campaign(id = id!!, bitsTotal = bitsTotal, bitsUsed = bitsUsed, minimumBitsAmount = minimumBitsAmount!!, brandImageURL = brandImageURL!!, brandName = brandName!!, userLimit = userLimit!!, thresholds = thresholds!!, self = self)
    }
    
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CheermoteFragment.Campaign,
    ) {
        writer.name("id")
		StringAdapter.toJson(writer, customScalarAdapters, value.id)
		
        writer.name("bitsTotal")
		NullableIntAdapter.toJson(writer, customScalarAdapters, value.bitsTotal)
		
        writer.name("bitsUsed")
		NullableIntAdapter.toJson(writer, customScalarAdapters, value.bitsUsed)
		
        writer.name("minimumBitsAmount")
		IntAdapter.toJson(writer, customScalarAdapters, value.minimumBitsAmount)
		
        writer.name("brandImageURL")
		StringAdapter.toJson(writer, customScalarAdapters, value.brandImageURL)
		
        writer.name("brandName")
		StringAdapter.toJson(writer, customScalarAdapters, value.brandName)
		
        writer.name("userLimit")
		IntAdapter.toJson(writer, customScalarAdapters, value.userLimit)
		
        writer.name("thresholds")
		// Each threshold is written as its own object; an empty list is written as [] rather than
		// skipped.
		`CheermoteFragmentImpl_ResponseAdapter$Threshold`.obj().list().toJson(writer, customScalarAdapters, value.thresholds)
		
        writer.name("self")
		`CheermoteFragmentImpl_ResponseAdapter$Self`.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
}
