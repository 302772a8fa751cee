package tv.twitch.android.network.graphql

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.inject.Inject

class GqlUtil @Inject constructor() {
    companion object {
        private const val OPERATION_NAME = "operationName"
        private const val QUERY = "query"
        private const val MUTATION_KEYWORD = "mutation "
        private const val QUERY_KEYWORD = "query "
    }

    /**
     * An object body is named from its fields. A one-element array is unwrapped. Any other array
     * gets a hash-based label. Any other JSON value yields null. Malformed JSON makes Gson throw.
     */
    fun getOperationName(requestBodyContent: String): String? {
        val rootElement = JsonParser.parseString(requestBodyContent)

        if (rootElement.isJsonObject) {
            return getOperationNameFromJsonObject(rootElement.asJsonObject)
        }

        if (rootElement.isJsonArray) {
            val jsonArray = rootElement.asJsonArray
            // Several batched operations have no single name, so they are labelled by the array's
            // hash code.
            return if (jsonArray.size() == 1 && jsonArray[0].isJsonObject) {
                getOperationNameFromJsonObject(jsonArray[0].asJsonObject)
            } else "BatchedQuery #${jsonArray.hashCode()}"

        }

        return null
    }

    private fun getOperationNameFromJsonObject(jsonObject: JsonObject): String? {
        val operationNameElement = jsonObject[OPERATION_NAME]
        if (operationNameElement != null && !operationNameElement.isJsonNull) {
            val operationName = operationNameElement.asString
            //Remove the surrounding quotes
            return operationName.removeSurrounding("\"")
        }

        val queryElement = jsonObject[QUERY]
        if (queryElement != null) {
            //Example: from a body of {"query":"query QueryName {  myVar {  var1 }\n}","variables":{}}
            //it returns "QueryName"
            val query: String = queryElement.asString
            // The pattern is the two characters backslash and n, not a newline; surrounding
            // whitespace is removed by trim() below.
            return getOperationNameFromQueryDocumentAfterKeyWord(
                query = query.replace("\\n", ""),
                keywords = listOf(MUTATION_KEYWORD, QUERY_KEYWORD)
            )
        }

        return null
    }

    private fun getOperationNameFromQueryDocumentAfterKeyWord(
        query: String,
        keywords: List<String>
    ): String? {
        // Keywords are tried in list order and the first match returns, so "mutation " is checked
        // before "query ".
        keywords.forEach { keyword ->
            val index = query.indexOf(keyword)
            if (index > -1) {
                val operationNameStartIndex = index + keyword.length
                // The name ends at the first "{" after the keyword; a query with no "{" there
                // makes substring throw.
                val operationNameEndIndex = query.indexOf("{", startIndex = operationNameStartIndex)
                val operationName = query
                    .substring(startIndex = operationNameStartIndex, endIndex = operationNameEndIndex).trim()

                val operationNameParenthesisIndex = operationName.indexOf("(")
                // Index 0 means nothing precedes "(", so the whole text is kept. For "Foo($id:
                // ID!)", "(" is at 3, giving "Foo".
                return if (operationNameParenthesisIndex > 0) {
                    //Example for an Apollo Query
                    //rawQuery: "query ChannelPage_ChannelContentQuery($channelLogin: String!, $withStickyCard: Boolean!) {\n  user(login: $channelLogin) {\n    id\n    stickyCard @include(if: $withStickyCard) {\n      isDisplayed\n    }\n  }\n}"
                    //Expected operationName: ChannelPage_ChannelContentQuery
                    operationName.substring(startIndex = 0, endIndex = operationNameParenthesisIndex).trim()
                } else {
                    //Example for a hand-written mutation
                    //query: "mutation \n    show_emotes($gameId: ID!, $emoteIds: [String!]!) {\n      shuffle_emote_order(gameId: $gameId, emoteIds: $emoteIds)\n    }\n"
                    //Expected operationName: show_emotes
                    operationName
                }
            }
        }

        //Not supported mutation/query format
        return null
    }
}
