import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

// Runs the MIDlet in MicroEmulator's window-less host and works it through its keys, as a player does.
abstract class GameHarness {

	static final int FIRE = Const.Key_FIRE, UP = Const.Key_UP, DOWN = Const.Key_DOWN,
			LEFT = Const.Key_LEFT, RIGHT = Const.Key_RIGHT, STAR = '*', POUND = '#';

	CobraStrikeForce_SE1 game;

	void start() {
		// Cancels any earlier game first, since tests may call start() more than once.
		stop();
		Headless.main(new String[] { "--usesystemclassloader", "CobraStrikeForce_SE1" });
		game = (CobraStrikeForce_SE1) MIDletBridge.getCurrentMIDlet();
	}

	// starts the MIDlet again in the same emulator, with the same record store
	void restart() {
		stop();
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		game = (CobraStrikeForce_SE1) MIDletBridge.getCurrentMIDlet();
	}

	@After
	public void stop() {
		if (game != null) {
			// Cancelling the old game's timer keeps its tasks from running on into the next test.
			game.timer.cancel();
			if (game.cc != null)
				game.cc.canShow = false;
		}
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}

	Displayable current() {
		return game.display.getCurrent();
	}

	// each key pressed and released on the displayable that is current
	void press(int... keys) {
		DisplayAccess display = display();
		for (int k : keys) {
			display.keyPressed(k);
			display.keyReleased(k);
		}
		sync();
	}

	/**
	 * The key stays down for ms, so the game reads it over many frames. The tests move the Cobra
	 * this way.
	 */
	void hold(int key, int ms) throws InterruptedException {
		display().keyPressed(key);
		Thread.sleep(ms);
		display().keyReleased(key);
		sync();
	}

	void command(Command c) {
		onEventThread(() -> display().commandAction(c, current()));
		sync();
	}

	// setCurrent takes a few turns of the event thread
	void sync() {
		for (int i = 0; i < 3; i++)
			onEventThread(() -> { });
	}

	// runs r on the display's event thread, after all that is queued there
	void onEventThread(Runnable r) {
		// The one-slot array carries a throwable out of the lambda. It is rethrown here, so a
		// fault on the event thread fails the test.
		Throwable[] err = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				err[0] = t;
			}
			done.countDown();
		});
		try {
			// A hung event thread fails the test after 10 s instead of blocking it.
			if (!done.await(10, TimeUnit.SECONDS))
				fail("the event thread is stuck");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (err[0] != null)
			throw new AssertionError(err[0]);
	}

	// one more frame of the game's canvas, painted on an image
	Image frame() {
		// Painting off-screen at the game's size makes paint errors fail the test.
		Image img = Image.createImage(game.W, game.H);
		onEventThread(() -> game.GC.paint(img.getGraphics()));
		return img;
	}

	void waitFor(String what, int seconds, BooleanSupplier done) {
		// 1000L keeps the product a long. The loop polls every 20 ms.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	void toMenu() {
		start();
		// Page -1 is the intro, and FIRE from it opens menu page 0.
		waitFor("the intro", 10, () -> game.indexMenuPage == -1);
		press(FIRE);
		assertEquals(0, game.indexMenuPage);
	}

	void startPlay() {
		toMenu();
		// The first FIRE opens the briefing, page 20. The second starts play, fScreen 2.
		press(FIRE, FIRE);
		assertEquals(2, game.fScreen);
	}

	// plays until the last life is lost with this score, then on to the submit prompt
	int toSubmitPrompt(int score) {
		startPlay();
		game.score = score;
		// Zero life ends the game. The two FIREs pass the game-over screen (fScreen 3) and the
		// details screen (fScreen 4), reaching the prompt, page 29.
		game.player.life = 0;
		waitFor("game over", 10, () -> game.fScreen == 3);
		press(FIRE, FIRE);
		assertEquals(29, game.indexMenuPage);
		// Returns the score as it stands now, which play may have raised after it was set.
		return game.score;
	}

	// the score server stand-in, reached through the HTTP proxy settings
	static HttpServer standIn() throws Exception {
		HttpServer server = ScoreServer.start(0);
		// These JVM-wide proxy settings send the game's HTTP requests to the local port. Port 0
		// lets the server take a free one.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
