/*
 * Zstandard compression of whole gateway payloads through zstd-jni. Compression is a single call
 * at a fixed level. Decompression reads a stream to its end and rethrows any IOException as
 * UncheckedIOException.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.github.luben.zstd.Zstd;
import com.github.luben.zstd.ZstdInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Gateway message compression {@code ZSTD} (zstd-jni). */
public class ZstdCompressor implements ICompressHandler {
    /**
     * Level 3, the library's default balance of speed against ratio.
     */
    private static final int LEVEL = 3;

    @Override
    public byte[] compress(byte[] data) {
        return Zstd.compress(data, LEVEL);
    }

    @Override
    public byte[] decompress(byte[] data) {
        // streamed: a frame need not record its content size
        try (ZstdInputStream in = new ZstdInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
