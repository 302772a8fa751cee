/*
 * Resizes one 8-bit plane, one byte per pixel, from width by height to rszWidth by rszHeight with
 * RenderScript's bicubic resize intrinsic. The constructor builds the context, the script and both
 * fixed-size allocations once, UpSampleY reuses them for every frame, and release frees them.
 */
package com.norlalio.library;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;

import java.nio.ByteBuffer;

class Bicubic {
    private final RenderScript rs;
    private final ScriptIntrinsicResize biCubic;
    private final Allocation yIn;
    private final Allocation yOut;
    private final int rszBufferWidth;
    private final int rszBufferHeight;
    private final int bufferWidth;
    private final int bufferHeight;

    /**
     * Takes the target size before the source size, each with height before width; every frame
     * passed later must match the source size given here.
     */
    public Bicubic(final Context ctx, final int rszHeight, final int rszWidth, final int height, final int width) {
        this.rs = RenderScript.create(ctx);
        this.biCubic = ScriptIntrinsicResize.create(rs);
        this.rszBufferWidth = rszWidth;
        this.rszBufferHeight = rszHeight;
        this.bufferWidth = width;
        this.bufferHeight = height;
        this.yIn = Allocation.createTyped(rs, new Type.Builder(rs, Element.U8(rs)).setX(width).setY(height).create());
        this.yOut = Allocation.createTyped(rs, new Type.Builder(rs, Element.U8(rs)).setX(rszWidth).setY(rszHeight).create());
    }

    public ByteBuffer UpSampleY(byte[] frame) {
        // A new array is made on every call, sized to the target, so a 1920 by 1080 target
        // allocates 2,073,600 bytes per frame.
        byte[] bytePlanarFrame = new byte[rszBufferHeight * rszBufferWidth];
        // Reads width times height bytes from the start of frame as tightly packed rows, so rows
        // with stride padding would not line up.
        yIn.copy2DRangeFrom(0, 0, bufferWidth, bufferHeight, frame);
        biCubic.setInput(yIn);
        biCubic.forEach_bicubic(yOut);
        yOut.copyTo(bytePlanarFrame);
        return ByteBuffer.wrap(bytePlanarFrame);
    }

    /**
     * Frees the allocations, the script and the RenderScript context. The instance must not be used afterwards.
     */
    public void release() {
        yIn.destroy();
        yOut.destroy();
        biCubic.destroy();
        rs.destroy();
    }
}
