// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer written and then read in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] data = new byte[0];
    private int readIndex;

    public FriendlyByteBuf writeByte(int b) {
        out.write(b);
        data = null;
        return this;
    }

    public byte readByte() {
        if (data == null) data = out.toByteArray();
        if (readIndex >= data.length) throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") exceeds writerIndex(" + data.length + ")");
        return data[readIndex++];
    }


    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }
}
