/*
 * Checks LnccEncoder and LnccDecoder together on a Mina ProtocolCodecSession. The encoder writes
 * to the session's encoder output queue, and decoded LnccResponse objects come off its decoder
 * output queue. The transport metadata marks the session as connection-based with fragmentation.
 * In Mina, a cumulative decoder only keeps leftover bytes between decode calls when the transport
 * reports fragmentation, which the split-read test depends on.
 */
package com.selsatec.evafrontend.connection2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame codec as ConnectManager's codec filter joins it: LnccEncoder out, LnccDecoder in. */
@RunWith(RobolectricTestRunner.class)
public class LnccCodecTest {

    private final ProtocolCodecSession session = new ProtocolCodecSession();

    {
        // TCP, as the app's NioSocketConnector: reads may end anywhere in a frame.
        session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
                InetSocketAddress.class, IoSessionConfig.class, Object.class));
    }

    /**
     * Polls only the first queued buffer, so each call expects the encoder to write one buffer for
     * one message.
     */
    private IoBuffer encode(LnccMessage message) throws Exception {
        new LnccEncoder().encode(session, message, session.getEncoderOutput());
        return (IoBuffer) session.getEncoderOutputQueue().poll();
    }

    @Test
    public void requestFrameRoundTripsThroughDecoder() throws Exception {
        // The frame is the 24-byte header, the 3 bytes of "bob" (the fifth argument is that
        // length), and the 12 characters of {"result":7}.
        IoBuffer frame = encode(new LnccMessage(2133, 0, 1, 1, 3, "{\"result\":7}", "bob"));
        assertEquals(24 + 3 + 12, frame.remaining());
        // The buffer reads big-endian by default: the magic int sits at offset 0 and the 0x2600
        // short at offset 4.
        assertEquals(0x4F434543, frame.getInt(0));
        assertEquals(0x2600, frame.getShort(4));

        new LnccDecoder().decode(session, frame, session.getDecoderOutput());
        LnccResponse reply = (LnccResponse) session.getDecoderOutputQueue().poll();
        assertEquals(2133, reply.getCommand());
        assertEquals("bob", reply.getName());
        // The JSON comes back as the token, and the result field is read from that JSON.
        assertEquals("{\"result\":7}", reply.getToken());
        assertEquals(7, reply.getResult());
    }

    @Test
    public void replySplitAcrossReadsIsDecodedOnceWhole() throws Exception {
        IoBuffer first = encode(new LnccMessage(2008, 0, 1, 1, 1, "{\"result\":0}", "a"));
        IoBuffer second = encode(new LnccMessage(1228, 0, 1, 1, 1, "{\"result\":-3}", "a"));
        // Both frames go into one array, the first at the start and the second at the tail.
        byte[] bytes = new byte[first.remaining() + second.remaining()];
        first.get(bytes, 0, first.remaining());
        second.get(bytes, bytes.length - second.remaining(), second.remaining());

        // The first read ends two bytes into the second frame, the next read brings the rest.
        int cut = bytes.length - second.limit() + 2;
        // Both reads go through the same decoder and session, so the two bytes left from the first
        // read are joined to the rest of the frame.
        LnccDecoder decoder = new LnccDecoder();
        decoder.decode(session, IoBuffer.wrap(bytes, 0, cut), session.getDecoderOutput());
        decoder.decode(session, IoBuffer.wrap(bytes, cut, bytes.length - cut), session.getDecoderOutput());

        // The first read yields only the first frame, and the second read completes the second, so
        // each is decoded once.
        assertEquals(2, session.getDecoderOutputQueue().size());
        assertEquals(0, ((LnccResponse) session.getDecoderOutputQueue().poll()).getResult());
        assertEquals(-3, ((LnccResponse) session.getDecoderOutputQueue().poll()).getResult());
    }

    @Test
    public void chineseUserNameIsSentWithItsByteLengths() throws Exception {
        String name = "王工";
        // getBytes uses the default charset. In UTF-8 each of the two characters takes three
        // bytes, so bytes is 6.
        int bytes = name.getBytes().length;
        byte[] body = LnccMessage.encodeString(name);
        // encodeString puts a two-byte big-endian length before the name bytes: 6 becomes 0x00
        // 0x06, so the body is 8 bytes.
        assertEquals(2 + bytes, body.length);
        assertEquals(bytes, ((body[0] & 0xff) << 8) | (body[1] & 0xff));

        // Here the data is the encoded byte body rather than JSON, and the frame is 24 + 6 + 8
        // bytes.
        IoBuffer frame = encode(new LnccMessage(1006, 0, 0, 1, bytes, body, name));
        assertEquals(24 + bytes + body.length, frame.remaining());
        new LnccDecoder().decode(session, frame, session.getDecoderOutput());
        LnccResponse reply = (LnccResponse) session.getDecoderOutputQueue().poll();
        assertEquals(name, reply.getName());
        assertArrayEquals(body, reply.getData());
    }
}
