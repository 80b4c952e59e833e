/*
 * Plays levels in the running game, checking walking, jumping, walls, deaths, pickups, shots,
 * level changes, cheat codes, pausing and the in-game menu. Before each test cheats and power are
 * cleared and a new game is chosen from the main menu, which opens on the level intro; tests then
 * wait for the level state. Tests needing exact outcomes run inside Emulator.frozen, which holds
 * the game thread so Emulator.frames advances clock, update and paint one frame at a time.
 * Positions, enemies and pickups are written straight into the game's static fields and arrays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PlayTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start(8080);
	}

	/** Starts a new game from the main menu, with no cheat or power left from the last test. */
	@Before
	public void newGame() throws Exception {
		// Cheats and power are static and would otherwise carry over into the next test.
		Emulator.set("cheatFast", false);
		Emulator.set("cheatSlow", false);
		Emulator.set("cheatGodMode", false);
		Emulator.set("powerState", (byte) 0);
		Emulator.set("mainMenuIndex", 0);
		Emulator.set("state", Emulator.MAIN_MENU);
		// Select on main menu row 0 starts a new game.
		Emulator.key(Emulator.SELECT);
		assertEquals(Emulator.LEVEL_START, Emulator.state());
	}

	/**
	 * Reads any numeric static field as an int, so byte fields such as powerState compare cleanly.
	 */
	static int get(String name) throws Exception {
		return ((Number) Emulator.get(name)).intValue();
	}

	static void place(int x, int y) throws Exception {
		Emulator.set("playerX", x);
		Emulator.set("playerY", y);
	}

	/** Takes the level's enemies away, so that a test meets only what it places. */
	static void noEnemies() throws Exception {
		// Zeroes the first entry of every fixed and moving enemy, the entry
		// shotsHitEnemiesAndStopAtWalls reads as 0 once an enemy is hit.
		for (int[] enemy : (int[][]) Emulator.get("enemyData")) {
			enemy[0] = 0;
			enemy[2] = 128;
		}
		for (int[] enemy : (int[][]) Emulator.get("movingEnemyData")) {
			enemy[0] = 0;
		}
	}

	static int shots() throws Exception {
		int count = 0;
		// Sums each bullet's first entry; the tests expect the sum to count shots in flight.
		for (int[] shot : (int[][]) Emulator.get("bulletData")) {
			count += shot[0];
		}
		return count;
	}

	@Test
	public void play() throws Exception {
		String intro = Emulator.shown();
		// The intro shows level 1, three lives and a score of 0 before play begins.
		assertTrue(intro, intro.contains("第 1 关") && intro.contains("生命 : 3") && intro.contains("得分 : 0"));
		Emulator.waitState(Emulator.LEVEL);
		Emulator.press(Emulator.RIGHT);
		// Outside frozen the game runs in real time, so the test polls until x passes 20.
		assertTrue(Emulator.waitFor(() -> get("playerX") > 20, 3000));
		Emulator.release(Emulator.RIGHT);
		int x = get("playerX");
		Emulator.key(Emulator.UP);
		// The jump lifts the player above y 40, then he lands back on y 64 with falling cleared
		// and x unchanged, since no side key is held.
		assertTrue(Emulator.waitFor(() -> get("playerY") < 40, 3000));
		assertTrue(Emulator.waitFor(() -> get("playerY") == 64 && !(Boolean) Emulator.get("falling"), 3000));
		assertEquals(x, get("playerX"));
	}

	@Test
	public void pickUpDurianAndShoot() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		Emulator.frozen(() -> {
			noEnemies();
			// At 112, 64, ten frames of walking right pass over the level's first pickup.
			place(112, 64);
			Emulator.press(Emulator.RIGHT);
			Emulator.frames(10);
			Emulator.release(Emulator.RIGHT);
			assertEquals(0, ((byte[][]) Emulator.get("pickupData"))[0][0]);
			// Taking it sets powerState 1, after which the 5 key fires.
			assertEquals(1, get("powerState"));
			Emulator.keys("555555");
			// Six presses of 5 leave five shots counted.
			assertEquals(5, shots());
		});
	}

	@Test
	public void bossLevel() throws Exception {
		// Index 7, the eighth level, is built by the game itself once it sees needsLevelInit in
		// the intro state.
		Emulator.set("levelIndex", 7);
		Emulator.set("score", 10);
		Emulator.set("state", Emulator.LEVEL_START);
		Emulator.set("needsLevelInit", true);
		Emulator.waitState(Emulator.LEVEL);
		int goalY = get("goalY");
		// goalY changing with no input shows the boss level moves its goal over time.
		assertTrue(Emulator.waitFor(() -> get("goalY") != goalY, 5000));
		byte[][] pickups = (byte[][]) Emulator.get("pickupData");
		pickups[0][0] = 0;
		// Marking the first pickup gone with column -1 lets the test notice when the level spawns
		// a new one.
		pickups[0][1] = -1;
		// The player may take the new pickup as it appears, so its tile tells that it came.
		assertTrue(Emulator.waitFor(() -> pickups[0][1] != -1, 10000));
		assertEquals(-1, ((byte[][]) Emulator.get("tileMap"))[pickups[0][1]][pickups[0][2]]);
		int[][] platforms = (int[][]) Emulator.get("platformData");
		int platformX = platforms[0][1];
		// The first platform's x changing shows platforms move on their own.
		assertTrue(Emulator.waitFor(() -> platforms[0][1] != platformX, 5000));

		// With bossHits set high and cheatSlow on, a short wait checks the level is still running.
		Emulator.set("bossHits", 120);
		Emulator.set("cheatSlow", true);
		Thread.sleep(300);
		assertEquals(Emulator.LEVEL, Emulator.state());
		// Shots from the ground hit the boss once it comes down again.
		assertTrue(Emulator.waitFor(() -> {
			Emulator.key('5');
			return Emulator.state() == Emulator.WIN;
		}, 15000));
		// The score went from 10 to 110, so beating the boss added 100.
		assertEquals(110, get("score"));
		assertTrue(Emulator.shown().contains("恭喜恭喜"));
		// The win screen moves on to the score menu by itself.
		Emulator.waitState(Emulator.SCORE_MENU);
	}

	@Test
	public void gameOver() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		Emulator.set("lives", 1);
		Emulator.set("score", 35);
		// With one life, walking right from x 206 ends on a deadly tile, so the game goes to LOSE.
		place(206, 64);
		Emulator.press(Emulator.RIGHT);
		Emulator.waitState(Emulator.LOSE);
		Emulator.release(Emulator.RIGHT);
		String shown = Emulator.shown();
		// The lose screen keeps the score of 35 and then moves on to the score menu by itself.
		assertTrue(shown, shown.contains("遗憾遗憾") && shown.contains("得分 : 35"));
		Emulator.waitState(Emulator.SCORE_MENU);
		shown = Emulator.shown();
		assertTrue(shown, shown.contains("上传积分") && shown.contains("查看排名") && shown.contains("返回菜单"));
	}

	@Test
	public void gameMenu() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		// Left soft opens the game menu, and select on its row 0 resumes the level.
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals(Emulator.GAME_MENU, Emulator.state());
		String shown = Emulator.shown();
		assertTrue(shown, shown.contains("继续游戏") && shown.contains("游戏设定") && shown.contains("游戏帮助"));
		Emulator.key(Emulator.SELECT);
		assertEquals(Emulator.LEVEL, Emulator.state());
		// Right soft from the level leads to a screen where up then select returns to the main
		// menu.
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.key(Emulator.UP);
		Emulator.key(Emulator.SELECT);
		assertEquals(Emulator.MAIN_MENU, Emulator.state());
	}

	@Test
	public void pauseOnHideAndResume() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		MIDletAccess midlet = MIDletBridge.getMIDletAccess(GameMIDlet.instance);
		// Both pauseApp and a Form hiding the canvas are applied, as an interrupting screen would.
		midlet.pauseApp();
		GameMIDlet.display.setCurrent(new Form("call"));
		Emulator.waitState(Emulator.PAUSED);
		assertTrue(Emulator.shown().contains("游戏暂停中"));
		// startApp brings the canvas back, but the game stays paused until select.
		midlet.startApp();
		Emulator.handled();
		assertTrue(GameMIDlet.display.getCurrent() == GameMIDlet.gameScreen);
		assertEquals(Emulator.PAUSED, Emulator.state());
		Emulator.key(Emulator.SELECT);
		assertEquals(Emulator.LEVEL, Emulator.state());
	}

	@Test
	public void cheatCodes() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		// Down starts an entry; 3559 then a last digit picks the cheat: 1 fast, 2 slow, 3 god
		// mode, 0 clears all three.
		Emulator.key(Emulator.DOWN);
		Emulator.keys("35591");
		assertTrue((Boolean) Emulator.get("cheatFast"));
		// Turning cheatFast on also moves powerState to 2 within a second.
		assertTrue(Emulator.waitFor(() -> get("powerState") == 2, 1000));
		Emulator.key(Emulator.DOWN);
		Emulator.keys("35592");
		assertTrue((Boolean) Emulator.get("cheatSlow"));
		Emulator.key(Emulator.DOWN);
		Emulator.keys("35593");
		assertTrue((Boolean) Emulator.get("cheatGodMode"));
		Emulator.key(Emulator.DOWN);
		Emulator.keys("35590");
		assertFalse((Boolean) Emulator.get("cheatFast") || (Boolean) Emulator.get("cheatSlow")
				|| (Boolean) Emulator.get("cheatGodMode"));
	}

	/** Walks from x with the key held for some frames, and returns where the player stopped. */
	static int walk(int key, int x, int frames) throws Exception {
		place(x, 64);
		Emulator.press(key);
		Emulator.frames(frames);
		Emulator.release(key);
		return get("playerX");
	}

	/** Runs frames until the state changes, at most count of them. */
	static void framesWhileInLevel(int count) throws Exception {
		// Stops as soon as the state leaves LEVEL, on a death or level change, so no frame is run
		// in the wrong state.
		for (int i = 0; i < count && Emulator.state() == Emulator.LEVEL; i++) {
			Emulator.frames(1);
		}
	}

	@Test
	public void wallsAndTheLeftEdgeStopTheWalk() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		Emulator.frozen(() -> {
			noEnemies();
			// Level 1 has a block at x 64 to 80 in the player's row; the 2 px margin lets him in a little.
			assertEquals(50, walk(Emulator.RIGHT, 0, 40));
			assertEquals(76, walk(Emulator.LEFT, 96, 40));
			// Ten frames left from x 6 would go past 0, but the left edge holds x at 0.
			assertEquals(0, walk(Emulator.LEFT, 6, 10));
		});
	}

	@Test
	public void deadlyTilesAndEnemiesCostALifeUnlessGodMode() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		Emulator.frozen(() -> {
			// The pit at x 208 has deadly tiles at its bottom.
			place(206, 64);
			Emulator.press(Emulator.RIGHT);
			// A death ends the level, so the loop stops and the state is the next intro with one
			// life fewer.
			framesWhileInLevel(40);
			Emulator.release(Emulator.RIGHT);
		});
		assertEquals(Emulator.LEVEL_START, Emulator.state());
		assertTrue(Emulator.shown().contains("生命 : 2"));
		Emulator.waitState(Emulator.LEVEL);
		Emulator.frozen(() -> {
			// An enemy walks through x 128 in the player's row.
			place(128, 64);
			// Eighty frames give the enemy time to reach the player.
			framesWhileInLevel(80);
		});
		assertEquals(Emulator.LEVEL_START, Emulator.state());
		assertEquals(1, get("lives"));
		Emulator.waitState(Emulator.LEVEL);
		Emulator.key(Emulator.DOWN);
		// God mode on; the same run now leaves lives at 1.
		Emulator.keys("35593");
		Emulator.frozen(() -> {
			place(128, 64);
			framesWhileInLevel(80);
		});
		assertEquals(Emulator.LEVEL_START, Emulator.state());
		assertEquals(1, get("lives"));
	}

	@Test
	public void theRightEndLeadsToTheNextLevel() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		Emulator.frozen(() -> {
			// Level 1 is 6 screens of 128 px, 768 px; x 768 - 19 = 749 reaches its right end in
			// one frame.
			place(6 * 128 - 19, 64);
			Emulator.frames(1);
			assertEquals(Emulator.LEVEL_START, Emulator.state());
			assertEquals(1, get("levelIndex"));

			// Level 6 ends only low down, and levels 7 and 8 start without the intro.
			Emulator.set("state", Emulator.LEVEL);
			Emulator.set("levelIndex", 5);
			// startLevel rebuilds level index 5 at once, skipping the intro.
			GameMIDlet.gameScreen.startLevel();
			// At x 11 * 128 - 19 = 1389, y 16 does not finish the level but y 96 does.
			place(11 * 128 - 19, 16);
			Emulator.frames(1);
			assertEquals(5, get("levelIndex"));
			place(11 * 128 - 19, 96);
			Emulator.frames(1);
			assertEquals(6, get("levelIndex"));
			// Level index 6 is 12 screens; x 1517 at y 32 moves to index 7 with the state still
			// LEVEL.
			place(12 * 128 - 19, 32);
			Emulator.frames(1);
			assertEquals(7, get("levelIndex"));
			assertEquals(Emulator.LEVEL, Emulator.state());
		});
	}

	@Test
	public void eachPickUpKind() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		Emulator.frozen(() -> {
			noEnemies();
			place(112, 64);
			byte[] pickup = ((byte[][]) Emulator.get("pickupData"))[0];
			// kind: score, power state, lives, and how many frames the power lasts
			int[][] effects = { { 0, 1, 3, 300 }, { 10, 0, 3, 0 }, { 30, 0, 3, 0 }, { 30, 2, 3, 150 }, { 30, 0, 4, 0 } };
			for (int kind = 0; kind < effects.length; kind++) {
				// Each round reactivates the first pickup on the player's tile 7, 4 with the next
				// kind.
				pickup[0] = 1;
				pickup[1] = 112 / 16;
				pickup[2] = 64 / 16;
				pickup[3] = (byte) kind;
				Emulator.frames(1);
				assertEquals(0, pickup[0]);
				// Scores add up across rounds: kind 1 gives 10 and kind 2 another 20, so 30 stays
				// through kinds 3 and 4.
				assertEquals(effects[kind][0], get("score"));
				assertEquals(effects[kind][1], get("powerState"));
				assertEquals(effects[kind][2], get("lives"));
				if (effects[kind][3] > 0) {
					// A timed power holds for its length less one frame after the pickup frame and
					// ends on the next: 299 then 1 for kind 0.
					Emulator.frames(effects[kind][3] - 1);
					assertEquals(effects[kind][1], get("powerState"));
					Emulator.frames(1);
					assertEquals(0, get("powerState"));
				}
			}
		});
	}

	@Test
	public void shotsHitEnemiesAndStopAtWalls() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		Emulator.frozen(() -> {
			Emulator.set("cheatSlow", true);
			Emulator.frames(1);
			place(16, 64);
			// A shot from x 16 meets a wall within five frames and scores nothing.
			Emulator.key('5');
			assertEquals(1, shots());
			Emulator.frames(5);
			assertEquals(0, shots());
			assertEquals(0, get("score"));
			// The enemy in the tunnel is worth 5.
			place(80, 64);
			Emulator.key('5');
			Emulator.frames(5);
			// Enemy 1's first entry at 0 shows the shot hit it.
			assertEquals(0, ((int[][]) Emulator.get("enemyData"))[1][0]);
			assertEquals(0, shots());
			assertEquals(5, get("score"));
		});
	}

	@Test
	public void cheatEntry() throws Exception {
		Emulator.waitState(Emulator.LEVEL);
		// Digits without a preceding down do nothing.
		Emulator.keys("35591");
		assertFalse((Boolean) Emulator.get("cheatFast"));
		Emulator.key(Emulator.DOWN);
		Emulator.keys("3559");
		// A non-digit key in the middle drops the entry, so the following 1 has no effect.
		Emulator.key(Emulator.LEFT);
		Emulator.keys("1");
		assertFalse((Boolean) Emulator.get("cheatFast"));
		Emulator.key(Emulator.DOWN);
		Emulator.keys("355");
		// A new down restarts the entry, discarding the unfinished 355.
		Emulator.key(Emulator.DOWN);
		Emulator.keys("35591");
		assertTrue((Boolean) Emulator.get("cheatFast"));
		// Five digits end the entry, so the next code needs the down key again.
		Emulator.keys("35590");
		assertTrue((Boolean) Emulator.get("cheatFast"));
	}
}
