/*
 * Reads a GraphQL request body out of CronetUploadDataProvider in 16-byte pieces, the way Cronet
 * fills its own buffer, and checks that the pieces join back into the original UTF-8 text.
 */
package tv.twitch.android.network.graphql.cronet

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.chromium.net.UploadDataSink
import org.junit.Assert.assertEquals
import org.junit.Test

class CronetUploadDataProviderTest {
    @Test
    fun aBodyLargerThanCronetsBufferIsSentInChunks() {
        val body = "{\"query\":\"query Chess { game(name: \\\"Chess\\\") { id } }\"}"
        val provider = CronetUploadDataProvider(body, null)
        val sink = object : UploadDataSink() {
            override fun onReadSucceeded(finalChunk: Boolean) = Unit
            override fun onRewindSucceeded() = Unit
        }
        val sent = ByteArrayOutputStream()
        // Cronet reads into its own buffer, here 16 bytes, until it has the whole length.
        while (sent.size() < provider.length) {
            val buffer = ByteBuffer.allocate(16)
            provider.read(sink, buffer)
            // position() is how many bytes this read wrote, so only those are copied; the last
            // read can fill fewer than 16.
            sent.write(buffer.array(), 0, buffer.position())
        }
        assertEquals(body, sent.toString("UTF-8"))
    }
}
