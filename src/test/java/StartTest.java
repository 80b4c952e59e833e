/*
 * Launches the game, passes the three splashes, waits for loading to reach 8, then checks the main
 * menu row wraps between 0 and 4.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashesLoadingAndMainMenu() throws Exception {
		Emulator.launch(8080);
		Emulator.key(Emulator.SELECT);
		assertEquals(Emulator.SPLASH_B, Emulator.state());
		// A digit key also passes the second splash.
		Emulator.key('7');
		assertEquals(Emulator.SPLASH_C, Emulator.state());
		Emulator.waitState(Emulator.MAIN_MENU);
		assertEquals(8, Emulator.get("loadProgress"));
		assertEquals(0, Emulator.get("mainMenuIndex"));
		Emulator.key(Emulator.UP);
		assertEquals(4, Emulator.get("mainMenuIndex"));
		Emulator.key(Emulator.DOWN);
		assertEquals(0, Emulator.get("mainMenuIndex"));
	}
}
