/*
 * Holds one LNCC message, either decoded from the wire or built to be sent, and exposes its head
 * fields through the ChannelMessage getters that the encoder reads. The byte[] constructors carry
 * binary payloads in data, and the String ones carry text in content. The 11-argument pair keeps
 * values as received. The 9-argument pair, reached directly or through the 7-argument shortcuts,
 * takes the next shared sequence number, computes the total length, and picks version and crc from
 * the command. encodeString builds a length-prefixed string for callers, and markKeyed and
 * markFlagged set one-way flags.
 */
package com.selsatec.evafrontend.connection2;

import android.text.TextUtils;

import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.buffer.IoBuffer;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

public class LnccMessage implements ChannelMessage {
	
	/**
	 * Shared by every message built through the 9-argument constructors; nextSequence is
	 * synchronized so concurrent builders get distinct values.
	 */
	private static char sequenceCounter = 0;
	
	/**
	 * Increments and then returns, so the first call yields 1. When the counter reaches 0xffff it
	 * is reset and 0 is returned, so values run 1 to 0xfffe, then 0, then 1 again.
	 */
	private static synchronized char nextSequence() {
		sequenceCounter++;
		if (sequenceCounter == 0xffff) {
			sequenceCounter = 0;
		}
		return sequenceCounter;
	}

	// set by markFlagged()
	private boolean flagged;

	// set by markKeyed()
	private boolean keyed;

	// sourceType
	protected byte keyNum;
	
	/**
	 * 消息标志
	 */
	private int messageId;
	
	/**
	 * 版本号
	 */
	private char version;
	
	/**
	 * 命令字
	 */
	protected char command;
	
	/**
	 * 序列号
	 */
	private int sequenceNumber;


	// 内容类型
	protected byte contentType;

	/**
	 * Status byte of the head, returned by getStatus.
	 */
	private byte active;

	// name length
	private byte idLength;

	/**
	 * 名字
	 */
	private String name;

	// 内容
	protected byte[] data; //protected 让子类可以访问
	protected String content;//string 格式的内容

	/**
	 * crc
	 */
	private long crc;

	/**
	 * 总长度
	 */
	private int length;
	

	/**
	 * The head's source-type byte is stored as keyNum.
	 */
	@Override
	public byte getSourceType() {
		return keyNum;
	}

	@Override
	public byte getContentType() {
		return contentType;
	}

	/**
	 * The name-length byte is served as the target type, which the encoder writes into the
	 * name-length slot of the head.
	 */
	@Override
	public byte getTargetType() {
		return idLength;
	}

	@Override
	public byte getStatus() {
		return active;
	}

	@Override
	public int getSequenceNumber() {
		return sequenceNumber;
	}



	/**
	 * Returns the text content, which is null for messages built with a byte[] payload.
	 */
	@Override
	public String getToken() {
		return content;
	}

	// constructor
	public LnccMessage(int id, char version, char command, int sequenceNumber,
			int length, byte byteKeyNum, byte byteContentType, final byte byteIsActive,
			final byte byteIdLength, byte[] data, String name) {
		// Keeps every value as given, sequence number and total length included, and sets no crc,
		// so getTimestamp returns 0; content stays null.
		super();
		this.messageId = id;
		this.version = version;
		this.command = command;
		this.sequenceNumber = sequenceNumber;
		this.keyNum = byteKeyNum;
		this.contentType = byteContentType;
		this.active = byteIsActive;
		this.idLength = byteIdLength;
		this.name = name;
		this.data = data;
		this.length = length;
		
		
	}
	
	// constructor
		public LnccMessage(int id, char version, char command, int sequenceNumber,
				int length, byte byteKeyNum, byte byteContentType, final byte byteIsActive,
				final byte byteIdLength, String content, String name) {
			// Text counterpart of the constructor above: content is set, data stays null, and crc
			// is likewise left at 0.
			super();
			this.messageId = id;
			this.version = version;
			this.command = command;
			this.sequenceNumber = sequenceNumber;
			this.keyNum = byteKeyNum;
			this.contentType = byteContentType;
			this.active = byteIsActive;
			this.idLength = byteIdLength;
			this.name = name;
			this.content = content;
			this.length = length;
			
			
		}
	
	/**
	 * 
	 * @param command
	 * @param byteKeyNum
	 * @param byteContentType
	 * @param byteIsActive
	 * @param byteIdLength
	 * @param data 为空的时候可以传NULL
	 * @param name
	 */
	public LnccMessage(int command, int byteKeyNum, int byteContentType,
			final int byteIsActive, final int byteIdLength, byte[] data, String name) {
		// Supplies the fixed message id and a version that the delegated constructor replaces
		// according to the command.
		this(1329808707, (char) 0x2600, command, byteKeyNum, byteContentType, byteIsActive,
				byteIdLength, data, name);
	}
	
	/**
	 * 文本形式的msg
	 * @param command
	 * @param byteKeyNum
	 * @param byteContentType
	 * @param byteIsActive
	 * @param byteIdLength
	 * @param data 为空的时候可以传NULL
	 * @param name
	 */
	public LnccMessage(int command, int byteKeyNum, int byteContentType,
			int byteIsActive, int byteIdLength, String data, String name) {
		// Same defaults as above; the String payload selects the text constructor below.
		this(1329808707, (char) 0x2600, command, byteKeyNum, byteContentType, byteIsActive,
				byteIdLength, data, name);
	}
	

	/**
	 * 
	 * @param id
	 * @param version
	 * @param command
	 * @param byteKeyNum
	 * @param byteContentType
	 * @param byteIsActive
	 * @param byteIdLength
	 * @param data may be null
	 * @param name
	 */
	public LnccMessage(int id, int version, int command, int byteKeyNum,
			int byteContentType, final int byteIsActive,
			final int byteIdLength, byte[] data, String name) {

		// Every int is narrowed: version and command keep their low 16 bits and the byte fields
		// their low 8, so an idLength above 127 turns negative.
		this.messageId = id;
		this.version = (char) version;
		this.command = (char) command;
		this.keyNum = (byte) byteKeyNum;
		this.contentType = (byte) byteContentType;
		this.active = (byte) byteIsActive;
		// Each built message takes the next shared sequence number, unlike decoded ones, which
		// keep the wire value.
		this.sequenceNumber = nextSequence();
		this.idLength = (byte) byteIdLength;
		this.name = name;
		this.data = data;
		// 24-byte head plus name and data
		if (data == null) {
			// The length uses idLength, not the name's real byte count, so callers must pass the
			// two consistently; for example, idLength 5 and 8 data bytes give 24 + 5 + 8 = 37.
			this.length = 24 + idLength;
		} else {
			this.length = 24 + idLength
					+ data.length;
		}
		
		// Commands 1006 and 1200 get their own versions and keep crc at 0. Any other command gets
		// version 0x2600 and the user's signature from UserInfo as crc, which the encoder writes
		// into the head.
		switch (this.command) {

		case 1006:
			
			this.version = 0x1200;
			
			break;

			
		case 1200:
			
			this.version = 0x2500;
			
			break;
		default:
			
			this.crc = UserInfo.getInstance().getSignature();
			
			this.version = 0x2600;
			
			break;
		}

		// The callbacks map is read only for its size in the log, with -1 logged when it is null.
		ConcurrentHashMap concurrentHashMap = ConnectionManager.getInstance().getCallbacks();
		
		LogUtils.logInfo(LogUtils.getCallerInfo(),
				"LNCCMessage-->lncc.getCommand()=" + this.command + "-->lncc.getCommand()="
						+ command + "-->mIdLength=" + this.idLength
						+ "-->idLength=" + byteIdLength + "-->lncc.getCrc()="
						+ this.crc + "-->lncc.getKeyNum()=" + byteKeyNum
						+ "-->lncc.getKeyNum2()=" + this.keyNum + "-->lncc.getData().length="
						+ this.length + "-->mapCount=" + (concurrentHashMap == null ? -1:concurrentHashMap.size()));

	}
	
	public LnccMessage(int id, int version, int command, int byteKeyNum,
			int byteContentType, final int byteIsActive,
			final int byteIdLength, String data, String name) {

		this.messageId = id;
		this.version = (char) version;
		this.command = (char) command;
		this.keyNum = (byte) byteKeyNum;
		this.contentType = (byte) byteContentType;
		this.active = (byte) byteIsActive;
		this.sequenceNumber = nextSequence();
		this.idLength = (byte) byteIdLength;
		this.name = name;
		this.content = data;
		// 24-byte head plus name and content
		if (TextUtils.isEmpty(this.content)) {
			// TextUtils.isEmpty covers both null and empty content, which then adds nothing beyond
			// head and name. Otherwise the byte count in the default charset is added, so "ab"
			// with idLength 4 gives 24 + 4 + 2 = 30.
			this.length = 24 + idLength;
		} else {
			this.length = 24 + idLength
					+ this.content.getBytes().length;
		}
		
		// Same command-based choice of version and crc as the byte[] variant.
		switch (this.command) {

		case 1006:
			
			this.version = 0x1200;
			
			break;

			
		case 1200:
			
			this.version = 0x2500;
			
			break;
		default:
			
			this.crc = UserInfo.getInstance().getSignature();
			
			this.version = 0x2600;
			
			break;
		}

		ConcurrentHashMap concurrentHashMap = ConnectionManager.getInstance().getCallbacks();
		
		LogUtils.logInfo(LogUtils.getCallerInfo(),
				"LNCCMessage-->lncc.getCommand()=" + this.command + "-->lncc.getCommand()="
						+ command + "-->mIdLength=" + this.idLength
						+ "-->idLength=" + byteIdLength + "-->lncc.getCrc()="
						+ this.crc + "-->lncc.getKeyNum()=" + byteKeyNum +
						"-->contentType="+byteContentType+"-->mActive="+this.active + "-->lncc.getData().length="
						+ this.length + "-->mapCount=" + (concurrentHashMap == null ? -1:concurrentHashMap.size()));

	}
	
	
	/**
	 * Returns a 2-byte big-endian length prefix followed by the string bytes. Both the buffer size
	 * and the prefix use the byte count of str.getBytes(); for example "abc"
	 * yields 5 bytes, 0x00 0x03 then the three characters.
	 */
	public static final byte[] encodeString(String str)
	{
		// Uses the platform default charset, so non-ASCII text counts encoded bytes, not
		// characters.
		byte[] strBytes = str.getBytes();
		byte[] abyte0 = new byte[strBytes.length +2];
		
		IoBuffer jsonBuffer = IoBuffer.allocate(strBytes.length +2, false);
		
		jsonBuffer.order(ByteOrder.BIG_ENDIAN);
		
		// The char cast keeps the low 16 bits of the byte count, so the prefix holds that count
		// modulo 65536.
		char strLen =(char)strBytes.length;
		jsonBuffer.putChar(strLen);
		
		jsonBuffer.put(strBytes);
		
		// flip rewinds to 0 with the limit at the written end, so the get below copies exactly
		// strBytes.length + 2 bytes.
		jsonBuffer.flip();

		jsonBuffer.get(abyte0);
		
		return abyte0;			
	}
	
	
	@Override
	public String toString() {
		// Lists only head fields, without name or payload.
		final StringBuilder sb = new StringBuilder();
		sb.append("Id = 0x").append(Integer.toHexString(messageId));
		sb.append(",Version = ").append((int)version);
		sb.append(",Command = ").append((int)command);
		sb.append(",SequenceNumber = ").append(sequenceNumber);
		sb.append(",Crc = ").append(crc);
		sb.append(",Length = ").append(length);
		return sb.toString();
	}



	@Override
	public int getId() {
		return messageId;
	}

	@Override
	public char getVersion() {
		return version;
	}

	@Override
	public char getCommand() {
		return command;
	}

	@Override
	public byte[] getData() {
		return data;
	}



	@Override
	public int getLength() {
		return length;
	}

	/**
	 * Returns the crc field, which the encoder writes into the head's crc slot.
	 */
	@Override
	public long getTimestamp() {
		return crc;
	}
	@Override
	public String getName() {
		return name;
	}

	/**
	 * One-way: nothing in this class clears either flag once set.
	 */
	public void markKeyed() {
		if (!keyed) {
			keyed = true;
		}
	}

	public void markFlagged() {
		if (!flagged) {
			flagged = true;
		}
	}
	
}
