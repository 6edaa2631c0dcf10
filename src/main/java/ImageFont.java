/*
 * Draws text on a Graphics from bitmap font sheets by clipping to one glyph cell and drawing the
 * whole sheet shifted so that glyph lands at the pen position. initFontPool must run first: it
 * loads the sheets and sets the shared pen metrics iWidth, iHeight and iSpacing, which
 * drawMenuString and getLength read. drawMenuString handles the proportional menu font through the
 * MenuFontX and MenuFontW tables and uses getLength to center text. drawHelpString handles the
 * fixed-width help font, whose rows hold letters, digits and symbols. Both methods uppercase the
 * input and reset the clip once the string is drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageFont implements Const {

	static final int FONT_ALIGN_RIGHT = 0;

	/**
	 * Cell width and pen advance for help glyphs, also used to center help text; only apostrophe,
	 * period and unmapped characters advance differently.
	 */
	static final int HELPFONT_CHAR_WIDTH = 6;

	/**
	 * Vertical offset of the digit row inside the help sheet; letters sit at offset 0 and symbols
	 * at 10.
	 */
	static final int HELPFONT_HEIGHT_0_9 = 5;

	static final int HELPFONT_HEIGHT_SPL_CHAR = 5;

	static final int MENUFONT_CHAR_WIDTH = 6;

	static final int MENUFONT_CHAR_HEIGHT = 7;

	static final int MENUFONT_CHAR_HEIGHT_1 = 8;

	static final int MENUFONT_CHAR_HEIGHT_2 = 12;

	static final int MENU_CHAR_SPACING = 3;

	static final int SPACING = 2;

	static final int HELPFONT_CHAR_HEIGHT = 5;

	/**
	 * Menu pen metrics: iHeight is the clip height of every menu glyph and iWidth the advance for
	 * characters with no table entry; both stay 0 until initFontPool runs.
	 */
	static int iWidth, iHeight;

	/**
	 * Gap in pixels added after each menu glyph and between characters in getLength.
	 */
	static int iSpacing;

	public static Image HelpFont; // HelpFont

	public static Image MenuFont1;

	/**
	 * Menu sheets; drawMenuString draws from whichever image it is passed, so callers pick this
	 * one or MenuFont1.
	 */
	public static Image MenuFont;

	/**
	 * Call once before any drawing; if loading throws, only a message is printed and any sheet not
	 * yet loaded keeps its previous value.
	 */
	static void initFontPool() {
		iWidth = MENUFONT_CHAR_WIDTH;
		iHeight = MENUFONT_CHAR_HEIGHT;
		iSpacing = 1;
		try {
			MenuFont = Image.createImage("/text/txt5.png");
			MenuFont1 = Image.createImage("/text/whiteMenu.png");
			HelpFont = Image.createImage("/text/whiteHelp.png");

		} catch (Exception e) {
			System.out.println("Exception while loading font images...");
		}
	}

	/**
	 * Glyph widths in pixels, indexed like MenuFontX; for example 'I' at index 8 is 5 wide and '1'
	 * at index 27 is 1 wide.
	 */
	final static int MenuFontW[] = { 6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7,
			5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5, 5, 5, 5, 5, 5,
			5, 5, 5, 5, 5, 5, 5 };

	// Glyph x offsets in the font image: A-Z, then 0-9, then %, then (from 38) . + - ? !
	final static int MenuFontX[] = { 0, 6, 12, 18, 24, 30, 36, 42, 48, 53, 56,
			61, 66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 125, 132, 139, 146,
			0, 5, 6, 11, 16, 21, 26, 31, 36, 41, 84, 78, 0, 102, 42, 12, 18 };

	/**
	 * FontYPos selects the sheet row to draw from, and align is checked for centering and also
	 * passed to drawImage as its anchor.
	 */
	static void drawMenuString(Graphics g, String str, int x, int y, int align,
			int FontYPos, Image MenuFont) {
		// Centering shifts the start left by half the measured width, e.g. a 13 pixel string
		// starts 6 pixels left of x.
		if (align == FONT_ALIGN_CENTER) {
			int iLengthOfString = getLength(str);
			x -= iLengthOfString / 2;
		}
		int w = iWidth;
		int h = iHeight;
		int m_iXcor = 0;
		int m_iYcor = 0;
		// Uppercasing lets lowercase letters use the A-Z entries.
		str = str.toUpperCase();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= 65 && c <= 90) {
				int index = c - 65;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				// Clip to the glyph cell, then draw the sheet at x minus the glyph's offset; for
				// 'C', index 2, the sheet is drawn at x - 12 and the 6 pixel clip shows sheet
				// columns 12 to 17.
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
			} else if (c > 47 && c < 58) {
				// Digits map to table indexes 26 to 35, e.g. '0' (48) gives 26 and '9' (57) gives
				// 35.
				int index = c - 22;
				// Digits always come from sheet row 8; FontYPos is then set to 0, so characters
				// after the first digit use row 0 rather than the caller's value.
				FontYPos=8;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
				FontYPos=0;
			} else if (c == 37) { // To print % Sign
				int index = 36;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
			} else if (c == 46) { // To print . symbol
				int index = 38;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
			} else if (c == 43) { // To print + symbol
				int index = 39;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
			} else if (c == 45) { // To print - symbol
				int index = 40;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
			} else if (c == 63) { // To print ? symbol
				int index = 41;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
			} else if (c == 33) { // To print ! symbol
				int index = 42;
				m_iXcor = MenuFontX[index];
				m_iYcor = 0;
				g.setClip(x, y, MenuFontW[index], h);
				g.drawImage(MenuFont, x - m_iXcor, y - FontYPos, align);
				x = x + MenuFontW[index] + iSpacing;
			} else {
				// Any other character, such as a space, draws nothing; the pen just moves by w
				// plus iSpacing, 6 + 1 = 7 pixels after initFontPool.
				int index = str.indexOf(c);
				if (index != -1) {
					m_iXcor = index * w;
					m_iYcor = h + 1;
					m_iYcor = m_iYcor * 2; // Since there are 2 rows of
					// character having same
					// height
				}
				x += w + iSpacing;
			}
		}
		// Resets the clip so later drawing is not confined to the last glyph cell.
		g.setClip(0, 0, Const.w, Const.h);
	}

	/**
	 * Width of str as drawMenuString lays it out: table widths for letters, iWidth for every other
	 * character, and one iSpacing gap between each pair of characters.
	 */
	static int getLength(String str) {
		int length = 0;
		str = str.toUpperCase();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= 65 && c <= 90) {
				int index = str.charAt(i) - 65;
				length += MenuFontW[index];
			} else {
				length += iWidth;
			}
		}
		// n characters have n - 1 gaps; for "AB" this gives 6 + 6 + 1 = 13.
		length += (str.length() - 1) * iSpacing;
		return length;
	}

	/**
	 * Help glyphs use fixed 6 by 5 cells taken from three rows of the HelpFont sheet; alignMent is
	 * only checked for centering.
	 */
	static void drawHelpString(Graphics g, String str, int x, int y,
			int alignMent) {
		str = str.toUpperCase();
		if (alignMent == FONT_ALIGN_CENTER) {
			// Centering assumes 6 pixels per character, e.g. "HELLO" shifts x left by 30 / 2 = 15.
			x = x - (str.length() * HELPFONT_CHAR_WIDTH) / 2;
		}
		for (int i = 0; i < str.length(); i++) {
			int value = str.charAt(i);
			int m_iXcor, m_iYcor;
			// Digits sit on row 5 at column digit * 6, so '3' is read from x offset 18.
			if (value < 58 && value > 47) {
				m_iYcor = HELPFONT_HEIGHT_0_9;
				m_iXcor = (value - 48) * HELPFONT_CHAR_WIDTH;
				g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
				g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
				x += HELPFONT_CHAR_WIDTH;
			} else if (value > 64 && value < 91) {
				m_iXcor = (value - 65) * HELPFONT_CHAR_WIDTH;
				m_iYcor = 0;
				g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
				g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
				x += HELPFONT_CHAR_WIDTH;
			} else {
				// Symbols sit on row 10 at fixed columns chosen per character code.
				switch (value) {
				case 33:
					m_iXcor = 18;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 36:
					m_iXcor = 132;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 38:
					m_iXcor = 138;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 39:
					m_iXcor = 36;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					// The apostrophe advances only 2 pixels, so the next glyph is drawn close to
					// it.
					x += 2;
					break;
				case 40:
					m_iXcor = 53;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 41:
					m_iXcor = 58;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 63:
					m_iXcor = 12;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 58:
					m_iXcor = 66;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 59:
					m_iXcor = 72;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 37:
					m_iXcor = 84;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 47:
					m_iXcor = 78;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 64:
					m_iXcor = 24;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 35:
					m_iXcor = 96;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 42:
					m_iXcor = 90;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 43:
					m_iXcor = 102;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 60:
					m_iXcor = 108;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 61:
					m_iXcor = 114;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 62:
					m_iXcor = 120;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 123:
					m_iXcor = 149;
					m_iYcor = 10;
					// '{' uses an 8 pixel wide clip at column 149 so a wider glyph fits.
					g.setClip(x, y, HELPFONT_CHAR_WIDTH + 2,
							HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 124:
					m_iXcor = 144;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 125:
					m_iXcor = 149;
					// '}' shares column 149 with '{' but is read from row 5.
					m_iYcor = 5;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH + 2,
							HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 44:
					m_iXcor = 6;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 45:
					m_iXcor = 42;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				case 46:
					// The period draws the sheet unshifted, so it shows columns 0 to 5 of the
					// symbol row, then advances 2 pixels.
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x, y - m_iYcor, 0);
					x += 2;
					break;
				case 95:
					// '_' uses the same column, 42, as '-'.
					m_iXcor = 42;
					m_iYcor = 10;
					g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
					g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, 0);
					x += HELPFONT_CHAR_WIDTH;
					break;
				default:
					// Unmapped characters such as a space draw nothing and advance 5 pixels.
					x += 5;
				}
			}
		}
		g.setClip(0, 0, Const.w, Const.h);
	}
}
