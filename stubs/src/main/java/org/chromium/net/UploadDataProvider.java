// Stand-in for Cronet (cronet-api 98.4758.101 is served, but its engine builder needs a provider: the native one, cronet-embedded, is not served and loads native code; Play Services' needs a device; the Java fallback is not served): the body of a request, read on demand.
package org.chromium.net;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class UploadDataProvider implements Closeable {
    public abstract long getLength() throws IOException;

    public abstract void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException;

    public abstract void rewind(UploadDataSink uploadDataSink) throws IOException;

    @Override
    public void close() throws IOException {
    }
}
