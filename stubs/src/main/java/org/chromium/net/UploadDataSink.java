// Stand-in for Cronet (cronet-api 98.4758.101 is served, but its engine builder needs a provider: the native one, cronet-embedded, is not served and loads native code; Play Services' needs a device; the Java fallback is not served): where an upload provider reports its reads.
package org.chromium.net;

public abstract class UploadDataSink {
    public abstract void onReadSucceeded(boolean finalChunk);

    public abstract void onRewindSucceeded();
}
