/*
 * Names the SignupForPrimePayload object type that signupForPrime returns.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.ObjectType

class SignupForPrimePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SignupForPrimePayload").build()
  }
}
