/*
 * Names the SignupForPrimeError object type used by the payload's error field.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.ObjectType

class SignupForPrimeError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SignupForPrimeError").build()
  }
}
