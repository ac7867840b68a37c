/*
 * Drives the japan MIDlet end to end: start boots it in MicroEmulator's Headless with an in-memory
 * or file record store, and key sends each key press on the display's event thread and waits for
 * it. Helpers map board cells to cursor pixel positions and screen pixels, and read each level's
 * picture from its resource. They also fill cells against that picture, so tests can win or lose
 * levels and then assert on GameScreen fields and the drawn image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Config;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The game's jobs, each played on the MIDlet started in MicroEmulator's Headless with the keys a
 * player uses.
 */
public class GameTest
{
	static final int UP = -1, DOWN = -2, LEFT = -3, FIRE = -5, SOFT1 = -6, SOFT2 = -7;
	static final int NUM1 = '1', NUM2 = '2', NUM5 = '5', NUM6 = '6', NUM8 = '8', STAR = '*';
	/**
	 * Colours are 0xRRGGBB, matching pixel's masked result.
	 */
	static final int FILLED = 0x000000, HINT = 0xE60000, CROSS = 0x969696, BOARD = 0xFFFFFF;

	japan jap;
	GameScreen gs;

	void start(String rms) throws Exception
	{
		// Loading the MIDlet with the system class loader makes it the same japan class this test
		// links against, which the cast below needs.
		Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "japan"});
		jap = (japan) MIDletBridge.getCurrentMIDlet();
		gs = jap.gs;
	}

	/** Starts the game and skips the logo to the main menu. */
	void menu() throws Exception
	{
		start("memory");
		key(SOFT1);
		assertEquals(GameScreen.MD_MENU, gs.mode);
	}

	/** Presses the keys on the emulator's event thread, as the emulator does, one by one. */
	void key(int... codes) throws Exception
	{
		for (int c : codes)
		{
			// The latch makes each press finish before the next key or any assertion; a press that
			// has not run within five seconds fails the test.
			CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(jap).callSerially(() -> {
				gs.keyPressed(c);
				done.countDown();
			});
			assertTrue(done.await(5, TimeUnit.SECONDS));
		}
	}

	/** Moves the menu selection down to the item and opens it. */
	void open(int item) throws Exception
	{
		// After at most ten DOWN presses, the assertion reports an item the menu never reached.
		for (int n = 0; gs.Menu.getSel() != item && n < 10; n++)
		{
			key(DOWN);
		}
		assertEquals(item, gs.Menu.getSel());
		key(SOFT1);
	}

	void newGame(int difficulty) throws Exception
	{
		open(Menu.MI_NEWGAME);
		open(difficulty);
		assertEquals(GameScreen.MD_GAME, gs.mode);
	}

	void waitMode(int mode, long ms) throws Exception
	{
		// Polls every 20 ms until the mode is reached or ms runs out; the assertion fails on a
		// timeout.
		for (long end = System.currentTimeMillis() + ms; gs.mode != mode && System.currentTimeMillis() < end;)
		{
			Thread.sleep(20);
		}
		assertEquals(mode, gs.mode);
	}

	/** The picture cells of the current level, read from its file. */
	boolean[][] picture() throws Exception
	{
		boolean[][] p = new boolean[19][17];
		InputStream is = japan.class.getResourceAsStream("level" + gs.levels + ".txt");
		// Each row is 17 cells followed by one newline, which the extra read in the loop step
		// skips; an h marks a picture cell.
		for (int j = 0; j < 19; j++, is.read())
		{
			for (int i = 0; i < 17; i++)
			{
				p[j][i] = is.read() == 'h';
			}
		}
		return p;
	}

	void moveTo(int col, int row) throws Exception
	{
		// Cursor positions are in pixels: column col sits at Xukaz = col*10+2 and row row at Yukaz
		// = row*10-1, so cell (16, 18) is (162, 179).
		while (gs.Xukaz < col * 10 + 2)
		{
			key(NUM6);
		}
		while (gs.Xukaz > col * 10 + 2)
		{
			key(LEFT);
		}
		while (gs.Yukaz < row * 10 - 1)
		{
			key(NUM8);
		}
		while (gs.Yukaz > row * 10 - 1)
		{
			key(NUM2);
		}
	}

	/** Fills every picture cell not yet shown, but the last one when leaveOne is set. */
	int[] fill(boolean leaveOne) throws Exception
	{
		boolean[][] p = picture();
		// Each target is filled only once the next one is found. After the scan, left holds the
		// last picture cell not yet set in ostavitj1, which stays undone for leaveOne and is
		// returned either way. At least one such cell must exist, or left stays null.
		int[] left = null;
		for (int j = 0; j < 19; j++)
		{
			for (int i = 0; i < 17; i++)
			{
				if (p[j][i] && !gs.ostavitj1[j][i])
				{
					if (left != null)
					{
						moveTo(left[0], left[1]);
						key(NUM5);
					}
					left = new int[] {i, j};
				}
			}
		}
		if (!leaveOne)
		{
			moveTo(left[0], left[1]);
			key(NUM5);
		}
		return left;
	}

	void win(int score) throws Exception
	{
		fill(false);
		// Key 1 checks the board; a correct board reaches MD_PEREHOD within three seconds, and the
		// running score must then equal score.
		key(NUM1);
		waitMode(GameScreen.MD_PEREHOD, 3000);
		assertEquals(score, gs.score);
	}

	/** The colour the game drew for a cell. */
	int cell(int col, int row)
	{
		// Samples the middle of the cell in the off-screen image: the board starts at (2, 10) with
		// 10-pixel cells, so cell (16, 18) is read at (167, 195).
		return pixel(gs.scr, 2 + col * 10 + 5, 10 + row * 10 + 5);
	}

	static int pixel(Image img, int x, int y)
	{
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0] & 0xFFFFFF;
	}

	static File[] files(File dir)
	{
		// listFiles gives null for a missing folder; returning an empty array lets callers loop
		// without a check.
		File[] f = dir.listFiles();
		return f == null ? new File[0] : f;
	}

	void assertPrefilled(int rows) throws Exception
	{
		// A difficulty pre-sets the picture cells of the first rows rows: each must be marked in
		// ostavitj1 and drawn FILLED, and every later picture cell unmarked and drawn BOARD. Cells
		// outside the picture are not checked.
		boolean[][] p = picture();
		for (int j = 0; j < 19; j++)
		{
			for (int i = 0; i < 17; i++)
			{
				if (p[j][i])
				{
					assertEquals("cell " + i + "," + j, j < rows, gs.ostavitj1[j][i]);
					assertEquals(j < rows ? FILLED : BOARD, cell(i, j));
				}
			}
		}
	}

	@Test
	public void startShowsLogoThenLeftSoftKeyOpensMenu() throws Exception
	{
		start("memory");
		assertEquals(GameScreen.MD_LOGO, gs.mode);
		// Waits up to 200 polls of 20 ms for logoy to fall to 0 before sampling the screen centre.
		for (int n = 0; gs.logoy > 0 && n < 200; n++)
		{
			Thread.sleep(20);
		}
		assertEquals(0xE68C1E, pixel(gs.scr, gs.scrW / 2, gs.scrH / 2));
		key(SOFT1);
		assertEquals(GameScreen.MD_MENU, gs.mode);
		assertEquals(Menu.MI_NEWGAME, gs.Menu.getSel());
	}

	@Test
	public void mainMenuWrapsAndFireOpensItem() throws Exception
	{
		menu();
		// UP from the first item wraps to the last, and FIRE opens an item as SOFT1 does.
		key(UP);
		assertEquals(Menu.MI_ABOUT, gs.Menu.getSel());
		key(DOWN);
		assertEquals(Menu.MI_NEWGAME, gs.Menu.getSel());
		key(FIRE);
		assertEquals(Menu.MI_EASY, gs.Menu.getSel());
	}

	@Test
	public void difficultyFillsRowsAndScores() throws Exception
	{
		menu();
		newGame(Menu.MI_EASY);
		// Easy pre-sets 12 rows, Normal 7 and Hard none, and a Normal win scores 500. After the
		// win, SOFT2 gives the next level and SOFT1 leaves it for the menu.
		assertPrefilled(12);
		// Normal after an Easy game left through the in-game menu.
		key(SOFT1);
		newGame(Menu.MI_NORMAL);
		assertPrefilled(7);
		win(500);
		key(SOFT2, SOFT1);
		newGame(Menu.MI_HARD);
		assertPrefilled(0);
	}

	@Test
	public void cursorStaysOnBoardAndCellsFillClearAndCross() throws Exception
	{
		menu();
		newGame(Menu.MI_HARD);
		int x = gs.Xukaz, y = gs.Yukaz;
		// The cursor starts at its top-left limit, so UP and LEFT leave it in place; 20 steps
		// right and down are more than the board needs and end on the last cell (16, 18).
		key(UP, LEFT);
		assertEquals(x, gs.Xukaz);
		assertEquals(y, gs.Yukaz);
		for (int n = 0; n < 20; n++)
		{
			key(NUM6, NUM8);
		}
		assertEquals(162, gs.Xukaz);
		assertEquals(179, gs.Yukaz);
		// Key 5 toggles a filled cell on and off; the star marks a cross, which also sets
		// ostavitj1 but is drawn in CROSS.
		key(NUM5);
		assertTrue(gs.ostavitj1[18][16]);
		assertEquals(FILLED, cell(16, 18));
		key(NUM5);
		assertFalse(gs.ostavitj1[18][16]);
		assertEquals(BOARD, cell(16, 18));
		key(STAR);
		assertTrue(gs.ostavitj1[18][16]);
		assertEquals(CROSS, cell(16, 18));
	}

	@Test
	public void checkShowsMissingCellThenLosesOrWins() throws Exception
	{
		menu();
		newGame(Menu.MI_HARD);
		int[] missing = fill(true);
		key(NUM1);
		// Within 300 ms of the check, the missing cell is drawn in HINT; afterwards the game
		// switches to the loss mode MD_ZAVAL with no score.
		Thread.sleep(300);
		assertEquals(HINT, cell(missing[0], missing[1]));
		waitMode(GameScreen.MD_ZAVAL, 3000);
		assertEquals(0, gs.score);
		// Right soft key after a loss: another level.
		key(SOFT2);
		assertEquals(GameScreen.MD_GAME, gs.mode);
		assertPrefilled(0);
		// Every picture cell and one cell outside it: the extra mark loses too.
		fill(false);
		moveTo(16, 18);
		key(NUM5, NUM1);
		waitMode(GameScreen.MD_ZAVAL, 3000);
		key(SOFT2);
		// A Hard win scores 1000, counted from zero after the losses.
		win(1000);
	}

	@Test
	public void afterWinNextLevelKeepsScoreAndNameEntersTable() throws Exception
	{
		menu();
		newGame(Menu.MI_EASY);
		// Each Easy win scores 200, and the next level reached with SOFT2 keeps the running score,
		// so the second win shows 400.
		win(200);
		key(SOFT2);
		assertEquals(GameScreen.MD_GAME, gs.mode);
		assertPrefilled(12);
		win(400);
		// SOFT1 after a win opens the name box. OK on the box as first shown swaps in a new box,
		// and only OK with a name stores the score and opens MD_HISCORE.
		key(SOFT1);
		Object box = jap.plName;
		jap.commandAction(jap.cmdOk, jap.plName);
		assertNotSame(box, jap.plName);
		jap.plName.setString("ANNA");
		jap.commandAction(jap.cmdOk, jap.plName);
		assertEquals(GameScreen.MD_HISCORE, gs.mode);
		String[] names = new String[10], scores = new String[10];
		jap.hiScores.printScores(names, scores);
		assertEquals("ANNA", names[0]);
		assertEquals("400", scores[0]);
		// The table is on the screen, not only in the off-screen image.
		Image shown = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		int[] want = new int[gs.scrW * gs.scrH], got = new int[want.length];
		gs.scr.getRGB(want, 0, gs.scrW, 0, 0, gs.scrW, gs.scrH);
		// The device display is polled up to 100 times, 20 ms apart, until it matches the
		// off-screen image pixel for pixel.
		for (int n = 0; n < 100 && !Arrays.equals(want, got); n++)
		{
			Thread.sleep(20);
			shown.getRGB(got, 0, gs.scrW, 0, 0, gs.scrW, gs.scrH);
		}
		assertTrue(Arrays.equals(want, got));
	}

	@Test
	public void afterLossMenuClearsScore() throws Exception
	{
		menu();
		newGame(Menu.MI_EASY);
		win(200);
		// Checking the untouched next level loses at once; the loss mode still holds the 200 won
		// so far, and only going to the menu clears it.
		key(SOFT2, NUM1);
		waitMode(GameScreen.MD_ZAVAL, 3000);
		assertEquals(200, gs.score);
		key(SOFT1);
		assertEquals(GameScreen.MD_MENU, gs.mode);
		assertEquals(0, gs.score);
		assertEquals(Menu.MI_NEWGAME, gs.Menu.getSel());
	}

	@Test
	public void pauseThenContinueReturnsToBoard() throws Exception
	{
		menu();
		newGame(Menu.MI_HARD);
		int level = gs.levels;
		key(NUM5);
		key(SOFT1);
		assertEquals(GameScreen.MD_MENU, gs.mode);
		assertEquals(Menu.MI_CONTINUE, gs.Menu.getSel());
		key(SOFT1);
		assertEquals(GameScreen.MD_GAME, gs.mode);
		assertEquals(level, gs.levels);
		// These divisions undo moveTo's formulas: Xukaz 22 gives (22+5)/10 = column 2, and Yukaz
		// 19 gives (19+5)/10 = row 2.
		assertEquals(FILLED, cell((gs.Xukaz + 5) / 10, (gs.Yukaz + 5) / 10));
	}

	@Test
	public void helpPagesWrapAndRightSoftKeyReturns() throws Exception
	{
		menu();
		open(Menu.MI_HELP);
		// Here Selected is the help page index, 0 to 3, and UP wraps from the first page to the
		// last.
		assertEquals(0, gs.Menu.Selected);
		key(UP);
		assertEquals(3, gs.Menu.Selected);
		key(DOWN);
		assertEquals(0, gs.Menu.Selected);
		key(SOFT2);
		assertEquals(Menu.MI_NEWGAME, gs.Menu.getSel());
	}

	@Test
	public void hiScoresShowTenBestFirst() throws Exception
	{
		menu();
		open(Menu.MI_SCORES);
		for (int i = 0; i < 10; i++)
		{
			// A fresh in-memory store holds no table, so all ten slots show empty strings.
			assertEquals("", gs.winners[i]);
			assertEquals("", gs.scores[i]);
		}
		key(SOFT2);
		// Eleven scores in mixed order: once ten are stored, the eleventh, 400, pushes out 100,
		// leaving 1100 down to 200 in steps of 100.
		int[] added = {300, 100, 1100, 700, 500, 900, 200, 1000, 600, 800, 400};
		for (int i = 0; i < added.length; i++)
		{
			jap.hiScores.addScore(added[i], "P" + added[i]);
		}
		open(Menu.MI_SCORES);
		for (int i = 0; i < 10; i++)
		{
			assertEquals("P" + (1100 - 100 * i), gs.winners[i]);
			assertEquals(String.valueOf(1100 - 100 * i), gs.scores[i]);
		}
	}

	@Test
	public void optionsSwitchAndLanguageChangesLabels() throws Exception
	{
		menu();
		open(Menu.MI_OPTIONS);
		// Melody is the first Options item, and SOFT1 toggles the selected switch; DOWN then SOFT1
		// toggles Sounds and then Vibration. Each opening of MI_JAZIK switches the language of
		// both the menu labels and the string table.
		key(SOFT1);
		assertFalse(gs.Melody);
		key(SOFT1);
		assertTrue(gs.Melody);
		key(DOWN, SOFT1, DOWN, SOFT1);
		assertFalse(gs.Sounds);
		assertFalse(gs.Vibration);
		open(Menu.MI_JAZIK);
		assertEquals("Изменить", gs.Menu.str1);
		assertEquals("Продолжить", jap.st.get("Continue"));
		open(Menu.MI_JAZIK);
		assertEquals("Change", gs.Menu.str1);
		assertEquals("Continue", jap.st.get("Continue"));
		// A phone set to Russian starts in Russian.
		System.setProperty("microedition.locale", "ru-RU");
		try
		{
			menu();
			assertEquals("Выбор", gs.Menu.str1);
		}
		finally
		{
			System.clearProperty("microedition.locale");
		}
	}

	@Test
	public void aboutShowsLogoAndCoverThenMenu() throws Exception
	{
		menu();
		open(Menu.MI_ABOUT);
		// About plays the logo and cover modes, each awaited for up to six seconds, then returns
		// to the menu.
		assertEquals(GameScreen.MD_LOGO, gs.mode);
		waitMode(GameScreen.MD_COVER, 6000);
		waitMode(GameScreen.MD_MENU, 6000);
		// The game loop sets the mode before it builds the menu.
		Thread.sleep(300);
		assertEquals(Menu.MI_NEWGAME, gs.Menu.getSel());
	}

	@Test
	public void exitSavesAndNextStartContinuesBoard() throws Exception
	{
		// Deletes the store files in each suite folder under the emulator's config path, so the
		// file-backed run starts with no saved options or game.
		for (File suite : files(Config.getConfigPath()))
		{
			for (File store : files(suite))
			{
				store.delete();
			}
		}
		start("file");
		key(SOFT1);
		open(Menu.MI_OPTIONS);
		// Turns Sounds off and backs out with SOFT2, so the restart can show that options were
		// saved.
		key(DOWN, SOFT1, SOFT2);
		assertFalse(gs.Sounds);
		newGame(Menu.MI_HARD);
		// A level whose board starts one cell further in, so its cursor limits must come back too.
		while (!gs.smena)
		{
			key(SOFT1);
			newGame(Menu.MI_HARD);
		}
		int level = gs.levels, col = (gs.Xukaz + 5) / 10, row = (gs.Yukaz + 5) / 10;
		// Fills the cursor's cell, opens the menu and leaves with SOFT2; the second start then
		// reads the saved game from the file store.
		key(NUM5, SOFT1, SOFT2);
		start("file");
		assertFalse(gs.Sounds);
		key(SOFT1);
		assertEquals(Menu.MI_CONTINUE, gs.Menu.getSel());
		key(SOFT1);
		assertEquals(GameScreen.MD_GAME, gs.mode);
		assertEquals(level, gs.levels);
		assertTrue(gs.ostavitj1[row][col]);
		assertEquals(FILLED, cell(col, row));
		// These keys push the cursor to its top-left limit, which on a board starting one cell
		// further in is column 3, row 3: 3*10+2 = 32 and 3*10-1 = 29.
		key(UP, UP, LEFT, LEFT);
		assertEquals(32, gs.Xukaz);
		assertEquals(29, gs.Yukaz);
	}
}
