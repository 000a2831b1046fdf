/*
 * Turns the incoming byte stream into LnccResponse objects for MINA's cumulative decoding.
 * doDecode scans 4-byte words for the fixed message id, reads a 24-byte big-endian head, then a
 * name and a payload whose sizes come from that head, and passes each finished message to the next
 * filter. When a head, name or payload has not fully arrived, it resets to the mark taken at the
 * message start and returns false, so the cumulative decoder keeps those bytes and calls again
 * once more arrive. A content type of 1 yields a text message decoded as UTF-8 through readString;
 * any other value yields raw bytes.
 */
package com.selsatec.evafrontend.connection2;

import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

public class LnccDecoder extends CumulativeProtocolDecoder {
	
	/**
	 * Static switch shared by every decoder instance: 0 selects the framed decoding below, and any
	 * other value takes the branch that passes the buffer's backing array on.
	 */
	private static int decodeMode = 0;
	
	/**
	 * Reads exactly len bytes from the current position and decodes them as UTF-8. It returns an
	 * empty string for a null buffer or a len below 1, and null if the read or decode throws, for
	 * example when fewer than len bytes remain.
	 */
	private String readString(IoBuffer buffer, int len) {
		if (buffer == null || len < 1) {
			LogUtils.logDebug(LogUtils.getCallerInfo(), "getStringFromBuffer == -->buffer=" + buffer);
			return "";
		}
		byte[] strByte = new byte[len];;
		LogUtils.logDebug(LogUtils.getCallerInfo(), "getStringFromBuffer == -->strLength=" + len + "-->strByte=" + strByte);
		try {
			buffer.get(strByte);
			return new String(strByte, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected boolean doDecode(IoSession session, IoBuffer buffer, ProtocolDecoderOutput out) throws InterruptedException {
		if(decodeMode==0){
			// At least 4 bytes are needed to read a candidate id; with fewer, the loop ends and
			// the method falls through to return false.
			while (buffer.remaining() >= 4) {
				// multi-byte fields are big-endian
				buffer.order(ByteOrder.BIG_ENDIAN);

				// bytes left from the message start
				int remaining = buffer.remaining();
				
				LogUtils.logDebug(LogUtils.getCallerInfo(), "remaining1 = " + remaining);
				
				// mark current position
				buffer.mark();
				
				// decode message id
				int id = buffer.getInt();
				
				// skip words until the LNCC message id is found
				if (id != 1329808707) {
					// The id word has already been consumed, so scanning moves in 4-byte steps and
					// the skipped words are dropped rather than kept for the next call.
					continue;
				}
				
				// the message head is 24 bytes long
				if (remaining < 24) {
					// remaining was taken before the id was read, so this compares the whole head,
					// id included; resetting to the mark leaves the id unread for the next
					// attempt.
					buffer.reset();
					LogUtils.logDebug(LogUtils.getCallerInfo(), "The length of remaining less than lncc head length !remaining = "+remaining);
					return false;
				}
				// Head layout after the id: version (2), command (2), sequence number (4), crc
				// (4), total length (4), then four single bytes, giving 4+2+2+4+4+4+4 = 24.
				char version = buffer.getChar();

				char command = buffer.getChar();

				int sequenceNumber = buffer.getInt();

				// crc
				int crc = buffer.getInt();

				// length is the total message size with head and name included, so the payload
				// size is length - 24 - idLength.
				int length = buffer.getInt();
				
				if(command == 1404){
					LogUtils.logInfo(LogUtils.getCallerInfo(), "过滤时间开始-请求数据-->Time="+DateUtils.getCurrentDateTimeWithMillis());
				}

				// get the content type
				byte byteContentType = buffer.get();

				byte byteSourceType = buffer.get();

				byte byteStatus = buffer.get();

				// get the name length
				byte idLength = buffer.get();

				// a head with a negative name length or a total length shorter than
				// head plus name is not an LNCC message: skip its id and keep scanning
				if (idLength < 0 || length < 24 + idLength) {
					buffer.reset();
					buffer.getInt();
					LogUtils.logDebug(LogUtils.getCallerInfo(), "Invalid lncc head length ! length = " + length + ",idLength = " + idLength);
					continue;
				}

				// wait until the whole name has arrived
				if (buffer.remaining() < idLength) {
					buffer.reset();
					LogUtils.logDebug(LogUtils.getCallerInfo(), "The length of remaining less than lncc name length !idLength = " + idLength);
					return false;
				}

				// idLength has already been checked to be 0 or more, so the name holds 0 to 127
				// bytes.
				byte[] b = new byte[idLength];
				buffer.get(b);
				// The name is decoded with the platform default charset, unlike the text payload,
				// which is read as UTF-8.
				final String name = new String(b);


				// Example: length 40 and idLength 6 leave 40 - 24 - 6 = 10 payload bytes, which
				// must all be present in remaining2.
				int remaining2 = buffer.remaining();

				// get the content
				int itemLength = length - 24 - idLength;
				// Any value other than 1, including 0 and negatives, takes the binary branch.
				if (byteContentType == 1) //解析文本内容
				{
					LogUtils.logDebug(LogUtils.getCallerInfo(), "remaining2 = " + remaining2 + " ,length = "
							+ length);
					// The payload has not fully arrived; resetting to the mark puts the id, head
					// and name back so the next call parses the whole message again from its
					// start.
					if (remaining2 - itemLength < 0) {
						// reset to the beginning place
						buffer.reset();
						
						LogUtils.logDebug(LogUtils.getCallerInfo(), 
								"data length is to small " + "length = " + length + ",remaining = "
								+ remaining2 + ",command = " + (int)command);
						
						Thread.sleep(300);
						return false;
					}
					final String data;
					int n2 = length - 24 - idLength;
					// n2 equals itemLength; an empty payload yields a null data string rather than
					// an empty one.
					if (n2 != 0) {
						data = readString(buffer, n2);
					} else {
						data = null;
					}
					// The String overload stores the text as content, which getToken and the JSON
					// result parsing read. Sequence number and length come from the wire, and no
					// crc is set on the message.
					LnccMessage message = new LnccResponse(id, version, command, sequenceNumber, length, byteSourceType,
							byteContentType, byteStatus, idLength, data, name);
			
					LnccMessage protocol = message;
		
		
					out.write(protocol); //将信息传递到下一层
		
					// lCrc logs getTimestamp, the message's own crc field, which the decoding
					// constructors never set, while crc logs the value read from the head.
					LogUtils.logInfo(LogUtils.getCallerInfo(), "Id = 0x" + Integer.toHexString(id) + ",Version = " + (int) version + ",Command = "
							+ (int) command + ",SequenceNumber = " + sequenceNumber + ",crc = " + crc + ",length = " + length
							+ ",keyNum = " + byteSourceType + ",contentType = " + byteContentType + ",isActive = " + byteStatus + ",idLength = "
							+ idLength + ",name = " + name + ",lCrc = " + protocol.getTimestamp() + ",dataLegth = "
							+ (data == null ? 0 : data.length()) + ",data = " + data);
				}else //解析二进制数据
				{
					LogUtils.logDebug(LogUtils.getCallerInfo(), "remaining2 = " + remaining2 + " ,length = "
							+ length);
					if (remaining2 - itemLength < 0) {
						// reset to the beginning place
						buffer.reset();
						
						LogUtils.logDebug(LogUtils.getCallerInfo(), 
								"data length is to small " + "length = " + length + ",remaining = "
								+ remaining2 + ",command = " + (int)command);
						
						Thread.sleep(300);
						return false;
					}
					final byte[] data;
					// A zero-length payload gives null data, and getResult then returns -1.
					if (itemLength != 0) {
						data = new byte[itemLength];
						buffer.get(data);
					} else {
						data = null;
					}
					LnccMessage message = new LnccResponse(id, version, command, sequenceNumber, length, byteSourceType,
							byteContentType, byteStatus, idLength, data, name);
					
					// A source type of 1 marks binary messages as keyed here; text messages are
					// not marked by the decoder.
					if (byteSourceType == 1) {
						message.markKeyed();
					}
		
					LnccMessage protocol = message;
		
		
					out.write(protocol); //将信息传递到下一层
		
					LogUtils.logInfo(LogUtils.getCallerInfo(), "Id = 0x" + Integer.toHexString(id) + ",Version = " + (int) version + ",Command = "
							+ (int) command + ",SequenceNumber = " + sequenceNumber + ",crc = " + crc + ",length = " + length
							+ ",keyNum = " + byteSourceType + ",contentType = " + byteContentType + ",isActive = " + byteStatus + ",idLength = "
							+ idLength + ",name = " + name + ",lCrc = " + protocol.getTimestamp() + ",dataLegth = "
							+ (data == null ? 0 : data.length) + ",data = " + Arrays.toString(data));
				}
	
	
					
				int remaining3 = buffer.remaining();
				// After one message, this loops again while a full head's worth of bytes remains.
				// Otherwise it returns true, which lets CumulativeProtocolDecoder call again for
				// any leftover bytes.
				if (buffer.remaining() >= 24) {
					LogUtils.logDebug(LogUtils.getCallerInfo(), "doDecode next !remaining = "+remaining3);
					continue;
				} else {
					
					LogUtils.logDebug(LogUtils.getCallerInfo(), "doDecode finish1 remaining = "+remaining3);
					return Boolean.TRUE;
				}
			}
		}else{
			out.write(buffer.array());
		}
		LogUtils.logInfo(LogUtils.getCallerInfo(), "过滤时间开始-请求数据-->Time="+DateUtils.getCurrentDateTimeWithMillis());

		// Nothing more was consumed: wait for more bytes.
		return false;
	}

}
