package tv.twitch.android.network.graphql.cronet

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.chromium.net.UploadDataProvider
import org.chromium.net.UploadDataSink
import tv.twitch.android.network.eventlistener.CronetNetworkEventListener

/**
 * This class will be used by the system to asynchronously get upload data.
 */
class CronetUploadDataProvider(
    private val body: String,
    private val cronetNetworkEventListener: CronetNetworkEventListener?
) : UploadDataProvider() {
    /**
     * Lets requestBodyStart fire once, even if read runs again after a rewind.
     */
    private var readHasBegun: Boolean = false

    /**
     * Number of body bytes already written to Cronet's buffers.
     */
    private var position: Int = 0

    /**
     * Byte count in UTF-8, not character count: "é" is 1 character but 2 bytes.
     */
    override fun getLength(): Long {
        return body.toByteArray(StandardCharsets.UTF_8).size.toLong()
    }

    @Throws(IOException::class)
    override fun read(uploadDataSink: UploadDataSink?, byteBuffer: ByteBuffer?) {
        if (byteBuffer == null || uploadDataSink == null) {
            throw IOException("Null buffer($byteBuffer) or sink($uploadDataSink)")
        } else {
            if (!readHasBegun) {
                readHasBegun = true
                cronetNetworkEventListener?.requestBodyStart()
            }
            // The body is written in as many calls as the buffer size needs.
            val bytes = body.toByteArray(StandardCharsets.UTF_8)
            val count = minOf(byteBuffer.remaining(), bytes.size - position)
            byteBuffer.put(bytes, position, count)
            position += count
            // Not a chunked upload (its length is known), so this is never reported as the final chunk.
            uploadDataSink.onReadSucceeded(false)
        }
    }

    @Throws(IOException::class)
    override fun rewind(uploadDataSink: UploadDataSink?) {
        if (uploadDataSink == null) {
            throw IOException("Null sink($uploadDataSink)")
        }
        // Reset so the next read writes from the start of the body.
        position = 0
        uploadDataSink.onRewindSucceeded()
    }

    override fun close() {
        // Reports the UTF-8 byte count of the body.
        cronetNetworkEventListener?.requestBodyEnd(length)
        super.close()
    }
}
