/*
 * Base type for request and response packets: subclasses supply encoding, parsing and duplication.
 * This class gives each instance an id used for equality, response matching and timeout lookup,
 * and it caches the encoded bytes.
 */
package app.socket;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import app.util2.Logger;

public abstract class Packet<T> {

    private static AtomicInteger idGenerator = new AtomicInteger();

    protected ByteBuffer buffer = null;

    public abstract int parse(byte[] bytes, int offset, int length);

    public abstract byte[] encode();

    public abstract Packet<T> duplicate();

    protected T data;

    /**
     * Ids come from a shared AtomicInteger, so packets created concurrently still get distinct
     * values.
     */
    protected int id = idGenerator.getAndIncrement();

    public int packetLen = 0;

    public PacketCallback callback = null;

    public boolean sending = false;

    public long timeoutMillis = 30000;

    public byte priority = 0;

    public int maxRetries = 0;

    public int attemptCount = 1;

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    /**
     * Encodes at most once; changes to data after the first call are not reflected in the returned
     * buffer.
     */
    public ByteBuffer getBuffer() {
        if (buffer == null) {
            buffer = ByteBuffer.wrap(encode());
        }
        return buffer;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Packet) {
            return id == ((Packet) o).id;
        }
        return false;
    }

    @Override
    public String toString() {
        return "id=" + id;
    }

    /**
     * Counts one more attempt and reports whether another is allowed. E.g. with maxRetries 2,
     * calls see attemptCount 2, 3, 4, leaving 2, 1, 0, so the third call returns false; -1 never
     * stops.
     */
    public boolean shouldRetry() {
        attemptCount = attemptCount + 1;
        if (maxRetries == -1) {
            Logger.debug("稍候会无限重试 " + this.toString());
        } else {
            int i = maxRetries + 2 - attemptCount;
            if (i > 0) {
                Logger.debug("稍候会再重试" + i + "次 " + this.toString());
            } else {
                Logger.debug("不再重试" + this.toString());
                return false;
            }
        }
        return true;
    }
}
