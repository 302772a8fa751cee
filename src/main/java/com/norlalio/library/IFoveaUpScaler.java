package com.norlalio.library;

import java.nio.ByteBuffer;

/**
 * Upscales one decoded YUV frame and hands it to a surface view to draw.
 */
interface IFoveaUpScaler {
    boolean upscaleAndRenderByteBuffer(ByteBuffer yuvByteArray, long timeStamp, int bufferHeight, int bufferWidth,
                                       int stride, int sliceHeight, int colorFormat, FoveaSurfaceView foveaSurfaceView);
}
