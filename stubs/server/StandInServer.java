// Stands in for the app's own server, which can't be had: a small TCP server on 127.0.0.1:20031
// speaking the app's framing ([length u32 little-endian][4 zero bytes][Wrapper]), its packet head
// (Settings2) and crypto (RSA login body with the stand-in's own key pair, AES session key), built
// on the app's own model classes. It keeps its data in memory and answers from what it was sent.
// Uploaded files are served back over HTTP on a second port.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import al.a_2;
import app.model.NamedValue;
import app.model.Sensor;
import app.model.Setting;
import app.model.Settings2;
import app.model.Wrapper;
import app.packet.PacketBuilder;

public class StandInServer {

    /** Answers one command: returns the reply body (null: none) and may set the Call's reply fields. */
    public interface Handler {
        al.f_2 handle(Call call) throws Exception;
    }

    /** One request: its head, plain body and the sender's account; the reply key, header and code. */
    public static class Call {
        public final Connection conn;
        public final Settings2 head;
        public final Account account;
        public byte[] body;
        /** AES key of the reply body; null sends it plain */
        public byte[] replyKey;
        /** header (user id) of the reply head; null echoes the request's */
        public Setting replyHeader;
        public int retCode;

        Call(Connection conn, Settings2 head, Account account) {
            this.conn = conn;
            this.head = head;
            this.account = account;
            this.replyKey = account != null ? account.sessionKey : null;
        }
    }

    public static final String PRIVATE_KEY_FILE = "stubs/server/server_private_key.b64";

    public final String host;
    public final int port;
    public final int httpPort;
    public final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    /** handlers of the content pages (get-pages command) by page type */
    final Map<Integer, Handler> pages = new ConcurrentHashMap<>();
    public final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    /** the SMS codes sent, by phone (the stand-in SMS gateway's outbox), and the "area phone"s whose code was checked */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final java.util.Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();
    /** likes, matches, blocks, reports and address books (ContactHandlers) */
    public final ContactHandlers contacts;
    /** the meetings and their people (MeetingHandlers) */
    MeetingHandlers meetings;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<Connection> connections = new CopyOnWriteArrayList<>();
    /** the newest release the update check offers {build number, version, change log, download URL}; null: none */
    public volatile String[] release;
    /** command ids of the requests received, in order */
    public final List<Integer> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextUin = new AtomicInteger(10001);
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private ServerSocket serverSocket;
    private HttpServer http;

    public StandInServer(String host, int port, int httpPort) throws Exception {
        this.host = host;
        this.port = port;
        this.httpPort = httpPort;
        byte[] der = Base64.getDecoder().decode(new String(Files.readAllBytes(new File(PRIVATE_KEY_FILE).toPath())).trim());
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        CoreHandlers.register(this);
        LoginHandlers.register(this);
        MainHandlers.register(this);
        ProfileHandlers.register(this);
        handle(PacketBuilder.CMD_GET_PAGES, this::page);
        MeetingHandlers.register(this);
        contacts = ContactHandlers.register(this);
        ChatHandlers.register(this);
        CardHandlers.register(this);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 20031;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 20032;
        new StandInServer("127.0.0.1", port, httpPort).start();
        System.out.println("stand-in server on 127.0.0.1:" + port + ", files on http port " + httpPort);
        Thread.currentThread().join();
    }

    /** Registers the handler of a command id. */
    public void handle(int cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    /** Registers the handler of a content page type (NamedValue.id of the get-pages command). */
    public void handlePage(int type, Handler handler) {
        pages.put(type, handler);
    }

    /** get-pages: NamedValue{id = page type, name = key, value = anchor}, handed on by the type. */
    private al.f_2 page(Call call) throws Exception {
        NamedValue req = new NamedValue();
        req.b(call.body);
        Handler handler = pages.get(req.getId());
        if (handler != null)
            return handler.handle(call);
        System.out.println("stand-in server: no handler for page type " + req.getId());
        call.retCode = -1;
        return null;
    }

    public StandInServer start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(host, port));
        http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        http.createContext("/files/", exchange -> {
            byte[] data = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(data != null ? 200 : 404, data != null ? data.length : -1);
            if (data != null)
                exchange.getResponseBody().write(data);
            exchange.close();
        });
        http.start();
        Thread accept = new Thread(this::acceptLoop, "StandInServer");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        for (Connection c : connections)
            c.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Connection c = new Connection(serverSocket.accept());
                connections.add(c);
                Thread t = new Thread(c, "StandInServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    public Account newAccount(String phone, String areaCode, String password) {
        Account a = new Account(nextUin.getAndIncrement(), phone, areaCode, password);
        accounts.put(a.uin, a);
        return a;
    }

    public Account findPhone(String phone) {
        for (Account a : accounts.values())
            if (phone != null && phone.equals(a.phone))
                return a;
        return null;
    }

    public byte[] newKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    /** Keeps the bytes and returns the URL that serves them back. */
    public String storeFile(byte[] data) {
        String path = "/files/" + (files.size() + 1);
        files.put(path, data);
        return "http://" + host + ":" + httpPort + path;
    }

    /**
     * Sends push cmd (head only) to the connected clients of uin; a text is also kept for the push
     * service's pull (cmd 46).
     */
    public void push(int uin, int cmd, String text) {
        Account account = accounts.get(uin);
        if (account != null && text != null)
            account.pushes.add(new Sensor().setLabel(text).setKind(1).setCount(cmd));
        Settings2 head = new Settings2().setWidth(cmd).setHeight(-1).setHeader(new Setting().setCount(uin));
        for (Connection c : connections)
            if (c.uin == uin)
                c.send(new Wrapper().setHeader(head));
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    void onFrame(Connection conn, Wrapper request) {
        Settings2 head = request.getHeader();
        Setting user = head.getHeader();
        Account account = user != null && user.hasCount() ? accounts.get(user.getCount()) : null;
        if (account != null)
            conn.uin = account.uin;
        Call call = new Call(conn, head, account);
        received.add(head.getWidth());
        al.f_2 reply = null;
        try {
            byte[] body = request.getBody() != null ? request.getBody().b() : null;
            if (body != null && head.getStride() == 1) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, privateKey);
                body = rsa.doFinal(body);
            } else if (body != null && head.getStride() == 2) {
                body = account != null && account.sessionKey != null
                        ? Arrays.copyOf(aes(Cipher.DECRYPT_MODE, account.sessionKey, body), head.getSpan()) : null;
                if (body == null)
                    call.retCode = -994; // session expired
            }
            call.body = body;
            Handler handler = handlers.get(head.getWidth());
            if (handler == null) {
                System.out.println("stand-in server: no handler for cmd " + head.getWidth());
                call.retCode = -1;
            } else if (call.retCode == 0) {
                reply = handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            call.retCode = -999;
        }
        try {
            Settings2 replyHead = new Settings2();
            replyHead.b(head.aH());
            if (call.retCode != 0)
                replyHead.setRetCode(call.retCode);
            if (call.replyHeader != null)
                replyHead.setHeader(call.replyHeader);
            Wrapper wrapper = new Wrapper().setHeader(replyHead);
            if (reply != null && call.retCode == 0) {
                byte[] plain = reply.aH();
                if (call.replyKey == null) {
                    wrapper.setBody(a_2.a(plain));
                } else {
                    replyHead.setSpan(plain.length);
                    wrapper.setBody(a_2.a(aes(Cipher.ENCRYPT_MODE, call.replyKey,
                            Arrays.copyOf(plain, (plain.length + 15) / 16 * 16))));
                }
            }
            conn.send(wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One client socket: reads frames, answers them in order. */
    public class Connection implements Runnable {
        final Socket socket;
        /** uin of the last request that named a known account */
        volatile int uin;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                byte[] prefix = new byte[8];
                while (true) {
                    in.readFully(prefix);
                    int len = prefix[0] & 0xFF | (prefix[1] & 0xFF) << 8 | (prefix[2] & 0xFF) << 16 | (prefix[3] & 0xFF) << 24;
                    byte[] msg = new byte[len];
                    in.readFully(msg);
                    onFrame(this, Wrapper.parseFrom(msg));
                }
            } catch (IOException e) {
                // client gone
            } finally {
                close();
            }
        }

        synchronized void send(Wrapper wrapper) {
            byte[] msg = wrapper.aH();
            byte[] frame = new byte[msg.length + 8];
            for (int i = 0; i < 4; i++)
                frame[i] = (byte) (msg.length >>> (8 * i));
            System.arraycopy(msg, 0, frame, 8, msg.length);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
