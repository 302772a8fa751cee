/*
 * Adapts the shared FoveaUpScaler to IFoveaUpScaler. Each frame call first installs this wrapper's
 * support check and the given surface view on the shared instance, then forwards the frame.
 */
package com.norlalio.library;

import android.annotation.SuppressLint;
import android.content.Context;

import java.nio.ByteBuffer;

class FoveaUpScalerWrapper implements IFoveaUpScaler {

	@SuppressLint("StaticFieldLeak")
	private static FoveaUpScaler mFoveaUpScaler;
	private final IFoveaSupportCheck mFoveaSupportCheck;

	FoveaUpScalerWrapper(final Context context, final IFoveaSupportCheck foveaSupportCheck) {
		mFoveaSupportCheck = foveaSupportCheck;
		// getInstance builds the instance only once, so a context passed by a later wrapper is
		// ignored.
		mFoveaUpScaler = FoveaUpScaler.getInstance(context);
	}

	public boolean upscaleAndRenderByteBuffer(final ByteBuffer yuvByteArray, long timeStamp, final int bufferHeight, final int bufferWidth,
											  final int stride, final int sliceHeight, final int colorFormat, final FoveaSurfaceView foveaSurfaceView) {
		// These are set again on every call because the instance is shared: the last wrapper to
		// call decides which support check and view are used.
		mFoveaUpScaler.setSupportCheck(mFoveaSupportCheck);
		mFoveaUpScaler.setSurfaceView(foveaSurfaceView);
		return mFoveaUpScaler.upscaleAndRenderByteBuffer(yuvByteArray, bufferHeight, bufferWidth, stride, sliceHeight, colorFormat);
	}
}
