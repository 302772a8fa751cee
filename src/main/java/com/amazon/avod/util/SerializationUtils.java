/*
 * Gzips a string into bytes and back with a caller-chosen charset, and reads any InputStream fully
 * into bytes or a UTF-8 string. Decompression and toString both drain their stream through the
 * shared toByteArray loop, which copies it chunk by chunk.
 */
package com.amazon.avod.util;

import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Nonnull;

/**
 * Utility methods that deal with writing and reading data.
 */
public class SerializationUtils {
    /**
     * Bounds only how much toByteArray reads per call, not the total input size.
     */
    private static final int BUFFER_SIZE = 4096;

    @Nonnull
    public static byte[] gzipStringToBytes(final @Nonnull Charset charset, final @Nonnull String data) throws IOException {
        Preconditions.checkNotNull(charset, "charset");
        Preconditions.checkNotNull(data, "data");

        // The character count only sizes the initial buffer; the stream grows as needed.
        ByteArrayOutputStream compressedData = new ByteArrayOutputStream(data.length());
        OutputStream zipStream = new GZIPOutputStream(compressedData);
        zipStream.write(data.getBytes(charset));
        // Closing must come before toByteArray, since close writes the remaining compressed data
        // and the gzip trailer.
        zipStream.close();
        byte[] compressedBytes = compressedData.toByteArray();

        compressedData.close();

        return compressedBytes;
    }

    @Nonnull
    public static String ungzipBytesToString(final @Nonnull Charset charset, final @Nonnull byte[] compressed) throws IOException {
        Preconditions.checkNotNull(charset, "charset");
        Preconditions.checkNotNull(compressed, "compressed");

        ByteArrayInputStream compressedData  = new ByteArrayInputStream(compressed);
        GZIPInputStream zipStream = new GZIPInputStream(compressedData);
        // The charset must match the one used to compress, or the text decodes differently.
        String uncompressedData = new String(toByteArray(zipStream), charset);
        zipStream.close();
        compressedData.close();

        return uncompressedData;
    }

    private static byte[] toByteArray(final InputStream inputStream) throws IOException {
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int data;
            // Only the count actually read, possibly under 4096, is copied; -1 marks end of
            // stream, which stays open for the caller.
            while ((data = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0 , data);
            }
            return output.toByteArray();
        }
    }

    /**
     * Read an InputStream into a String using the UTF-8 charset.
     */
    public static String toString(final InputStream inputStream) throws IOException {
        return new String(toByteArray(inputStream), StandardCharsets.UTF_8);
    }
}
