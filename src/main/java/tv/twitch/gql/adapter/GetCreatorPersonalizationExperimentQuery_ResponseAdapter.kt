/*
 * Converts the JSON response of the creator personalization experiment query to and from its
 * generated models. Data.fromJson reads the single "experimentCluster" field and passes it to the
 * ExperimentCluster adapter through Adapters.nullable and Adapters.obj. That adapter collects
 * three fields and builds its model once no handled name remains, and toJson follows the same
 * path, writing names in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GetCreatorPersonalizationExperimentQuery

@Suppress("UNCHECKED_CAST")
public object GetCreatorPersonalizationExperimentQuery_ResponseAdapter {
  public object Data : Adapter<GetCreatorPersonalizationExperimentQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "experimentCluster",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCreatorPersonalizationExperimentQuery.Data {
      var _experimentCluster: GetCreatorPersonalizationExperimentQuery.ExperimentCluster? = null

      // A missing or null "experimentCluster" leaves the field null, which gives a Data with no
      // cluster rather than an error.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _experimentCluster =
              Adapters.nullable(Adapters.obj(ExperimentCluster)).fromJson(reader,
              customScalarAdapters)
          else ->
            return GetCreatorPersonalizationExperimentQuery.Data(
              experimentCluster = _experimentCluster
            )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCreatorPersonalizationExperimentQuery.Data,
    ) {
      writer.name("experimentCluster")
      Adapters.nullable(Adapters.obj(ExperimentCluster)).toJson(writer, customScalarAdapters,
          value.experimentCluster)
    }
  }

  public object ExperimentCluster :
      Adapter<GetCreatorPersonalizationExperimentQuery.ExperimentCluster> {
    /**
     * The when branches depend on these positions: index 0 is isEligible, 1 is id and 2 is
     * experimentGroup.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "isEligible",
      "id",
      "experimentGroup",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCreatorPersonalizationExperimentQuery.ExperimentCluster {
      // isEligible and id are forced with !! when the object ends, so a cluster lacking either one
      // throws a NullPointerException. Only experimentGroup may be missing or null.
      var _isEligible: Boolean? = null
      var _id: String? = null
      var _experimentGroup: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEligible = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null here, which is why experimentGroup is passed
          // on without !!.
          2 -> _experimentGroup = Adapters.NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          else ->
            return GetCreatorPersonalizationExperimentQuery.ExperimentCluster(
              isEligible = _isEligible!!,
              id = _id!!,
              experimentGroup = _experimentGroup
            )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCreatorPersonalizationExperimentQuery.ExperimentCluster,
    ) {
      writer.name("isEligible")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEligible)
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("experimentGroup")
      // A null experimentGroup is written as a JSON null, so the output carries all three keys
      // even when the group is absent.
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.experimentGroup)
    }
  }
}
