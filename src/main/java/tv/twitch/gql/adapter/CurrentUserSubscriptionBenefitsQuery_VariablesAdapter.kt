/*
 * Serializes the variables of the subscription-benefits query as JSON name/value pairs, writing
 * into an object the caller already has open; reading them back is refused. The two paging
 * variables, first and cursor, are optional and emitted only when present, while avatarSize and
 * criteria are always written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.CurrentUserSubscriptionBenefitsQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.SubscriptionBenefitCriteriaInput_InputAdapter

object CurrentUserSubscriptionBenefitsQuery_VariablesAdapter : Adapter<CurrentUserSubscriptionBenefitsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUserSubscriptionBenefitsQuery,
  ) {
    // An Absent value writes no key at all, whereas Present(null) writes "first": null, so the
    // server can tell an unset variable from an explicit null.
    if (value.first is Optional.Present) {
      writer.name("first")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // Cursor is a custom scalar: its String adapter is looked up from customScalarAdapters by
      // Cursor.type, then wrapped to accept null and to unwrap the Present value.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
    writer.name("avatarSize")
    IntAdapter.toJson(writer, customScalarAdapters, value.avatarSize)
    writer.name("criteria")
    SubscriptionBenefitCriteriaInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.criteria)
  }
}
