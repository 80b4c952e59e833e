/*
 * Runs a side-scrolling platform game on a 128×128 full-screen canvas, as a state machine keyed by
 * the static int state. A background thread runs run, which at most once per 70 ms updates play
 * physics in the level state or slices sprite sheets in the loading state, then forces a
 * synchronous repaint. paint draws the current state and also makes many transitions itself,
 * including splash timing, resource loading, level setup and most collisions and scoring.
 * keyPressed switches on the same state to drive the menus and hands play keys to handleGameKey,
 * while all game data lives in static fields shared by the thread, paint and the key callbacks.
 * Online ranking goes through HttpRequest with this object as listener: onResult and onError set
 * flags that paint polls in the network states.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runnable supplies the frame loop in run; UploadListener supplies the onResult and onError
 * callbacks that a ranking request reports to.
 */
public final class GameCanvas extends FullCanvas implements Runnable, UploadListener {

	private static final Font fontLarge = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_ITALIC, Font.SIZE_LARGE);

	private static final Font fontSmall = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_ITALIC, Font.SIZE_SMALL);

	/**
	 * Set by startThread to a new thread running run; stopThread only clears this reference.
	 */
	private volatile Thread thread;

	/**
	 * Index 0 is the 80×25 button background, 1 the menu cursor (slice 0 of sheet 5) and 2 the
	 * arrow that drawHelpPage draws rotated (slice 4 of sheet 5).
	 */
	private static Image[] menuImages = new Image[3];

	/**
	 * Holds the three splash images; each is set to null when its screen ends so the memory can be
	 * reclaimed before the sprite sheets are sliced.
	 */
	private static Image[] splashImages;

	/**
	 * Eight decoded sheets; loadGameImages cuts them into the per-sprite arrays below.
	 */
	private static Image[] spriteSheets;

	private static int spriteSheetCount;

	/**
	 * Counts sheets decoded by loadSpriteSheets and sets the width of the loading bar; it is never
	 * reset.
	 */
	private static int loadProgress = 0;

	/**
	 * The value -4 matches no case in paint or keyPressed; the constructor sets STATE_BOOT. Both
	 * the frame thread (paint, updateGame, drawPlayer) and the key callbacks write it.
	 */
	private static int state = -4;

	private static final int SCREEN_WIDTH = 128;
	private static final int SCREEN_HEIGHT = 128;

	private static Sound sound;

	/**
	 * playSound compares a new priority with this, but every write stores 0, so any call with
	 * priority 1 or more replaces a sound that is still playing.
	 */
	private volatile int soundPriority = 0;

	/**
	 * Target frame length in ms for run. The game clock counts frames, not milliseconds, so slow
	 * frames slow the game instead of skipping time.
	 */
	private static final int FRAME_MS = 70;

	/**
	 * State codes are spaced in steps of five. Codes 20, 45, 46, 50 and 105 have no case in paint
	 * or keyPressed, 70 has only an empty key case, 35 has only a key case, and 85 paints the
	 * pause screen but ignores keys.
	 */
	private static final int STATE_BOOT = 0;

	private static final int STATE_SPLASH_A = 1;

	private static final int STATE_SPLASH_B = 2;

	private static final int STATE_SPLASH_C = 3;

	private static final int STATE_SPLASH_D = 4;

	private static final int STATE_LOADING = 5;

	private static final int STATE_MAIN_MENU = 15;

	private static final int STATE_RESERVED_20 = 20;

	private static final int STATE_HELP = 25;

	private static final int STATE_SUBMENU = 30;

	private static final int STATE_BACK_TO_SUBMENU = 35;

	private static final int STATE_SOUND_SETTINGS = 40;

	private static final int STATE_RESERVED_45 = 45;

	private static final int STATE_RESERVED_46 = 46;

	private static final int STATE_RESERVED_50 = 50;

	private static final int STATE_CREDITS = 55;

	private static final int STATE_LEVEL = 60;

	private static final int STATE_GAME_MENU = 65;

	private static final int STATE_RESERVED_70 = 70;

	private static final int STATE_LOSE = 75;

	private static final int STATE_PAUSED = 80;

	private static final int STATE_RESERVED_85 = 85;

	private static final int STATE_LEVEL_START = 90;

	private static final int STATE_WIN = 95;

	private static final int STATE_MODE_MENU = 100;

	private static final byte STATE_RESERVED_105 = 105;

	private static final byte STATE_RANK_VIEW = 110;

	private static final byte STATE_NET_WAIT = 115;

	private static final byte STATE_NET_ERROR = 120;

	/**
	 * Written by hideNotify just before it enters STATE_PAUSED and restored when a soft or select
	 * key leaves the pause screen.
	 */
	private static int savedState;

	private static int unusedCounter;

	/**
	 * Cursor for both the five-entry main menu (0 to 4) and the three-entry post-game menu (0 to
	 * 2); startLevel and any selection in the post-game menu reset it to 0, so that menu opens on
	 * its first entry.
	 */
	private static int mainMenuIndex;

	private static int subMenuIndex;

	private static int soundMenuIndex;

	private static int gameMenuIndex;

	/**
	 * Wall-clock ms at which a timed screen began; the splash, level intro, win and lose screens
	 * each move on after 1000 ms.
	 */
	private static long stateStartTime;

	/**
	 * Page shown by drawHelpPage; keys may push it out of range, and drawHelpPage clamps it to
	 * 0..maxPage on every paint.
	 */
	private static int helpPage;

	/**
	 * Indices 0–4 are the main menu, 5–7 the settings submenu, 10–11 the sound options and 12–15
	 * the in-game menu; each paint case adds its own offset to the cursor.
	 */
	private static String[] menuLabels = { "开始游戏", "游戏设定", "游戏帮助", "关        于",
			"离开游戏", "查看记录", "音效设定", "返回菜单", "声音设定", "振动设定", "打开音效", "关闭音效",
			"继续游戏", "游戏设定", "游戏帮助", "返回菜单" };

	/**
	 * Drawn one character per cell by drawHelpPage, so its length sets the number of help pages.
	 */
	private static String helpText = "Q妹被邪恶的九尾蛇抓走了！Q仔怎能坐视不理？拿起榴莲，带上玫瑰！打败路上拦路的众多虾兵蟹将！干掉九尾蛇！救出自己心爱的人！拾到榴莲后30秒钟内可以用榴莲来攻击敌人，被榴莲砸到的敌人将消失；拾到玫瑰后10秒内无敌，除鳄鱼、曼陀罗花和九尾蛇外所有敌人碰到都将消失；从第二关开始每关都会有个隐藏道具哦，试试你的运气！上方向键或数字键2：角色向上跳跃；左方向键或数字键4：角色向左移动；右方向键或数字键6：角色向右移动；数字键5：发射道具。";

	/**
	 * Entries of the menu shown after the win or lose screen, selected with mainMenuIndex.
	 */
	private static String[] rankMenuLabels = { "上传积分", "查看排名", "返回菜单" };

	/**
	 * Set when help is opened from the in-game menu, so leaving help returns there instead of to
	 * the main menu; cleared on that return.
	 */
	private static boolean uploadPending = false;

	/**
	 * Set when the settings submenu is opened from the in-game menu and cleared when it is opened
	 * from the main menu; it decides where the submenu's back action goes.
	 */
	private static boolean resumeAvailable = false;

	/**
	 * True when the ranking was requested from the settings submenu, false when from the post-game
	 * menu; the network screens use it to choose where back leads.
	 */
	private static boolean fromOnlineMenu = false;

	/**
	 * Current level, 0 to 7; 7 is the boss level with its own drawing and collision rules.
	 */
	private static int levelIndex = 0;

	/**
	 * Width of each level in screens of 8 columns × 16 px, so level 0 is 6 × 128 = 768 px wide;
	 * index 7, the boss level, is a single screen and never scrolls.
	 */
	private static int[] levelWidthTiles = { 6, 8, 8, 9, 9, 11, 12, 1 };

	/**
	 * World x in pixels; playerY is already a screen y because levels do not scroll vertically.
	 */
	private static int playerX;

	private static int playerY;

	/**
	 * y before the latest fall step; a difference above 5 px marks a fast fall, for which landing
	 * and stomp checks also test the midpoint.
	 */
	private static int prevPlayerY;

	/**
	 * Step count of the rise: the apex is reached at step JUMP_FRAMES, and a fall starts its step
	 * count at the same value so it continues from the apex.
	 */
	private static int JUMP_FRAMES = 20;

	private static int JUMP_HEIGHT = 34;

	private static int jumpStartX;

	/**
	 * Base of the current parabola. For a fall that does not follow a jump it is set to playerY +
	 * JUMP_HEIGHT, so the formula at the apex step yields the current y and the player drops from
	 * where they stand.
	 */
	private static int jumpStartY;

	/**
	 * Anchor for horizontal motion: x is recomputed each frame from dragStartX and the clock time
	 * since dragStartTime, and both are reset whenever the player is blocked or a direction key is
	 * pressed.
	 */
	private static int dragStartX;

	private static long dragStartTime;

	/**
	 * Inset of the 16×16 collision boxes, so two boxes must overlap by more than a couple of
	 * pixels before they collide.
	 */
	private static int PLAYER_MARGIN = 2;

	private static int jumpFrame;

	/**
	 * World x of the screen's left edge, written by drawTiles while drawing; other draw and
	 * collision methods subtract it to turn world x into screen x.
	 */
	private static int cameraX;

	/**
	 * Level grid indexed [column][row] with 8 rows. Values 1 to 4 are solid, 7 and above kill on
	 * contact, 0 is empty, and negative cells are drawn with block 9, count as empty above a
	 * floor, and mark where the boss level may place a pickup.
	 */
	private static byte[][] tileMap;

	/**
	 * 24 columns of 8 tileImages indices, repeated every 24 columns by drawBackground; 0 draws
	 * nothing, and the lower table is drawn over the upper one.
	 */
	private static byte[][] backgroundTilesUpper = {
			{ 2, 2, 2, 2, 2, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 8, 9, 8, 9, 0, 0, 0 }, { 3, 3, 3, 3, 3, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 8, 9, 8, 9, 0, 0 },
			{ 4, 4, 4, 4, 4, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 3, 3, 3, 3, 3, 0, 0, 0 }, { 0, 8, 9, 8, 9, 0, 0, 0 },
			{ 0, 0, 8, 9, 8, 9, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 3, 3, 3, 3, 3, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 8, 9, 8, 9, 0, 0, 0 }, { 4, 4, 4, 4, 4, 0, 0, 0 },
			{ 2, 2, 2, 2, 2, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 4, 4, 4, 8, 9, 8, 9, 0 }, { 0, 8, 9, 8, 9, 0, 0, 0 },
			{ 0, 0, 8, 9, 8, 9, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 3, 3, 3, 3, 3, 0, 0, 0 }, { 4, 4, 4, 4, 4, 0, 0, 0 } };

	private static byte[][] backgroundTilesLower = {
			{ 1, 7, 0, 0, 0, 0, 0, 0 }, { 1, 5, 0, 0, 0, 0, 0, 0 },
			{ 1, 6, 0, 0, 0, 0, 0, 0 }, { 1, 7, 0, 0, 0, 0, 0, 0 },
			{ 1, 0, 5, 0, 0, 0, 0, 0 }, { 1, 0, 6, 0, 0, 0, 0, 0 },
			{ 1, 0, 7, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 5, 0, 0, 0, 0, 0, 0 }, { 1, 6, 5, 0, 0, 0, 0, 0 },
			{ 1, 7, 6, 0, 0, 0, 0, 0 }, { 1, 0, 7, 0, 0, 0, 0, 0 },
			{ 1, 0, 0, 0, 0, 0, 0, 0 }, { 1, 5, 0, 0, 0, 0, 0, 0 },
			{ 1, 6, 0, 0, 0, 0, 0, 0 }, { 1, 7, 0, 0, 0, 0, 0, 0 },
			{ 1, 0, 0, 0, 0, 0, 0, 0 }, { 1, 0, 0, 5, 0, 0, 0, 0 },
			{ 1, 5, 0, 6, 0, 0, 0, 0 }, { 1, 6, 5, 7, 5, 0, 0, 0 },
			{ 1, 7, 6, 0, 6, 0, 0, 0 }, { 1, 0, 7, 0, 7, 0, 0, 0 },
			{ 1, 5, 0, 0, 0, 0, 0, 0 }, { 1, 6, 0, 0, 0, 0, 0, 0 } };

	/**
	 * movingLeft and movingRight are never both set, because handleGameKey ignores a direction
	 * while the other one is held.
	 */
	private static boolean movingLeft = false;

	private static boolean movingRight = false;

	/**
	 * Chooses whether the player sprite is mirrored and which way bullets travel.
	 */
	private static boolean facingLeft = false;

	/**
	 * jumpingUp covers the rise and falling any descent; handleGameKey only starts a jump while
	 * both are false.
	 */
	private static boolean jumpingUp = false;

	private static boolean falling = false;

	/**
	 * Six slices: frames 0 to 2 for normal play and frames 3 to 5 while powerLevel is 3.
	 */
	private static Image[] playerImages;

	/**
	 * [enemy type][animation frame]; the type comes from column 4 of the enemy tables.
	 */
	private static Image[][] enemyImages = new Image[9][2];

	/**
	 * Index 0 is left null, so a 0 in a map means no image.
	 */
	private static Image[] tileImages = new Image[10];

	private static Image[] blockImages = new Image[10];

	/**
	 * [pickup kind][animation frame]; kind 3 has only one frame, so [3][1] is null. [0][1] is also
	 * the bullet image.
	 */
	private static Image[][] itemImages = new Image[4][2];

	/**
	 * Slot 0 is the 32×64 boss image drawn at goalX and goalY; slots 1 to 3 are the moving sprites
	 * drawn by drawPlatforms, chosen by column 3 of platformData.
	 */
	private static Image[] markerImages = new Image[4];

	/**
	 * One row per patrolling enemy: [0] 1 alive and 0 dead, [1] x, [2] y, [3] patrol range, [4]
	 * type. When an enemy dies, [1] becomes its screen x and [3] its facing, which drawDeadEnemies
	 * then reads.
	 */
	private static int[][] enemyData;

	/**
	 * One row per bobbing enemy: [0] alive flag, [1] world x, [2] base y, [3] vertical range, [4]
	 * type.
	 */
	private static int[][] movingEnemyData;

	/**
	 * Game-clock time the level began; animation and movement phases are measured from it.
	 */
	private static long levelStartTime;

	private static long jumpStartTime;

	/**
	 * One row per pickup: [0] present, [1] column, [2] row, [3] kind. Kind 0 grants firing, kind 3
	 * invulnerability, kind 4 an extra life and is never drawn; every kind adds its pickupScore
	 * entry.
	 */
	private static byte[][] pickupData;

	/**
	 * 0 none, 1 can fire bullets (ends after 30000 clock units), 2 destroys patrolling enemies on
	 * contact and makes bobbing ones harmless (ends after 15000); powerLevel 3 goes with state 2
	 * and switches the player frames.
	 */
	private static byte powerState;

	private static int MAX_BULLETS = 5;

	/**
	 * Per slot: [0] active, [1] x when fired, [2] y, [3] current x. A slot is reused once [0] is
	 * 0.
	 */
	private static int[][] bulletData = new int[MAX_BULLETS][4];

	private static long[] bulletStartTimes = new long[MAX_BULLETS];

	/**
	 * Points per enemy type, indexed by column 4 of enemyData; pickupScore below is indexed by
	 * pickup kind.
	 */
	private static int[] enemyScore = { 0, 5, 0, 0, 5, 8, 10, 0, 10 };

	private static int[] pickupScore = { 0, 10, 20, 0, 0 };

	/**
	 * Advanced once per loop pass except in the in-game menu and the two pause states, so every
	 * timer built on elapsedTime stops while play is suspended.
	 */
	private static long frameCounter = 0;

	private static int lives;

	/**
	 * Cleared when the player touches something deadly; updateGame then stops, and drawPlayer
	 * drops the player 16 px per paint until they leave the screen and a life is lost.
	 */
	private static boolean levelActive;

	private static long powerStartTime;

	/**
	 * Four rows of [active, x, y, marker image]. Row 0 is the leading boss-level sprite; rows 1 to
	 * 3 trail it 16 px apart and switch on as it travels.
	 */
	private static int[][] platformData = { { 1, 48, 24, 1 }, { 0, 0, 0, 2 },
			{ 0, 0, 0, 3 }, { 0, 0, 0, 2 } };

	/**
	 * Top-left of the boss image; goalX stays 48 while goalY moves with the phase.
	 */
	private static int goalX = 48;

	private static int goalY;

	/**
	 * Pattern passed to drawPlatforms; animState records which phase drew last, so a new pattern
	 * (and pickup) is chosen only on the first frame of phases 1–4 and 7–10.
	 */
	private static int randomPick;

	private static byte animState;

	private static Random random = new Random();

	/**
	 * Bullets that struck the boss in this attempt; above 120 the game is won. startLevel resets
	 * it.
	 */
	private static int bossHits;

	/**
	 * The ranking request in flight or last finished. A new one is created only when this is null
	 * or done; otherwise the busy screen is shown.
	 */
	private static HttpRequest netRequest = null;

	private static ScoreUploadScreen scoreSubmission = null;

	// The score server's address, from the MIDlet attribute Score-Server-URL.
	static String serverUrl;

	private static int score = 0;

	/**
	 * Frames left before the connection screen gives up. 750 marks the first frame, which draws
	 * the empty bar; -1 means the wait is over.
	 */
	private static int connectProgress = 750;

	private static String responseText = null;

	private static boolean responseReady = false;

	/**
	 * Set by onError; the wait screen then shows the error text until back is pressed.
	 */
	private static boolean networkError = false;

	/**
	 * Set when the wait screen runs out of frames without a response; cleared by back.
	 */
	private static boolean connectTimeout = false;

	public static boolean soundEnabled = true;

	/**
	 * Sound data read by loadGameImages from resources; each array is passed to playSound.
	 */
	public static byte[] startMusic = null;

	private static byte[] loseMusic = null;

	private static byte[] hitSound = null;

	private static byte[] collectSound = null;

	private static byte[] winSound = null;

	/**
	 * Set before the level intro; drawLevelIntro clears it and calls startLevel once per intro.
	 */
	private static boolean needsLevelInit = true;

	/**
	 * Remembers whether hideNotify stopped a playing sound so it can be resumed from the pause
	 * screen.
	 */
	private static boolean resumeSoundOnShow = false;

	/**
	 * While true, hideNotify does not pause; network actions set it and showNotify clears it.
	 */
	private static boolean suppressPause = false;

	/**
	 * True for ranking requests, false for score upload; the busy screen's back action uses it.
	 */
	private static boolean onlineMode;

	/**
	 * Set when the player backs out of a network screen; onResult and onError then do nothing.
	 * Each new ranking request clears it.
	 */
	private static boolean netCancelled = false;

	private static int powerLevel = 0;

	/**
	 * Cheat flags set by handleGameKey; updateGame renews a power state every frame while
	 * cheatFast or cheatSlow is set, and cheatGodMode stops lives from dropping.
	 */
	private static boolean cheatFast = false;

	private static boolean cheatSlow = false;

	private static boolean cheatGodMode = false;

	/**
	 * Digits typed since the down key; cheatEntryActive says whether entry is open.
	 */
	private static StringBuffer cheatInput = new StringBuffer();

	private static boolean cheatEntryActive = false;

	public GameCanvas() {
		GameCanvas.state = STATE_BOOT;
		GameCanvas.powerState = 0;
		GameCanvas.powerLevel = 0;
		// Read once; every ranking request appends its servlet path to this value.
		GameCanvas.serverUrl = GameMIDlet.instance.getAppProperty("Score-Server-URL");
	}

	public final synchronized void startThread() {
		this.thread = new Thread(this);
		this.thread.start();
	}

	public final synchronized void stopThread() {
		this.thread = null;
	}

	/**
	 * Runs from the frame loop while state is STATE_LOADING; the paint in the same pass moves on
	 * to the main menu, so it runs once. The splash slots are dropped first, and System.gc runs
	 * between slicing steps to keep peak memory low.
	 */
	private final void loadGameImages() {
		splashImages[0] = null;
		splashImages[1] = null;
		splashImages[2] = null;

		System.gc();

		// Each call cuts a one-row strip: here 9 slices of 16×16 from sheet 0.
		Image[] tempSlices = splitImage(spriteSheets[0], 9, 1, 9, 16, 16);

		// Slices land at 1..9 so map value n selects slice n-1 and 0 stays empty.
		for (int i = 1; i <= 9; ++i) {
			tileImages[i] = tempSlices[i - 1];
		}
		tileImages[0] = null;

		System.gc();
		tempSlices = splitImage(spriteSheets[1], 9, 1, 9, 16, 16);

		for (int i = 1; i <= 9; ++i) {
			blockImages[i] = tempSlices[i - 1];
		}
		blockImages[0] = null;

		System.gc();
		tempSlices = splitImage(spriteSheets[2], 6, 1, 6, 16, 16);

		// Only rows 0 to 2 use the 6 slices of sheet 2; row 3 comes from sheet 5 below.
		for (int row = 0; row <= 2; ++row) {
			for (int col = 0; col <= 1; ++col) {
				itemImages[row][col] = tempSlices[2 * row + col];
			}
		}

		System.gc();
		tempSlices = splitImage(spriteSheets[3], 18, 1, 18, 16, 16);

		// 18 slices give 9 enemy types with two frames each, ordered type by type.
		for (int row = 0; row <= 8; ++row) {
			for (int col = 0; col <= 1; ++col) {
				enemyImages[row][col] = tempSlices[2 * row + col];
			}
		}

		System.gc();
		playerImages = splitImage(spriteSheets[4], 6, 1, 6, 16, 16);

		tempSlices = splitImage(spriteSheets[7], 1, 1, 1, 80, 25);
		menuImages[0] = tempSlices[0];

		System.gc();
		// Slices of sheet 5 are shared out: 0 the menu cursor, 1 to 3 the moving boss-level
		// sprites, 4 the arrow, 5 pickup kind 3.
		tempSlices = splitImage(spriteSheets[5], 6, 1, 6, 16, 16);

		for (int index = 1; index <= 3; ++index) {
			markerImages[index] = tempSlices[index];
		}
		menuImages[1] = tempSlices[0];
		menuImages[2] = tempSlices[4];
		itemImages[3][0] = tempSlices[5];
		itemImages[3][1] = null;

		System.gc();
		tempSlices = splitImage(spriteSheets[6], 1, 1, 1, 32, 64);
		markerImages[0] = tempSlices[0];

		System.gc();
		// The second argument is the exact byte count to read; see loadResourceBytes.
		startMusic = loadResourceBytes("start.dat", 90);
		loseMusic = loadResourceBytes("over.dat", 20);
		hitSound = loadResourceBytes("gw.dat", 14);
		collectSound = loadResourceBytes("dj.dat", 18);
		winSound = loadResourceBytes("win.dat", 21);

		// Priority 1, played once.
		playSound(1, startMusic, 1);
	}

	public final void run() {
		try {
			while (true) {
				// Clearing the direction flags outside play means a key still held when play is
				// left does not keep the player walking on return.
				if (GameCanvas.state != STATE_LEVEL) {
					movingLeft = false;
					movingRight = false;
				}
				// Freezing the counter stops the game clock, so power-up timers, jumps and enemy
				// patrols resume where they were.
				if (GameCanvas.state != STATE_GAME_MENU && GameCanvas.state != STATE_PAUSED
						&& GameCanvas.state != STATE_RESERVED_85) {
					frameCounter++;
				}

				long frameStart = System.currentTimeMillis();
				switch (GameCanvas.state) {
				// Slicing runs in this thread before the repaint. The paint step for the loading
				// state then frees the last splash and opens the menu.
				case STATE_LOADING:
					loadGameImages();
					break;
				case STATE_LEVEL:
					updateGame();
					break;
				default:
					break;
				}
				// serviceRepaints blocks until paint has run, so state changes made inside paint
				// are in place before the next update.
				repaint();
				serviceRepaints();

				long elapsed = System.currentTimeMillis() - frameStart;
				// Sleeps the rest of the frame: a pass of 25 ms waits 45 ms. A pass over 70 ms
				// only yields, so the frame rate and the game clock both slow down.
				if (elapsed < FRAME_MS) {
					synchronized (this) {
						wait(FRAME_MS - elapsed);
					}
				} else {
					Thread.yield();
				}
			}
		} catch (InterruptedException e) {
			System.out.println("InterruptedException ERROR: " + e.getMessage());
		}
	}

	protected final void showNotify() {
		suppressPause = false;
	}

	protected final void hideNotify() {
		// Returning here keeps savedState from being overwritten with STATE_PAUSED, which would
		// leave the game on the pause screen after resume.
		if (GameCanvas.state == STATE_PAUSED) {
			return;
		}
		// Stops only a sound that is actually playing and records that, so the pause screen can
		// resume it.
		if (sound != null && soundEnabled) {
			if (sound.getState() == Sound.SOUND_PLAYING) {
				resumeSoundOnShow = true;
				sound.stop();
			} else {
				resumeSoundOnShow = false;
			}
		}
		// Network actions set suppressPause, so the canvas hiding during them does not replace the
		// network state with the pause screen.
		if (!suppressPause) {
			savedState = GameCanvas.state;
			GameCanvas.state = STATE_PAUSED;
		}
	}

	protected final void paint(Graphics g) {
		switch (GameCanvas.state) {
		// The splash resource is decoded inside paint on the first frame; nothing is drawn in that
		// frame.
		case STATE_BOOT:
			loadSplashImages("/1.exe");
			GameCanvas.stateStartTime = System.currentTimeMillis();
			GameCanvas.state = STATE_SPLASH_A;
			break;
		case STATE_SPLASH_A:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			// Shift binds looser than minus, so x is (128 − width) >> 1: a 100 px wide image
			// starts at x 14 and is centred.
			g.drawImage(splashImages[0], SCREEN_WIDTH
					- splashImages[0].getWidth() >> 1, SCREEN_HEIGHT
					- splashImages[0].getHeight() >> 1, Graphics.TOP
					| Graphics.LEFT);
			// After 1000 ms the next splash starts its own timer and this image is released.
			if (System.currentTimeMillis() - GameCanvas.stateStartTime >= 1000) {
				GameCanvas.state = STATE_SPLASH_B;
				GameCanvas.stateStartTime = System.currentTimeMillis();
				splashImages[0] = null;
				System.gc();
				Thread.yield();
			}
			break;
		case STATE_SPLASH_B:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.drawImage(splashImages[1], SCREEN_WIDTH
					- splashImages[1].getWidth() >> 1, SCREEN_HEIGHT
					- splashImages[1].getHeight() >> 1, Graphics.TOP
					| Graphics.LEFT);
			if (System.currentTimeMillis() - GameCanvas.stateStartTime >= 1000) {
				GameCanvas.state = STATE_SPLASH_C;
				GameCanvas.stateStartTime = System.currentTimeMillis();
				splashImages[1] = null;
				System.gc();
				Thread.yield();
			}
			break;
		case STATE_SPLASH_C:
			g.setColor(0);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.drawImage(splashImages[2], SCREEN_WIDTH
					- splashImages[2].getWidth() >> 1, SCREEN_HEIGHT
					- splashImages[2].getHeight() >> 1, Graphics.TOP
					| Graphics.LEFT);
			// This state keeps its image and timer because STATE_SPLASH_D draws the same image as
			// the backdrop of the loading bar.
			if (System.currentTimeMillis() - GameCanvas.stateStartTime >= 1000) {
				GameCanvas.state = STATE_SPLASH_D;
				System.gc();
				Thread.yield();
			}
			break;
		case STATE_SPLASH_D:
			// The 84×6 outline at (19, 107) frames the bar that drawLoadProgress fills from (20,
			// 108), at most 83×5, so the fill sits inside the outline.
			g.drawImage(splashImages[2], 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 0, 0);
			g.drawRect(19, 107, 84, 6);
			// Decoding all sheets runs inside paint; drawLoadProgress switches to STATE_LOADING
			// after the last sheet, which ends this state.
			loadSpriteSheets(g, "/2.exe");
			break;
		case STATE_LOADING:
			// loadGameImages has already run in this loop pass; from the next paint the main menu
			// is shown.
			splashImages[2] = null;
			System.gc();
			Thread.yield();
			GameCanvas.state = STATE_MAIN_MENU;
			break;
		case STATE_MAIN_MENU:
			g.setColor(0xC0, 0xF5, 0xAC);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);

			// Buttons are spaced by the button height and labels by twice the font height plus 1;
			// with the 25 px button from sheet 7 they line up when the small font is 12 px high.
			for (int index = 0; index < 5; ++index) {
				g.drawImage(menuImages[0], SCREEN_WIDTH
						- menuImages[0].getWidth() >> 1, 3
						+ index * menuImages[0].getHeight(), Graphics.TOP
						| Graphics.LEFT);
				drawOutlinedText(g, menuLabels[index], 49, 6
						+ index * ((fontSmall.getHeight() << 1) + 1),
						Graphics.TOP | Graphics.LEFT, 8, 81, 115, 255, 255,
						255);
			}

			// Redraws the selected label in highlight colours over the plain one; the cursor sits
			// 2 px right of the button's left edge, at (128 − 80) >> 1 + 2 = 26.
			drawOutlinedText(g, menuLabels[mainMenuIndex], 49, 6 + mainMenuIndex
					* ((fontSmall.getHeight() << 1) + 1), Graphics.TOP
					| Graphics.LEFT, 255, 69, 33, 255, 255, 255);
			g.drawImage(menuImages[1], (SCREEN_WIDTH - menuImages[0].getWidth() >> 1) + 2,
					4 + mainMenuIndex * ((fontSmall.getHeight() << 1) + 1),
					Graphics.TOP | Graphics.LEFT);
			break;
		case STATE_HELP:
			drawHelpPage(g, "帮助信息", helpText);
			break;
		case STATE_SUBMENU:
			g.setColor(0xC0, 0xF5, 0xAC);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);
			// Same layout as the main menu, shifted 20 px down, with labels 5 to 7.
			for (int index = 0; index < 3; ++index) {
				g.drawImage(menuImages[0], SCREEN_WIDTH
						- menuImages[0].getWidth() >> 1, 23
						+ index * menuImages[0].getHeight(), Graphics.TOP
						| Graphics.LEFT);
				drawOutlinedText(g, menuLabels[index + 5], 49, 26
						+ index * ((fontSmall.getHeight() << 1) + 1),
						Graphics.TOP | Graphics.LEFT, 8, 81, 115, 255, 255,
						255);
			}
			drawOutlinedText(g, menuLabels[subMenuIndex + 5], 49, 26
					+ subMenuIndex * ((fontSmall.getHeight() << 1) + 1),
					Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255,
					255);
			g.drawImage(menuImages[1], (SCREEN_WIDTH - menuImages[0].getWidth() >> 1) + 2,
					24 + subMenuIndex * ((fontSmall.getHeight() << 1) + 1),
					Graphics.TOP | Graphics.LEFT);
			break;
		case STATE_SOUND_SETTINGS:
			g.setColor(0xC0, 0xF5, 0xAC);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);

			// Two rows from y 38, labels 10 and 11.
			for (int index = 0; index < 2; ++index) {
				g.drawImage(menuImages[0], SCREEN_WIDTH
						- menuImages[0].getWidth() >> 1, 38
						+ index * menuImages[0].getHeight(), Graphics.TOP
						| Graphics.LEFT);
				drawOutlinedText(g, menuLabels[index + 10], 49, 41
						+ index * ((fontSmall.getHeight() << 1) + 1),
						Graphics.TOP | Graphics.LEFT, 8, 81, 115, 255, 255,
						255);
			}
			drawOutlinedText(g, menuLabels[soundMenuIndex + 10], 49, 41
					+ soundMenuIndex * ((fontSmall.getHeight() << 1) + 1),
					Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255,
					255);
			g.drawImage(menuImages[1], (SCREEN_WIDTH - menuImages[0].getWidth() >> 1) + 2,
					39 + soundMenuIndex * ((fontSmall.getHeight() << 1) + 1),
					Graphics.TOP | Graphics.LEFT);
			break;
		case STATE_CREDITS:
			// A fixed card of centred text lines on black, framed by two nested white rectangles.
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setColor(255, 255, 255);
			g.drawRect(3, 3, SCREEN_WIDTH - 6, SCREEN_HEIGHT - 6);
			g.drawRect(4, 4, SCREEN_WIDTH - 8, SCREEN_HEIGHT - 8);
			g.setFont(fontSmall);
			drawOutlinedText(g, "示例工作室", SCREEN_WIDTH
					- fontSmall.stringWidth("示例工作室") >> 1, 7, Graphics.TOP
					| Graphics.LEFT, 255, 0, 0, 255, 255, 0);
			drawOutlinedText(g, "计算机有限公司", SCREEN_WIDTH
					- fontSmall.stringWidth("计算机有限公司") >> 1, 25, Graphics.TOP
					| Graphics.LEFT, 255, 0, 0, 255, 255, 0);
			drawOutlinedText(g, "www.studio.example", SCREEN_WIDTH
					- fontSmall.stringWidth("www.studio.example") >> 1, 40,
					Graphics.TOP | Graphics.LEFT, 255, 0, 0, 255, 255, 0);
			// MIDP treats an anchor of 0 as TOP | LEFT, so this line is placed like the others.
			drawOutlinedText(g, "客户服务：", SCREEN_WIDTH
					- fontSmall.stringWidth("客户服务：") >> 1, 55, 0, 255, 20, 0,
					255, 255, 0);
			drawOutlinedText(g, "000-00000000", SCREEN_WIDTH
					- fontSmall.stringWidth("000-00000000") >> 1, 72,
					Graphics.TOP | Graphics.LEFT, 255, 0, 0, 255, 255, 0);
			drawOutlinedText(g, "service@studio.example", SCREEN_WIDTH
					- fontSmall.stringWidth("service@studio.example") >> 1, 89,
					Graphics.TOP | Graphics.LEFT, 255, 0, 0, 255, 255, 0);
			drawOutlinedText(g, "(C)STUDIO 2004", 18, 108, Graphics.TOP
					| Graphics.LEFT, 255, 0, 0, 255, 255, 0);
			break;
		case STATE_LEVEL:
			drawGame(g);
			break;
		case STATE_GAME_MENU:
			g.setColor(0xC0, 0xF5, 0xAC);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);
			// Four in-game menu rows from y 13 with labels 12 to 15.
			for (int index = 0; index < 4; ++index) {
				g.drawImage(menuImages[0], SCREEN_WIDTH
						- menuImages[0].getWidth() >> 1, 13
						+ index * menuImages[0].getHeight(), Graphics.TOP
						| Graphics.LEFT);
				drawOutlinedText(g, menuLabels[index + 12], 49, 16
						+ index * ((fontSmall.getHeight() << 1) + 1),
						Graphics.TOP | Graphics.LEFT, 8, 81, 115, 255, 255,
						255);
			}

			drawOutlinedText(g, menuLabels[gameMenuIndex + 12], 49, 16
					+ gameMenuIndex * ((fontSmall.getHeight() << 1) + 1),
					Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);
			g.drawImage(menuImages[1], (SCREEN_WIDTH - menuImages[0].getWidth() >> 1) + 2,
					14 + gameMenuIndex * ((fontSmall.getHeight() << 1) + 1),
					Graphics.TOP | Graphics.LEFT);
			break;
		// stateStartTime was set when the last life was lost, so this screen shows for 1000 ms
		// before the post-game menu.
		case STATE_LOSE: {
			g.setColor(0, 101, 222);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);

			final String loseString = "遗憾遗憾";
			drawOutlinedText(g, loseString, SCREEN_WIDTH
					- fontSmall.stringWidth(loseString) >> 1, 30,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);

			final String sorryString = "游戏结束啦 !";
			drawOutlinedText(g, sorryString, SCREEN_WIDTH
					- fontSmall.stringWidth(sorryString) >> 1, 55,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);

			final String scoreString = "得分 : " + score;
			drawOutlinedText(g, scoreString, SCREEN_WIDTH
					- fontSmall.stringWidth(scoreString) >> 1, 75,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);
			if (System.currentTimeMillis() - GameCanvas.stateStartTime >= 1000) {
				GameCanvas.state = STATE_MODE_MENU;
			}
		}
			break;
		case STATE_PAUSED:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);
			drawOutlinedText(g, "游戏暂停中", SCREEN_WIDTH
					- fontSmall.stringWidth("游戏暂停中") >> 1, 40,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);
			drawOutlinedText(g, "按确定键返回...", SCREEN_WIDTH
					- fontSmall.stringWidth("按确定键返回...") >> 1, 70,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);
			break;
		// Draws the same screen as STATE_PAUSED; keys do nothing in this state.
		case STATE_RESERVED_85:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);
			drawOutlinedText(g, "游戏暂停中", SCREEN_WIDTH
					- fontSmall.stringWidth("游戏暂停中") >> 1, 40,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);
			drawOutlinedText(g, "按确定键返回...", SCREEN_WIDTH
					- fontSmall.stringWidth("按确定键返回...") >> 1, 70,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);
			break;
		case STATE_LEVEL_START:
			drawLevelIntro(g);
			break;
		// Entered from updateGame when the boss is beaten; it too moves to the post-game menu
		// after 1000 ms.
		case STATE_WIN: {
			g.setColor(0, 101, 222);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);

			final String winString = "恭喜恭喜";
			drawOutlinedText(g, winString, SCREEN_WIDTH
					- fontSmall.stringWidth(winString) >> 1, 30,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);

			final String clearedString = "游戏通关啦 !";
			drawOutlinedText(g, clearedString, SCREEN_WIDTH
					- fontSmall.stringWidth(clearedString) >> 1, 55,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);

			final String scoreString = "得分 : " + score;
			drawOutlinedText(g, scoreString, SCREEN_WIDTH
					- fontSmall.stringWidth(scoreString) >> 1, 75,
					Graphics.TOP | Graphics.LEFT, 255, 255, 0, 0, 0, 0);
			if (System.currentTimeMillis() - GameCanvas.stateStartTime >= 1000) {
				GameCanvas.state = STATE_MODE_MENU;
			}
		}
			break;
		case STATE_MODE_MENU:
			g.setColor(0xC0, 0xF5, 0xAC);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setFont(fontSmall);

			for (byte index = 0; index < 3; ++index) {
				// The three buttons are centred vertically: with 25 px buttons the block starts at
				// (128 − 75) >> 1 = 26, so buttons sit at y 27, 52 and 77 and their labels 3 px
				// lower.
				g.drawImage(menuImages[0], SCREEN_WIDTH
						- menuImages[0].getWidth() >> 1, ((SCREEN_HEIGHT
						- (menuImages[0].getHeight() * 3) >> 1) + index
						* menuImages[0].getHeight())
						+ 1, Graphics.TOP | Graphics.LEFT);
				drawOutlinedText(g, rankMenuLabels[index], 49, ((SCREEN_HEIGHT
						- (menuImages[0].getHeight() * 3) >> 1) + index
						* menuImages[0].getHeight())
						+ 4, Graphics.TOP | Graphics.LEFT, 8, 81, 115, 255,
						255, 255);
			}

			drawOutlinedText(g, rankMenuLabels[mainMenuIndex], 49,
					(SCREEN_HEIGHT - (menuImages[0].getHeight() * 3) >> 1)
							+ mainMenuIndex * menuImages[0].getHeight() + 4,
					Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);

			g.drawImage(menuImages[1], (SCREEN_WIDTH - menuImages[0].getWidth() >> 1) + 2,
					(SCREEN_HEIGHT - (menuImages[0].getHeight() * 3) >> 1)
							+ mainMenuIndex * menuImages[0].getHeight() + 2,
					Graphics.TOP | Graphics.LEFT);
			break;
		case STATE_RANK_VIEW:
			int startIndex = 0;
			byte entryIndex = 0;
			String entryName = null;
			String entryScore = null;
			String titleText = null;

			g.setFont(fontSmall);
			// Nothing is drawn until a response has arrived; the wait screen switches here only
			// after responseReady is set.
			if (netRequest == null || !responseReady) {
				break;
			}
			g.setColor(204, 204, 204);
			g.drawLine(0, 0, SCREEN_WIDTH, 0);
			g.setColor(255, 255, 255);
			g.fillRect(0, 1, SCREEN_WIDTH, 16);
			g.setColor(0, 120, 192);
			g.fillRect(0, 17, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setColor(60, 180, 252);

			// Five highlighted bands 18 px apart, each with the cursor image at its left.
			for (byte row = 0; row < 5; ++row) {
				g.fillRect(0, 19 + row * 18, SCREEN_WIDTH, 16);
				g.drawImage(menuImages[1], 3, 19 + row * 18, Graphics.TOP
						| Graphics.LEFT);
			}

			titleText = "排 行 榜";
			g.setColor(255, 0, 0);
			drawOutlinedText(g, titleText, 44, 2, Graphics.TOP | Graphics.LEFT,
					255, 69, 33, 255, 255, 255);
			g.drawString("返 回", 100, 113, Graphics.TOP | Graphics.LEFT);

			// Records are separated by '|'; name and score follow the first and second '&'.
			for (int pos = 0; pos < responseText.length(); ++pos) {
				char currentChar = responseText.charAt(pos);
				if (currentChar != '|') {
					continue;
				}
				// Each record runs from just after the previous '|' to the current one; text after
				// the last '|' is not shown.
				String record = responseText.substring(startIndex, pos);
				byte delimIndex = 0;
				// Each record must hold two '&': for the record "1&abc&120" the name is "abc" and
				// the score "120", drawn in row entryIndex at y 22 + 18 × entryIndex.
				int[] delimPositions = new int[2];

				for (byte k = 0; k < record.length(); ++k) {
					currentChar = record.charAt(k);
					if (currentChar != '&') {
						continue;
					}
					delimPositions[delimIndex++] = k;
				}
				entryName = record.substring(delimPositions[0] + 1,
						delimPositions[1]);
				entryScore = record.substring(delimPositions[1] + 1,
						record.length());
				g.setColor(255, 0, 0);
				g.drawString(entryName, 24, 22 + entryIndex * 18,
						Graphics.TOP | Graphics.LEFT);
				g.drawString(entryScore, 84, 22 + entryIndex++ * 18,
						Graphics.TOP | Graphics.LEFT);
				startIndex = pos + 1;
			}
			break;
		case STATE_NET_WAIT:
			g.setFont(fontSmall);
			// An error reported by onError replaces the wait screen until back is pressed.
			if (networkError) {
				g.setColor(0, 101, 222);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(255, 0, 0);
				g.setFont(fontSmall);
				drawOutlinedText(g, "网 络 错 误", 36, 40, Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);
				drawOutlinedText(g, "请 重 试", 40, 60, Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);
				g.drawString("返 回", 100, 112, Graphics.TOP | Graphics.LEFT);
				break;
			}

			if (connectProgress >= 0) {
				// The first frame at 750 draws the background and the empty bar outline; later
				// frames draw only the bar and the back label.
				if (connectProgress == 750) {
					g.setColor(0, 101, 222);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(255, 0, 0);
					g.setFont(fontSmall);
					drawOutlinedText(g, "正在连接，请稍候...", 18, 40, Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);
					g.drawRect(18, 65, 96, 6);
					--connectProgress;
					break;
				}
				if (connectProgress >= 0) {
					// When the response arrives the bar is filled to its full 94 px, the countdown
					// stops at -1, and the next paint shows the ranking.
					if (responseReady) {
						g.fillRect(19, 66, SCREEN_WIDTH - 34, 5);
						connectProgress = -1;
						GameCanvas.state = STATE_RANK_VIEW;
						break;
					}
					// The bar grows with frames used: with 375 frames left it is 94 × 375 / 750 =
					// 47 px wide. At 70 ms per frame the 750 frames last about 52 s.
					g.fillRect(19, 66, (SCREEN_WIDTH - 34) * (750 - connectProgress) / 750, 5);
					g.drawString("返 回", 100, 112, Graphics.TOP | Graphics.LEFT);
					--connectProgress;
				}
				break;
			}
			// With the countdown spent: if the response came in there is nothing to draw;
			// otherwise the timeout message is shown and connectTimeout set.
			if (responseReady) {
				break;
			}
			g.setColor(0, 101, 222);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setColor(255, 0, 0);
			g.setFont(fontSmall);
			drawOutlinedText(g, "连接超时，请重试！", 16, 40, Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);
			g.drawString("返 回", 100, 112, Graphics.TOP | Graphics.LEFT);
			connectTimeout = true;
			break;
		// Shown when an earlier request or upload was still running.
		case STATE_NET_ERROR:
			g.setColor(0, 101, 222);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			g.setColor(255, 0, 0);
			g.setFont(fontSmall);
			drawOutlinedText(g, "网 络 繁 忙", SCREEN_WIDTH - fontSmall.stringWidth("网 络 繁 忙") >> 1, 40, Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);
			drawOutlinedText(g, "请 稍 后 重 试", SCREEN_WIDTH - fontSmall.stringWidth("请 稍 后 重 试") >> 1, 60, Graphics.TOP | Graphics.LEFT, 255, 69, 33, 255, 255, 255);
			g.drawString("返 回", 100, 112, Graphics.TOP | Graphics.LEFT);
			break;
		default:
			break;
		}
	}

	/**
	 * Key codes follow FullCanvas: -1 to -4 are the up, down, left and right arrows, -6 and -7 the
	 * left and right soft keys, and -5 the centre select key. In menus, up or 2 and down or 8 move
	 * the cursor with wrap-around, and -7 goes back.
	 */
	protected void keyPressed(int keyCode) {
		switch (GameCanvas.state) {
		// Any key moves on to the next splash screen.
		case STATE_SPLASH_A: {
			GameCanvas.state = STATE_SPLASH_B;
		}
			break;
		case STATE_SPLASH_B: {
			GameCanvas.state = STATE_SPLASH_C;
		}
			break;
		case STATE_MAIN_MENU: {
			if (keyCode == -6 || keyCode == -5) {
				switch (mainMenuIndex) {
				// A new game starts at level 0 with 3 lives and score 0; the intro screen then
				// calls startLevel because needsLevelInit is set.
				case 0: { // 开始游戏
					mainMenuIndex = 0;
					levelIndex = 0;
					GameCanvas.score = 0;
					GameCanvas.lives = 3;
					needsLevelInit = true;
					GameCanvas.state = STATE_LEVEL_START;
					GameCanvas.stateStartTime = System.currentTimeMillis();
				}
					break;
				case 1: { // 游戏设定
					resumeAvailable = false;
					GameCanvas.state = STATE_SUBMENU;
				}
					break;
				case 2: { // 游戏帮助
					GameCanvas.state = STATE_HELP;
				}
					break;
				case 3: { // 关于
					GameCanvas.state = STATE_CREDITS;
				}
					break;
				case 4: { // 离开游戏
					GameMIDlet.instance.quit();
				}
				default:
					break;
				}
			}

			if (keyCode == -7) {
				GameMIDlet.instance.quit();
			}
			if (keyCode == -1 || keyCode == KEY_NUM2) {
				// Wrap-around: up from entry 0 goes to entry 4, down from 4 to 0.
				if (mainMenuIndex == 0) {
					mainMenuIndex = 4;
				} else {
					--mainMenuIndex;
				}
			}
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				if (mainMenuIndex == 4) {
					mainMenuIndex = 0;
				} else {
					++mainMenuIndex;
				}
			}
		} // case STATE_MAIN_MENU
			break;
		case STATE_HELP: {
			// Leaving help resets the page, so help reopens on its first page.
			if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
				if (uploadPending) {
					GameCanvas.state = STATE_GAME_MENU;
					uploadPending = false;
				} else {
					GameCanvas.state = STATE_MAIN_MENU;
				}
				helpPage = 0;
			}
			// Page changes are not range-checked here; drawHelpPage clamps them on the next paint.
			if (keyCode == -1 || keyCode == KEY_NUM2) {
				--helpPage;
			}
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				++helpPage;
			}
		}
			break;
		case STATE_SUBMENU: {
			if (keyCode == -6 || keyCode == -5) {
				switch (subMenuIndex) {
				// Requests the ranking list. If the last request has not finished, the busy screen
				// is shown instead; otherwise a new request starts and the wait screen counts down
				// from 750.
				case 0: { // 排行榜功能
					suppressPause = true;
					onlineMode = true;
					responseReady = false;
					netCancelled = false;
					fromOnlineMenu = true;

					System.out.println(netRequest);
					if (netRequest != null) {
						if (!netRequest.done) {
							GameCanvas.state = STATE_NET_ERROR;
						}
						if (netRequest.done) {
							netRequest = null;
							GameCanvas.state = STATE_NET_WAIT;
							connectProgress = 750;
							netRequest = new HttpRequest(
									serverUrl + "/QQWarriorServer/servlet/QQWarriorServlet?CMD=TOP",
									this);
							netRequest.start();
						}
					} else {
						GameCanvas.state = STATE_NET_WAIT;
						connectProgress = 750;
						netRequest = new HttpRequest(
								serverUrl + "/QQWarriorServer/servlet/QQWarriorServlet?CMD=TOP",
								this);
						netRequest.start();
					}
					// Forces the connecting screen to paint at once instead of on the next loop
					// pass.
					repaint();
					serviceRepaints();
				}
					break;
				case 1: {
					GameCanvas.state = STATE_SOUND_SETTINGS;
				}
					break;
				case 2: {
					if (resumeAvailable) {
						GameCanvas.state = STATE_GAME_MENU;
					} else {
						GameCanvas.state = STATE_MAIN_MENU;
					}
				}
					break;
				default: {

				}
					break;
				}
			}

			if (keyCode == -7) {
				if (resumeAvailable) {
					GameCanvas.state = STATE_GAME_MENU;
				} else {
					GameCanvas.state = STATE_MAIN_MENU;
				}
			}

			if (keyCode == -1 || keyCode == KEY_NUM2) {
				if (subMenuIndex == 0) {
					subMenuIndex = 2;
				} else {
					--subMenuIndex;
				}
			}
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				if (subMenuIndex == 2) {
					subMenuIndex = 0;
				} else {
					++subMenuIndex;
				}
			}
		} // case STATE_SUBMENU
			break;
		// Any key returns to the settings submenu.
		case STATE_BACK_TO_SUBMENU: {
			GameCanvas.state = STATE_SUBMENU;
		}
			break;
		case STATE_SOUND_SETTINGS: {
			// Either choice returns to the submenu; turning sound off also stops a sound that is
			// playing.
			if (keyCode == -6 || keyCode == -5) {
				switch (soundMenuIndex) {
				case 0: // 打开音效
				{
					soundEnabled = true;
				}
					break;
				case 1: { // 关闭音效
					soundEnabled = false;
					if (sound != null && sound.getState() == Sound.SOUND_PLAYING) {
						sound.stop();
					}
				}
				default: {

				}
					break;
				}
				GameCanvas.state = STATE_SUBMENU;
			}

			if (keyCode == -7) {
				GameCanvas.state = STATE_SUBMENU;
			}

			// With two entries, up and down both toggle the selection.
			if (keyCode == -1 || keyCode == KEY_NUM2) {
				if (soundMenuIndex == 0) {
					soundMenuIndex = 1;
				} else if (soundMenuIndex == 1) {
					soundMenuIndex = 0;
				}
			}
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				if (soundMenuIndex == 0) {
					soundMenuIndex = 1;
				} else if (soundMenuIndex == 1) {
					soundMenuIndex = 0;
				}
			}
		} // case STATE_SOUND_SETTINGS
			break;
		case STATE_CREDITS: {
			if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
				GameCanvas.state = STATE_MAIN_MENU;
			}
		}
			break;
		case STATE_LEVEL: {
			handleGameKey(keyCode);
		}
			break;
		case STATE_GAME_MENU: {
			// Entry 0 resumes play, 1 opens settings with back leading here, 2 opens help with
			// back leading here, and 3 abandons the game for the main menu.
			if (keyCode == -6 || keyCode == -5) {
				switch (gameMenuIndex) {
				case 0: {
					GameCanvas.state = STATE_LEVEL;
				}
					break;
				case 1: {
					resumeAvailable = true;
					GameCanvas.state = STATE_SUBMENU;
				}
					break;
				case 2: {
					gameMenuIndex = 0;
					uploadPending = true;
					GameCanvas.state = STATE_HELP;
				}
					break;
				case 3: {
					GameCanvas.state = STATE_MAIN_MENU;
				}
				default:
					break;
				}
			}
			if (keyCode == -7) {
				GameCanvas.state = STATE_LEVEL;
			}
			if (keyCode == -1 || keyCode == KEY_NUM2) {
				if (gameMenuIndex == 0) {
					gameMenuIndex = 3;
				} else {
					--gameMenuIndex;
				}
			}
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				if (gameMenuIndex == 3) {
					gameMenuIndex = 0;
				} else {
					++gameMenuIndex;
				}
			}
		} // end case STATE_GAME_MENU
			break;
		case STATE_RESERVED_70:
			break;
		case STATE_PAUSED:
			// Soft and select keys return to the state saved by hideNotify.
			if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
				GameCanvas.state = GameCanvas.savedState;
			}

			if (sound != null && soundEnabled && resumeSoundOnShow) {
				sound.resume();
			}
			break;

		case STATE_RESERVED_85:
			break;
		case STATE_LEVEL_START:
			break;
		case STATE_WIN:
			break;
		case STATE_MODE_MENU: {
			// After a win or loss: entry 0 submits the score through ScoreUploadScreen unless an
			// earlier submission is still running, entry 1 requests the ranking as the submenu
			// does, and entry 2 returns to the main menu.
			if (keyCode == -6 || keyCode == -5) {
				switch (mainMenuIndex) {
				case 0: {
					suppressPause = true;
					onlineMode = false;

					if (scoreSubmission != null) {
						if (!scoreSubmission.isRequestDone()) {
							GameCanvas.state = STATE_NET_ERROR;
						} else {
							scoreSubmission = null;
							scoreSubmission = new ScoreUploadScreen(score);
						}
					} else {
						scoreSubmission = new ScoreUploadScreen(score);
					}
				}
					break;
				case 1: {
					suppressPause = true;
					onlineMode = true;
					fromOnlineMenu = false;
					responseReady = false;
					netCancelled = false;

					if (netRequest != null) {
						if (!netRequest.done) {
							GameCanvas.state = STATE_NET_ERROR;
						}
						if (netRequest.done) {
							netRequest = null;
							GameCanvas.state = STATE_NET_WAIT;
							connectProgress = 750;
							netRequest = new HttpRequest(
									serverUrl + "/QQWarriorServer/servlet/QQWarriorServlet?CMD=TOP",
									this);
							netRequest.start();
						}
					} else {
						GameCanvas.state = STATE_NET_WAIT;
						connectProgress = 750;
						netRequest = new HttpRequest(
								serverUrl + "/QQWarriorServer/servlet/QQWarriorServlet?CMD=TOP",
								this);
						netRequest.start();
					}
					repaint();
					serviceRepaints();
				}
					break;
				case 2: {
					GameCanvas.state = STATE_MAIN_MENU;
				}
					break;
				default:
					break;
				}
				// Resetting the cursor after any selection makes this menu reopen on its first
				// entry.
				mainMenuIndex = 0;
			}

			if (keyCode == -7) {
				GameCanvas.state = STATE_MAIN_MENU;
				break;
			}

			if (keyCode == -1 || keyCode == KEY_NUM2) {
				if (mainMenuIndex == 0) {
					mainMenuIndex = 2;
				} else {
					--mainMenuIndex;
				}
			}
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				if (mainMenuIndex == 2) {
					mainMenuIndex = 0;
				} else {
					++mainMenuIndex;
				}
			}
		} // end case STATE_MODE_MENU
			break;
		case STATE_RANK_VIEW:
			if (keyCode == -7) {
				// Cancelling makes late onResult and onError calls do nothing.
				netCancelled = true;
				if (fromOnlineMenu) {
					GameCanvas.state = STATE_SUBMENU;
				} else {
					GameCanvas.state = STATE_MODE_MENU;
				}
			}
			break;
		case STATE_NET_WAIT:
			if (keyCode == -7) {
				netCancelled = true;
				// Clears the timeout and error flags so the next wait screen does not show them.
				if (connectTimeout) {
					connectTimeout = false;
				}
				if (networkError) {
					networkError = false;
				}
				if (fromOnlineMenu) {
					GameCanvas.state = STATE_SUBMENU;
				} else {
					GameCanvas.state = STATE_MODE_MENU;
				}
			}
			break;
		case STATE_NET_ERROR:
			if (keyCode == -7) {
				// Busy screens from a ranking request return where the ranking was asked for; from
				// an upload they return to the post-game menu.
				if (onlineMode) {
					if (fromOnlineMenu) {
						GameCanvas.state = STATE_SUBMENU;
					} else {
						GameCanvas.state = STATE_MODE_MENU;
					}
				} else {
					GameCanvas.state = STATE_MODE_MENU;
				}
			}
			break;
		default: {
			break;
		}
		} // end switch (state)
	}

	// Game clock: 100 time units per counted frame.
	private long elapsedTime() {
		// Example: the 30000-unit firing power-up ends after 300 counted frames, about 21 s at the
		// 70 ms target.
		return frameCounter * 100;
	}

	// The resource holds several images back to back, each byte XOR-ed with 10.
	private final void loadSplashImages(String resourcePath) {
		// The images lie back to back in this order. The sum of the sizes must match the resource.
		int[] imageSizes = { 1692, 2369, 4511 };
		int bytesRead = 0;

		splashImages = new Image[imageSizes.length];

		int totalSize = 0;
		for (int index = 0; index < imageSizes.length; index++) {
			totalSize += imageSizes[index];
		}

		try {
			InputStream inStream = this.getClass().getResourceAsStream(resourcePath);
			byte[] data = new byte[totalSize];
			// readFully waits for the full total and throws if the resource is shorter; the catch
			// below then leaves the images null.
			new DataInputStream(inStream).readFully(data);

			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) (data[i] ^ 10);
			}
			inStream.close();

			// Overwritten with 8 by loadSpriteSheets, which is where the count is read.
			spriteSheetCount = imageSizes.length;
			for (int index = 0; index < imageSizes.length; ++index) {
				// Each image is decoded from its own stretch of the buffer: the second starts at
				// offset 1692, the third at 1692 + 2369 = 4061.
				splashImages[index] = Image.createImage(data, bytesRead,
						imageSizes[index]);
				bytesRead += imageSizes[index];
			}

			data = null;
			System.gc();
			Thread.yield();
		} catch (Exception e) {
			System.out.println("I/O OPERATION ERROR: " + e.getMessage());
		}
	}

	/**
	 * Reads eight sheets stored like the splash resource, back to back in the listed sizes with
	 * each byte XOR-ed with 10. After each sheet it redraws the loading bar, and after the last
	 * the bar helper moves the state to STATE_LOADING.
	 */
	private final void loadSpriteSheets(Graphics graphics, String resourcePath) {
		int[] sheetSizes = { 837, 1076, 755, 2047, 556, 821, 1076,
				647 };
		int bytesRead = 0;

		spriteSheets = new Image[sheetSizes.length];
		int totalSize = 0;
		for (int index = 0; index < sheetSizes.length; index++) {
			totalSize += sheetSizes[index];
		}
		try {
			InputStream inStream = this.getClass().getResourceAsStream(resourcePath);
			byte[] data = new byte[totalSize];
			new DataInputStream(inStream).readFully(data);

			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) (data[i] ^ 10);
			}
			inStream.close();

			spriteSheetCount = sheetSizes.length;
			for (int index = 0; index < sheetSizes.length; ++index) {
				spriteSheets[index] = Image.createImage(data, bytesRead,
						sheetSizes[index]);
				bytesRead += sheetSizes[index];

				++loadProgress;
				drawLoadProgress(graphics, spriteSheetCount, loadProgress);
			}

			data = null;
			System.gc();
			Thread.yield();
		} catch (Exception e) {
			System.out.println("I/O OPERATION ERROR: " + e.getMessage());
		}
	}

	/**
	 * Example: 4 of 8 sheets fills 83 × 4 / 8 = 41 px. Reaching the total is the only way out of
	 * STATE_SPLASH_D.
	 */
	private final void drawLoadProgress(Graphics g, int total, int loaded) {
		g.setColor(255, 195, 0);
		g.fillRect(20, 108, 83 * loaded / total, 5);
		if (loaded >= total) {
			GameCanvas.state = STATE_LOADING;
			return;
		}
	}

	// Draws the text eight times offset by one pixel in the outline colour, then once in the text colour.
	private final void drawOutlinedText(Graphics graphics, String s, int x,
			int y, int anchor, int bgRed, int bgGreen, int bgBlue, int txtRed,
			int txtGreen, int txtBlue) {
		graphics.setColor(bgRed, bgGreen, bgBlue);
		graphics.drawString(s, x, y - 1, anchor);
		graphics.drawString(s, x, y + 1, anchor);
		graphics.drawString(s, x - 1, y - 0, anchor);
		graphics.drawString(s, x + 1, y + 0, anchor);
		graphics.drawString(s, x - 1, y - 1, anchor);
		graphics.drawString(s, x - 1, y + 1, anchor);
		graphics.drawString(s, x + 1, y - 1, anchor);
		graphics.drawString(s, x + 1, y + 1, anchor);
		graphics.setColor(txtRed, txtGreen, txtBlue);
		graphics.drawString(s, x, y, anchor);
	}

	/**
	 * Cuts a grid of sliceRows × sliceCols cells of sliceWidth × sliceHeight, row by row;
	 * imageCount must be at least the number of cells. Each cell is a new DirectUtils image
	 * created with ARGB value 0.
	 */
	private final Image[] splitImage(Image srcImage, int imageCount,
			int sliceRows, int sliceCols, int sliceWidth, int sliceHeight) {
		Image[] slices = new Image[imageCount];
		for (int row = 0; row < sliceRows; ++row) {
			for (int col = 0; col < sliceCols; ++col) {
				slices[col + row * sliceCols] = DirectUtils.createImage(
						sliceWidth, sliceHeight, 0);
				// Drawing the sheet shifted left by col × width puts that column into the cell:
				// for col 3 and 16 px slices the sheet is drawn at x −48, so source x 48..63 fills
				// the cell.
				slices[col + row * sliceCols].getGraphics().drawImage(srcImage,
						-sliceWidth * col, -sliceHeight * row, Graphics.TOP | Graphics.LEFT);
			} // end for

		} // end for
		System.gc();
		Thread.yield();
		return slices;
	}

	private final void playSound(int priority, byte[] soundData, int loopCount) {
		// Sound plays only while the sound setting is on.
		if (!soundEnabled || !isSoundSupported()) {
			return;
		}
		try {
			// A playing sound is replaced only by a higher priority; otherwise a new Sound is
			// created at full gain.
			if (sound != null && sound.getState() == Sound.SOUND_PLAYING) {
				if (priority > soundPriority) {
					sound.stop();
					sound.init(soundData, 1);
					sound.play(loopCount);
					soundPriority = 0;
				}
			} else {
				sound = new Sound(soundData, 1);
				sound.setGain(255);
				sound.play(loopCount);
				soundPriority = 0;
			}
		} catch (Exception err) {
			soundPriority = 0;
			System.out.println("sound play error");
		}
	}

	private final boolean isSoundSupported() {
		return true;
	}

	private final byte[] loadResourceBytes(String resourcePath,
			int expectedSize) {
		byte[] data = null;
		try {
			InputStream stream = this.getClass().getResourceAsStream(resourcePath);
			byte[] buffer = new byte[expectedSize];
			data = new byte[buffer.length];

			// Reads expectedSize bytes. On an IOException, a shorter resource among them, the method
			// returns a zeroed buffer of that size, or null if the failure came first.
			new DataInputStream(stream).readFully(buffer);
			data = buffer;
			stream.close();

			System.gc();
			Thread.yield();
		} catch (IOException error) {
			System.out.println("SOUND I/0 ERROR:" + error.getMessage());
		}
		return data;
	}

	// Shows the body text one character per cell, 8 per row and 7 rows per page.
	private final void drawHelpPage(Graphics graphics, String labelText,
			String bodyText) {
		int yPos = 0;
		int xPos = 0;
		int textLen = bodyText.length();
		int charsPerRow = 8;
		int rowsPerPage = 7;
		// Rows round up: 200 characters need 199 / 8 + 1 = 25 rows. maxPage is then (25 − 7) / 7 +
		// 1 = 3, the last page index, which starts at character 3 × 56 = 168.
		int totalRows = (textLen - 1) / charsPerRow + 1;
		int maxPage = (totalRows - rowsPerPage) / rowsPerPage + 1;

		if (helpPage >= maxPage) {
			helpPage = maxPage;
		}
		if (helpPage <= 0) {
			helpPage = 0;
		}

		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

		graphics.setColor(255, 255, 255);
		int borderWidth = SCREEN_WIDTH - (5 << 2);
		int borderHeight = SCREEN_HEIGHT - 20 - 5;
		graphics.drawRect(5, 20, borderWidth + 2, borderHeight);

		Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		graphics.setFont(titleFont);
		int labelWidth = titleFont.stringWidth(labelText);
		int labelX = (SCREEN_WIDTH - labelWidth >> 1) - 3;
		graphics.drawString(labelText, labelX, 5, Graphics.TOP | Graphics.LEFT);

		graphics.setFont(titleFont);

		int startIndex = helpPage * rowsPerPage * charsPerRow;
		for (int i = startIndex; i < bodyText.length(); ++i) {
			// i % 8 works as a row break only because every page starts at a multiple of 8; the
			// page's first character is exempt.
			if (i % charsPerRow == 0 && i != startIndex) {
				xPos = 0;
				++yPos;
			}
			if (yPos == rowsPerPage) {
				break;
			}
			String ch = bodyText.substring(i, i + 1);
			// Cells are 13 px wide and 14 px high inside the border that starts at (5, 20).
			graphics.drawString(ch, 10 + xPos * 13, 23 + yPos * 14,
					Graphics.TOP | Graphics.LEFT);
			++xPos;
		}

		// Rotated copies of menuImages[2] show whether more text lies below or above.
		if (helpPage != maxPage) {
			Image arrowDown = menuImages[2];
			drawImageRotated(graphics, arrowDown, SCREEN_WIDTH
					- menuImages[2].getWidth() + 2, SCREEN_HEIGHT
					- menuImages[2].getHeight() - 6, DirectGraphics.ROTATE_270);
		}
		if (helpPage != 0) {
			Image arrowUp = menuImages[2];
			drawImageRotated(graphics, arrowUp, SCREEN_WIDTH
					- menuImages[2].getWidth() + 2, 19, DirectGraphics.ROTATE_90);
		}
	}

	void drawLevelIntro(Graphics g) {
		g.setColor(0, 101, 222);
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setFont(fontSmall);

		String levelNum;
		// levelIndex 7, the boss level, shows the fixed label; the other levels show levelIndex +
		// 1.
		if (levelIndex == 7) {
			levelNum = "第 7 关";
		} else {
			levelNum = "第 " + (levelIndex + 1) + " 关";
		}
		drawOutlinedText(g, levelNum, SCREEN_WIDTH - fontSmall.stringWidth(levelNum) >> 1, 30, Graphics.TOP
				| Graphics.LEFT, 255, 255, 0, 0, 0, 0);

		String livesText = "生命 : " + lives;
		drawOutlinedText(g, livesText, SCREEN_WIDTH - fontSmall.stringWidth(livesText) >> 1, 55, Graphics.TOP
				| Graphics.LEFT, 255, 255, 0, 0, 0, 0);

		String scoreText = "得分 : " + GameCanvas.score;
		drawOutlinedText(g, scoreText, SCREEN_WIDTH - fontSmall.stringWidth(scoreText) >> 1, 75, Graphics.TOP
				| Graphics.LEFT, 255, 255, 0, 0, 0, 0);

		System.gc();
		// The level is built during the first intro paint, and the 1000 ms wait is restarted after
		// it so loading time does not shorten the intro.
		if (needsLevelInit) {
			needsLevelInit = false;
			startLevel();
			GameCanvas.stateStartTime = System.currentTimeMillis();
		}
		if (System.currentTimeMillis() - GameCanvas.stateStartTime >= 1000) {
			GameCanvas.state = STATE_LEVEL;
		}
	}

	/**
	 * Play logic is spread across these draw calls: enemy, platform and pickup collisions, shots
	 * and scoring happen while drawing, so they run once per paint and in this order. The boss
	 * level skips background and enemies and draws the boss panel instead.
	 */
	void drawGame(Graphics g) {
		if (levelIndex < 7) {
			drawBackground(g);
			drawMovingEnemies(g);
			drawTiles(g);
			drawEnemies(g);
			drawPickups(g);
			drawPlayer(g);
			updateBullets(g);
			drawDeadEnemies(g);
		} else {
			drawTiles(g);
			drawBossPanel(g);
			drawPickups(g);
			drawPlayer(g);
			updateBullets(g);
		}
	}

	void drawBossPanel(Graphics g) {
		g.setColor(0, 0, 0);
		g.drawRect(83, 4, 41, 4);
		g.setColor(255, 255, 0);

		// The 40 px bar turns red as bossHits rises toward 120. For example, 60 hits gives 20 px
		// yellow and 20 px red.
		g.fillRect(84, 5, 40 - 40 * bossHits / 120, 3);
		g.setColor(255, 0, 0);
		g.fillRect(124 - 40 * bossHits / 120, 5, 40 * bossHits / 120, 3);

		// tierIndex counts 400-unit steps; tierStep is the step 0..7 within a phase and tier the
		// phase 0..11, so a full cycle is 96 steps. Phase 0 lifts the boss from y 24 to 17, phases
		// 1–4 hold it at 16 and send sprites, 5 and 6 lower it from 16 to 31, 7–10 hold it at 32
		// and send sprites, and 11 lifts it from 32 to 25.
		long elapsed = elapsedTime();
		int tierIndex = (int) ((elapsed - levelStartTime) / 400);
		int tierStep = tierIndex % 8;
		int tier = tierIndex / 8 % 12;

		if (tier < 1) {
			goalY = 24 - tierStep;
			drawImage(g, markerImages[0], 48, goalY, Graphics.TOP
					| Graphics.LEFT);
			animState = 1;
		} else if (tier < 5) {
			goalY = 16;
			// Runs on the first frame of phases 1–4 only; animState is 5 afterwards.
			if (animState != 5) {
				int tx, ty;
				// Retries random cells of the 8×8 grid until one holds −1, so the boss map must
				// contain such a cell. Shifting left then unsigned right clears the sign bit, so
				// the remainder is 0..7.
				do {
					tx = (random.nextInt() << 1 >>> 1) % 8;
					ty = (random.nextInt() << 1 >>> 1) % 8;
				} while (tileMap[tx][ty] != -1);

				pickupData[0][0] = 1;
				pickupData[0][1] = (byte) tx;
				pickupData[0][2] = (byte) ty;
				pickupData[0][3] = 0;
				// Fewer hits allow more patterns: up to 20 hits picks 1 to 3, up to 60 picks 2 or
				// 3, up to 100 picks 3, up to 120 picks 4, and above 120 none.
				if (bossHits <= 20) {
					randomPick = (random.nextInt() << 1 >>> 1) % 3 + 1;
				} else if (bossHits <= 60) {
					randomPick = (random.nextInt() << 1 >>> 1) % 2 + 2;
				} else if (bossHits <= 100) {
					randomPick = 3;
				} else if (bossHits <= 120) {
					randomPick = 4;
				} else {
					randomPick = 0;
				}
			}

			// tierIndex % 96 runs 8..39 over phases 1–4, so startPos runs 0..31 against the speed
			// of 32.
			drawPlatforms(g, randomPick, tierIndex % 96 - 8, 32);

			drawImage(g, markerImages[0], 48, goalY, Graphics.TOP
					| Graphics.LEFT);
			animState = 5;
		} else if (tier < 6) {
			goalY = 24 + tierStep - 8;
			drawImage(g, markerImages[0], 48, goalY, Graphics.TOP
					| Graphics.LEFT);
			animState = 6;
		} else if (tier < 7) {
			goalY = 24 + tierStep;
			drawImage(g, markerImages[0], 48, goalY, Graphics.TOP
					| Graphics.LEFT);
			animState = 7;
		} else if (tier < 11) {
			goalY = 32;
			if (animState != 11) {
				// Second attack: up to 40 hits picks 4 to 6, up to 80 picks 4 or 5, up to 120
				// picks 4, and above 120 none.
				if (bossHits <= 40) {
					randomPick = (random.nextInt() << 1 >>> 1) % 3 + 4;
				} else if (bossHits <= 80) {
					randomPick = (random.nextInt() << 1 >>> 1) % 2 + 4;
				} else if (bossHits <= 120) {
					randomPick = 4;
				} else {
					randomPick = 0;
				}
			}

			// Phases 7–10 cover tierIndex % 96 from 56 to 87, again giving startPos 0..31.
			drawPlatforms(g, randomPick, tierIndex % 96 - 56, 32);

			drawImage(g, markerImages[0], 48, goalY, Graphics.TOP
					| Graphics.LEFT);
			animState = 11;
		} else if (tier < 12) {
			goalY = 24 - tierStep + 8;
			drawImage(g, markerImages[0], 48, goalY, Graphics.TOP
					| Graphics.LEFT);
			animState = 12;
		}
	}

	/**
	 * Moves the leading sprite out from the boss and back over startPos 0..31, adds up to three
	 * trailing copies, and ends the life on contact. Pattern 0 draws nothing.
	 */
	void drawPlatforms(Graphics g, int pattern, int startPos, int speed) {
		if (pattern == 0) {
			return;
		}
		int baseY;
		int direction;
		// Odd patterns move left and even ones right; patterns 1 and 2 use y 16, 3 and 4 y 48, 5
		// and 6 y 80.
		if (pattern % 2 == 1) {
			baseY = 16 + (pattern - 1) * 32 / 2;
			direction = -1;
		} else {
			baseY = 16 + (pattern - 2) * 32 / 2;
			direction = 1;
		}
		platformData[0][2] = baseY;

		// With speed 32 the offset grows 3 px per step in the first half and shrinks after: at
		// startPos 10 the x is 56 ± (8 + 30), at 16 it reaches 56 ± 56, then it comes back.
		if (startPos < speed / 2) {
			platformData[0][1] = 56 + direction
					* (8 + startPos * 48 * 2 / speed);
		} else {
			platformData[0][1] = 56 + direction
					* (8 + (speed - startPos) * 48 * 2 / speed);
		}
		// Sprites moving right are drawn mirrored.
		if (direction == 1) {
			drawImageFlipped(g, markerImages[platformData[0][3]],
					platformData[0][1], platformData[0][2], Graphics.TOP
							| Graphics.LEFT);
		} else {
			drawImage(g, markerImages[platformData[0][3]], platformData[0][1],
					platformData[0][2], Graphics.TOP | Graphics.LEFT);
		}

		// A trailing copy switches on once the one ahead has passed x 80 when moving right, or x
		// 40 when moving left, and then sits 16 px behind it.
		for (int index = 0; index < 3; index++) {
			if (platformData[index][0] == 1
					&& direction * platformData[index][1] >= direction
							* (60 + direction * 20)) {
				platformData[index + 1][0] = 1;
				platformData[index + 1][1] = platformData[index][1] - direction
						* 16;
				platformData[index + 1][2] = platformData[index][2];
				drawImage(g, markerImages[platformData[index + 1][3]],
						platformData[index + 1][1], platformData[index + 1][2],
						Graphics.TOP | Graphics.LEFT);
			} else {
				platformData[index + 1][0] = 0;
			}
		}

		// Any active sprite touching the player ends the life, whatever the power state.
		if (levelActive) {
			for (int index = 0; index < 4; index++) {
				if (platformData[index][0] == 1
						&& overlapsTile(platformData[index][1],
								platformData[index][2], playerX, playerY)) {
					playSound(3, hitSound, 1);
					levelActive = false;
				}
			}
		}
	}

	void handleGameKey(int key) {
		int detectedCode;

		// Digit sequences typed after the down key toggle the cheat modes.
		if (cheatEntryActive == true) {
			// Only digits 0, 1, 2, 3, 5 and 9 extend the entry; any other key discards what was
			// typed and closes entry.
			detectedCode = 0;
			if (key == KEY_NUM0 || key == KEY_NUM1 || key == KEY_NUM2
					|| key == KEY_NUM3 || key == KEY_NUM5 || key == KEY_NUM9) {

			} else {
				cheatInput.delete(0, cheatInput.length());
				cheatEntryActive = false;
			}

			if (key == KEY_NUM0 || key == KEY_NUM1 || key == KEY_NUM2
					|| key == KEY_NUM3 || key == KEY_NUM5 || key == KEY_NUM9) {
				switch (key) {
				case KEY_NUM0: {
					cheatInput.append(0);
				}
					break;
				case KEY_NUM1: {
					cheatInput.append(1);
				}
					break;
				case KEY_NUM2: {
					cheatInput.append(2);
				}
					break;
				case KEY_NUM3: {
					cheatInput.append(3);
				}
					break;
				case KEY_NUM5: {
					cheatInput.append(5);
				}
					break;
				case KEY_NUM9: {
					cheatInput.append(9);
				}
					break;
				default: {

				}
					break;
				}
				try {
					// The digits so far are parsed after each key; 35590 clears all cheats and
					// 35591 to 35593 select cheatFast, cheatSlow or cheatGodMode. After five
					// digits the entry closes whether or not it matched.
					detectedCode = Integer.valueOf(cheatInput.toString());
				} catch (NumberFormatException err) {
					System.out.println("NumberFormatException\n");
					detectedCode = 11111;
				}
				switch (detectedCode) {
				case 35590: {
					cheatFast = false;
					cheatSlow = false;
					cheatGodMode = false;
				}
					break;

				case 35591: {
					cheatFast = true;
					cheatSlow = false;
					cheatGodMode = false;
				}
					break;
				case 35592: {
					cheatFast = false;
					cheatSlow = true;
					cheatGodMode = false;
				}
					break;
				case 35593: {
					cheatFast = false;
					cheatSlow = false;
					cheatGodMode = true;
				}
					break;
				default: {

				}
					break;
				}
				if (cheatInput.length() >= 5) {
					cheatInput.delete(0, cheatInput.length());
					cheatEntryActive = false;
				}
			}
		} // end if (cheatEntryActive == true)

		// The down key opens a fresh entry. Digit keys keep their play meaning too, so 2 still
		// jumps and 5 still fires.
		if (key == -2) {
			cheatInput.delete(0, cheatInput.length());
			cheatEntryActive = true;
		}

		switch (key) {
		case -6:
		case -7:
			GameCanvas.state = STATE_GAME_MENU;
			break;
		case -1:
		case KEY_NUM2:
			// A jump can only start from the ground.
			if (!jumpingUp && !falling) {
				jumpStartX = playerX;
				jumpStartY = playerY;
				jumpStartTime = elapsedTime();
				jumpingUp = true;
				jumpFrame = 0;
			}
			break;
		case -3:
		case KEY_NUM4:
			// Each press re-anchors motion at the current x and time.
			if (!movingRight) {
				movingLeft = true;
				facingLeft = true;
				dragStartX = playerX;
				dragStartTime = elapsedTime();
			}
			break;
		case -4:
		case KEY_NUM6:
			if (!movingLeft) {
				movingRight = true;
				facingLeft = false;
				dragStartX = playerX;
				dragStartTime = elapsedTime();
			}
			break;
		case KEY_NUM5:
			if (powerState == 1) {
				int free = 0;

				// Takes the first free slot; with all five bullets in flight the key does nothing.
				// Firing works only in power state 1.
				while (free < MAX_BULLETS && bulletData[free][0] != 0) {
					free++;
				}
				if (free < MAX_BULLETS) {
					bulletData[free][0] = 1;
					bulletData[free][1] = playerX;
					bulletData[free][2] = playerY;
					bulletData[free][3] = playerX;
					bulletStartTimes[free] = elapsedTime();

					// Paints at once so the new bullet appears before the next frame, except on
					// the boss level.
					if (levelIndex != 7) {
						repaint();
						serviceRepaints();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Releasing a direction stops that movement; the frame loop also clears both flags outside
	 * play.
	 */
	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
		case -4:
		case KEY_NUM6: {
			if (movingRight) {
				movingRight = false;
			}
		}
			break;
		case -3:
		case KEY_NUM4: {
			if (movingLeft) {
				movingLeft = false;
			}
		}
			break;
		default:
			break;
		}
	}

	void startLevel() {
		// Deactivates leftover bullets by clearing columns 0 to 2; column 3 is set again when a
		// slot is fired.
		for (int index = 0; index < MAX_BULLETS; index++) {
			for (int j = 0; j < 3; j++) {
				bulletData[index][j] = 0;
			}
		}

		switch (levelIndex) {
		case 4:
		case 5: {
			playerY = 16;
		}
			break;
		case 6: {
			playerY = 32;
		}
			break;
		case 7: {
			playerY = 80;
		}
			break;
		default: {
			playerY = 64;
		}
		}
		mainMenuIndex = 0;
		movingLeft = false;
		movingRight = false;
		facingLeft = false;
		jumpingUp = false;
		falling = false;
		playerX = 0;
		prevPlayerY = playerY;
		cameraX = 0;
		levelActive = true;
		levelStartTime = elapsedTime();

		// The old tables are released before System.gc so their memory can be reclaimed before
		// CodeTables builds the tables for levelIndex.
		tileMap = null;
		pickupData = null;
		enemyData = null;
		movingEnemyData = null;

		System.gc();

		CodeTables loader = new CodeTables();
		tileMap = loader.loadBlockTable(levelIndex);
		pickupData = loader.loadPickupTable(levelIndex);
		enemyData = loader.loadEnemyTable(levelIndex);
		movingEnemyData = loader.loadMovingEnemyTable(levelIndex);

		bossHits = 0;
	}

	void updateGame() {
		// After a fatal hit nothing moves here; drawPlayer handles the drop and the life loss.
		if (!levelActive) {
			return;
		}
		// Firing lasts 30000 units (300 frames), invulnerability 15000 (150 frames).
		if (powerState == 1 && elapsedTime() - powerStartTime >= 30000) {
			powerState = 0;
			powerLevel = 0;
		}
		if (powerState == 2 && elapsedTime() - powerStartTime >= 15000) {
			powerState = 0;
			powerLevel = 0;
		}

		// While a cheat flag is set its power state is renewed every frame, so it never runs out.
		if (cheatFast == true) {
			powerState = 2;
			powerLevel = 3;
			powerStartTime = elapsedTime();
		}

		if (cheatSlow == true) {
			powerState = 1;
			powerLevel = 0;
			powerStartTime = elapsedTime();
		}

		if (movingRight) {
			// x = dragStartX + elapsed / 50 gives 2 px per frame: 10 frames after the press the
			// player is 1000 / 50 = 20 px further. When blocked or at the right end, the anchor
			// moves to the current x so motion resumes from there without a jump.
			if (!collidesRight(playerX, playerY)
					&& playerX < levelWidthTiles[levelIndex] * 8 * 16 - 16) {
				playerX = dragStartX
						+ (int) ((elapsedTime() - dragStartTime) / 50);
			} else {
				dragStartX = playerX;
				dragStartTime = elapsedTime();
			}
			// Walking off a ledge starts a fall from the current height, since jumpStartY =
			// playerY + JUMP_HEIGHT makes the parabola's apex equal the present y.
			if (!landOn(playerX, playerY) && !falling && !jumpingUp) {
				jumpStartY = playerY + JUMP_HEIGHT;
				jumpStartTime = elapsedTime();
				falling = true;
			}
		}

		if (movingLeft) {
			if (!collidesLeft(playerX, playerY) && playerX > 0) {
				playerX = dragStartX
						- (int) ((elapsedTime() - dragStartTime) / 50);
			} else {
				dragStartX = playerX;
				dragStartTime = elapsedTime();
			}
			if (!landOn(playerX, playerY) && !falling && !jumpingUp) {
				jumpStartY = playerY + JUMP_HEIGHT;
				jumpStartTime = elapsedTime();
				falling = true;
			}
		}

		// The exit lies 20 px before the right end; on level 5 the player must also be at screen y
		// 90 or lower.
		if ((levelIndex != 5 || playerY >= 90)
				&& levelIndex < 7
				&& playerX > levelWidthTiles[levelIndex] * 128 - 20) { // 过关
			playSound(4, winSound, 1);
			levelIndex++;

			// Levels 1 to 5 start through the intro screen; levels 6 and 7 are built at once, with
			// no intro.
			if (levelIndex < 6) {
				needsLevelInit = true;
				GameCanvas.state = STATE_LEVEL_START;
				GameCanvas.stateStartTime = System.currentTimeMillis();
			} else {
				levelStartTime = elapsedTime();
				startLevel();
			}
		}
		// More than 120 boss hits wins the game with a 100-point bonus.
		if (levelIndex == 7 && bossHits > 120) {
			playSound(4, winSound, 1);

			score = score + 100;
			GameCanvas.state = STATE_WIN;
			GameCanvas.stateStartTime = System.currentTimeMillis();
		}

		// Jump and fall follow a parabola over JUMP_FRAMES steps of 40 time units.
		if (jumpingUp) {
			// canStandAt tests the row above the head, so hitting a ceiling or the top of the
			// screen turns the rise into a fall from the current y.
			if (canStandAt(playerX, playerY)) {
				jumpingUp = false;
				jumpStartY = playerY + JUMP_HEIGHT;
				jumpStartTime = elapsedTime();
				falling = true;
			} else {
				// jumpFrame grows 2.5 per counted frame. y = start − 34 + 34(jumpFrame − 20)² /
				// 400: at step 0 it is the start, at step 10 it is 26 px higher, and at step 20 it
				// is the 34 px apex, reached after 8 frames.
				jumpFrame = (int) ((elapsedTime() - jumpStartTime) / 40);
				playerY = JUMP_HEIGHT * (jumpFrame - JUMP_FRAMES)
						* (jumpFrame - JUMP_FRAMES) / (JUMP_FRAMES * JUMP_FRAMES)
						- JUMP_HEIGHT + jumpStartY;
				prevPlayerY = playerY;
				if (jumpFrame >= JUMP_FRAMES) {
					jumpStartTime = elapsedTime();
					jumpingUp = false;
					falling = true;
				}
			}
		}

		if (falling) {
			// The fall continues the same parabola from step 20: 4 frames in, at step 30, the
			// player is 34 × 100 / 400 = 8 px below the apex, and the speed keeps growing.
			jumpFrame = JUMP_FRAMES
					+ (int) ((elapsedTime() - jumpStartTime) / 40);
			prevPlayerY = playerY;
			playerY = JUMP_HEIGHT * (jumpFrame - JUMP_FRAMES)
					* (jumpFrame - JUMP_FRAMES) / (JUMP_FRAMES * JUMP_FRAMES)
					- JUMP_HEIGHT + jumpStartY;

			// A drop of more than 5 px in one frame also tests the midpoint, so a floor is not
			// passed through between frames.
			if (playerY - prevPlayerY > 5) {
				if (landOn(playerX, (prevPlayerY + playerY) / 2)) {
					falling = false;
				} else if (landOn(playerX, playerY)) {
					falling = false;
				}
			} else if (landOn(playerX, playerY)) {
				falling = false;
			}
		}

		// On the boss level a standing player is checked every frame, so the boss's moving top and
		// deadly tiles still apply.
		if (levelIndex == 7 && !jumpingUp && !falling && !movingRight
				&& !movingLeft) {
			landOn(playerX, playerY);
		}
	}

	/**
	 * Only columns on screen are drawn; the camera keeps the player at screen x 56 except near
	 * either end of the level.
	 */
	private void drawTiles(Graphics g) {
		for (int x = 0; x < levelWidthTiles[levelIndex] * 8; ++x) {
			if (x * 16 - cameraX <= -16 || x * 16 - cameraX >= SCREEN_WIDTH) {
				continue;
			}
			for (int y = 0; y < 8; ++y) {
				if (tileMap[x][y] != 0) {
					int drawX;
					int drawY;
					// Camera example for a 6-screen level (768 px): at playerX 300 the camera is
					// 244; past 768 − 72 = 696 it stays at 640, the last screen.
					if (playerX < 56) {
						cameraX = 0;
						drawX = x * 16;
					} else if (playerX > levelWidthTiles[levelIndex] * 128 - 72) {
						cameraX = levelWidthTiles[levelIndex] * SCREEN_WIDTH
								- SCREEN_WIDTH;
						drawX = x * 16
								- levelWidthTiles[levelIndex] * SCREEN_WIDTH
								+ SCREEN_WIDTH;
					} else {
						cameraX = playerX - 56;
						drawX = x * 16 - playerX + 56;
					}
					drawY = y * 16;

					// All negative cells share the block 9 image.
					if (tileMap[x][y] < 0) {
						if (g != null) {
							drawImage(g, blockImages[9], drawX, drawY,
									Graphics.TOP | Graphics.LEFT);
						}
					} else {
						drawImage(g, blockImages[tileMap[x][y]], drawX, drawY,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			} // end for
		} // end for
	}

	/**
	 * Three colour bands are filled before the repeating background tiles.
	 */
	private void drawBackground(Graphics g) {
		if (g != null) {
			g.setColor(116, 159, 84);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.setColor(123, 186, 103);
			g.fillRect(0, 32, SCREEN_WIDTH, 48);

			g.setColor(178, 252, 131);
			g.fillRect(0, 48, SCREEN_WIDTH, 16);
		}

		// The background scrolls at half the speed of the level.
		for (int tileX = 0; tileX < levelWidthTiles[levelIndex] * 8; ++tileX) {
			int screenX;
			// At playerX 200 the screen x is tileX × 16 − 100 + 28, so column 5 appears at x 8.
			if (playerX < 72 - 16) {
				screenX = tileX * 16;
			} else if (playerX > levelWidthTiles[levelIndex] * 128 - 72) {
				screenX = tileX * 16 - levelWidthTiles[levelIndex] * 128 / 2
						+ 36 + 28;
			} else {
				screenX = tileX * 16 - playerX / 2 + 56 - 28;
			}

			if (screenX <= -16 || screenX >= SCREEN_WIDTH) {
				continue;
			}

			for (int tileY = 0; tileY < 8; ++tileY) {
				int screenY = tileY * 16;

				// The tables repeat every 24 columns.
				if (backgroundTilesUpper[tileX % 24][tileY] != 0) {
					drawImage(g, tileImages[backgroundTilesUpper[tileX % 24][tileY]], screenX, screenY, Graphics.TOP | Graphics.LEFT);
				}
				if (backgroundTilesLower[tileX % 24][tileY] != 0) {
					drawImage(g, tileImages[backgroundTilesLower[tileX % 24][tileY]], screenX, screenY, Graphics.TOP | Graphics.LEFT);
				}

			}
		}
	}

	private void drawPlayer(Graphics g) {
		int playerDrawX;
		int frameIndex;

		// After a fatal hit the player sinks 16 px per paint until below the screen.
		if (!levelActive) {
			playerY = playerY + 16;
		}

		// Matches the camera in drawTiles: for a 768 px level and playerX 720 the sprite is drawn
		// at 720 − 768 + 128 = 80.
		if (playerX < 56) {
			playerDrawX = playerX;
		} else if (playerX > levelWidthTiles[levelIndex] * 128 - 72) {
			playerDrawX = playerX - levelWidthTiles[levelIndex] * 8 * 16 + 8
					* 16;
		} else {
			playerDrawX = 56;
		}

		if (!facingLeft) {
			if ((movingLeft || movingRight) && !jumpingUp && !falling) {
				// Walk frames change every 200 units (2 frames); mapping 3 to 1 gives the cycle 0,
				// 1, 2, 1. powerLevel 3 selects the second set of frames.
				frameIndex = (int) (elapsedTime() - dragStartTime) / 200 % 4;
			} else {
				frameIndex = 1;
			}
			if (frameIndex == 3) {
				frameIndex = 1;
			}
			drawImage(g, playerImages[frameIndex + powerLevel], playerDrawX,
					playerY, Graphics.TOP | Graphics.LEFT);
		} else {
			if ((movingLeft || movingRight) && !jumpingUp && !falling) {
				frameIndex = (int) (elapsedTime() - dragStartTime) / 200 % 4;
			} else {
				frameIndex = 1;
			}
			if (frameIndex == 3) {
				frameIndex = 1;
			}
			drawImageFlipped(g, playerImages[frameIndex + powerLevel],
					playerDrawX, playerY, Graphics.TOP | Graphics.LEFT);
		}

		// Leaving the screen costs a life and any power-up; with lives left the level restarts
		// from its intro, otherwise the lose screen follows.
		if (playerY > SCREEN_HEIGHT) {
			powerState = 0;
			powerLevel = 0;
			if (cheatGodMode == false) {
				GameCanvas.lives--;
			}
			if (GameCanvas.lives > 0) {
				needsLevelInit = true;
				GameCanvas.state = STATE_LEVEL_START;
				GameCanvas.stateStartTime = System.currentTimeMillis();
			} else {
				playSound(3, loseMusic, 1);
				GameCanvas.state = STATE_LOSE;
				GameCanvas.stateStartTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Probes the column at the box's right edge minus the margin, at the top and bottom rows;
	 * outside the map it reports no collision. Example: x 30, y 64 probes column 44 / 16 = 2 at
	 * rows 66 / 16 = 4 and 78 / 16 = 4.
	 */
	boolean collidesRight(int x, int y) {
		int rightCol = (x + 16 - PLAYER_MARGIN) / 16;
		int topRow = (y + PLAYER_MARGIN) / 16;
		int bottomRow = (y + 16 - PLAYER_MARGIN) / 16;

		if (topRow < 0 || topRow > 7 || rightCol < 0
				|| rightCol > levelWidthTiles[levelIndex] * 8 - 1
				|| bottomRow < 0 || bottomRow > 7) {
			return false;
		}
		if (tileMap[rightCol][topRow] >= 1 && tileMap[rightCol][topRow] <= 4
				|| tileMap[rightCol][bottomRow] >= 1
				&& tileMap[rightCol][bottomRow] <= 4) {
			return true;
		}
		// On the boss level the 32×64 boss body blocks from the left when x lies between goalX −
		// 14 and goalX − 2 at an overlapping height, and the leading sprite blocks too.
		if (levelIndex == 7) {
			if (y > goalY - 16 + PLAYER_MARGIN
					&& y < goalY + 64 - PLAYER_MARGIN
					&& x < goalX - PLAYER_MARGIN && x > goalX - 16
					+ PLAYER_MARGIN) {
				return true;
			}
			if (overlapsTile(x, y, platformData[0][1], platformData[0][2])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Mirror of collidesRight, probing the left edge; the boss blocks when x lies between goalX +
	 * 18 and goalX + 30.
	 */
	boolean collidesLeft(int x, int y) {
		int leftCol = (x + PLAYER_MARGIN) / 16;
		int topRow = (y + PLAYER_MARGIN) / 16;
		int bottomRow = (y + 16 - PLAYER_MARGIN) / 16;

		if (topRow < 0 || topRow > 7 || leftCol < 0
				|| leftCol > levelWidthTiles[levelIndex] * 8 - 1
				|| bottomRow < 0 || bottomRow > 7) {
			return false;
		}

		if (tileMap[leftCol][topRow] >= 1 && tileMap[leftCol][topRow] <= 4
				|| tileMap[leftCol][bottomRow] >= 1
				&& tileMap[leftCol][bottomRow] <= 4) {
			return true;
		}

		if (levelIndex == 7) {
			if (y > goalY - 16 + PLAYER_MARGIN
					&& y < goalY + 64 - PLAYER_MARGIN
					&& x < goalX + 32 - PLAYER_MARGIN && x > goalX + 16
					+ PLAYER_MARGIN) {
				return true;
			}
			if (overlapsTile(x, y, platformData[0][1], platformData[0][2])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests the row just above the box, so it reports ceilings for updateGame; y 0 or above counts
	 * as blocked.
	 */
	boolean canStandAt(int x, int y) {
		if (y <= 0) {
			return true;
		}

		int leftCol = (x + 2 * PLAYER_MARGIN) / 16;
		int rightCol = (x + 16 - 2 * PLAYER_MARGIN) / 16;
		int row = (y - PLAYER_MARGIN) / 16;

		if (row < 0 || row > 7 || leftCol < 0
				|| rightCol > 8 * levelWidthTiles[levelIndex] - 1) {
			return false;
		}
		if (tileMap[leftCol][row] <= 4 && tileMap[leftCol][row] >= 1
				|| tileMap[rightCol][row] <= 4 && tileMap[rightCol][row] >= 1) {
			return true;
		}
		// On the boss level the underside of the boss also counts as a ceiling.
		if (levelIndex == 7
				&& x > goalX - 16 + PLAYER_MARGIN
				&& x < goalX + 32 - PLAYER_MARGIN
				&& y < goalY + 64 - PLAYER_MARGIN && y > goalY + 48 + PLAYER_MARGIN) {
			return true;
		}

		return false;
	}

	/**
	 * Not a pure query: besides reporting a floor under the feet, it ends the life on a deadly
	 * tile and moves playerY onto the floor or the boss.
	 */
	boolean landOn(int x, int y) {
		if (!levelActive) {
			return false;
		}

		int leftCol = (x + 2 * PLAYER_MARGIN) / 16;
		int rightCol = (x + 16 - 2 * PLAYER_MARGIN) / 16;
		int centerCol = (x - 2 * PLAYER_MARGIN) / 16;
		// The floor row is the one below (y + 4) / 16: at y 62 it is row 5.
		int row = (y + 2 * PLAYER_MARGIN) / 16 + 1;
		int middleRow = (y + 8) / 16;

		if (row >= 0 && row <= 7 && leftCol >= 0
				&& rightCol <= 8 * levelWidthTiles[levelIndex] - 1) {
			// Tiles of type 7 and above are deadly.
			if (centerCol > 0
					&& (tileMap[leftCol][middleRow] >= 7 || tileMap[centerCol][middleRow] >= 7)) {
				playSound(3, hitSound, 1);
				levelActive = false;
				return false;
			}
			// A floor cell must be solid with an empty or negative cell above it. The player is
			// then placed on it: for row 5, playerY becomes 64.
			if (tileMap[leftCol][row] <= 4 && tileMap[leftCol][row] >= 1
					&& tileMap[leftCol][row - 1] <= 0 || tileMap[rightCol][row] <= 4
					&& tileMap[rightCol][row] >= 1
					&& tileMap[rightCol][row - 1] <= 0) {
				playerY = (row - 1) * 16;
				prevPlayerY = playerY;
				return true;
			}
			if (levelIndex == 7) {
				// Standing on the boss puts playerY at goalY − 15, just above the image.
				if (playerX > goalX - 16 + PLAYER_MARGIN
						&& playerX < goalX + 32 - PLAYER_MARGIN
						&& playerY < goalY - PLAYER_MARGIN &&
						playerY > goalY - 16 + PLAYER_MARGIN) {
					playerY = goalY - 16 + PLAYER_MARGIN - 1;
					return true;
				}
				if (playerX > goalX - 16 + PLAYER_MARGIN
						&& playerX < goalX + 32 - PLAYER_MARGIN
						&& playerY < goalY - 16 + PLAYER_MARGIN && !falling) {
					playerY = goalY - 16 + PLAYER_MARGIN - 1;
					return false;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Compares an enemy in screen coordinates with the player box shifted by cameraX. The enemy's
	 * left edge or centre (x + 8) must fall inside the inset box, or its left edge 2 to 14 px left
	 * of it, and its bottom edge or centre row must fall inside the box vertically.
	 */
	boolean overlapsEnemy(int enemyX, int enemyY) {
		if (((playerX - cameraX + PLAYER_MARGIN < enemyX && playerX - cameraX
				+ 16 - PLAYER_MARGIN > enemyX)
				|| (playerX - cameraX + PLAYER_MARGIN < enemyX + 8 && playerX
						- cameraX + 16 - PLAYER_MARGIN > enemyX + 8) || (playerX
				- cameraX + PLAYER_MARGIN - 16 < enemyX && playerX - cameraX
				+ 16 - PLAYER_MARGIN - 16 > enemyX))
				&& ((playerY + PLAYER_MARGIN < enemyY + 16 && playerY + 16
						- PLAYER_MARGIN > enemyY + 16) || (playerY + PLAYER_MARGIN < enemyY + 8 && playerY
						+ 16 - PLAYER_MARGIN > enemyY + 8))) {
			return true;
		}
		return false;
	}

	// Checks whether the falling player lands on an enemy, also at the midpoint of a fast fall.
	boolean stompsEnemy(int enemyX, int enemyY, int enemyIndex,
			int stompX, int stompY) {
		if (!levelActive) {
			return false;
		}

		// The stomp zone is the player box widened by 4 px on each side; the enemy's centre must
		// fall within it and its top edge inside the box vertically. stompX is a world x, enemyX a
		// screen x.
		if (playerY - prevPlayerY > 5
				&& stompX - cameraX - 2 * PLAYER_MARGIN < enemyX + 8
						&& stompX + 16 - cameraX + 2 * PLAYER_MARGIN > enemyX + 8
						&& (playerY + prevPlayerY) / 2 + PLAYER_MARGIN < enemyY
						&& (playerY + prevPlayerY) / 2 + 16 - PLAYER_MARGIN > enemyY) {
			return true;
		}

		if (stompX - cameraX - 2 * PLAYER_MARGIN < enemyX + 8
				&& stompX + 16 - cameraX + 2 * PLAYER_MARGIN > enemyX + 8
				&& stompY + PLAYER_MARGIN < enemyY && stompY + 16 - PLAYER_MARGIN > enemyY) {
			return true;
		}

		return false;
	}

	/**
	 * Like overlapsEnemy, with the object in screen coordinates and the target box at world
	 * (targetX, targetY); the vertical test also accepts the object's top edge. Callers pass the
	 * player as either pair.
	 */
	boolean overlapsTile(int objX, int objY, int targetX, int targetY) {
		if (((targetX - cameraX + PLAYER_MARGIN < objX && targetX - cameraX
				+ 16 - PLAYER_MARGIN > objX)
				|| (targetX - cameraX + PLAYER_MARGIN < objX + 8 && targetX
						- cameraX + 16 - PLAYER_MARGIN > objX + 8) || (targetX
				- cameraX + PLAYER_MARGIN - 16 < objX && targetX - cameraX + 16
				- PLAYER_MARGIN - 16 > objX))
				&& ((targetY + PLAYER_MARGIN < objY + 16 && targetY + 16
						- PLAYER_MARGIN > objY + 16)
						|| (targetY + PLAYER_MARGIN < objY + 8 && targetY + 16
								- PLAYER_MARGIN > objY + 8) || (targetY + PLAYER_MARGIN < objY && targetY
						+ 16 - PLAYER_MARGIN > objY))) {
			return true;
		}
		return false;
	}

	void drawEnemies(Graphics g) {
		// animIndex flips every 300 units (3 frames); moveTick advances one step per 60 units.
		int animIndex = (int) ((elapsedTime() - levelStartTime) / 300) % 2;
		int moveTick = (int) ((elapsedTime() - levelStartTime) / 60);
		int screenX;
		int moveDistance;
		int mode = 0;

		for (int index = 0; index < enemyData.length; ++index) {
			if (enemyData[index][0] != 1) {
				continue;
			}
			// An enemy is skipped only when x − r, x + r and x all lie off screen.
			if (enemyData[index][1] - enemyData[index][3] <= cameraX
					|| enemyData[index][1] - enemyData[index][3] >= cameraX
							+ SCREEN_WIDTH) {
				if (enemyData[index][1] + enemyData[index][3] <= cameraX
						|| enemyData[index][1] + enemyData[index][3] >= cameraX
								+ SCREEN_WIDTH) {
					if (enemyData[index][1] <= cameraX
							|| enemyData[index][1] >= cameraX + SCREEN_WIDTH) {
						continue;
					}
				}
			}

			// With range r the patrol has four legs of r steps: 0 walks from x to x − r, 1 back to
			// x, 2 on to x + r, 3 back to x. mode is then reused as facing, 0 unflipped and 1
			// flipped. r must not be 0.
			mode = moveTick / (enemyData[index][3]) % 4;
			moveDistance = moveTick % (enemyData[index][3]);

			switch (mode) {
			case 0: {
				screenX = (enemyData[index][1] - moveDistance) - cameraX;
				mode = 0;
			}
				break;
			case 1: {
				screenX = (enemyData[index][1] + moveDistance) - cameraX
						- (enemyData[index][3]);
				mode = 1;
			}
				break;
			case 2: {
				screenX = (enemyData[index][1] + moveDistance) - cameraX;
				mode = 1;
			}
				break;
			case 3: {
				screenX = (enemyData[index][1] - moveDistance) - cameraX
						+ (enemyData[index][3]);
				mode = 0;
			}
				break;
			default: {
				screenX = moveDistance;
			}
			} // end switch

			if (enemyData[index][0] == 1
					&& overlapsEnemy(screenX, enemyData[index][2])
					&& levelActive) {
				// In power state 2 the enemy dies without points; otherwise the player's life
				// ends.
				if (powerState != 2) {
					playSound(3, hitSound, 1);
					levelActive = false;
				} else {
					enemyData[index][1] = screenX;
					enemyData[index][3] = mode;
					enemyData[index][0] = 0;
				}
			}
			// One shot kills the enemy and scores; the other shots fly on.
			boolean shot = false;
			for (int k = 0; k < MAX_BULLETS && !shot; ++k) {
				if (bulletData[k][0] == 1
						&& overlapsTile(screenX, enemyData[index][2],
								bulletData[k][3], bulletData[k][2])) {

					enemyData[index][1] = screenX;
					enemyData[index][3] = mode;
					enemyData[index][0] = 0;
					bulletData[k][0] = 0;

					score += enemyScore[enemyData[index][4]];
					shot = true;
				}
			}
			// Landing on an enemy while falling kills it and scores, unless a shot just did.
			// Otherwise the enemy is drawn.
			if (!falling
					|| !stompsEnemy(screenX, enemyData[index][2],
							index, playerX, playerY)) {
				if (mode == 0) {
					drawImage(g, enemyImages[enemyData[index][4]][animIndex],
							screenX, enemyData[index][2], Graphics.TOP
									| Graphics.LEFT);
				} else {
					drawImageFlipped(g,
							enemyImages[enemyData[index][4]][animIndex],
							screenX, enemyData[index][2], Graphics.TOP
									| Graphics.LEFT);
				}
			} else if (!shot) {
				enemyData[index][1] = screenX;
				enemyData[index][3] = mode;
				enemyData[index][0] = 0;

				score += enemyScore[enemyData[index][4]];
			}
		} // end for
	}

	void drawMovingEnemies(Graphics g) {
		// Bobbing enemies use a six-leg cycle of r steps each, one step per 180 units: rise r px,
		// hold, return, sink r px, hold, return.
		int animFrame = (int) ((elapsedTime() - levelStartTime) / 300) % 2;
		int moveTick = (int) ((elapsedTime() - levelStartTime) / 180);
		int screenY;

		for (int index = 0; index < movingEnemyData.length; ++index) {
			if (!(movingEnemyData[index][0] == 1
					&& movingEnemyData[index][1] > cameraX && movingEnemyData[index][1] < cameraX
					+ SCREEN_WIDTH)
					&& !(movingEnemyData[index][1] + 16 > cameraX && movingEnemyData[index][1] + 16 < cameraX
							+ SCREEN_WIDTH)) {
				continue;
			}
			switch (moveTick / movingEnemyData[index][3] % 6) {
			case 0: {
				screenY = movingEnemyData[index][2]
						- moveTick % movingEnemyData[index][3];
				drawImage(g, enemyImages[movingEnemyData[index][4]][animFrame],
						movingEnemyData[index][1] - cameraX, screenY,
						Graphics.TOP | Graphics.LEFT);
			}
				break;
			case 1: {
				screenY = movingEnemyData[index][2]
						- movingEnemyData[index][3];
				drawImage(g, enemyImages[movingEnemyData[index][4]][animFrame],
						movingEnemyData[index][1] - cameraX, screenY,
						Graphics.TOP | Graphics.LEFT);
			}
				break;
			case 2: {
				screenY = movingEnemyData[index][2] + moveTick
						% movingEnemyData[index][3] - movingEnemyData[index][3];
				drawImage(g, enemyImages[movingEnemyData[index][4]][animFrame],
						movingEnemyData[index][1] - cameraX, screenY,
						Graphics.TOP | Graphics.LEFT);
			}
				break;
			case 3: {
				screenY = movingEnemyData[index][2] + moveTick
						% movingEnemyData[index][3];
				drawImage(g, enemyImages[movingEnemyData[index][4]][animFrame],
						movingEnemyData[index][1] - cameraX, screenY,
						Graphics.TOP | Graphics.LEFT);
			}
				break;
			case 4: {
				screenY = movingEnemyData[index][2]
						+ movingEnemyData[index][3];
				drawImage(g, enemyImages[movingEnemyData[index][4]][animFrame],
						movingEnemyData[index][1] - cameraX, screenY,
						Graphics.TOP | Graphics.LEFT);
			}
				break;
			case 5: {
				screenY = movingEnemyData[index][2] - moveTick
						% movingEnemyData[index][3] + movingEnemyData[index][3];
				drawImage(g, enemyImages[movingEnemyData[index][4]][animFrame],
						movingEnemyData[index][1] - cameraX, screenY,
						Graphics.TOP | Graphics.LEFT);
			}
				break;
			default: {
				screenY = moveTick % movingEnemyData[index][3];
			}
			} // end switch

			// Contact ends the life unless in power state 2; these enemies have no shot or stomp
			// check.
			if (levelActive
					&& movingEnemyData[index][0] == 1
					&& overlapsTile(movingEnemyData[index][1] - cameraX,
							screenY, playerX, playerY)
					&& powerState != 2) {
				playSound(3, hitSound, 1);
				levelActive = false;
			}
		}
	}

	void drawPickups(Graphics g) {
		// Pickups on screen are drawn unless they touch the player, in which case they are
		// collected instead.
		int frame = (int) ((elapsedTime() - levelStartTime) / 300) % 2;

		for (int i = 0; i < pickupData.length; i++) {
			if (pickupData[i][0] != 0) {
				int x = pickupData[i][1] * 16 - cameraX;
				int y = pickupData[i][2] * 16;
				if (x > -16 && x < SCREEN_WIDTH + 16) {
					if (!overlapsTile(x, y, playerX, playerY)) {
						if (pickupData[i][3] == 3) {
							drawImage(g, itemImages[3][0], x, y, Graphics.TOP | Graphics.LEFT);
						} else if (pickupData[i][3] != 4) {
							drawImage(g, itemImages[pickupData[i][3]][frame], x, y, Graphics.TOP | Graphics.LEFT);
						}
					} else {
						playSound(2, collectSound, 1);
						pickupData[i][0] = 0;
						// Collecting kind 0 or 3 restarts the power timer from now, so a second
						// pickup extends the effect.
						if (pickupData[i][3] == 0) {
							powerState = 1;
							powerLevel = 0;
							powerStartTime = elapsedTime();
						}
						if (pickupData[i][3] == 3) {
							powerState = 2;
							powerLevel = 3;
							powerStartTime = elapsedTime();
						}
						if (pickupData[i][3] == 4) {
							lives++;
							powerStartTime = elapsedTime();
						}
						score = score + pickupScore[pickupData[i][3]];
					}
				}
			}
		}
	}

	void updateBullets(Graphics g) {
		for (int i = 0; i < MAX_BULLETS; i++) {
			if (bulletData[i][0] == 1) {
				// The direction follows the player's current facing each frame: 5 frames after
				// firing, a right-moving bullet is 500 / 10 + 6 = 56 px ahead of where it was
				// fired.
				if (facingLeft) {
					bulletData[i][3] = bulletData[i][1]
							- (int) ((elapsedTime() - bulletStartTimes[i]) / 10)
							- 6;
					if (collidesLeft(bulletData[i][3], bulletData[i][2])
							|| collidesLeft(playerX, playerY)) {
						bulletData[i][0] = 0;
					}
				} else {
					bulletData[i][3] = bulletData[i][1]
							+ (int) ((elapsedTime() - bulletStartTimes[i]) / 10)
							+ 6;
					if (collidesRight(bulletData[i][3], bulletData[i][2])
							|| collidesRight(playerX, playerY)) {
						bulletData[i][0] = 0;
					}
				}

				// A bullet more than 8 px off screen is freed.
				if (bulletData[i][3] - cameraX > SCREEN_WIDTH + 8
						|| bulletData[i][3] - cameraX < -8) {
					bulletData[i][0] = 0;
					return;
				}
				if (bulletData[i][0] == 1) {
					drawImage(g, itemImages[0][1], bulletData[i][3] - cameraX,
							bulletData[i][2], Graphics.TOP | Graphics.LEFT);
				}
				// On the boss level a bullet inside the boss's box counts one hit and is freed.
				if (levelIndex == 7
						&& bulletData[i][3] > goalX - 16 + PLAYER_MARGIN
						&& bulletData[i][3] < goalX + 32 - PLAYER_MARGIN
						&& bulletData[i][2] > goalY - 16 + PLAYER_MARGIN
						&& bulletData[i][2] < goalY + 64 - PLAYER_MARGIN) {
					bossHits++;
					bulletData[i][0] = 0;
				}
			}
		}
	}

	/**
	 * A dead enemy falls 16 px per paint from where it died until below the screen; its x is the
	 * screen x saved at death, so it does not scroll with the camera.
	 */
	void drawDeadEnemies(Graphics g) {
		for (int i = 0; i < enemyData.length; i++) {
			if (enemyData[i][0] != 0 || enemyData[i][2] >= SCREEN_HEIGHT) {
				continue;
			}
			enemyData[i][2] += 16;

			if (enemyData[i][3] == 0) {
				drawImage(g, enemyImages[enemyData[i][4]][0], enemyData[i][1],
						enemyData[i][2], Graphics.TOP | Graphics.LEFT);
			} else {
				drawImageFlipped(g, enemyImages[enemyData[i][4]][0],
						enemyData[i][1], enemyData[i][2], Graphics.TOP
								| Graphics.LEFT);
			}
		}
	}

	void drawImage(Graphics graphics, Image image, int x, int y, int anchor) {
		if (graphics == null) {
			return;
		} else {
			graphics.drawImage(image, x, y, anchor);
		}
	}

	void drawImageFlipped(Graphics graphics, Image image, int x, int y,
			int anchor) {
		if (graphics == null) {
			return;
		} else {
			// FLIP_HORIZONTAL mirrors sprites that face the other way.
			DirectUtils.getDirectGraphics(graphics).drawImage(image, x, y,
					anchor, DirectGraphics.FLIP_HORIZONTAL);
		}
	}

	private final void drawImageRotated(Graphics target, Image imageSource,
			int x, int y, int manipulation) {
		DirectUtils.getDirectGraphics(target).drawImage(
				imageSource,
				x,
				y,
				Graphics.TOP | Graphics.LEFT,
				manipulation);
	}

	/*
	 * 该方法在处理请求成功时调用
	 *
	 */
	public void onResult(String response) {
		// After the player has backed out, a late result is dropped.
		if (netCancelled) {
			return;
		}
		// responseReady lets the wait screen switch to the ranking view on its next paint.
		responseReady = true;
		responseText = response;
		netRequest.closeConnection();
	}

	/*
	 * 该方法在发生错误时调用
	 */
	public void onError(String error) {
		if (netCancelled) {
			return;
		}
		// The wait screen shows the error message while this is set.
		networkError = true;
	}
}
