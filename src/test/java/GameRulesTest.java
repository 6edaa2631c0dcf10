/*
 * Checks the rules under the game's jobs straight on methods and fields rather than through whole
 * screens: placing a score in the top five and the record it makes, falling back to the default
 * table on a bad record, the count that limits the global list, the menu font, box collision,
 * enemy paths and the country picker's wrapping. Private members of GlobalscoresCanvas are reached
 * by reflection.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

// The rules the jobs rest on.
public class GameRulesTest extends GameHarness {

	@Test
	public void aScoreTakesItsPlaceInTheTopFiveAndTheRecordKeepsTableAndContact() {
		start();
		// 35 lands at index 2: 30 and 20 move down a place, 10 drops out, and the names shift with
		// them.
		game.Gscore = new int[] { 50, 40, 30, 20, 10 };
		game.newlyname = "Zed";
		game.newlyemail = "z@x";
		game.newlycountry = "Peru";
		assertTrue(new SaveForm(false, 35, game).ifintop());
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, game.Gscore);
		assertArrayEquals(new String[] { "A", "B", "Zed", "C", "D" }, game.Gname);
		// The five names and scores alternate with their separators, then the newest name, email
		// and country follow before the closing plus.
		assertEquals("A@50/B*40~Zed^35(C)30!D#20%Zed&z@x$Peru+", SaveForm.gameData);
		// a tie with the fifth does not enter
		assertFalse(new SaveForm(false, 20, game).ifintop());
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, game.Gscore);
	}

	@Test
	public void aBlankOrBrokenRecordStartsWithTheDefaultTable() throws Exception {
		for (String record : new String[] { "", "broken" }) {
			start();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Written with writeUTF, the form the game reads back, so only the content is bad.
			new DataOutputStream(bytes).writeUTF(record);
			RecordStore rs = RecordStore.openRecordStore(SaveForm.DbName, false);
			rs.setRecord(1, bytes.toByteArray(), 0, bytes.size());
			rs.closeRecordStore();
			restart();
			assertArrayEquals(new String[] { "A", "B", "C", "D", "E" }, game.Gname);
			assertArrayEquals(new int[5], game.Gscore);
			// Waiting for the intro lets the restarted MIDlet finish loading before the next pass
			// restarts it.
			waitFor("the intro", 10, () -> game.indexMenuPage == -1);
		}
	}

	@Test
	public void globalScoresShowNoMoreEntriesThanTheCountAllows() throws Exception {
		start();
		GlobalscoresCanvas gs = game.gsCanvas;
		Field str = GlobalscoresCanvas.class.getDeclaredField("str");
		Method formatScore = GlobalscoresCanvas.class.getDeclaredMethod("formatScore");
		str.setAccessible(true);
		formatScore.setAccessible(true);
		// The trailing count, 2, limits the list although the body holds three entries.
		str.set(gs, "1 A 9~~2 B 8~~3 C 7~~{2");
		formatScore.invoke(gs);
		assertEquals(2, gs.strlength);
		assertEquals("1 A 9", gs.strglobe[0]);
		// a count past the body's length shows nothing
		str.set(gs, "1 A 9~~{99");
		formatScore.invoke(gs);
		assertEquals(0, gs.strlength);
		Image img = Image.createImage(game.W, game.H);
		// Painting an empty list must not throw.
		onEventThread(() -> gs.paint(img.getGraphics()));
	}

	@Test
	public void theMenuFontDrawsItsPunctuation() {
		start();
		Image img = Image.createImage(game.W, game.H);
		ImageFont.drawMenuString(img.getGraphics(), "Ready? Go! 1+1-1.", 0, 0, Graphics.TOP | Graphics.LEFT, 0,
				ImageFont.MenuFont);
	}

	@Test
	public void boxesCollideUpToTheSumOfTheirHalfSizesOnEachAxis() {
		start();
		// The sizes are half sizes: 15 - 10 = 5 = 3 + 2 across and 10 - 4 = 6 = 4 + 2 down still
		// touch, while 6 across or 7 down miss.
		assertTrue(game.checkcollided(null, 10, 10, 3, 4, 15, 4, 2, 2));
		assertFalse(game.checkcollided(null, 10, 10, 3, 4, 16, 10, 2, 2));
		assertFalse(game.checkcollided(null, 10, 10, 3, 4, 10, 17, 2, 2));
	}

	@Test
	public void enemiesFollowTheirCurvesAndAreDroppedOffScreen() {
		start();
		CobraStrikeForce_SE1.Enemy plane = game.new Enemy(-20, -20, 1, 2);
		// calculate(x, path) gives the y for x on a path: path 2 reaches H - 40 just right of
		// centre, paths 3 and 4 give 50 at these points.
		assertEquals(game.H - 40, plane.calculate(game.W / 2 + 10, 2));
		assertEquals(50, plane.calculate(game.W / 2 + 10, 3));
		assertEquals(50, plane.calculate(40, 4));
		plane.move();
		assertEquals(-18, plane.x);
		assertEquals(plane.calculate(-18, 2), plane.y);
		CobraStrikeForce_SE1.Enemy diver = game.new Enemy(0, 0, 1, 7);
		diver.move();
		assertEquals(2, diver.y);
		// Path 7 steps 2 down and sets x to (y - W/2) squared over 30.
		assertEquals((2 - game.W / 2) * (2 - game.W / 2) / 30, diver.x);
		plane.x = game.W + 80;
		plane.move();
		assertEquals(-7, plane.state);
	}

	@Test
	public void countryPickerWrapsLettersAndCountries() {
		start();
		game.cc = new CountryCanvas(game);
		sync();
		// LEFT on the first of 26 letters wraps to the last, and RIGHT wraps back.
		press(LEFT);
		assertEquals(25, game.cc.mci);
		Image img = Image.createImage(game.W, game.H);
		onEventThread(() -> game.cc.paint(img.getGraphics()));
		press(RIGHT);
		assertEquals(0, game.cc.mci);
		press(UP);
		// UP on the first country wraps to the last of that letter's list, and DOWN wraps back.
		assertEquals(game.cc.country[0].length - 1, game.cc.ci);
		press(DOWN);
		assertEquals(0, game.cc.ci);
	}
}
