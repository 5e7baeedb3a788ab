/*
 * Round-trips a repetitive JSON message through the gzip, zstd and no-op compressors. Gzip and
 * zstd must pack it shorter and unpack it to the same bytes; the no-op one only has to give the
 * bytes back. A further test feeds ZstdCompressor a frame written by the zstd stream writer.
 */
package com.dc.angry.inner.data.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.interfaces.ICompressHandler;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class CompressorTest {
    /**
     * Twenty copies of one message, so the input repeats enough for gzip and zstd to shrink it.
     */
    private static final byte[] MESSAGE = "{\"cmd\":10005,\"body\":\"hello hello hello hello hello hello\"}"
        .repeat(20).getBytes(StandardCharsets.UTF_8);

    private static void roundTrip(ICompressHandler handler) {
        byte[] packed = handler.compress(MESSAGE);
        assertTrue("packs smaller", packed.length < MESSAGE.length);
        assertArrayEquals(MESSAGE, handler.decompress(packed));
    }

    @Test
    public void gzipRoundTrip() {
        roundTrip(new GzipCompressor());
    }

    @Test
    public void zstdRoundTrip() {
        roundTrip(new ZstdCompressor());
    }

    /**
     * ZstdOutputStream writes its frame without knowing the length in advance, so the frame header
     * carries no content size and decompress has to cope without it.
     */
    @Test
    public void zstdReadsAFrameWithoutContentSize() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (com.github.luben.zstd.ZstdOutputStream zstd = new com.github.luben.zstd.ZstdOutputStream(out)) {
            zstd.write(MESSAGE);
        }
        assertArrayEquals(MESSAGE, new ZstdCompressor().decompress(out.toByteArray()));
    }

    @Test
    public void noneKeepsTheBytes() {
        assertArrayEquals(MESSAGE, new NoneCompressor().decompress(new NoneCompressor().compress(MESSAGE)));
    }
}
