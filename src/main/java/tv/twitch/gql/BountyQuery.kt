/*
 * Describes a GraphQL query that asks for one user's ad tracking pixels, filtered by five consent
 * flags. Each flag in the constructor maps to a Boolean! variable, and the document copies all
 * five into the consent object passed to trackingPixels. serializeVariables writes userId and the
 * flags through the variables adapter. adapter() parses the reply down through Data, User,
 * AdProperties and TrackingPixel, along the selections anchored by rootField.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BountyQuery_ResponseAdapter
import tv.twitch.gql.adapter.BountyQuery_VariablesAdapter
import tv.twitch.gql.selections.BountyQuerySelections
import tv.twitch.gql.type.TrackingPixelType

/**
 * All six values are required, since the document declares every variable as non-null.
 */
public data class BountyQuery(
    public val userId: String,
    public val allowAmazon: Boolean,
    public val allowGoogle: Boolean,
    public val allowComscore: Boolean,
    public val allowSalesforce: Boolean,
    public val allowNielsen: Boolean,
) : Query<BountyQuery.Data> {
  public override fun id(): String = "93d17632cca72a4e1968b7e119f8c39c40298a327d03ffd71ae0b85f75866aae"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "BountyQuery"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BountyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = BountyQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = BountyQuerySelections.__root
  ).build()

  public companion object {
    public val OPERATION_DOCUMENT: String =
        "query BountyQuery(${'$'}userId: ID!, ${'$'}allowAmazon: Boolean!, ${'$'}allowGoogle: Boolean!, ${'$'}allowComscore: Boolean!, ${'$'}allowSalesforce: Boolean!, ${'$'}allowNielsen: Boolean!) { user(id: ${'$'}userId) { adProperties { trackingPixels(consent: { allowAmazon: ${'$'}allowAmazon allowGoogle: ${'$'}allowGoogle allowComscore: ${'$'}allowComscore allowSalesforce: ${'$'}allowSalesforce allowNielsen: ${'$'}allowNielsen } ) { type origin service timeOffsetSeconds url } } } }"
  }

  @Suppress("ArrayInDataClass")
  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val adProperties: AdProperties?,
  )

  public data class AdProperties(
    public val trackingPixels: List<TrackingPixel>?,
  )

  /**
   * Only service and url are non-null, so type, origin and timeOffsetSeconds may each be missing
   * for a given pixel. A timeOffsetSeconds of 30, for example, is held as given, with no
   * conversion in this class.
   */
  public data class TrackingPixel(
    public val type: TrackingPixelType?,
    public val origin: String?,
    public val service: String,
    public val timeOffsetSeconds: Int?,
    public val url: String,
  )
}
