/*
 * Serialises an outgoing ChannelMessage into the same big-endian layout the decoder reads: the
 * 24-byte head, the name bytes, then either the text token or the binary data, depending on the
 * content type. The buffer is sized from getLength, so the message's length must already cover
 * head, name and payload. dispose holds no resources and does nothing.
 */
package com.selsatec.evafrontend.connection2;

import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import com.selsatec.evafrontend.util.LogUtils;

public class LnccEncoder implements ProtocolEncoder {

	private final Charset charset;

	public LnccEncoder() {
		this.charset = Charset.forName("UTF-8");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {

		ChannelMessage proto = (ChannelMessage) message;

		// The buffer does not auto-expand, so if head, name and payload add up to more than
		// getLength, a put throws. LnccMessage computes that length as 24 plus the name length
		// plus the payload bytes.
		IoBuffer buffer = IoBuffer.allocate(proto.getLength(), false);

		buffer.order(ByteOrder.BIG_ENDIAN);

		buffer.putInt(proto.getId());

		buffer.putChar(proto.getVersion());
		buffer.putChar(proto.getCommand());

		buffer.putInt(proto.getSequenceNumber());

		// The crc slot carries getTimestamp truncated to its low 32 bits.
		buffer.putInt((int) proto.getTimestamp());

		buffer.putInt(proto.getLength());

		byte byteContentType = proto.getContentType();

		buffer.put(byteContentType);

		buffer.put(proto.getSourceType());

		buffer.put(proto.getStatus());

		// getTargetType fills the name-length byte. LnccMessage returns its name length there,
		// which must match the byte count of the name written next in the default charset.
		buffer.put(proto.getTargetType());

		buffer.put(proto.getName().getBytes());


		// Text messages send the token, or nothing when it is null or empty; any other content
		// type sends the data array if present.
		if (byteContentType == 1) {
			buffer.put(!TextUtils.isEmpty(proto.getToken()) ? proto.getToken().getBytes() : new byte[] {});
		} else {
			if (proto.getData() != null) {
				buffer.put(proto.getData());
			}
		}

		// put position back to 0
		buffer.flip();

		Log.i("LNCCEncoder", "lncc.getLength()="+proto.getLength());
		Log.i("LNCCEncoder", "buffer="+buffer.toString());
		LogUtils.logInfo(LogUtils.getCallerInfo(), "buffer="+buffer.toString());

		// After the flip, MINA sends from position 0 up to the limit, which is exactly the bytes
		// written above.
		out.write(buffer);
		Log.d("LNCCEncoder", "write is OK");
		LogUtils.logInfo(LogUtils.getCallerInfo(), "LNCCEncoder-->lncc.getCommand()="+proto.getCommand()
				+"-->lncc.getCrc()="+Integer.toHexString((int) proto.getTimestamp())+"-->lncc.getKeyNum()="+proto.getSourceType()
				+"-->byteContentType="+byteContentType+"-->lncc.getData().length="+(proto.getData() != null ? proto.getData().length : 0));


	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose(IoSession session) {
		// default do nothing
	}

}
