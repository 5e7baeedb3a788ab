/*
 * Builds a MessageProtos.Message and frames it as a marker byte 0xD2, a 4-byte length and the
 * serialized message. It then reads the frame back and checks that id, service path, compression,
 * metadata and body survive. Only protobuf and ByteBuffer run here.
 */
package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.privenix.chaosgateway.MessageProtos;

import org.junit.Test;

import java.nio.ByteBuffer;

/** A MessageProtos.Message goes through the long link's frame (0xD2, length, message) and back. */
public class LonglinkFrameTest {

    @Test
    public void messageRoundTripsThroughTheFrame() throws Exception {
        MessageProtos.Message sent = MessageProtos.Message.newBuilder()
                .setType(MessageProtos.MessageType.REQ).setId(42).setServicePath("game")
                .setCompress(MessageProtos.CompressType.GZIP).putMetadata("Http-Path", "/role/Get")
                .setBody(ByteString.copyFromUtf8("{\"role\":7}")).build();
        byte[] payload = sent.toByteArray();
        // 5 bytes of header: 1 marker plus 4 for the length, big-endian by ByteBuffer's default. A
        // 20-byte payload gives a 25-byte frame.
        ByteBuffer frame = ByteBuffer.allocate(5 + payload.length).put((byte) 0xD2).putInt(payload.length).put(payload);

        ByteBuffer in = ByteBuffer.wrap(frame.array());
        assertEquals((byte) 0xD2, in.get());
        // Reads the length in the same byte order it was written and sizes the body from it.
        byte[] body = new byte[in.getInt()];
        in.get(body);
        MessageProtos.Message got = MessageProtos.Message.parseFrom(body);

        assertEquals(42, got.getId());
        assertEquals("game", got.getServicePath());
        // GZIP is only a field value here: the body is plain UTF-8 text and is never compressed.
        assertEquals(MessageProtos.CompressType.GZIP, got.getCompress());
        assertEquals("/role/Get", got.getMetadataMap().get("Http-Path"));
        assertEquals("{\"role\":7}", got.getBody().toStringUtf8());
    }
}
