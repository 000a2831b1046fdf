/*
 * Wraps a decoded LNCC message and turns its payload into an integer result. getResult reads a
 * big-endian int from a binary payload, or the result member of a JSON object from a text payload,
 * and returns -1 when the payload is empty or the text command is 1006 or 1406.
 */
package com.selsatec.evafrontend.connection2;

import android.text.TextUtils;

import com.google.gson.JsonParser;

import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;

import com.selsatec.evafrontend.util.LogUtils;

public class LnccResponse extends LnccMessage {

	public LnccResponse(int id, char version, char command, int sequenceNumber,
			int length, byte keyNum, byte contentType, byte byteIsActive, 
			byte idLength, byte[] data, String name) {
		super(id, version, command, sequenceNumber, length,
				keyNum, contentType, byteIsActive, idLength, data, name);
	}

	public LnccResponse(int id, char version, char command, int sequenceNumber,
			int length, byte keyNum, byte contentType, byte byteIsActive, 
			byte idLength, String data, String name) {
		super(id, version, command, sequenceNumber, length,
				keyNum, contentType, byteIsActive, idLength, data, name);
	}
	
	/**
	 * Reads only the first 4 payload bytes as a big-endian int, so {0,0,0,7} gives 7. Null data
	 * gives -1, a payload shorter than 4 bytes makes getInt throw, and a source type of 1 marks
	 * the message keyed.
	 */
	private int parseBinaryResult() {
		if (data == null) {
			return -1;
		}
		if (0x01 == keyNum) {
			markKeyed();
		}
		
		LogUtils.logInfo(LogUtils.getCallerInfo(),"mData = "+Arrays.toString(data));
		
		IoBuffer buffer = IoBuffer.allocate(data.length, false);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.put(data);
		buffer.flip();
		int result = buffer.getInt();
		LogUtils.logInfo(LogUtils.getCallerInfo(),"result = "+result);
		return result;
	}

	/**
	 * Text with command 1006 or 1406 is not parsed and yields -1. Other commands need content to
	 * be a JSON object with a numeric result member, otherwise Gson throws.
	 */
	private int parseJsonResult() {
		int result = -1;
		if (TextUtils.isEmpty(content)) {
			return result;
		}
		if (command != 1006 && command != 1406) {
		   result = JsonParser.parseString(content).getAsJsonObject().get("result").getAsInt();
		}
		LogUtils.logInfo(LogUtils.getCallerInfo(), "result = " + result + "-->cmd="+(int) command);
		return result;
	}

	/**
	 * Content type 1 selects the JSON path, matching the decoder's text branch; every other type
	 * reads the binary payload.
	 */
	public int getResult() {
		if (contentType != 1) {
			return parseBinaryResult();
		} else {
			return parseJsonResult();
		}
	}

}
