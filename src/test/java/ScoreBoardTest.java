/*
 * Exercises the score upload forms and the online ranking against a score server run as a separate
 * Java process on a free port. The class starts that process, waits for its first output line,
 * then launches the game with its jad pointing at that port and checks the URL the game read.
 * Before each test the network flags are reset, the canvas is made current again if a form or
 * alert replaced it, and the state is set to the score menu on row 0. ask sends commands straight
 * to the server to seed or read scores, while upload and command drive the upload forms through
 * the display.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The score board against the score server stand-in, started on a free port. */
public class ScoreBoardTest {

	static Process server;

	static String serverUrl;

	@BeforeClass
	public static void startServerAndGame() throws Exception {
		int port = freePort();
		// The java launcher runs the single server source file directly, with the port as its
		// argument.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java",
				String.valueOf(port)).redirectErrorStream(true).start();
		// Blocks until the server prints its first line, before the game is pointed at it.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		Emulator.start(port);
		// Tests replace the static serverUrl, so the first value is kept and restored before each
		// test.
		serverUrl = GameCanvas.serverUrl;
		assertEquals("http://127.0.0.1:" + port, serverUrl);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void scoreMenu() throws Exception {
		GameCanvas.serverUrl = serverUrl;
		// Flags left by an earlier network test are reset.
		Emulator.set("netCancelled", true);
		Emulator.set("networkError", false);
		if (GameMIDlet.display.getCurrent() != GameMIDlet.gameScreen) {
			GameMIDlet.display.setCurrent(GameMIDlet.gameScreen);
			assertTrue(Emulator.waitFor(() -> GameMIDlet.display.getCurrent() == GameMIDlet.gameScreen, 5000));
		}
		Emulator.set("mainMenuIndex", 0);
		Emulator.set("state", Emulator.SCORE_MENU);
	}

	static int freePort() throws Exception {
		// Binding port 0 takes a free port, released on close for the server or a connection meant
		// to be refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** What the stand-in answers to a command, sent as the game sends it. */
	static String ask(String query) throws Exception {
		try (InputStream in = new URL(serverUrl + "/QQWarriorServer/servlet/QQWarriorServlet?" + query).openStream()) {
			// The \\A delimiter makes next() return the whole reply as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	static Object screenField(String name) throws Exception {
		// Reads an instance field of the upload screen object held in GameCanvas's
		// scoreSubmission.
		return Emulator.field(ScoreUploadScreen.class, name).get(Emulator.get("scoreSubmission"));
	}

	/** Chooses 上传积分 with this score, types the nickname and presses 确定. */
	static void upload(String nickname, int score) throws Exception {
		Emulator.set("score", score);
		// Row 0 of the score menu opens the upload form.
		Emulator.key(Emulator.SELECT);
		assertTrue(showing("uploadForm"));
		((TextField) screenField("nameField")).setString(nickname);
		command("okCommand", "uploadForm");
	}

	/** Presses a command of the upload screen on the form that shows it. */
	static void command(String name, String form) throws Exception {
		// Calls the display's command handling as if the user pressed that command on that form.
		Emulator.display().commandAction((Command) screenField(name), (Displayable) screenField(form));
	}

	static String storedId() throws Exception {
		// Reads the id from record 1 of the game's record store, without creating the store.
		RecordStore store = RecordStore.openRecordStore("ProtectAntarctic", false);
		return new String(store.getRecord(1));
	}

	static boolean alerted(String text) throws Exception {
		return Emulator.waitFor(() -> GameMIDlet.display.getCurrent() instanceof Alert
				&& ((Alert) GameMIDlet.display.getCurrent()).getString().equals(text), 5000);
	}

	static boolean showing(String name) throws Exception {
		return Emulator.waitFor(() -> GameMIDlet.display.getCurrent() == screenField(name), 5000);
	}

	@Test
	public void uploadAsNewThenReturningPlayer() throws Exception {
		upload("alice", 120);
		assertTrue(showing("successForm"));
		String id = storedId();
		// The stored id is one the server assigned, not 10000000.
		assertNotEquals("10000000", id);
		// Top-list entries have the form id&name&score|.
		assertTrue(ask("CMD=TOP").contains(id + "&alice&120|"));
		command("backCommand", "successForm");
		assertTrue(Emulator.waitFor(() -> GameMIDlet.display.getCurrent() == GameMIDlet.gameScreen, 5000));

		Emulator.set("mainMenuIndex", 0);
		upload("bob", 130);
		assertTrue(showing("successForm"));
		// The second upload reuses the stored id, so its entry replaces the first and the first
		// nickname is gone.
		assertEquals(id, storedId());
		String top = ask("CMD=TOP");
		assertTrue(top, top.contains(id + "&bob&130|") && !top.contains("alice"));
		command("backCommand", "successForm");
	}

	@Test
	public void ranking() throws Exception {
		// Submitting directly returns the new id, which must then show in the ranking the game
		// downloads.
		String id = ask("CMD=SUBMIT&SQL=10000000*carol*90").trim();
		// Row 1 of the score menu is the ranking.
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.SELECT);
		assertTrue(Emulator.waitFor(() -> Emulator.state() == Emulator.RANK_VIEW, 5000));
		String shown = Emulator.shown();
		assertTrue(shown, shown.contains("排 行 榜") && shown.contains("carol\n90\n"));
		assertTrue((Boolean) Emulator.get("responseReady"));
		assertTrue(((String) Emulator.get("responseText")).contains(id + "&carol&90|"));
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.SCORE_MENU, Emulator.state());
	}

	@Test
	public void rankingFromTheSettingsGoesBackThere() throws Exception {
		ask("CMD=SUBMIT&SQL=10000000*dave*40");
		// Submenu row 0 also opens the ranking, and back then returns to the submenu rather than
		// the score menu.
		Emulator.set("subMenuIndex", 0);
		Emulator.set("state", Emulator.SUBMENU);
		Emulator.key(Emulator.SELECT);
		assertTrue(Emulator.waitFor(() -> Emulator.state() == Emulator.RANK_VIEW, 5000));
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.SUBMENU, Emulator.state());
	}

	@Test
	public void nicknameMustBeLettersAndDigits() throws Exception {
		// An empty nickname and one with a hyphen get different alerts, and no request is created.
		upload("", 10);
		assertTrue(alerted("请输入用户昵称!"));
		((TextField) screenField("nameField")).setString("ab-1");
		command("okCommand", "uploadForm");
		assertTrue(alerted("请输入英文、数字的组合！"));
		assertEquals(null, screenField("request"));

		ScoreUploadScreen screen = (ScoreUploadScreen) Emulator.get("scoreSubmission");
		assertFalse(screen.containsInvalidChar("09AZaz"));
		// The characters just outside 0-9, A-Z and a-z ('/', ':', '@', '[', '`', '{'), plus a
		// space and a CJK character, each count as invalid.
		for (String invalid : new String[] { " ", "/", ":", "@", "[", "`", "{", "中" }) {
			assertTrue(invalid, screen.containsInvalidChar("a" + invalid));
		}
	}

	@Test
	public void refusedConnectionShowsTheNetworkErrors() throws Exception {
		// A freshly freed port has no listener, so the connection is refused.
		GameCanvas.serverUrl = "http://127.0.0.1:" + freePort();
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.SELECT);
		assertTrue(Emulator.waitFor(() -> (Boolean) Emulator.get("networkError"), 5000));
		assertTrue(Emulator.shown().contains("网 络 错 误"));
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.SCORE_MENU, Emulator.state());

		Emulator.set("mainMenuIndex", 0);
		upload("frank", 20);
		// onError's alert: MicroEmulator may still show the progress form, queued before it, over it
		assertTrue(Emulator.waitFor(() -> screenField("alert") != null
				&& ((Alert) screenField("alert")).getString().equals("网络错误，上传失败，请重试！"), 5000));
		// and stops the progress timer, so no timeout form follows it
		ScoreUploadScreen.progressGauge.setValue(59);
		Thread.sleep(2500);
		assertNotEquals(screenField("timeoutForm"), GameMIDlet.display.getCurrent());
	}

	@Test
	public void shortReplyIsAnError() throws Exception {
		final String[] got = new String[2];
		UploadListener listener = new UploadListener() {
			public void onResult(String res) {
				got[0] = res;
			}

			public void onError(String error) {
				got[1] = error;
			}
		};
		String url = serverUrl + "/QQWarriorServer/servlet/QQWarriorServlet?CMD=SUBMIT";
		// run is called on this thread, so the listener has its answer at once: a SUBMIT without
		// SQL fails as a length error, a full one returns an eight-digit id.
		new HttpRequest(url, listener).run();
		assertEquals("length error", got[1]);
		new HttpRequest(url + "&SQL=10000000*gina*5", listener).run();
		assertTrue(got[0], got[0].matches("\\d{8}"));
	}

	@Test
	public void busyAndTimeoutScreensWhileTheLastRequestRuns() throws Exception {
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.SELECT);
		// Waits for any earlier request to finish so this test starts with none running.
		assertTrue(Emulator.waitFor(() -> HttpRequest.done, 5000));
		Emulator.key(Emulator.RIGHT_SOFT);

		// Servers that take the connection and never answer.
		try (ServerSocket silent = new ServerSocket(0)) {
			GameCanvas.serverUrl = "http://127.0.0.1:" + silent.getLocalPort();
			Emulator.key(Emulator.DOWN);
			Emulator.key(Emulator.SELECT);
			// The socket takes the connection but never replies, so the ranking waits.
			assertEquals(Emulator.NET_WAIT, Emulator.state());
			Emulator.set("connectProgress", 0);
			assertTrue(Emulator.waitFor(() -> Emulator.shown().contains("连接超时，请重试！"), 5000));
			Emulator.key(Emulator.RIGHT_SOFT);
			assertEquals(Emulator.SCORE_MENU, Emulator.state());
			// A new ranking while the first request still hangs shows the busy screen.
			Emulator.key(Emulator.DOWN);
			Emulator.key(Emulator.SELECT);
			assertEquals(Emulator.NET_BUSY, Emulator.state());
			assertTrue(Emulator.shown().contains("网 络 繁 忙"));
			Emulator.key(Emulator.RIGHT_SOFT);
			assertEquals(Emulator.SCORE_MENU, Emulator.state());
		}
		// Waits for the hung request to finish once its socket is closed.
		assertTrue(Emulator.waitFor(() -> HttpRequest.done, 5000));
		try (ServerSocket silent = new ServerSocket(0)) {
			GameCanvas.serverUrl = "http://127.0.0.1:" + silent.getLocalPort();
			upload("hana", 30);
			assertTrue(showing("progressForm"));
			// Pushing the gauge on brings the timeout form; after retry the upload is still
			// running, so select on the score menu shows busy.
			ScoreUploadScreen.progressGauge.setValue(59);
			assertTrue(showing("timeoutForm"));
			command("retryCommand", "timeoutForm");
			assertTrue(Emulator.waitFor(() -> GameMIDlet.display.getCurrent() == GameMIDlet.gameScreen, 5000));
			Emulator.key(Emulator.SELECT);
			assertEquals(Emulator.NET_BUSY, Emulator.state());
			Emulator.key(Emulator.RIGHT_SOFT);
			assertEquals(Emulator.SCORE_MENU, Emulator.state());
		}
	}
}
