/*
 * Drives the main menu, the settings submenu, sound settings, help and credits through key
 * presses, checking the state each key reaches and the text each screen paints. The game is
 * started once for the class. Before each test the menu indices and help page are reset and the
 * state is forced to the main menu, so every test begins on row 0 wherever the last one stopped.
 * soundPlaysOnPickUp enters a real level to check whether the sound setting takes effect there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start(8080);
	}

	@Before
	public void mainMenu() throws Exception {
		// The game keeps these indices in static fields that outlive a test, so all are zeroed
		// before the state is set.
		Emulator.set("mainMenuIndex", 0);
		Emulator.set("subMenuIndex", 0);
		Emulator.set("soundMenuIndex", 0);
		Emulator.set("gameMenuIndex", 0);
		Emulator.set("helpPage", 0);
		Emulator.set("state", Emulator.MAIN_MENU);
	}

	/** Moves down the menu rows and chooses the row reached. */
	static void choose(int downs) throws Exception {
		for (int i = 0; i < downs; i++) {
			Emulator.key(Emulator.DOWN);
		}
		Emulator.key(Emulator.SELECT);
	}

	/** Plays a new game up to a flower, and tells whether its sound started. */
	static boolean soundPlaysOnPickUp() throws Exception {
		// The caller may be on any screen, so the state and row are set directly rather than
		// navigated.
		Emulator.set("state", Emulator.MAIN_MENU);
		Emulator.set("mainMenuIndex", 0);
		choose(0);
		Emulator.waitState(Emulator.LEVEL);
		Sound sound = (Sound) Emulator.get("sound");
		// Stopping the sound first means a playing state afterwards can only come from the pickup.
		sound.stop();
		// The game thread waits inside frozen, so frames(1) is exactly one update with the pickup
		// under the player.
		Emulator.frozen(() -> {
			Emulator.set("playerX", 112);
			Emulator.set("playerY", 64);
			// Active flag 1, tile column 7 and row 4 are 112/16 and 64/16, the player's own tile,
			// and kind 1.
			byte[] pickup = ((byte[][]) Emulator.get("pickupData"))[0];
			pickup[0] = 1;
			pickup[1] = 7;
			pickup[2] = 4;
			pickup[3] = 1;
			Emulator.frames(1);
			// A cleared active flag proves the pickup was taken in that one frame.
			assertEquals(0, pickup[0]);
		});
		return ((Sound) Emulator.get("sound")).getState() == Sound.SOUND_PLAYING;
	}

	@Test
	public void settings() throws Exception {
		choose(1);
		assertEquals(Emulator.SUBMENU, Emulator.state());
		String shown = Emulator.shown();
		assertTrue(shown, shown.contains("查看记录") && shown.contains("音效设定") && shown.contains("返回菜单"));
		choose(1);
		assertEquals(Emulator.SOUND_SETTINGS, Emulator.state());
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.SUBMENU, Emulator.state());
		// The submenu kept row 1 highlighted, so one more down reaches row 2, the return row.
		choose(1);
		assertEquals(Emulator.MAIN_MENU, Emulator.state());
	}

	@Test
	public void sound() throws Exception {
		choose(1);
		choose(1);
		String shown = Emulator.shown();
		assertTrue(shown, shown.contains("打开音效") && shown.contains("关闭音效"));
		// Sound settings opened on row 0, so one down selects row 1, the off option.
		choose(1);
		assertFalse(GameCanvas.soundEnabled);
		assertFalse(soundPlaysOnPickUp());

		// Back in sound settings, still on row 1; up then select takes row 0 and turns the sound
		// on.
		Emulator.set("state", Emulator.SOUND_SETTINGS);
		Emulator.key(Emulator.UP);
		Emulator.key(Emulator.SELECT);
		assertTrue(GameCanvas.soundEnabled);
		// Only highlighting 关闭音效 leaves the sound on.
		Emulator.key(Emulator.SELECT);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.RIGHT_SOFT);
		assertTrue(soundPlaysOnPickUp());
	}

	@Test
	public void help() throws Exception {
		choose(2);
		assertEquals(Emulator.HELP, Emulator.state());
		String shown = Emulator.shown();
		// Screen records one line per drawString call, and help text arrives one character per
		// line, so page 0 begins with the title and then its first two characters.
		assertTrue(shown, shown.contains("帮助信息") && shown.startsWith("帮助信息\nQ\n妹\n"));
		Emulator.key(Emulator.DOWN);
		assertTrue(Emulator.shown().startsWith("帮助信息\n心\n爱\n"));
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.MAIN_MENU, Emulator.state());
	}

	@Test
	public void about() throws Exception {
		choose(3);
		assertEquals(Emulator.CREDITS, Emulator.state());
		assertTrue(Emulator.shown().contains("示例工作室"));
		// Credits leave on the left soft key, where help used the right one.
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals(Emulator.MAIN_MENU, Emulator.state());
	}

	@Test
	public void helpPagesStopAtBothEndsAndShowArrowsWhereMorePagesAre() throws Exception {
		choose(2);
		// Up on page 0 does nothing, so the page stays 0.
		Emulator.key(Emulator.UP);
		String shown = Emulator.shown();
		assertEquals(0, Emulator.get("helpPage"));
		// The down arrow is drawn turned by ROTATE_270, the up arrow by ROTATE_90.
		assertTrue(shown.contains("transform " + Sprite.TRANS_ROT90));
		// On page 0 only one of the two turned arrows is drawn; after one down both are.
		assertFalse(shown.contains("transform " + Sprite.TRANS_ROT270));
		Emulator.key(Emulator.DOWN);
		shown = Emulator.shown();
		assertTrue(shown.contains("transform " + Sprite.TRANS_ROT90) && shown.contains("transform " + Sprite.TRANS_ROT270));
		// Four downs from page 1 would reach page 5, but the page stops at 3, the last.
		for (int i = 0; i < 4; i++) {
			Emulator.key(Emulator.DOWN);
		}
		shown = Emulator.shown();
		assertEquals(3, Emulator.get("helpPage"));
		assertTrue(shown, shown.startsWith("帮助信息\n上\n跳\n") && shown.contains("具\n。\n"));
		assertFalse(shown.contains("transform " + Sprite.TRANS_ROT90));
		assertTrue(shown.contains("transform " + Sprite.TRANS_ROT270));
	}

	@Test
	public void settingsAndHelpGoBackToTheMenuTheyCameFrom() throws Exception {
		choose(2);
		Emulator.key(Emulator.DOWN);
		// Select inside help returns to the main menu and resets helpPage to 0.
		Emulator.key(Emulator.SELECT);
		assertEquals(Emulator.MAIN_MENU, Emulator.state());
		assertEquals(0, Emulator.get("helpPage"));
		// mainMenuIndex still holds 2, the help row, so it is zeroed before choosing settings.
		Emulator.set("mainMenuIndex", 0);
		choose(1);
		// Right soft leaves the submenu for the main menu it was opened from.
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.MAIN_MENU, Emulator.state());

		// Opened from the in-game menu, the same screens must lead back to it instead.
		Emulator.set("state", Emulator.GAME_MENU);
		choose(1);
		assertEquals(Emulator.SUBMENU, Emulator.state());
		choose(1);
		// soundMenuIndex is 0, so this selects row 0 and returns to the submenu.
		choose(0);
		assertEquals(Emulator.SUBMENU, Emulator.state());
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.GAME_MENU, Emulator.state());
		// From row 1 one down reaches row 2, help; two page downs and select in help then return
		// to the game menu.
		choose(1);
		choose(2);
		assertEquals(Emulator.GAME_MENU, Emulator.state());
		Emulator.set("gameMenuIndex", 0);
		choose(2);
		assertEquals(Emulator.HELP, Emulator.state());
		// Left soft leaves help for the game menu, and right soft there resumes the level.
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals(Emulator.GAME_MENU, Emulator.state());
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals(Emulator.LEVEL, Emulator.state());
	}
}
