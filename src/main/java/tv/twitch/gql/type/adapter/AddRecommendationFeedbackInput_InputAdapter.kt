/*
 * Writes an AddRecommendationFeedbackInput into an already-open JSON object and refuses parsing.
 * All six of its fields are required, so there is no Optional check and every key appears on each
 * call.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AddRecommendationFeedbackInput

public object AddRecommendationFeedbackInput_InputAdapter : Adapter<AddRecommendationFeedbackInput>
    {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddRecommendationFeedbackInput {
    // Throws for any reader, since this input type is not meant to be parsed from a response.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddRecommendationFeedbackInput,
  ) {
    writer.name("category")
    // category and itemType are handed to their own _ResponseAdapter objects; the other four
    // fields are plain non-null strings.
    RecommendationFeedbackCategory_ResponseAdapter.toJson(writer, customScalarAdapters,
        value.category)

    writer.name("itemID")
    StringAdapter.toJson(writer, customScalarAdapters, value.itemID)

    writer.name("itemType")
    RecommendationFeedbackType_ResponseAdapter.toJson(writer, customScalarAdapters,
        value.itemType)

    writer.name("sourceItemPage")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceItemPage)

    writer.name("sourceItemRequestID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceItemRequestID)

    writer.name("sourceItemTrackingID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceItemTrackingID)
  }
}
