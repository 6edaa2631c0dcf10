/*
 * Drives the game through the harness and checks one player-facing job per test by reading the
 * MIDlet's fields after each key. Pages are told apart by indexMenuPage (the tests expect -2
 * loading, -1 intro, 0 menu, 11 to 15 for menu entries, 20 briefing, 29 submit prompt, 99 pause
 * menu) and play by fScreen (2 playing, 3 game over, 4 score details). frame() runs a screen's
 * paint code once. Online tests start the local score server through standIn and stop it in a
 * finally block.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import valderio.util.image.MyImage;

import com.sun.net.httpserver.HttpServer;

// One test a job, each driven through the keys the game reads.
public class GameJobsTest extends GameHarness {

	@Test
	public void loadingBarRunsToTheIntroAndFireOpensTheMenu() {
		// Output printed while the MIDlet loads is captured so a bad resource URL or a printed
		// exception fails the test; the finally puts the console back even if start throws.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			start();
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString(), log.toString().contains("wrong url") || log.toString().contains("Exception"));
		assertEquals(-2, game.indexMenuPage);
		// A missing resource gives null rather than an exception.
		assertNull(MyImage.createImage("/none.png"));
		frame();
		waitFor("the intro", 10, () -> game.indexMenuPage == -1);
		press(FIRE);
		assertEquals(0, game.indexMenuPage);
		frame();
	}

	@Test
	public void menuHighlightMovesAndWrapsAtBothEnds() {
		toMenu();
		// The menu has seven entries, 0 to 6: UP twice from 1 goes to 0 and then wraps to 6, and
		// DOWN from 6 wraps back to 0.
		press(DOWN);
		assertEquals(1, game.menuSelectIndex);
		press(UP, UP);
		assertEquals(6, game.menuSelectIndex);
		press(DOWN);
		assertEquals(0, game.menuSelectIndex);
		frame();
	}

	@Test
	public void startGameBriefsThenTheCobraMovesInsideTheScreen() throws Exception {
		toMenu();
		press(FIRE);
		assertEquals(20, game.indexMenuPage);
		frame();
		press(FIRE);
		assertEquals(2, game.fScreen);
		int x = game.player.x;
		// Each key is held for 1.5 s of real play; the moves must stop at the edges, 0 to W across
		// and 30 to H - 40 down.
		hold(Const.Key_KEY6, 1500);
		assertTrue(game.player.x > x && game.player.x <= game.W);
		hold(Const.Key_KEY4, 1500);
		assertTrue(game.player.x >= 0 && game.player.x < x);
		hold(Const.Key_KEY2, 1500);
		assertTrue(game.player.y >= 30);
		hold(Const.Key_KEY8, 1500);
		assertTrue(game.player.y > 30 && game.player.y <= game.H - 40);
	}

	@Test
	public void playShootsEnemiesAndTowersLeavingRelicsAndPropsAddWeapons() {
		startPlay();
		boolean[] seen = new boolean[2];
		// Real play runs for up to two minutes; seen keeps a relic or weapons once met, since both
		// can be gone again by a later check.
		waitFor("kills, a relic and a prop's weapons", 120, () -> {
			for (CobraStrikeForce_SE1.Relic r : game.relics)
				seen[0] |= r != null;
			seen[1] |= game.player.no_bombs + game.player.no_missiles + game.player.no_rockets > 0;
			int hits = 0;
			for (int h : game.hitDetail)
				hits += h;
			return seen[0] && seen[1] && game.score > 0 && hits > 0;
		});
		// the score bar: the life bar is life/10 pixels of red
		game.player.life = 300;
		Image bar = frame();
		int[] px = new int[2];
		// At life 300 the bar is 30 pixels, x 13 to 42 on row 14, so pixel 42 must be red and 43
		// not.
		bar.getRGB(px, 0, 2, 13 + 29, 14, 2, 1);
		assertEquals(0xFF0000, px[0] & 0xFFFFFF);
		assertTrue((px[1] & 0xFFFFFF) != 0xFF0000);
	}

	@Test
	public void threeBossesStopTheScrollingUntilKilledAndTheThirdEndsTheGame() {
		startPlay();
		for (int n = 1; n <= 3; n++) {
			game.GC.bossTime = 2001;
			waitFor("boss " + n, 5, () -> game.boss != null);
			assertEquals(n, game.bossType);
			assertFalse(game.GC.bgMove);
			int score = game.score;
			game.player.life = 200;
			// At one life point the boss dies at the next hit, worth at least 20 points; life 200
			// keeps the player alive meanwhile.
			game.boss.life = 1;
			waitFor("boss " + n + " destroyed", 30, () -> game.boss == null);
			assertTrue(game.score >= score + 20);
			if (n < 3) {
				waitFor("the scrolling again", 6, () -> game.GC.bgMove && !game.isBoss);
				assertTrue(game.player.life > 200);
			}
		}
		waitFor("game over", 6, () -> game.fScreen == 3);
	}

	@Test
	public void poundPausesAndResumesPlay() throws Exception {
		startPlay();
		press(POUND);
		assertTrue(game.PAUSE);
		// gm must hold still for 300 ms while paused and rise again within 2 s of resuming.
		int gm = game.gm;
		Thread.sleep(300);
		assertEquals(gm, game.gm);
		press(POUND);
		assertFalse(game.PAUSE);
		waitFor("play", 2, () -> game.gm > gm);
	}

	@Test
	public void thePhonePausingTheMIDletHoldsPlayUntilItResumes() throws Exception {
		startPlay();
		MIDletAccess access = MIDletBridge.getMIDletAccess(game);
		access.pauseApp();
		// The sleep and sync let a frame already under way finish before gm is sampled.
		Thread.sleep(100);
		sync();
		int gm = game.gm;
		Thread.sleep(300);
		assertEquals(gm, game.gm);
		access.startApp();
		waitFor("play", 2, () -> game.gm > gm);
	}

	@Test
	public void pauseMenuContinuesStartsANewGameAndGoesToTheMainMenu() {
		startPlay();
		press(STAR);
		assertEquals(99, game.indexMenuPage);
		frame();
		press(FIRE);
		assertEquals(2, game.fScreen);
		game.score = 40;
		game.hitDetail[0] = 2;
		// The pause menu's second entry starts a new game, which must clear the score and hit
		// counts set just above.
		press(STAR, DOWN, FIRE);
		assertEquals(20, game.indexMenuPage);
		press(FIRE);
		assertEquals(2, game.fScreen);
		assertEquals(0, game.score);
		assertArrayEquals(new int[5], game.hitDetail);
		// The same keys now end on the main menu instead, so the outcome depends on where the
		// highlight was left.
		press(STAR, DOWN, FIRE);
		assertEquals(1, game.fScreen);
		assertEquals(0, game.indexMenuPage);
	}

	@Test
	public void losingTheLastLifeShowsGameOverScoreDetailsAndTheSubmitPrompt() {
		startPlay();
		game.hitDetail[4] = 3;
		game.player.life = 0;
		waitFor("game over", 10, () -> game.fScreen == 3);
		frame();
		press(FIRE);
		assertEquals(4, game.fScreen);
		assertTrue(game.hitDetail[4] >= 3);
		frame();
		press(FIRE);
		assertEquals(29, game.indexMenuPage);
		frame();
		// POUND answers No and goes to the menu, FIRE opens the briefing, and by then the hit
		// counts are cleared.
		press(POUND, FIRE);
		assertEquals(20, game.indexMenuPage);
		assertArrayEquals(new int[5], game.hitDetail);
	}

	@Test
	public void noSavesTheScoreToTheTopFiveThatAFreshStartReadsBack() throws Exception {
		// The game's own score is returned, since play can add points after the 70 is set.
		int score = toSubmitPrompt(70);
		press(POUND);
		assertEquals(0, game.indexMenuPage);
		RecordStore rs = RecordStore.openRecordStore(SaveForm.DbName, false);
		// Record 1 holds the whole table as one UTF string; the new score leads with an empty name
		// and the contact fields are empty.
		String record = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readUTF();
		rs.closeRecordStore();
		assertEquals("@" + score + "/B*0~C^0(D)0!E#0%&$+", record);

		CobraStrikeForce_SE1 first = game;
		// Clearing the static copy of the record makes the restarted game's table come from the
		// record store.
		SaveForm.gameData = null;
		restart();
		assertNotSame(first, game);
		assertEquals(score, game.Gscore[0]);
		assertEquals("B", game.Gname[1]);
		waitFor("the intro", 10, () -> game.indexMenuPage == -1);
		// UP four times from entry 0 wraps to entry 3, the local scores page.
		press(FIRE, UP, UP, UP, UP, FIRE);
		assertEquals(13, game.indexMenuPage);
		frame();
	}

	@Test
	public void yesSubmitsNameEmailAndCountryThatGlobalScorecardLists() throws Exception {
		HttpServer server = standIn();
		try {
			int score = toSubmitPrompt(90);
			press(STAR);
			SaveForm form = game.sv;
			assertSame(form, current());
			form.name.setString("Ann Lee");
			form.email.setString("ann@example.com");
			command(form.cmOK);
			assertTrue(current() instanceof CountryCanvas);
			// Thirteen presses move the letter from the first to the fourteenth, and three DOWNs
			// pick the fourth country under it.
			for (int i = 0; i < 13; i++)
				press(Const.Key_KEY6);
			press(DOWN, DOWN, DOWN);
			assertEquals("New Zealand", game.cc.country[game.cc.mci][game.cc.ci]);
			press(FIRE);
			assertSame(game.GC, current());
			assertEquals(score, game.Gscore[0]);

			press(DOWN, DOWN, DOWN, DOWN, FIRE);
			assertEquals(14, game.indexMenuPage);
			press(FIRE);
			GlobalscoresCanvas gs = game.gsCanvas;
			assertSame(gs, current());
			boolean listed = false;
			// The server's trailing count is one more than its entries, so the last slot is
			// skipped; spaces come back as underscores.
			for (int i = 0; i < gs.strlength - 1; i++)
				listed |= gs.strglobe[i].endsWith(" Ann_Lee " + score + " New_Zealand");
			assertTrue(gs.strlength + " entries", listed);
			press(POUND);
			assertSame(game.GC, current());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void cancelOnTheFormSavesTheScoreLocallyOnly() throws Exception {
		HttpServer server = standIn();
		try {
			int score = toSubmitPrompt(60);
			press(STAR);
			command(game.sv.cmCancel);
			assertSame(game.GC, current());
			assertEquals(score, game.Gscore[0]);
			// Cancel keeps the score locally but sends nothing, so no server line holds it.
			assertFalse(ScoreServer.best("CobraStrikeForce").contains(" " + score + " "));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void globalScorecardWithTheServerDownAlertsThenReturnsToTheMenu() throws Exception {
		// The proxy now points at a closed port, so the fetch fails.
		standIn().stop(0);
		toMenu();
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		assertEquals(14, game.indexMenuPage);
		frame();
		press(FIRE);
		assertTrue(current() instanceof Alert);
		waitFor("the menu", 8, () -> current() == game.GC);
		assertEquals(0, game.indexMenuPage);
	}

	@Test
	public void instructionsAndAboutPixelwaveOpenAndReturn() {
		toMenu();
		press(DOWN, FIRE);
		assertEquals(11, game.indexMenuPage);
		frame();
		press(FIRE);
		assertEquals(0, game.indexMenuPage);
		// The highlight stays on entry 1 after Instructions, so four DOWNs reach entry 5.
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		assertEquals(15, game.indexMenuPage);
		frame();
		press(POUND);
		assertEquals(0, game.indexMenuPage);
	}

	@Test
	public void soundTogglesItsLabelAndFlag() {
		toMenu();
		press(DOWN, DOWN, FIRE);
		assertEquals("Sound Off", game.GC.menu[2]);
		assertEquals(0, game.sound);
		press(FIRE);
		assertEquals("Sound On", game.GC.menu[2]);
		assertEquals(1, game.sound);
	}

	@Test
	public void exitFromTheMenuAndFromThePauseMenuDestroysTheMIDlet() {
		toMenu();
		// UP from entry 0 wraps to Exit; only the key-down is sent, with no sync, and the test
		// waits for the emulator's current MIDlet to change.
		press(UP);
		display().keyPressed(FIRE);
		waitFor("the menu's Exit", 5, () -> MIDletBridge.getCurrentMIDlet() != game);
		startPlay();
		press(STAR, UP);
		display().keyPressed(FIRE);
		waitFor("the pause menu's Exit", 5, () -> MIDletBridge.getCurrentMIDlet() != game);
	}
}
