// Stand-in backend: its own reader and writer of the app's TCP frame (24-byte header, name, content).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Frame {

    static final int MAGIC = 0x4F434543;

    int version = 0x2600;
    int command;
    int sequence;
    int contentType = 1;
    String name = "";
    byte[] content = new byte[0];

    /** Reads one frame; like the app, it scans 4-byte words until it meets the magic. */
    static Frame read(DataInputStream in) throws IOException {
        while (in.readInt() != MAGIC) {
            // skip a word that is not the start of a frame
        }
        Frame f = new Frame();
        f.version = in.readUnsignedShort();
        f.command = in.readUnsignedShort();
        f.sequence = in.readInt();
        in.readInt(); // signature slot, not checked
        int length = in.readInt();
        f.contentType = in.readUnsignedByte();
        in.readUnsignedByte(); // source type
        in.readUnsignedByte(); // status
        int nameLength = in.readByte();
        if (nameLength < 0 || length < 24 + nameLength) {
            throw new IOException("bad frame head: name " + nameLength + ", length " + length);
        }
        byte[] name = new byte[nameLength];
        in.readFully(name);
        f.name = new String(name, StandardCharsets.UTF_8);
        f.content = new byte[length - 24 - nameLength];
        in.readFully(f.content);
        return f;
    }

    static Frame text(int command, int sequence, String json) {
        Frame f = new Frame();
        f.command = command;
        f.sequence = sequence;
        f.content = json.getBytes(StandardCharsets.UTF_8);
        return f;
    }

    /** A binary frame (content type 0): Strings as u16 byte length + UTF-8, Integers as big-endian ints. */
    static Frame binary(int command, Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object v : values) {
                if (v instanceof Integer) {
                    out.writeInt((Integer) v);
                } else {
                    byte[] s = String.valueOf(v == null ? "" : v).getBytes(StandardCharsets.UTF_8);
                    out.writeShort(s.length);
                    out.write(s);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Frame f = new Frame();
        f.command = command;
        f.contentType = 0;
        f.content = bytes.toByteArray();
        return f;
    }

    String text() {
        return new String(content, StandardCharsets.UTF_8);
    }

    /**
     * The whole frame with an exact length field. The content is padded (spaces after JSON, zeros after
     * binary data) so that every frame is a multiple of 4 bytes, as the app's word-by-word magic scan expects.
     */
    byte[] encode() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        if (n.length > 127) {
            n = new byte[0];
        }
        int pad = (4 - (24 + n.length + content.length) % 4) % 4;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(MAGIC);
            out.writeShort(version);
            out.writeShort(command);
            out.writeInt(sequence);
            out.writeInt(0);
            out.writeInt(24 + n.length + content.length + pad);
            out.writeByte(contentType);
            out.writeByte(0);
            out.writeByte(1);
            out.writeByte(n.length);
            out.write(n);
            out.write(content);
            for (int i = 0; i < pad; i++) {
                out.writeByte(contentType == 1 ? ' ' : 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
