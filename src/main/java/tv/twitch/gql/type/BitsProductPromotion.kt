/*
 * Exposes the BitsProductPromotion object type as a companion ObjectType built from its name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class BitsProductPromotion {
  companion object {
    val type: ObjectType = ObjectType.Builder("BitsProductPromotion").build()
  }
}
