/*
 * Checks that choosing the main menu's last row, reached by wrapping up from row 0, ends the
 * MIDlet within five seconds.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void leaveTheGameEndsTheMidlet() throws Exception {
		Emulator.start(8080);
		Emulator.key(Emulator.UP);
		Emulator.press(Emulator.SELECT);
		assertTrue(Emulator.waitFor(() -> MIDletBridge.getMIDletContext(GameMIDlet.instance) == null, 5000));
	}
}
