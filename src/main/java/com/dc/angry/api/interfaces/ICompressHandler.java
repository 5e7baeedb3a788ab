/*
 * Turns a byte array into compressed form and back, one array per call.
 */
package com.dc.angry.api.interfaces;

public interface ICompressHandler {
    byte[] compress(byte[] data);

    byte[] decompress(byte[] data);
}
