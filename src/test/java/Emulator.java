import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts GameMIDlet in MicroEmulator with no display, once per JVM, presses its keys
 * through the emulator and reads the game's state.
 */
class Emulator {

	/**
	 * Negative codes, as MIDP devices give the game and soft keys; digit keys are sent as their
	 * character, so '5' is 53, the KEY_NUM5 code.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/**
	 * Values of GameCanvas's state field, which state() reads.
	 */
	static final int SPLASH_A = 1, SPLASH_B = 2, SPLASH_C = 3, MAIN_MENU = 15, HELP = 25, SUBMENU = 30,
			SOUND_SETTINGS = 40, CREDITS = 55, LEVEL = 60, GAME_MENU = 65, LOSE = 75, PAUSED = 80,
			LEVEL_START = 90, WIN = 95, SCORE_MENU = 100, RANK_VIEW = 110, NET_WAIT = 115, NET_BUSY = 120;

	/** Starts the MIDlet with game.jad, its score server moved to port, and leaves it at the splashes. */
	static void launch(int port) throws Exception {
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		String text = new String(Files.readAllBytes(Paths.get("game.jad")), "UTF-8");
		Files.write(jad.toPath(), text.replace("127.0.0.1:8080", "127.0.0.1:" + port).getBytes("UTF-8"));
		// The system class loader makes the GameCanvas read here by reflection the same class the
		// game runs, and --rms memory keeps record stores in memory only.
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "GameMIDlet",
				"--propertiesjad", jad.getPath() });
		waitState(SPLASH_A);
	}

	/** Launches the MIDlet and skips the splashes to the main menu. */
	static void start(int port) throws Exception {
		launch(port);
		key(SELECT);
		waitState(SPLASH_B);
		key(SELECT);
		waitState(MAIN_MENU);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(GameMIDlet.instance).getDisplayAccess();
	}

	/** Presses and releases a key, and returns once the game has handled it. */
	static void key(int code) throws Exception {
		press(code);
		release(code);
	}

	static void press(int code) throws Exception {
		display().keyPressed(code);
		// Waiting after each event lets a caller read the state right after the key.
		handled();
	}

	static void release(int code) throws Exception {
		display().keyReleased(code);
		handled();
	}

	/** Waits until the events queued so far, keys and paints, have been handled, or the MIDlet has ended. */
	static void handled() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// A serial call runs only after the events queued before it, so its countdown marks them
		// handled.
		GameMIDlet.display.callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		// The result is ignored: after 2 s this returns anyway, as it must once the MIDlet has
		// ended and no serial call runs.
		done.await(2, TimeUnit.SECONDS);
	}

	static void keys(String digits) throws Exception {
		for (int i = 0; i < digits.length(); i++) {
			// The char widens to its code, the digit key's code.
			key(digits.charAt(i));
		}
	}

	/** Paints the game screen once more, as any repaint would, and returns the text it drew. */
	static String shown() throws Exception {
		final Screen screen = new Screen();
		GameMIDlet.display.callSerially(new Runnable() {
			public void run() {
				// Painting on the event thread keeps it from running at the same time as the
				// game's own event handling.
				GameMIDlet.gameScreen.paint(screen);
			}
		});
		handled();
		return screen.text.toString();
	}

	interface Body {
		void run() throws Exception;
	}

	/**
	 * Holds the game thread between two frames while body runs, so that body steps the frames
	 * itself with frames().
	 */
	static void frozen(Body body) throws Exception {
		synchronized (GameMIDlet.gameScreen) {
			// The frame under way ends, and the game thread then waits for this lock.
			Thread.sleep(200);
			// The game thread stays blocked until body returns, so body must not wait for the game
			// to step a frame.
			body.run();
		}
	}

	/** Runs frames as the game thread does: the clock, the level's update and the paint. */
	static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			int state = state();
			// Menus and pause stop the clock, as on the game thread.
			if (state != GAME_MENU && state != PAUSED) {
				set("frameCounter", (Long) get("frameCounter") + 1);
			}
			if (state == LEVEL) {
				GameMIDlet.gameScreen.updateGame();
			}
			// A fresh Screen each time, so the drawn text is dropped.
			GameMIDlet.gameScreen.paint(new Screen());
		}
	}

	static int state() throws Exception {
		return ((Number) get("state")).intValue();
	}

	static void waitState(int state) throws Exception {
		// Polls every 10 ms for up to 10 s, then fails with the state reached.
		if (!waitFor(() -> state() == state, 10000)) {
			throw new AssertionError("state " + state() + ", not " + state);
		}
	}

	static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			// The condition is tried before the deadline, so one already true passes even with
			// millis 0.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}

	/** Reads a static field of GameCanvas. */
	static Object get(String name) throws Exception {
		// Only fields declared in GameCanvas itself, and only static ones, since get is passed
		// null.
		return field(GameCanvas.class, name).get(null);
	}

	/** Sets a static field of GameCanvas. */
	static void set(String name, Object value) throws Exception {
		// Boxed values widen but do not narrow, so a byte field needs a Byte, as powerState is
		// given.
		field(GameCanvas.class, name).set(null, value);
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** A screen that keeps the text painted on it, and the transform of each flipped or turned image. */
	static class Screen extends Graphics {

		final StringBuilder text = new StringBuilder();

		public void drawString(String s, int x, int y, int anchor) {
			// One line per string, so tests can match runs of lines such as a title and the text
			// under it.
			text.append(s).append('\n');
		}

		public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int x,
				int y, int anchor) {
			// Only the transform is kept, which tells the arrow directions apart.
			text.append("transform ").append(transform).append('\n');
		}

		/**
		 * Other drawing is dropped.
		 */
		public void drawImage(Image image, int x, int y, int anchor) {
		}

		public void setColor(int rgb) {
		}

		public void setFont(Font font) {
		}

		public void fillRect(int x, int y, int width, int height) {
		}

		public void drawRect(int x, int y, int width, int height) {
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}
	}
}
