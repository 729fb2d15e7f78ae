/*
 * Tests the network layer without the UI. setUp starts the in-process server, creates the engine
 * with a LaunchConfig that points both hosts at it, loads the server's RSA public key, then runs
 * the network modules' execute in the UI boot's order. Tests connect, log in through UserManager
 * and send packets. Replies come back through Finish, Login and Reply, which store results in
 * volatile fields or an AtomicReference, and waitFor idles the main looper until one is set.
 * tearDown shuts the manager down and clears the session before stopping the server, since these
 * singletons outlive a test.
 */
package com.lorlerex.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.lorlerex.settings.PublicSettings;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.base.BaseEngine;
import app.base.LaunchConfig;
import app.base.LoadCallback;
import app.model.FileResult;
import app.model.PagedItems;
import app.model.Setting;
import app.model.Settings2;
import app.packet.PacketFactory;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.CryptoUtil;
import app.util2.FileUtils;
import imageconfig.ImageLoader;
import proto.ByteString;
import server.Account;
import server.StandInServer;
import user.LoginCallback;
import user.UserManager;
import user.UserSettings;

/**
 * The network layer against the in-process stand-in server, as the app drives it: NetworkManager,
 * the network config (app.packet.PacketFactory), UserManager's login and the segmented upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = testutil.AppHarness.startServer();
		BaseEngine.createInstance(RuntimeEnvironment.getApplication());
		LaunchConfig config = new LaunchConfig();
		// Main and fallback hosts are both this server, so whichever host the manager tries
		// reaches it.
		config.netConfig = new PacketFactory();
		config.mainHost = server.host;
		config.fallbackHost = server.host;
		BaseEngine.getInstance().setConfig(config);
		// The key file is read relative to the working directory; trim drops the trailing newline
		// before Base64 decoding, and initRsa must return true or setUp stops here.
		byte[] publicKey = Base64.getDecoder().decode(new String(Files.readAllBytes(Paths.get("stubs/server/server_public_key.b64"))).trim());
		assertTrue(CryptoUtil.initRsa(publicKey));
		// the network modules of the UI boot, in its order
		PublicSettings.getInstance().execute(new Finish());
		NetworkManager.getInstance().execute(new Finish());
		UserManager.getInstance().execute(new Finish());
		UserSettings.getInstance().execute(new Finish());
	}

	@After
	public void tearDown() {
		NetworkManager.getInstance().shutdown();
		UserManager.getInstance().clearSession();
		server.stop();
	}

	/** Connect, probe, guest login; then an AES request goes out under the new uin and session key. */
	@Test
	public void guestLoginGivesUinAndSessionKey() {
		connect();
		// The first server address after connecting must be the server host with port 20031, the
		// port startServer opens first.
		assertEquals(server.host + ":20031", PublicSettings.getInstance().getServerAddresses().get(0).toString());
		Account account = guestLogin();
		assertArrayEquals(account.sessionKey, UserManager.getInstance().getSessionKey());

		// The server queues a push of type 16; the pull packet built with 0, 0 must return it as
		// the first item, and the wait ends on either a result or an error.
		server.push(account.uin, 16, "新的推荐");
		AtomicReference<PagedItems> pulled = new AtomicReference<>();
		Reply<PagedItems> handler = new Reply<PagedItems>(new PagedItems(), pulled);
		NetworkManager.getInstance().sendPacket(BaseEngine.getNetworkConfig().buildPullPushPacket(0, 0, handler));
		waitFor(() -> pulled.get() != null || handler.error != null);
		assertNull(handler.error);
		assertEquals("新的推荐", pulled.get().getItems().get(0).getLabel());
	}

	@Test
	public void wrongPasswordIsRefused() {
		// The server stores the MD5 hex of "right"; a login with "wrong" must fail with code 3,
		// and a second login then succeeds on the same connection.
		Account account = server.newAccount("13800000000", "86", CryptoUtil.md5Hex("right"));
		connect();
		Setting phone = new Setting().setNumber(5).setTitle("13800000000").setMode(ByteString.fromString("86"));
		Login wrong = login(phone, "wrong", false, false, false);
		assertEquals(Integer.valueOf(3), wrong.error);
		Login right = login(phone, "right", false, false, false);
		assertNull(right.error);
		assertEquals(account.uin, UserManager.getInstance().getUinValue());
	}

	@Test
	public void serverPushReachesItsHandler() {
		connect();
		Account account = guestLogin();
		AtomicReference<Integer> pushed = new AtomicReference<>();
		// Only command 17 is registered; the handler records the command it was called with, so
		// the push, sent here with null content, must deliver 17.
		NetworkManager.getInstance().registerPushHandler(17, (cmd, packet) -> pushed.set(cmd));
		server.push(account.uin, 17, null);
		waitFor(() -> pushed.get() != null);
		assertEquals(Integer.valueOf(17), pushed.get());
	}

	/** A noisy picture (some 100s of KiB) goes up in 32 KiB segments; the returned URL serves it back whole. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void segmentedUploadIsReassembled() throws Exception {
		// Initialised only if not already initialised, since the ImageLoader singleton can outlive
		// one test.
		if (!ImageLoader.getInstance().isInitialized())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		connect();
		guestLogin();
		int[] noise = new int[500 * 500];
		Random random = new Random(1);
		for (int i = 0; i < noise.length; i++)
			noise[i] = random.nextInt() | 0xFF000000;
		Bitmap picture = Bitmap.createBitmap(noise, 500, 500, Bitmap.Config.ARGB_8888);
		byte[] sent = FileUtils.compressBitmap(picture);
		// More than 65536 bytes means more than two full 32 KiB segments, so the upload needs at
		// least three.
		assertTrue(sent.length > 2 * 32768);
		AtomicReference<FileResult> uploaded = new AtomicReference<>();
		Reply<FileResult> handler = new Reply<FileResult>(new FileResult(), uploaded);
		ImageUploader.uploadImageWithBitmap(picture, new File("picture.jpg"), handler, 5);
		waitFor(() -> uploaded.get() != null || handler.error != null);
		assertNull(handler.error);
		// Reading the returned URL back and comparing it byte for byte with compressBitmap's
		// output checks that the segments were joined in order and none is missing.
		try (InputStream in = new URL(uploaded.get().getUrl()).openStream()) {
			assertArrayEquals(sent, in.readAllBytes());
		}
	}

	private void connect() {
		Finish connected = new Finish();
		NetworkManager.getInstance().connectServer(connected);
		waitFor(() -> connected.done);
		assertNull(connected.error);
		assertTrue(NetworkManager.getInstance().isConnected());
	}

	private Account guestLogin() {
		// Number 9 with register and temp set is the guest login; isNew must be FALSE.
		Login guest = login(new Setting().setNumber(9), null, true, false, true);
		assertEquals(Boolean.FALSE, guest.isNew); // a guest has no name card to make
		// The uin the client now holds must name an account on the server.
		Account account = server.accounts.get(UserManager.getInstance().getUinValue());
		assertNotNull(account);
		return account;
	}

	private Login login(Setting user, String password, boolean register, boolean active, boolean temp) {
		Login login = new Login();
		UserManager.getInstance().login(user, login, password, register, active, temp);
		waitFor(() -> login.isNew != null || login.error != null);
		return login;
	}

	/** Runs the main looper (where the network layer posts its work) until done, at most 20 s. */
	private static void waitFor(BooleanSupplier done) {
		// The deadline is 20 s of real time; between checks the queued main-looper work runs and a
		// 10 ms sleep gives the socket thread time.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static class Finish extends LoadCallback {
		/**
		 * Volatile because the callback may come on another thread while the test thread polls
		 * these fields.
		 */
		volatile boolean done;
		volatile String error;

		@Override
		public void onFinish(String error) {
			// error is written before done, so a thread that sees done as true also sees the
			// error.
			this.error = error;
			done = true;
		}
	}

	private static class Login implements LoginCallback {
		/**
		 * A Boolean rather than a boolean, so null means no result yet, which is what login waits
		 * on.
		 */
		volatile Boolean isNew;
		volatile Integer error;

		@Override
		public void onLoginResult(boolean isNewUser) {
			isNew = isNewUser;
		}

		@Override
		public void onLoginError(int code) {
			error = code;
		}
	}

	/**
	 * The template is handed to ResponseHandler's constructor; successes store the body in the
	 * shared reference, and final failures store the code in error.
	 */
	private static class Reply<T extends al.f_2> extends ResponseHandler<T> {
		final AtomicReference<T> result;
		volatile ErrorCode error;

		Reply(T template, AtomicReference<T> result) {
			super(template);
			this.result = result;
		}

		@Override
		public void onSuccess(Packet<?> request, Settings2 head, T body) {
			result.set(body);
		}

		@Override
		public void onFinalFailure(Packet<?> request, ErrorCode code) {
			error = code;
		}
	}
}
