package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.CheermoteType
import tv.twitch.gql.type.adapter.CheermoteType_ResponseAdapter

/**
 * Top-level adapter for the cheermote fragment. Tiers go through their own adapter, and campaign
 * is optional.
 */
object `CheermoteFragmentImpl_ResponseAdapter$CheermoteFragment` : Adapter<CheermoteFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "prefix", "type", "tiers", "campaign")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheermoteFragment {
        var id: kotlin.String? = null
        var prefix: kotlin.String? = null
        var type: CheermoteType? = null
        var tiers: kotlin.collections.List<CheermoteFragment.Tier>? = null
        var campaign: CheermoteFragment.Campaign? = null
        while (true) {
            // selectName returns a position in RESPONSE_NAMES, so branch numbers must follow that
            // list's order. Any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
				1 -> prefix = StringAdapter.fromJson(reader, customScalarAdapters)
				2 -> type = CheermoteType_ResponseAdapter.fromJson(reader, customScalarAdapters)
				3 -> tiers = `CheermoteFragmentImpl_ResponseAdapter$Tier`.obj().list().fromJson(reader, customScalarAdapters)
				4 -> campaign = `CheermoteFragmentImpl_ResponseAdapter$Campaign`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id, prefix, type and tiers are required. If one never appears, its variable stays null
        // and !! throws. A missing campaign is allowed.
        return CheermoteFragment(id = id!!, prefix = prefix!!, type = type!!, tiers = tiers!!, campaign = campaign)
    }
    
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CheermoteFragment,
    ) {
        writer.name("id")
		StringAdapter.toJson(writer, customScalarAdapters, value.id)
		
        writer.name("prefix")
		StringAdapter.toJson(writer, customScalarAdapters, value.prefix)
		
        writer.name("type")
		CheermoteType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
		
        writer.name("tiers")
		`CheermoteFragmentImpl_ResponseAdapter$Tier`.obj().list().toJson(writer, customScalarAdapters, value.tiers)
		
        writer.name("campaign")
		// A null campaign is written as JSON null, so the key is still present.
		`CheermoteFragmentImpl_ResponseAdapter$Campaign`.obj().nullable().toJson(writer, customScalarAdapters, value.campaign)
    }
}
