/*
 * Sharpens and upscales one 8-bit plane with RenderScript: a 3x3 convolution with the given
 * coefficients, then a bicubic resize to rszBufferWidth by rszBufferHeight. The constructor
 * allocates every buffer and script once, and each convUpSampleY call reuses them. release
 * destroys them together with the context, after which the object cannot be used again.
 */
package com.norlalio.library;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;

class RenderScriptSR {

    private final int rszBufferHeight;
    private final int rszBufferWidth;
    private final int stride;
    private final Allocation yInAlloc;
    private final Allocation yOutAlloc;
    private final int bufferHeight;
    private final Allocation inAllocConv;
    private final Allocation outAllocConv;
    private final ScriptIntrinsicConvolve3x3 scriptIntrinsicConvolve3x3;
    private final float[] coefficient;
    private final ScriptIntrinsicResize scriptIntrinsicResize;
    private final boolean renderScriptFlow;
    private final RenderScript renderScript;

    /**
     * width serves as both the convolution width and the stride, so buffY must hold width *
     * bufferHeight bytes in row-major order. ScriptIntrinsicConvolve3x3 takes 9 coefficients. For
     * a 1280x720 input scaled to 2560x1440, buffY is 921600 bytes and the result is 3686400 bytes.
     */
    RenderScriptSR(Context context, float[] coefficient, int rszBufferHeight, int rszBufferWidth, int bufferHeight, int width) {
        renderScript = RenderScript.create(context);
        scriptIntrinsicConvolve3x3 = ScriptIntrinsicConvolve3x3.create(renderScript, Element.U8(renderScript));
        scriptIntrinsicResize = ScriptIntrinsicResize.create(renderScript);
        this.rszBufferWidth = rszBufferWidth;
        this.rszBufferHeight = rszBufferHeight;
        this.bufferHeight = bufferHeight;
        this.stride = width;
        this.coefficient = coefficient;
        this.renderScriptFlow = true;
        Type.Builder typeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(width).setY(bufferHeight);
        inAllocConv = Allocation.createTyped(renderScript, typeBuilder.create());
        outAllocConv = Allocation.createTyped(renderScript, typeBuilder.create());
        Type.Builder typeBuilderConv = new Type.Builder(renderScript, Element.U8(renderScript)).setX(stride).setY(bufferHeight);
        yInAlloc = Allocation.createTyped(renderScript, typeBuilderConv.create());
        Type.Builder typeBuilderConv2 = new Type.Builder(renderScript, Element.U8(renderScript)).setX(rszBufferWidth).setY(rszBufferHeight);
        yOutAlloc = Allocation.createTyped(renderScript, typeBuilderConv2.create());
    }

    boolean getRenderScriptFlow() {
        return renderScriptFlow;
    }

    byte[] convUpSampleY(byte[] buffY) {
        // The result array is allocated even when null is returned. When filled, it holds
        // rszBufferHeight * rszBufferWidth bytes row by row.
        byte[] yArray = new byte[rszBufferHeight * rszBufferWidth];
        if (buffY == null || !renderScriptFlow) {
            return null;
        }
        scriptIntrinsicConvolve3x3.setCoefficients(coefficient);
        inAllocConv.copyFromUnchecked(buffY);
        scriptIntrinsicConvolve3x3.setInput(inAllocConv);
        scriptIntrinsicConvolve3x3.forEach(outAllocConv);
        // The convolution result is written back into buffY, so the caller's array is overwritten.
        outAllocConv.copyTo(buffY);
        // The filtered plane is loaded into the resize input, which has the same width and height
        // as the convolution buffers.
        yInAlloc.copy2DRangeFrom(0, 0, stride, bufferHeight, buffY);
        scriptIntrinsicResize.setInput(yInAlloc);
        scriptIntrinsicResize.forEach_bicubic(yOutAlloc);
        yOutAlloc.copyTo(yArray);
        return yArray;
    }

    void release() {
        // Allocations and scripts are destroyed before the RenderScript context that created them.
        inAllocConv.destroy();
        outAllocConv.destroy();
        yInAlloc.destroy();
        yOutAlloc.destroy();
        scriptIntrinsicConvolve3x3.destroy();
        scriptIntrinsicResize.destroy();
        renderScript.destroy();
    }
}
