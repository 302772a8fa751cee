/*
 * Maps the manual-trigger drop fragment to and from JSON. The outer adapter reads six fields, of
 * which id, name, startAt and endAt are required, and passes each element of benefitEdges to
 * BenefitEdge. BenefitEdge reads __typename, rewinds, and lets
 * DropBenefitEdgeFragmentImpl_ResponseAdapter read the same object, which is why the list elements
 * are read through obj(true).
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ManualTriggerDropModelFragmentImpl_ResponseAdapter {
  public object ManualTriggerDropModelFragment : Adapter<tv.twitch.gql.fragment.ManualTriggerDropModelFragment> {
    /**
     * startAt sits at index 3 here and in branch 3 below, so a change to either must be made to
     * both.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "claimDurationSeconds", "startAt", "endAt", "benefitEdges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ManualTriggerDropModelFragment {
      var _id: String? = null
      var _name: String? = null
      var _claimDurationSeconds: Int? = null
      var _startAt: String? = null
      var _endAt: String? = null
      var _benefitEdges: List<tv.twitch.gql.fragment.ManualTriggerDropModelFragment.BenefitEdge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // claimDurationSeconds may be JSON null or absent, and in both cases the field ends as
          // null.
          2 -> _claimDurationSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _startAt = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _endAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // Here the list is optional but its items are not: a JSON null for benefitEdges gives
          // null, while each array element goes straight to the buffered object adapter with no
          // null check.
          5 -> _benefitEdges = BenefitEdge.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException if any of id, name, startAt or endAt was missing;
      // claimDurationSeconds and benefitEdges pass through as read.
      return tv.twitch.gql.fragment.ManualTriggerDropModelFragment(
        id = _id!!,
        name = _name!!,
        claimDurationSeconds = _claimDurationSeconds,
        startAt = _startAt!!,
        endAt = _endAt!!,
        benefitEdges = _benefitEdges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ManualTriggerDropModelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("claimDurationSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.claimDurationSeconds)
      writer.name("startAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endAt)
      writer.name("benefitEdges")
      // Writes null for a null list, and otherwise one object per edge in list order.
      BenefitEdge.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.benefitEdges)
    }
  }

  public object BenefitEdge : Adapter<tv.twitch.gql.fragment.ManualTriggerDropModelFragment.BenefitEdge> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ManualTriggerDropModelFragment.BenefitEdge {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of this buffered element so the drop benefit edge fragment reads
      // all of its own fields, not only __typename.
      reader.rewind()
      val _dropBenefitEdgeFragment = DropBenefitEdgeFragmentImpl_ResponseAdapter.DropBenefitEdgeFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ManualTriggerDropModelFragment.BenefitEdge(
        __typename = ___typename!!,
        dropBenefitEdgeFragment = _dropBenefitEdgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ManualTriggerDropModelFragment.BenefitEdge,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields land in the same object right after __typename, with no nested key.
      DropBenefitEdgeFragmentImpl_ResponseAdapter.DropBenefitEdgeFragment.toJson(writer, customScalarAdapters, value.dropBenefitEdgeFragment)
    }
  }
}
