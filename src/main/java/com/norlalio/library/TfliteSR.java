/*
 * Runs a TensorFlow Lite super-resolution model loaded from a byte array, using a GPU delegate and
 * 4 threads. The constructor sizes the input and output buffers from the input dimensions and
 * scaleFactor. Substring tests on tfModelName add extra steps, and both can apply: "true"
 * normalizes UINT8 input to floats in 0..1, and "b" passes the output through Bicubic. srExec runs
 * one frame per call, and release frees the Bicubic helper.
 */
package com.norlalio.library;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;
import org.tensorflow.lite.support.common.TensorProcessor;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

class TfliteSR {

    private Boolean fp16Flag = false;
    protected Interpreter tfliteSr;
    private TensorBuffer tensorBuffer;
    private TensorProcessor tensorProcessor;
    private double iProd;
    private double oProd;
    private Boolean bicubicFlag=false;
    private Bicubic biCubic;


    /**
     * With a 640x360 input and scaleFactor 2.0, iProd is 230400 and oProd is 921600 bytes. If an
     * exception occurs before the interpreter exists, tfliteSr stays null, which
     * isInterpreterAvailable reports.
     */
    TfliteSR(Context context, byte[] modelByte, int inputWidth, int inputHeight, double scaleFactor, String tfModelName) {
        double outputWidth = inputWidth * scaleFactor;
        double outputHeight = inputHeight * scaleFactor;
        iProd = inputWidth * inputHeight;
        oProd = (outputHeight * outputWidth);
        try {
            ByteBuffer mappedByteBuffer = ByteBuffer.allocateDirect(modelByte.length).order(ByteOrder.nativeOrder());
            mappedByteBuffer.put(modelByte);
            Interpreter.Options finalOptions = new Interpreter.Options();
            GpuDelegate gpuDelegate = new GpuDelegate();
            finalOptions.addDelegate(gpuDelegate);
            finalOptions.setNumThreads(4);
            // Creating tflite interpreter.
            tfliteSr = new Interpreter(mappedByteBuffer, finalOptions);
            if(tfModelName.contains("true")) {
                // Fp32 to fp16 model -- extra work to be done.
                tensorBuffer = TensorBuffer.createFixedSize(tfliteSr.getInputTensor(0).shape(), DataType.UINT8);
                // NormalizeOp(0, 255) computes (x - 0) / 255, mapping byte values 0..255 to
                // 0.0..1.0.
                tensorProcessor = new TensorProcessor.Builder().add(new NormalizeOp(0f, 255f)).build();
                fp16Flag = true;
            }
            if(tfModelName.contains("b")){
                // Bicubic application construction here.
                bicubicFlag = true;
                biCubic = new Bicubic(context,(int) outputWidth,(int) outputHeight,inputWidth,inputHeight);
                // The network output then has the input size, and Bicubic upscales it to
                // outputWidth by outputHeight afterwards.
                oProd = iProd;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ByteBuffer srExec(byte[] inputL) {
        // create direct bytebuffer
        ByteBuffer inbuff = ByteBuffer.allocateDirect((int)iProd).order(ByteOrder.nativeOrder()) ;
        ((Buffer) inbuff).rewind() ;
        // inputL must not exceed iProd bytes. Because put sits outside the try, a
        // BufferOverflowException reaches the caller. The rewinds around it make the interpreter
        // read from position 0.
        inbuff.put(inputL);
        ((Buffer) inbuff).rewind() ;
        ByteBuffer outbuff ;
        outbuff = ByteBuffer.allocateDirect((int)oProd).order(ByteOrder.nativeOrder());
        ((Buffer) outbuff).rewind();
        try {
            if (fp16Flag) {
                tensorBuffer.loadBuffer(inbuff);
                tfliteSr.run(tensorProcessor.process(tensorBuffer).getBuffer(), outbuff);
            } else {
                tfliteSr.run(inbuff, outbuff);
            }
            // When Bicubic is active, its result is returned instead of outbuff.
            if (bicubicFlag){
                //Bicubic call on outbuff
                return biCubic.UpSampleY(outbuff.array());
            } else {
                ((Buffer) outbuff).rewind() ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed run gives no output, so the caller draws the input luma instead.
            return null;
        }
        return outbuff;
    }

    boolean isInterpreterAvailable() {
        // True once construction got as far as creating the interpreter.
        return tfliteSr != null;
    }

    void release() {
        // Present only when tfModelName contained "b".
        if (biCubic != null) {
            biCubic.release();
        }
    }
}
