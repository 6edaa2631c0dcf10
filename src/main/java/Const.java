/**
 * Constants shared by implementing classes: text blocks for info screens, the characters assigned
 * to each numeric key, Graphics anchor sums, index groups for screens, scenes and menu entries,
 * and key codes. Separate groups reuse the same numbers, such as 0 for MENU_SCREEN, SCENE_LOADING
 * and START2PLAY.
 */
public interface Const {

	public static final String strG2P= "You're one of best earth's ^traffic cops! That's ^why you've been selected ^to manage the heavy volume " +
										"^of traffic in space. ^Ensure that traffic flows ^smoothly and don't cause ^any accidents. " +
										"It isn't ^as easy as it looks!";

	public static final String strH2P="Press 2/UP to face up. ^Press 4/LEFT to face left. ^Press 6/RIGHT to face right. " +
										"^Press 8/DOWN to face down. ^Press 5/FIRE to release ^traffic. ^Press it again to stop ^traffic. " +
										"^You cannot release more than ^one set of vehicles at a ^time. ^Don't let the traffic ^indicators turn completely ^red.",

	strHOF= "List of top 10 players and ^their score. Downloading data ^may take some time. This ^functionality is available ^only with compatible ^handsets and operator networks.",

	strCRD= ("^Game ^------------------------------ ^Information  ^support@example.com  ^-------------------------------"),  //Information of supporter contact details

	strSUB= ("Wanna compete with other ^gamers? Submit your score ^now ... ^^(Note: This function is ^available  only with ^compatible handsets & ^operator networks.)");

	/**
	 * Each array lists a key's letters in keypad order with the key's digit last; key 1 holds '1',
	 * '.' and '-', and key 0 holds only '0'.
	 */
	public static final char CharAlphaNum_Key0[] = new char[]
	{ '0'},
	CharAlphaNum_Key1[] = new char[]
	{ '1', '.', '-' },//"1"
	CharAlphaNum_Key2[] = new char[]
	{ 'a', 'b', 'c', '2'},//"abc"
	CharAlphaNum_Key3[] = new char[]
	{ 'd', 'e', 'f', '3'},//"def"
	CharAlphaNum_Key4[] = new char[]
	{ 'g', 'h', 'i', '4'},//"ghi"
	CharAlphaNum_Key5[] = new char[]
	{ 'j', 'k', 'l', '5'},//"jkl"
	CharAlphaNum_Key6[] = new char[]
	{ 'm', 'n', 'o', '6'},//"mno"
	CharAlphaNum_Key7[] = new char[]
	{ 'p', 'q', 'r', 's', '7'},//"pqrs"
	CharAlphaNum_Key8[] = new char[]
	{ 't', 'u', 'v', '8'},//"tuv"
	CharAlphaNum_Key9[] = new char[]
	{ 'w', 'x', 'y', 'z', '9'};//"wxyz"

	/**
	 * The g-values are sums of MIDP Graphics anchor bits (TOP 16, BOTTOM 32, LEFT 4, RIGHT 8,
	 * HCENTER 1, VCENTER 2): gTL 20 is TOP|LEFT, gBH 33 is BOTTOM|HCENTER and gHV 3 centres both
	 * ways. Key_KEY0 to Key_KEY9 are 48 to 57, the character codes of '0' to '9' that Canvas
	 * reports for number keys, while arrow, fire and soft keys use negative codes.
	 */
	public static final int
	gTL = 20,   gTR = 24,   gTH = 17,
	gBL = 36,   gBR = 40,   gBH = 33,
	gHV = 3,
	FONT_ALIGN_CENTER = 20,
	RIGHT_ALIGN = 15,

	MENU_SCREEN =0,GAME_SCREEN = 1,EXIT_SCREEN = 2,

	SCENE_LOADING=0,SCENE_INTRO=1,SCENE_MENU1=2,
	SCENE_MENU2=3,SCENE_GAMEOVER=4,SCENE_SCORE=5,

	START2PLAY=0,GAME2PLAY=1,HOW2PLAY=2,SOUND=3,
	TOPSCORE=4,HALLOFFAME=5, CREDITS=6, EXIT=7,
	CONTINUE2PLAY=0,NEWGAME=1,MAINMENU=2,

	w = 176, h = 208, gameSpeed = 60,

	Key_UP = -1,         Key_DOWN = -2,          Key_LEFT = -3,
	Key_RIGHT = -4,      Key_FIRE = -5,          Key_SOFTKEY1 = -6,
	Key_SOFTKEY2  = -7,  Key_CANCEL = -8,

	Key_KEY0 = 48,       Key_KEY1 = 49,          Key_KEY2 = 50,
	Key_KEY3 = 51,       Key_KEY4 = 52,          Key_KEY5 = 53,
	Key_KEY6 = 54,       Key_KEY7 = 55,          Key_KEY8 = 56,
	Key_KEY9 = 57;
}
