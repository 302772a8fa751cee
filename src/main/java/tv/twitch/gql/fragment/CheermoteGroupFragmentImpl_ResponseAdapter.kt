/*
 * Converts a cheermote group between JSON and the CheermoteGroupFragment model in both directions.
 * The group adapter handles the top-level "nodes" list and "templateURL" string and hands each
 * list element to the Node adapter. Node reads its "__typename", rewinds, and lets the
 * CheermoteFragment adapter read the remaining fields from the same JSON object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CheermoteGroupFragmentImpl_ResponseAdapter {
  object CheermoteGroupFragment : Adapter<tv.twitch.gql.fragment.CheermoteGroupFragment> {
    /**
     * Order matters here: selectName returns the index in this list, so 0 means "nodes" and 1
     * means "templateURL".
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "nodes",
        "templateURL"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheermoteGroupFragment {
      var _nodes: kotlin.collections.List<tv.twitch.gql.fragment.CheermoteGroupFragment.Node>? = null
      var _templateURL: String? = null
      while (true) {
        // Any result other than 0 or 1 ends the loop, and the object is then treated as fully
        // read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes =
              Adapters._list(Adapters._obj(Node,true)).fromJson(reader, customScalarAdapters)
          1 -> _templateURL = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! operators throw if either field was missing or null, so both fields are required.
      return tv.twitch.gql.fragment.CheermoteGroupFragment(
        nodes = _nodes!!,
        templateURL = _templateURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.CheermoteGroupFragment
    ) {
      writer.name("nodes")
      // The true flag buffers each element object, which lets Node.fromJson rewind over it.
      Adapters._list(Adapters._obj(Node,true)).toJson(writer, customScalarAdapters, value.nodes)

      writer.name("templateURL")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.templateURL)
    }
  }

  object Node : Adapter<tv.twitch.gql.fragment.CheermoteGroupFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheermoteGroupFragment.Node {
      var __typename: String? = null
      while (true) {
        // Only "__typename" is taken in this first pass; every other name ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read from the same object again
      reader.rewind()
      val cheermoteFragment = CheermoteFragmentImpl_ResponseAdapter.CheermoteFragment.fromJson(reader,
          customScalarAdapters)
      return tv.twitch.gql.fragment.CheermoteGroupFragment.Node(
        __typename = __typename!!,
        cheermoteFragment = cheermoteFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.CheermoteGroupFragment.Node
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same object as "__typename", not nested under a
      // separate key.
      CheermoteFragmentImpl_ResponseAdapter.CheermoteFragment.toJson(writer, customScalarAdapters,
          value.cheermoteFragment)
    }
  }
}
