package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.apollographql.apollo3.api.list
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.gql.type.HypeTrainDifficulty

class HypeTrainDifficultyResponseAdapterTest {
    @Test
    fun aValueTheSchemaDoesNotKnowBecomesUnknown() {
        val reader = BufferedSourceJsonReader(Buffer().writeUtf8("""["HARD", "LEGENDARY"]"""))

        val values = HypeTrainDifficulty_ResponseAdapter.list().fromJson(reader, CustomScalarAdapters.Empty)

        assertEquals(listOf(HypeTrainDifficulty.HARD, HypeTrainDifficulty.UNKNOWN__), values)
    }
}
