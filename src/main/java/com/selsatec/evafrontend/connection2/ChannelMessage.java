/*
 * Describes one message of the long-lived connection. It has getters for the header fields (source
 * and target type, status, sequence number, token, timestamp, command, content type, version) and
 * for the payload. It also holds shared colour tables.
 */
package com.selsatec.evafrontend.connection2;

import android.graphics.Color;

/**
 *长链接消息数接口
 *
 */
public interface ChannelMessage {
    /**
     * Interface fields are implicitly public static final, so every implementer and caller shares
     * these arrays.
     */
    int[] PRIMARY_COLORS = new int[]{Color.rgb(217, 69, 119), Color.rgb(251, 175, 87),
            Color.rgb(98, 87, 166), Color.rgb(8, 132, 184)};

    int[] PASTEL_COLORS = new int[]{Color.parseColor("#86cdd3"), Color.parseColor("#f0ae55"),
            Color.parseColor("#85a5d0"), Color.parseColor("#efacac"),
            Color.parseColor("#70c3af"), Color.parseColor("#f6f09a")
    };

    /**
     * Holds the same four colours as PRIMARY_COLORS, in the same order.
     */
    int[] ACCENT_COLORS = new int[]{Color.rgb(217, 69, 119), Color.rgb(251, 175, 87),
            Color.rgb(98, 87, 166), Color.rgb(8, 132, 184)};

     byte getSourceType();

     byte getTargetType();

     byte getStatus();

     int getSequenceNumber();

     String getToken();

     long getTimestamp();

     /**
      * A Java char is an unsigned 16-bit value, so the command should be read as a number from 0
      * to 65535, not as a letter.
      */
     char getCommand();

     byte getContentType();

    public byte[] getData();

     int getId();

     int getLength();

     String getName();

     char getVersion();

}
