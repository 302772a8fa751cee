/*
 * Converts a tag fragment between its JSON response form and the Kotlin TagModelFragment object,
 * using the library's streaming JsonReader and JsonWriter. fromJson walks the fields of the
 * current object in whatever order they arrive, matching each name against RESPONSE_NAMES and
 * storing it in a nullable local. Once the walk stops, it builds the object and demands that all
 * seven fields were seen. toJson writes the same seven pairs back in a fixed order. The scope
 * value is read and written by TagScope_ResponseAdapter rather than a built-in adapter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.TagScope
import tv.twitch.gql.type.adapter.TagScope_ResponseAdapter

object TagModelFragmentImpl_ResponseAdapter {
  object TagModelFragment : Adapter<tv.twitch.gql.fragment.TagModelFragment> {
    /**
     * selectName returns a position in this list, and the when branches in fromJson map each
     * position back to a field, so reordering these names without reordering the branches would
     * store values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "localizedName",
        "tagName",
        "isAutomated",
        "isLanguageTag",
        "localizedDescription",
        "scope"
    )
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.TagModelFragment {
        var id: String? = null
        var localizedName: String? = null
        var tagName: String? = null
        var isAutomated: Boolean? = null
        var isLanguageTag: Boolean? = null
        var localizedDescription: String? = null
        var scope: TagScope? = null

        // Any result other than 0 to 6 ends the loop, so reading stops at the first unmatched
        // selectName result rather than at a fixed count.
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)){
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localizedName = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> tagName = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> isAutomated = BooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> isLanguageTag = BooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> localizedDescription = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> scope = TagScope_ResponseAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Each !! throws a NullPointerException when its field was never assigned; for example, a
        // response without "scope" leaves scope null and construction fails, so every field is
        // required.
        return tv.twitch.gql.fragment.TagModelFragment(
            id = id!!,
            localizedName = localizedName!!,
            tagName = tagName!!,
            isAutomated = isAutomated!!,
            isLanguageTag = isLanguageTag!!,
            localizedDescription = localizedDescription!!,
            scope = scope!!
        )
    }

    /**
     * Only name/value pairs are written here, with no beginObject or endObject, so the caller must
     * open and close the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.TagModelFragment){
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("localizedName")
        StringAdapter.toJson(writer, customScalarAdapters, value.localizedName)
        writer.name("tagName")
        StringAdapter.toJson(writer, customScalarAdapters, value.tagName)
        writer.name("isAutomated")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isAutomated)
        writer.name("isLanguageTag")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLanguageTag)
        writer.name("localizedDescription")
        StringAdapter.toJson(writer, customScalarAdapters, value.localizedDescription)
        writer.name("scope")
        // The scope value is written through the same adapter that fromJson uses to read it, so
        // its JSON form matches in both directions.
        TagScope_ResponseAdapter.toJson(writer, customScalarAdapters, value.scope)
    }
  }
}
