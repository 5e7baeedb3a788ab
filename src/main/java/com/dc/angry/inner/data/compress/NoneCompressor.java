package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;

/** Gateway message compression {@code NONE_COMPRESS}: the bytes as they are. */
public class NoneCompressor implements ICompressHandler {
    @Override
    public byte[] compress(byte[] data) {
        return data;
    }

    @Override
    public byte[] decompress(byte[] data) {
        return data;
    }
}
