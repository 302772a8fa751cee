/*
 * Converts the JSON object of a time-based drop model to and from its Kotlin model. The outer
 * adapter reads the scalar fields itself and passes the preconditionDrops and benefitEdges arrays
 * to the PreconditionDrop and BenefitEdge adapters through list, nullable and obj wrappers.
 * BenefitEdge reads __typename, rewinds, and reads the same object again with
 * DropBenefitEdgeFragmentImpl_ResponseAdapter. That step depends on the caller wrapping
 * BenefitEdge in obj(true). The readers accept keys in any order, while the writers emit them in
 * RESPONSE_NAMES order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object TimeBasedDropModelFragmentImpl_ResponseAdapter {
  public object TimeBasedDropModelFragment : Adapter<tv.twitch.gql.fragment.TimeBasedDropModelFragment> {
    /**
     * selectName returns a key's position in this list, so the when branches 0..6 below must keep
     * this order; for example, the key "endAt" yields 4 and is read as a string.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "requiredMinutesWatched", "startAt", "endAt", "preconditionDrops", "benefitEdges")

    /**
     * Never calls beginObject, so the reader must already be inside the object; the nested
     * adapters get that from obj(). A key missing from the JSON leaves its local null, and the !!
     * calls below then throw NullPointerException for id, name, requiredMinutesWatched, startAt
     * and endAt.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.TimeBasedDropModelFragment {
      var _id: String? = null
      var _name: String? = null
      var _requiredMinutesWatched: Int? = null
      var _startAt: String? = null
      var _endAt: String? = null
      var _preconditionDrops: List<tv.twitch.gql.fragment.TimeBasedDropModelFragment.PreconditionDrop?>? = null
      var _benefitEdges: List<tv.twitch.gql.fragment.TimeBasedDropModelFragment.BenefitEdge>? = null

      // The loop keeps reading until selectName gives a value outside 0..6, which ends it. A key
      // that appears twice overwrites the value read first.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _requiredMinutesWatched = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _startAt = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _endAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // Both the array and each of its elements may be null, so [null, {"id":"x"}] yields a
          // list holding null and one PreconditionDrop.
          5 -> _preconditionDrops = PreconditionDrop.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers each element so that BenefitEdge.fromJson can rewind it. The array
          // may be null, but its elements may not.
          6 -> _benefitEdges = BenefitEdge.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.TimeBasedDropModelFragment(
        id = _id!!,
        name = _name!!,
        requiredMinutesWatched = _requiredMinutesWatched!!,
        startAt = _startAt!!,
        endAt = _endAt!!,
        preconditionDrops = _preconditionDrops,
        benefitEdges = _benefitEdges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.TimeBasedDropModelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("requiredMinutesWatched")
      IntAdapter.toJson(writer, customScalarAdapters, value.requiredMinutesWatched)
      writer.name("startAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endAt)
      writer.name("preconditionDrops")
      PreconditionDrop.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.preconditionDrops)
      writer.name("benefitEdges")
      BenefitEdge.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.benefitEdges)
    }
  }

  public object PreconditionDrop : Adapter<tv.twitch.gql.fragment.TimeBasedDropModelFragment.PreconditionDrop> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    /**
     * id is required, so an element object without it throws at the !! below, even though a whole
     * element may be null in the list.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.TimeBasedDropModelFragment.PreconditionDrop {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.TimeBasedDropModelFragment.PreconditionDrop(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.TimeBasedDropModelFragment.PreconditionDrop,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object BenefitEdge : Adapter<tv.twitch.gql.fragment.TimeBasedDropModelFragment.BenefitEdge> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.TimeBasedDropModelFragment.BenefitEdge {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of this buffered object so the fragment adapter sees every field,
      // __typename included. Without this call, the fragment adapter would start where the loop
      // above stopped.
      reader.rewind()
      val _dropBenefitEdgeFragment = DropBenefitEdgeFragmentImpl_ResponseAdapter.DropBenefitEdgeFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.TimeBasedDropModelFragment.BenefitEdge(
        __typename = ___typename!!,
        dropBenefitEdgeFragment = _dropBenefitEdgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.TimeBasedDropModelFragment.BenefitEdge,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields into the same object after __typename, with no name of their
      // own, so the output is flat and matches how fromJson reads them back.
      DropBenefitEdgeFragmentImpl_ResponseAdapter.DropBenefitEdgeFragment.toJson(writer, customScalarAdapters, value.dropBenefitEdgeFragment)
    }
  }
}
