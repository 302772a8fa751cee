/*
 * Holds only a companion ObjectType descriptor named PersonalSection.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PersonalSection {


    companion object {
                val type = ObjectType.Builder("PersonalSection").build()




    }
}
