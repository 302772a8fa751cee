// Stand-in for Cronet (org.chromium.net:cronet-api, not served here): where an upload provider reports its reads.
package org.chromium.net;

public abstract class UploadDataSink {
    public abstract void onReadSucceeded(boolean finalChunk);

    public abstract void onRewindSucceeded();
}
