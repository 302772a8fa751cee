package scratch

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.parseJsonResponse
import java.io.File
import org.junit.Test
import tv.twitch.gql.BriefPreviewsWithOrderQuery
import tv.twitch.gql.BriefsForViewersQuery
import tv.twitch.gql.StoriesAccessForUserQuery

class ParseScratchTest {
    @Test
    fun parse() {
        val dir = File("../../stubs/backend/example/gql")
        runCatching { println("P1 " + BriefPreviewsWithOrderQuery(20, 0).parseJsonResponse(File(dir, "BriefPreviewsWithOrder.json").readText()).let { it.data ?: it.errors }) }.onFailure { it.printStackTrace(System.out) }
        runCatching { println("P2 " + BriefsForViewersQuery("2003").parseJsonResponse(File(dir, "BriefsForViewers.json").readText()).let { it.data ?: it.errors }) }.onFailure { it.printStackTrace(System.out) }
        runCatching { println("P3 " + StoriesAccessForUserQuery("1001").parseJsonResponse("""{"data": {"storiesViewAccess": {"eligibilities": ["BASIC"]}, "storiesCreationAccess": {"eligibilities": []}}}""").data) }.onFailure { it.printStackTrace(System.out) }
    }
}
