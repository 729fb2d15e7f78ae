/*
 * Runs one non-blocking TCP client connection on its own thread. run opens a selector and channel
 * and starts the connect. It then loops on select, finishing the connect, reading bytes into a
 * buffer that parsePackets cuts into packets, and draining a send queue shared with other threads
 * by priority. A ConnectionListener, read and written under a class-wide lock, receives connect,
 * progress, received-packet and disconnect callbacks. Other threads can use waitForInit to block
 * until the connect has started, requestShutdown plus wakeupSelector to stop the loop, and
 * addInterestOps to ask for write readiness.
 */
package app.socket;

import app.base.BaseEngine;
import app.util2.Logger;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.Iterator;

public class SocketSelectThread extends Thread {
    private ConnectionListener listener;
    private Selector selector;
    private SocketChannel channel;
    /**
     * Per instance, so each connection reads into its own buffer. It is allocated only while it is
     * still null.
     */
    private ByteBuffer sharedBuffer;
    private int port = -1;
    /**
     * Lifecycle: 0 until run has started the connect, 1 while the select loop runs, 2 once it has
     * ended; waitForInit and isClosed read it.
     */
    private byte state = 0;
    /**
     * Set to 1 by requestShutdown; run checks it only before starting and at each loop pass, and
     * since select blocks, a stop is seen only after the selector returns, which wakeupSelector
     * forces.
     */
    private byte stopRequested = 0;
    /**
     * Packet whose buffer was only partly written; it stays in sendQueue and is resumed first on
     * the next writable event, holding back every other packet until it is done.
     */
    private Packet<?> pendingPacket = null;
    /**
     * Monitor for the state handshake between run and waitForInit.
     */
    private final byte[] initLock = new byte[0];
    private String host;
    /**
     * Shared with the code that queues packets; handleWrite locks it while writing and removes
     * packets once fully sent.
     */
    private final ArrayList<Packet<?>> sendQueue;
    /**
     * Instantiated by reflection for each packet parsed, so it needs an accessible no-argument
     * constructor.
     */
    private Class<? extends Packet> packetClass = Packet.class;
    /**
     * 接收状态：下一个包所需的字节数
     */
    private long expectedLength = 0;

    public SocketSelectThread(String host, int port, ArrayList<Packet<?>> sendQueue) {
        super("SocketSelectThread");
        this.host = host;
        this.port = port;
        this.sendQueue = sendQueue;
        // Tries 4 MiB first and halves after each failed allocation (4194304, 2097152, ... 1); the
        // loop ends when a buffer is obtained or the size reaches 0, which leaves sharedBuffer
        // null and logs an error.
        int maxSize = 1024 * 1024 * 4;
        while (sharedBuffer == null && maxSize > 0) {
            sharedBuffer = this.allocateBuffer(maxSize);
            maxSize /= 2;
        }
        if (sharedBuffer == null) {
            Logger.error("无法分配内存！");
        } else {
            sharedBuffer.clear();
        }
    }

    public void setListener(ConnectionListener listener) {
        // The lock is the class object, shared by every instance, so all listener reads and writes
        // across threads go through the same monitor.
        synchronized (SocketSelectThread.class) {
            this.listener = listener;
        }
    }

    public boolean isConnected() {
        return channel != null && channel.socket() != null && channel.socket().isConnected();

    }

    public boolean isClosed() {
        return state == 2;
    }

    public void requestShutdown() {
        this.stopRequested = 1;
    }

    public void wakeupSelector() {
        if (selector != null) {
            selector.wakeup();
        }
    }

    /**
     * Returns null instead of throwing when the heap cannot satisfy the request, after handing the
     * error to the engine, which lets the constructor retry with a smaller size.
     */
    private ByteBuffer allocateBuffer(int size) {
        ByteBuffer buffer2 = null;
        try {
            buffer2 = ByteBuffer.allocate(size);
            return buffer2;
        } catch (OutOfMemoryError e) {
            BaseEngine.getInstance().onOutOfMemory(e);
            return buffer2;
        }
    }

    /**
     * ORs the given bits into the key's current interest set instead of replacing it; returns
     * false when the channel has no valid key with this selector or the update throws.
     */
    public boolean addInterestOps(int interestOps) {
        boolean success = false;
        SelectionKey key = channel.keyFor(selector);
        if (key != null && key.isValid()) {
            try {
                int j = key.interestOps();
                j |= interestOps;
                key.interestOps(j);
                success = true;
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Blocks until run reaches state 1 or 2, or the timeout elapses; a timeout of 0 waits without
     * limit, as Object.wait does, and it returns at once if run has already left state 0.
     */
    public void waitForInit(long timeout) {
        synchronized (initLock) {
            if (state == 0) {
                try {
                    Logger.debug("waitInitFinished max time:" + timeout);
                    initLock.wait(timeout);
                    Logger.debug("waitInitFinished done");
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    @Override
    public void run() {
        Logger.debug("");
        // A shutdown requested before the thread starts skips opening anything and sends no
        // disconnect callback.
        if (stopRequested == 1) {
            Logger.debug("then shut");
            state = 2;
            return;
        }

        SelectionKey key = null;

        ErrorCode errorCode = ErrorCode.SUCCESS;

        try {
            selector = Selector.open();

            channel = SocketChannel.open();

            channel.configureBlocking(false);

            // 8 is OP_CONNECT, so the first event the loop gets is connect completion.
            channel.register(this.selector, 8);

            if (NetworkUtil.isNetworkAvailable()) {
                channel.connect(new InetSocketAddress(host, port));
            } else {
                // 网络不可用时，不需要等到 channel 连接后，
                // 这里就直接设置连接错误即可
                errorCode = ErrorCode.NETWORK_UNAVAILABLE;
            }

            // Releases waitForInit once the connect is started or the network was found
            // unavailable; in the latter case the loop below never runs.
            synchronized (initLock) {
                state = 1;
                initLock.notify();
            }

            while (stopRequested != 1 && errorCode == ErrorCode.SUCCESS) {
                // select returns 0 when woken without ready keys, such as after wakeupSelector;
                // that pass rechecks network availability and otherwise loops back to test the
                // stop flag.
                if (selector.select() == 0) {
                    Logger.debug("Selector: 被唤醒");
                    if (NetworkUtil.isNetworkAvailable()) {
                        continue;
                    }
                    errorCode = ErrorCode.NETWORK_UNAVAILABLE;
                    break;
                }

                Iterator<SelectionKey> iterable = selector.selectedKeys().iterator();

                while (iterable.hasNext()) {
                    key = iterable.next();

                    // Selected keys must be removed by hand, or the same key is reported again on
                    // the next select.
                    iterable.remove();
                    if (!key.isValid()) {
                        Logger.debug("Selector: invalid!");
                        continue;
                    }

                    // Only one event kind is handled per key per pass; a key both readable and
                    // writable is read now and written on a later pass, since OP_WRITE stays set.
                    if (key.isConnectable()) {
                        if (!finishConnect(key)) {
                            errorCode = ErrorCode.CONNECT_ERROR;
                            break;
                        }
                    } else if (key.isReadable()) {
                        errorCode = handleRead(key);
                        if (errorCode != ErrorCode.SUCCESS) {
                            break;
                        }
                    } else if (key.isWritable()) {
                        errorCode = handleWrite(key);
                        if (errorCode != ErrorCode.SUCCESS) {
                            break;
                        }
                    }
                }
            }
        } catch (UnresolvedAddressException e) {
            // Thrown by connect when the host name cannot be resolved.
            Logger.logException(e);
            errorCode = ErrorCode.HOST_UNRESOLVED;
        } catch (SocketException e) {
            // SocketException and any other exception both end the connection as SERVER_CLOSED.
            Logger.logException(e);
            errorCode = ErrorCode.SERVER_CLOSED;
        } catch (Exception e) {
            Logger.logException(e);
            errorCode = ErrorCode.SERVER_CLOSED;
        }

        // Marks the thread closed and wakes every waiter before teardown, so waitForInit callers
        // return even if setup failed before state 1.
        synchronized (initLock) {
            state = 2;
            initLock.notifyAll();
        }

        closeConnection();

        Logger.debug("shut");

        // Only an error exit notifies the listener; a stop through requestShutdown ends with
        // SUCCESS and no callback. Taking and clearing the listener under the lock makes
        // onDisconnected fire at most once.
        if (errorCode != ErrorCode.SUCCESS) {
            ConnectionListener listener3;
            synchronized (SocketSelectThread.class) {
                listener3 = this.listener;
                this.listener = null;
            }
            if (listener3 != null) {
                listener3.onDisconnected(errorCode);
            }
        }
    }

    /**
     * Shuts down both directions before closing the socket; exceptions from shutdown, such as for
     * a socket that never connected, are ignored so closing still proceeds.
     */
    private void closeConnection() {
        if (channel != null) {
            Socket s = channel.socket();
            if (s != null) {
                try {
                    if (!s.isInputShutdown()) {
                        s.shutdownInput();
                    }
                    if (!s.isOutputShutdown()) {
                        s.shutdownOutput();
                    }
                } catch (IOException e) {
                }
                try {
                    s.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
            SelectionKey key = channel.keyFor(selector);
            if (key != null) {
                key.cancel();
            }
            try {
                channel.close();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        // Queued and half-written packets are dropped without any callback.
        sendQueue.clear();
        pendingPacket = null;
    }

    /**
     * A false result, whether from an IOException or a connect still in progress, makes run end
     * with CONNECT_ERROR. On success the interest set becomes OP_READ alone, so OP_CONNECT stops
     * firing.
     */
    private boolean finishConnect(SelectionKey key) throws SocketException {
        SocketChannel channel2 = (SocketChannel) key.channel();
        boolean result = false;
        try {
            result = channel2.finishConnect();
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        }
        if (result && key.isValid()) {
            key.interestOps(SelectionKey.OP_READ);
        }
        Logger.debug("result :" + result + (channel2.socket() == null ? "" : (", socket isConnected:" + channel2.socket().isConnected() + ", socket isClosed:" + channel2.socket().isClosed())) + ", sendBufferSize:" + channel2.socket().getSendBufferSize());

        ConnectionListener listener2;
        synchronized (SocketSelectThread.class) {
            listener2 = this.listener;
        }
        if (result && listener2 != null) {
            listener2.onConnected();
        }
        return result;
    }

    private ErrorCode handleRead(SelectionKey key) throws IOException {
        ErrorCode errorCode;
        SocketChannel channel2 = (SocketChannel) key.channel();
        // Reads append at the buffer's position, so leftover bytes of an incomplete packet stay in
        // front; a result of -1 means the peer closed, giving SERVER_CLOSED.
        if (channel2.read(sharedBuffer) != -1) {
            // expectedLength is the full length of the packet last found incomplete: with
            // expectedLength 80 and 50 bytes held, a read of 20 only logs 70/80, and the read that
            // reaches 80 triggers parsing.
            if (expectedLength <= sharedBuffer.position()) {
                Logger.debug("read");
                ArrayList<Packet<?>> packetList = new ArrayList();
                if (!parsePackets(sharedBuffer, packetList)) {
                    // A parse failure discards every buffered byte and the pending length before
                    // run ends with PARSE_ERROR.
                    sharedBuffer.clear();
                    expectedLength = 0;
                    return ErrorCode.PARSE_ERROR;
                }
                if (!packetList.isEmpty()) {
                    ConnectionListener listener2;
                    synchronized (SocketSelectThread.class) {
                        listener2 = this.listener;
                    }
                    if (listener2 != null) {
                        listener2.onPacketsReceived(packetList);
                    }
                }
            }
            // expectedLength is 0 only when parsePackets consumed every byte, so the buffer can be
            // emptied; otherwise its leftover bytes stay for the next read.
            if (expectedLength <= 0) {
                sharedBuffer.clear();
            } else if (expectedLength > sharedBuffer.position()) {
                Logger.debug("multi read " + sharedBuffer.position() + "/" + expectedLength + " %" + Math.round(sharedBuffer.position() * 100d / expectedLength));
            }
            errorCode = ErrorCode.SUCCESS;
        } else {
            errorCode = ErrorCode.SERVER_CLOSED;
        }
        return errorCode;
    }

    private ErrorCode handleWrite(SelectionKey key) throws IOException {
        SocketChannel channel2 = (SocketChannel) key.channel();
        ErrorCode errorCode = ErrorCode.SUCCESS;
        // Holds the sendQueue lock for the whole write pass so producers cannot change the queue
        // while it is iterated.
        synchronized (sendQueue) {
            try {
                // 接上次没写完的
                if (pendingPacket != null) {
                    ByteBuffer buffer = pendingPacket.getBuffer();
                    Logger.debug("write " + channel2.write(buffer) + " of " + pendingPacket.packetLen + " bytes in " + pendingPacket);
                    onWriteProgress(pendingPacket, buffer.position());
                    if (!buffer.hasRemaining()) {
                        // The resumed packet is still in the queue because writePackets leaves a
                        // partly written packet there.
                        sendQueue.remove(pendingPacket);
                        pendingPacket = null;
                    }
                }
                // Priorities are drained in the order 1, 0, -1, each level only if the previous
                // left nothing half-written; a packet with any other priority is never written
                // here.
                if (pendingPacket == null) {
                    writePackets(channel2, (byte) 1);
                }
                if (pendingPacket == null) {
                    writePackets(channel2, (byte) 0);
                }
                if (pendingPacket == null) {
                    writePackets(channel2, (byte) -1);
                }
            } catch (OutOfMemoryError e) {
                BaseEngine.getInstance().onOutOfMemory(e);
                errorCode = ErrorCode.SOCKET_OUT_OF_MEMORY;
            }
            if (pendingPacket == null || !key.isValid()) {
                // With nothing pending OP_WRITE is cleared to stop repeated writable events, so
                // later queued packets need OP_WRITE set again, for example through
                // addInterestOps; a half-written packet keeps OP_WRITE so this runs again when the
                // socket can take more.
                key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
            } else {
                key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
            }
        }
        if (!(pendingPacket == null || selector == null || !selector.isOpen())) {
            // Makes the next select return at once instead of blocking while a packet is still
            // pending.
            selector.wakeup();
        }
        return errorCode;
    }

    /**
     * Writes each queued packet of the given priority in queue order, removing it once its buffer
     * is empty; at the first partial write it records the packet in pendingPacket and returns, so
     * no later packet is written ahead of it.
     */
    private void writePackets(SocketChannel channel2, byte level) throws IOException {
        if (!sendQueue.isEmpty()) {
            Iterator<Packet<?>> iterator = sendQueue.iterator();
            while (iterator.hasNext()) {
                Packet<?> packet = iterator.next();
                if (packet.priority == level) {
                    ByteBuffer buffer = packet.getBuffer();
                    Logger.debug("write " + channel2.write(buffer) + " of " + packet.packetLen + " bytes in " + packet);
                    onWriteProgress(packet, buffer.position());
                    if (buffer.hasRemaining()) {
                        pendingPacket = packet;
                        return;
                    }
                    iterator.remove();
                }
            }
        }
    }

    public void onWriteProgress(Packet<?> packet, int position) {
        ConnectionListener listener2;
        synchronized (SocketSelectThread.class) {
            listener2 = this.listener;
        }
        if (listener2 != null) {
            // Reports the bytes written so far, the buffer position, against the packet's total
            // packetLen.
            listener2.onProgress(packet, position, packet.packetLen);
        }
    }

    public boolean parsePackets(ByteBuffer bytebuffer, ArrayList<Packet<?>> packets) {
        // Parses from the start of the backing array up to position, the bytes read so far, so the
        // buffer must be array-backed as ByteBuffer.allocate gives. Returns false on failure;
        // otherwise expectedLength ends as 0 when every byte was consumed, or as the length of a
        // trailing incomplete packet.
        byte[] buffer = bytebuffer.array();
        int limit = bytebuffer.position();
        int parsed = 0;
        while (parsed < limit) {
            Packet<?> packet;
            try {
                packet = packetClass.newInstance();
            } catch (Exception e2) {
                Logger.logException(e2);
                return false;
            }
            int length = -1;
            try {
                length = packet.parse(buffer, parsed, limit);
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError during parse leaves length at -1, so it is reported as a
                // parse failure.
                BaseEngine.getInstance().onOutOfMemory(e);
            }
            if (length == -1) {
                return false;
            }
            // With limit 150 and a first packet of 100 bytes, parsed becomes 100; if the next
            // parse reports 80, 180 exceeds 150, so the 50 remaining bytes move to offset 0,
            // position becomes 50 and expectedLength 80.
            if (parsed + length <= limit) {
                packets.add(packet);
                parsed += length;
            } else {
                int dataLeft = limit - parsed;
                Logger.debug("need more data to parse next " + length + " bytes packet. there are " + dataLeft + " bytes left");
                // 把未解析完的数据移到缓冲区开头
                if (parsed > 0) {
                    // When parsed is 0 the partial packet already starts at offset 0 and position
                    // already equals dataLeft, so nothing is moved.
                    System.arraycopy(buffer, parsed, buffer, 0, dataLeft);
                    bytebuffer.position(dataLeft);
                }
                expectedLength = (long) length;
                break;
            }
        }
        if (parsed == limit) {
            expectedLength = 0;
        }
        return true;
    }

    /**
     * @param packetClass  the packetClass to set
     */
    public void setPacketClass(Class<? extends Packet> packetClass) {
        // Takes effect at the next parsePackets call, which creates one instance of this class per
        // packet.
        this.packetClass = packetClass;
    }
}
