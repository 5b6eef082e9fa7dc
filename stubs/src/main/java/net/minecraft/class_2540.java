// Stand-in for Minecraft 1.21.1 (the real game can't be had here): PacketByteBuf, a growable byte buffer read from the front.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    /**
     * Reads come from a copy of the bytes taken at the first read, so later writes are never read;
     * the game's buffer reads up to its current write position.
     */
    private DataInputStream in() {
        if (in == null) {
            in = new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public class_2540 method_52964(boolean value) {
        return write(() -> out.writeBoolean(value));
    }

    public class_2540 writeInt(int value) {
        return write(() -> out.writeInt(value));
    }

    public class_2540 method_10814(String value) {
        return write(() -> out.writeUTF(value));
    }

    public boolean readBoolean() {
        return read(() -> in().readBoolean());
    }

    public int readInt() {
        return read(() -> in().readInt());
    }

    public String method_19772() {
        return read(() -> in().readUTF());
    }

    private interface IoAction {
        void run() throws IOException;
    }

    private interface IoRead<T> {
        T get() throws IOException;
    }

    private class_2540 write(IoAction action) {
        try {
            action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(IoRead<T> action) {
        try {
            return action.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
