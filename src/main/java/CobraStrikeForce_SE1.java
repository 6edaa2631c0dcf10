/*
 * Runs a side-scrolling helicopter shooter as a MIDlet on a fixed 128x160 canvas. The constructor
 * loads every image and a looping MIDI player, then builds fixed-size slot pools for props,
 * bullets, enemies, trees, towers and relics. startApp shows GCanvas and schedules ScreenChanger
 * every 40 ms; each tick calls scroll, which requests a repaint and, during play, spawns shots,
 * enemies, props, towers and bosses on multiples of the frame counter gm. paint dispatches on
 * fScreen and indexMenuPage, and each entity's paint draws it, tests collisions and moves it in
 * one pass. Entities set state -7 to mark their slot for freeing on the next pass, and the inner
 * classes read and write the MIDlet's fields directly.
 */
import valderio.util.image.MyImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class CobraStrikeForce_SE1 extends MIDlet {

	/**
	 * Set by the pause menu's New Game so that the next reset() zeroes score and hitDetail; the
	 * main menu's Start Game zeroes them itself.
	 */
	boolean canResetScore = false;
	/**
	 * True during a boss fight: it stops bossTime counting, enemy and tower spawning, and relic
	 * scrolling, and makes scroll call newBoss every tick.
	 */
	boolean isBoss = false;
	Boss boss;
	/**
	 * Incremented by each newBoss, so the first boss is type 1, the next type 2 and so on; reset()
	 * and the final player death set it back to 0.
	 */
	int bossType = 0;
	/**
	 * newBoss clears it as soon as it builds a boss, so one request yields one boss even though
	 * newBoss is called every tick.
	 */
	int bossNumber = 0;			//为1时生成Boss
	
	Timer timer;//				定时器
	ScreenChanger screen_changer;
	Display display;//			显示屏
	GCanvas GC;
	GlobalscoresCanvas gsCanvas;
	SaveForm sv;
	Relic[] relics ;
	/**
	 * Period in milliseconds passed to Timer.schedule; 40 ms gives about 25 ticks per second.
	 */
	private final int TimerTime; //Timer 的频率

	int score;//				记分
	/**
	 * Indexed by enemy state minus 1; Enemy.paint increments it when a shot brings an enemy's life
	 * to zero, and paintScoredetail shows it.
	 */
	int[] hitDetail=new int[5];//for score detail
	boolean isMusicPause=false;//游戏循环音乐的暂停
	boolean PAUSE=false;//		暂停
	boolean protect=false;
	boolean bossDestroyed=false;

	/**
	 * Placeholder names, replaced by scoreinit when saved records parse.
	 */
	String[] Gname={"A","B","C","D","E"};//		存放globalscorecard的各name
	int[] Gscore=new int[5];//	存放globalscorecard的各分数
	String newlyname;//			新存的名字
	String newlyemail;//		新存的email
	String newlycountry;//		新存的country
	String gameData;//			用来显示globalscores及新分数
	/**
	 * Up and down keys change it without bounds; drawHelp clamps it to 1..strPages before drawing.
	 */
	int currentPage;//			记录在那一页,只对说明的多页有用
	int strPages;//				存总页数

	/**
	 * 1 = menus, 2 = play, 3 = game-over image, 4 = per-enemy score breakdown.
	 */
	public int fScreen; //		菜单级别
	/**
	 * Values used: -2 loading bar, -1 intro image, 0 main menu, 11/13/14/15 info pages, 20
	 * scrolling briefing, 29 submit-score prompt, 99 pause menu.
	 */
	public int indexMenuPage;//	记录在哪一菜单项
	public int menuSelectIndex;//记录菜单选择内的哪一项

	int W;//				屏幕的宽
	int H;//				屏幕的高

	int load;
	/**
	 * Menu frame counter, wrapped after 500 by MenuPaint; it also times the scrolling briefing and
	 * the sky colour cycle.
	 */
	int m;//				用作计时
	/**
	 * Play frame counter, advanced once per GamePaint; spawn, fire and animation schedules test
	 * its remainders.
	 */
	int gm;

	/**
	 * co is the sky colour offset and tco its step (+1 or -1); paintBackground bounces co between
	 * 0 and 450.
	 */
	int co;
	int tco;

	Helicopter player;//		飞机
	Prop[] prop;//				加武器的道具
	Bullet[] bullet;//			武器,子弹
	Enemy[] enemy;//			小兵
	Tree[] tree;
	Random random;

	ImageFont myFont;
	Player soundMid;
	/**
	 * sound is 1 when music is on and 0 when off, toggled from the main menu.
	 */
	byte sound;
	byte soundd;

	Image img_loading;//loading画面
	Image img_intro;
	Image img_menu,img_chooser;//	      主菜单
	Image[] img_player;//飞机
	Image img_bg01,img_bg02,img_fg11,img_fg12,img_fg2;//背景
	Image[] img_blast;//爆炸效果
	Image[] img_enemy;//各小兵
	Image img_ammo_p,img_bombs_p,img_missiles_p,img_rockets_p;//加武器的道具
	Image img_ammo,img_bombs,img_missile1,img_rockets,img_spark,img_bullet,img_missile2,img_missile45,img_missiler45;//武器及子弹
	Image[] img_top;//草地
	Image img_score;//	记分等
	Image img_fgTree;
	Image img_gameover;
	Image img_Boss1;
	Image img_Boss2;
	Image img_Boss3;
	Image img_tower1,img_tower2,img_tower3,img_tower4;
	Tower[] tower ;
	Image img_towerMan1,img_towerMan2,img_towerMan3,img_towerMan4;
	Image[] img_cannon ;
	Image img_relic;
	Image[] img_smoke ;
	Image img_shadow;
	Image img_bullet2;

	CountryCanvas cc;

	/**
	 * Loads resources in a single try block, so an IOException or MediaException stops loading at
	 * the failing line and leaves every later image field null.
	 */
	public CobraStrikeForce_SE1() {// constructor
		TimerTime = 40;

		fScreen = 1;
		indexMenuPage = -2;
		menuSelectIndex = 0;
		W = 128;
		H = 160;
		load = 0;
		m = 0;
		gm=0;
		co=0;
		tco=1;
		random = new Random();
		sound=1;
		soundd=1;
		img_cannon = new  Image[5];
		img_smoke = new  Image[5];
		score = 0;
		gsCanvas = new GlobalscoresCanvas(this);

		try//read in media that media is a form of imgs & music
		{
			// The MIDI stream is wrapped in a player that is prefetched and realized up front, so
			// starting it later does not stall a frame.
			InputStream is = getClass().getResourceAsStream("/Cobra.mid");
			img_bullet2 = MyImage.createImage("/bullet1.png");
			soundMid = Manager.createPlayer(is, "audio/midi");
			soundMid.prefetch();
			soundMid.realize();
			// A loop count of -1 makes the player repeat until stopped.
			soundMid.setLoopCount(-1);

			img_Boss1=MyImage.createImage("/New/ARMY/boss1.png");
			img_Boss2=MyImage.createImage("/New/ARMY/boss2.png");
			img_Boss3=MyImage.createImage("/New/ARMY/boss3.png");
			img_intro = MyImage.createImage("/Menu/intro.png");//Intro模块
			img_loading = MyImage.createImage("/loading.png");
			img_menu = MyImage.createImage("/Menu/menubg.png");//menu模块
			img_chooser = MyImage.createImage("/Menu/btn_over.png");
			img_player = new Image[2];//乘坐plane
			img_player[0] = MyImage.createImage("/player0.png");
			img_player[1] = MyImage.createImage("/player1.png");
			img_bg01=MyImage.createImage("/New/fg1_better.png");
			img_bg02=MyImage.createImage("/New/ground.png");//地上草地
			img_fg11=MyImage.createImage("/New/fg1_1_better.png");
			img_fg12=MyImage.createImage("/New/fg1_2_better.png");
			img_fg2=MyImage.createImage("/New/fg2_better.png");	
			img_score=MyImage.createImage("/score.png");
			img_top = new Image[5];//草
			// Builds names /top01.png to /top05.png; the enemy and blast loops below follow the
			// same 1-based pattern.
			for (int i = 0; i < 5; ++i)
				img_top[i] = MyImage.createImage("/top0" + (i + 1) + ".png");
			img_enemy = new Image[5];
			for (int i = 0; i < 5; ++i)
				img_enemy[i] = MyImage.createImage("/enemy0" + (i + 1) + ".png");
			img_fgTree=MyImage.createImage("/New/fgtree.png");	
			img_ammo_p = MyImage.createImage("/ammo_p.png");//武器种类
			img_bombs_p = MyImage.createImage("/bombs_p.png");
			img_missiles_p = MyImage.createImage("/missiles_p.png");
			img_missiler45 = MyImage.createImage("/missiler45.png");
			img_rockets_p = MyImage.createImage("/rockets_p.png");
			img_bullet = MyImage.createImage("/bullet.png");
			img_ammo = MyImage.createImage("/ammo.png");
			img_bombs = MyImage.createImage("/bombs.png");
			img_missile1 = MyImage.createImage("/missile1.png");
			img_missile2 = MyImage.createImage("/missile2.png");
			img_missile45 = MyImage.createImage("/missile45.png");
			img_rockets = MyImage.createImage("/rockets.png");
			img_spark = MyImage.createImage("/spark.png");
			img_tower1 = MyImage.createImage("/New/Tower1.png");
			img_tower2 = MyImage.createImage("/New/Tower2.png");
			img_tower3 = MyImage.createImage("/New/Tower3.png");
			img_tower4 = MyImage.createImage("/New/Tower4.png");
			img_towerMan1 = MyImage.createImage("/New/TowerMan1.png");
			img_towerMan2 = MyImage.createImage("/New/TowerMan2.png");
			img_towerMan3 = MyImage.createImage("/New/TowerMan3.png");
			img_towerMan4 = MyImage.createImage("/New/TowerMan4.png");
			img_relic = MyImage.createImage("/NEW_3_14/relic.png");
			img_shadow = MyImage.createImage("/NEW_3_14/shadow.png");
			// Eight explosion frames; callers index them as img_blast[-state - 1], so states -1 to
			// -8 map to frames 0 to 7.
			img_blast = new Image[8];
			for (int i = 0; i < 8; ++i)
				img_blast[i] = MyImage.createImage("/blast"
						+ (i + 1) + ".png");
			for(int j=0;j<5;j++){
				img_cannon[j] = MyImage.createImage("/New/ARMY/cannon"
						+ (j + 1) + ".png");
			}
			for(int k=0;k<5;k++){
				img_smoke[k] = MyImage.createImage("/NEW_3_14/smoke"
						+ (k + 1) + ".png");
			}

			img_gameover = MyImage.createImage("/gameover.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} catch (MediaException me) {
			me.printStackTrace();
		}

		myFont = new ImageFont();
		ImageFont.initFontPool();
		
		player = new Helicopter();//初始化新飞机
		// Props, bullets and enemies are slot pools: spawners fill the first null slot and drop
		// the spawn when every slot is taken.
		prop = new Prop[4];
		bullet = new Bullet[100];
		enemy = new Enemy[25];
		tree = new  Tree[20];
		// All 20 trees exist from the start; each index gives its own start offset and grass tile.
		for ( int i=0;  i<20;  i++)
		tree[i] = new Tree(i);
		// Towers start with towerType equal to their slot index; relics start empty and are filled
		// only when a tower is destroyed.
		tower =new Tower[3];
		for ( int j=0;  j<3;  j++)
		tower[j] = new Tower(j);	
		 relics=new Relic[3];
	}

	/**
	 * Reads saved scores, then builds ScreenChanger and the canvas before starting the timer,
	 * because ScreenChanger.run calls GC.scroll and needs GC set. A new Timer and task are needed
	 * on every call, since pauseApp cancels the old Timer and a cancelled Timer cannot be reused.
	 */
	public void startApp()//必须实现
	{

		scoreinit();
		screen_changer = new ScreenChanger(this);
		try
		{
			display = Display.getDisplay(this);
			GC = new GCanvas(this);
			display.setCurrent(GC);
			// Set current displayable
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		//launch myCanvas control thread			画面更新

		timer = new Timer();//Timer定时器提供了任务调度的功能。
		//它可以配合TimerTask（自定义）一起使用
		timer.schedule(screen_changer, 0, TimerTime);

	}

	public void pauseApp()//必须实现
	{
		timer.cancel();//startApp starts a new one on resume
	}

	public void destroyApp(boolean unconditional)//必须实现
	{
		timer.cancel();
	}

	/**
	 * Parses SaveForm.gameData as
	 * name@score/name*score~name^score(name)score!name#score%name&email$country+, five leaderboard
	 * entries then the last submitter. Each field is cut between the first occurrences of its
	 * delimiters, so no name may contain any of them. A missing delimiter or a non-numeric score
	 * throws, which is caught and printed, and the entries parsed before it are kept.
	 */
	private void scoreinit(){
		SaveForm.getRecords();
		
		if(SaveForm.gameData == null || SaveForm.gameData.equals(""))
			return;
		try{
			Gname[0] = SaveForm.gameData.substring(0, SaveForm.gameData.indexOf('@'));//截取从0到'@'的字符为一个String，即Gname[0]
			Gscore[0] = Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('@')+1, SaveForm.gameData.indexOf('/')));
			Gname[1] = SaveForm.gameData.substring(SaveForm.gameData.indexOf('/')+1, SaveForm.gameData.indexOf('*'));
			Gscore[1] = Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('*')+1, SaveForm.gameData.indexOf('~')));
			Gname[2] = SaveForm.gameData.substring(SaveForm.gameData.indexOf('~')+1, SaveForm.gameData.indexOf('^'));
			Gscore[2] = Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('^')+1, SaveForm.gameData.indexOf('(')));
			Gname[3] = SaveForm.gameData.substring(SaveForm.gameData.indexOf('(')+1, SaveForm.gameData.indexOf(')'));
			Gscore[3] = Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf(')')+1, SaveForm.gameData.indexOf('!')));
			Gname[4] = SaveForm.gameData.substring(SaveForm.gameData.indexOf('!')+1, SaveForm.gameData.indexOf('#'));
			Gscore[4] = Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('#')+1, SaveForm.gameData.indexOf('%')));
			newlyname = SaveForm.gameData.substring(SaveForm.gameData.indexOf('%')+1, SaveForm.gameData.indexOf('&'));
			newlyemail = SaveForm.gameData.substring(SaveForm.gameData.indexOf('&')+1, SaveForm.gameData.indexOf('$'));
			newlycountry = SaveForm.gameData.substring(SaveForm.gameData.indexOf('$')+1, SaveForm.gameData.indexOf('+'));
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * With true the form is shown by keyFire for submitting; with false the back key path calls
	 * saveGame on it right away.
	 */
	public void savegame(boolean b) {
		sv = new SaveForm(b, score, this);//saveform
		System.out.println("score=" + score);
	}

	public void exitGame() {
		destroyApp(true);
		notifyDestroyed();
	}

	/////////////////////////////////////////////////////////
	//函数说明：检查两个图像是否碰撞
	//图像A
	//图片中心点A(x1,y1)
	//矩形宽高度w1，h1
	/////////////////////////////////////////////////////////
	public boolean checkcollided(Graphics g, int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		// Treats w and h as half-extents around centre points: boxes overlap when both centre
		// distances are at most the summed half-extents. Example: x1=10, w1=4, x2=16, w2=2 gives 6
		// <= 6, a hit on that axis; the y axis must also pass.
		boolean b = false;
		if (Math.abs(x1 - x2) <= (w1 + w2) & Math.abs(y1 - y2) <= (h1 + h2)) {
			b = true;
		}
		return b;
	}

	/////////////////////////////////////////////////////////
	//函数说明：增加道具
	/////////////////////////////////////////////////////////
	public void newProp() {
		// Setting i to 900 ends the loop after the first free slot, so one call adds at most one
		// prop.
		for (int i = 0; i < prop.length; i++) {
			if (prop[i] == null) {
				prop[i] = new Prop();
				i = 900;
			}
		}
	}

	/**
	 * A prop that finished on the last frame is freed here before drawing, so its slot is reusable
	 * on this pass.
	 */
	public void paintProp(Graphics g) {
		for (int i = 0; i < prop.length; i++) {
			if (prop[i] != null) {
				if (prop[i].sort == -7) {
					prop[i] = null;
				} else {
					prop[i].paint(g);
				}
			}
		}
	}

	/////////////////////////////////////////////////////////
	//函数说明：增加主角子弹
	//bullet 需要以对象方式建立实体
	//增加bullet总是增加在bullet内数组第一个空未使用的
	//可以防止太多bullet而占用太多内存
	/////////////////////////////////////////////////////////
	public void newBullet(int x, int y, int state) {
		// Same first-free-slot scheme as newProp; with all slots in use the shot is silently
		// dropped.
		for (int i = 0; i < bullet.length; i++) {
			if (bullet[i] == null) {
				bullet[i] = new Bullet(x, y, state);
				i = 900;
			}
		}
	}

	/////////////////////////////////////////////////////////
	//函数说明：在画面上画出主角子弹
	/////////////////////////////////////////////////////////
	public void paintBullet(Graphics g) {
		for (int i = 0; i < bullet.length; i++) {
			if (bullet[i] != null) {
				if (bullet[i].state == -7) {
					bullet[i] = null;
				} else {
					bullet[i].paint(g);
				}
			}
		}
	}

	/////////////////////////////////////////////////////////
	//函数说明：增加敌人
	//每增加一敌人随机给出敌人的路线和状态
	//增加enemy总是增加在enemy内数组第一个空未使用的
	//可以防止太多bullet而占用太多内存
	/////////////////////////////////////////////////////////
	public void newEnemy() {
		// nextInt()%2 is 0 for any even value, negative ones included, so state 1 comes up half
		// the time plus a fifth of the rest. State 1 flies one of the curved paths 2..7 from
		// (-20,-20); states 2–5 drive straight right along path 1 from x=0 at y=H-35=125. States
		// 2–4 spawn one enemy; states 1 and 5 spawn up to three in the first free slots, each 20
		// px further left, e.g. x = -20, -40, -60.
		int state;

		if (random.nextInt() % 2 == 0) {
			state = 1;
		}
		else{
			state = Math.abs(random.nextInt()) % 5 +1;
		}
		int pathsort = 1;
		int x = 0;
		int y = H - 35;

		if (state == 1) {
			pathsort = Math.abs(random.nextInt()) % 6 +2;
			x = -20;
			y = -20;
		}

		if (state == 2 || state == 3 || state == 4) {//判断类型
			for (int i = 0; i < enemy.length; i++) {
				if (enemy[i] == null) {
					enemy[i] = new Enemy(x, y, state, pathsort);//geet new Enemy;
					i = 900;
				}
			}
		}
		else{
			int n=0;
			for (int i = 0; i < enemy.length; i++) {
				if (enemy[i] == null) {
					enemy[i] = new Enemy(x-n*20, y, state, pathsort);//geet new Enemy;
					n++;
					System.out.println("SoliderAppeared&state="+state);
				}
				// Stops after the third spawn; with fewer free slots the group is simply smaller.
				if(n==3){
					i=900;
				}
			}
		}
	}

	/////////////////////////////////////////////////////////
	//函数说明：生成Boss
	//同时停止背景、树、塔和残骸的移动
	/////////////////////////////////////////////////////////
	public synchronized void newBoss() {
		int x = 0;
		int y = H - 40;
		if (boss == null && bossNumber == 1) {
			bossNumber=0;
			System.out.println("New BOSS");
			GC.bgMove = false;
			for(int k=0;k<relics.length;k++){
				if(relics[k]!=null){
				relics[k].canMove=false;
				}
				System.out.println("relics"+(k+1)+"/"+relics.length+"stop move...");
			}		
			for (int i = 0; i < tree.length; i++) {
				if (tree[i] != null) {
					tree[i].canMove = false;
					System.out.println("tree"+(i+1)+"/"+tree.length+" stop move...");
				}
			}
			for (int j = 0; j < tower.length; j++) {
				if (tower[j] != null) {
					tower[j].canMove = false;
					System.out.println("tower"+(j+1)+"/"+tower.length+" stop move...");
				}
			}
			bossType++;
			boss = new Boss(x, y, bossType);
			System.out.println("bossType="+bossType);
		}
	}
	
	/**
	 * Refills only empty tower slots, giving each refilled tower the type of its slot index.
	 */
	public void newTower(){
		for (int j = 0; j < 3; j++) {
			if(tower[j] == null){
				tower[j]=new Tower(j);
			}
		}
	}

	/////////////////////////////////////////////////////////
	//函数说明：在画面上画出小兵
	/////////////////////////////////////////////////////////
	public void paintEnemy(Graphics g) {
		// During a boss fight every live enemy is flagged isBoss; the flag is never cleared here,
		// so it stays on for that enemy.
		for (int i = 0; i < enemy.length; i++) {
			if (enemy[i] != null) {
				if (enemy[i].state == -7) {
					enemy[i] = null;
				} else {
					if(isBoss){
						enemy[i].isBoss =true;
					}
					enemy[i].paint(g);
				}
			}
		}
	}

	/////////////////////////////////////////////////////////
	//函数说明：在画面上画出Boss
	/////////////////////////////////////////////////////////

	public void paintBoss(Graphics g) {
		// A boss is removed only when its state reaches -7.
		if (boss != null) {
			if (boss.state == -7) {
				boss = null;
			} else {
				boss.paint(g);
			}
		}
	}

	public void paintTree(Graphics g) {
		for (int i = 0; i < tree.length; i++) {
			if (tree[i] != null)
				tree[i].paint(g);
		}
	}

	/**
	 * state runs from -1 down, picking img_blast[0] upward; the frame is drawn 15 px above the
	 * given point.
	 */
	public void paintBlast(Graphics g, int x, int y, int state) {
		g.drawImage(img_blast[-state - 1], x, y - 15, Graphics.VCENTER|Graphics.HCENTER);

	}

	public void paintTower(Graphics g) {
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null)
				tower[i].paint(g);
		}
	}

	/**
	 * realX is computed inside Relic.paint, so the check right after uses this frame's position,
	 * and a relic is dropped once its centre passes the left edge.
	 */
	public void paintRelic(Graphics g) {
		for (int i = 0; i < relics.length; i++) {
			if (relics[i] != null){
				relics[i].paint(g);
				if(relics[i].realX < 0){
					relics[i] = null;
				}
			}
		}
	}
//游戏画布：菜单与游戏画面
	public static class GCanvas extends Canvas {// Game control canvas
		String[] menu;
		String[] pausemenu;
		String[] tempStrArr;
		String[] moveStrArr;

		/**
		 * Cleared by newBoss to stop the background layers from scrolling during a boss fight.
		 */
		boolean bgMove;
		/**
		 * Index of the next briefing line to feed into the scrolling window.
		 */
		int textln;//用于切换
		/**
		 * Scroll offset, decreased one per play frame while bgMove holds; it is never positive.
		 */
		int bg_x;
		/**
		 * Counts play frames outside boss fights; past 2000 (about 80 s at 40 ms) GamePaint
		 * requests a boss.
		 */
		int bossTime;
		final CobraStrikeForce_SE1 game;

		public GCanvas(CobraStrikeForce_SE1 game) {
			this.game = game;
			bgMove = true;
			textln = 0;
			bg_x = 0;
			bossTime=0;
			menu = new String[] {"Start Game","Instructions","Sound On", "Top Score",
		 	                        "Global Scorecard",	"About Pixelwave",	"Exit" };
			pausemenu = new String[] {    "Continue","New Game",	"Main Menu",	"Exit" };
			// Six-line window for the scrolling briefing, starting blank so text enters from the
			// bottom.
			moveStrArr = new String[] { "", "", "", "", "", "" };

			//No title bar will be shown when entering the full-screen mode.
			setFullScreenMode(true);
		}

		/**
		 * Play frames start the music each frame while sound is on and not paused; the pause
		 * overlay stops it. The game-over screen calls reset() on every frame it is shown.
		 */
		public void paint(Graphics g) {

			if (game.fScreen == 1)
			{
				MenuPaint(g);
			}
			else if (game.fScreen == 2) {
				if (game.PAUSE == false) {
					GamePaint(g);
					if(game.sound==1 && !game.isMusicPause){//音効留否
						try{
							game.soundMid.start();
						}catch(MediaException e){
							e.printStackTrace();
						}
					}
				}
				else {
					if(game.isMusicPause && game.sound==1){//音効留否
						try{
							game.soundMid.stop();
						}catch(MediaException e){
							e.printStackTrace();
						}
					}
					g.setColor(0, 0, 0);
					g.fillRect(5, (game.H - 40) / 2, game.W - 10, 20);
					g.setColor(255, 255, 255);

					g.drawString("- PAUSE -", game.W / 2, (game.H - 40) / 2 + 2,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
			else if (game.fScreen == 3) {
				g.fillRect(0, 0, game.W, game.H);
				g.drawImage(game.img_gameover, game.W / 2, game.H / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				reset();
			}
			else if (game.fScreen == 4) {
				paintScoredetail(g);
			}
		}

		/**
		 * On menu pages up and down change currentPage as well, which drawHelp then clamps; the
		 * selection only moves on page 0 (main menu) and page 99 (pause menu).
		 */
		public void keyPressed(int keyCode) {//keyPress 之后调用keyFire

			if (game.fScreen == 1) {
				switch (keyCode) {
				//上
				case Const.Key_UP:
				case Canvas.UP:
				case KEY_NUM2:
					game.currentPage--;

					switch(game.indexMenuPage){
					case 0:
						// Wraps from the first item to the last, e.g. with four pause items index
						// 0 becomes 0+4-1 = 3.
						game.menuSelectIndex = (game.menuSelectIndex <= 0 ? game.menuSelectIndex + menu.length -1
								: game.menuSelectIndex - 1);
						break;
					case 99:
						game.menuSelectIndex = (game.menuSelectIndex <= 0 ? game.menuSelectIndex + pausemenu.length -1
								: game.menuSelectIndex - 1);
						break;
					}

					break;
				//确定
				case Const.Key_SOFTKEY1:
				case Const.Key_FIRE:
				case KEY_STAR:
				case KEY_NUM5:
					// Each confirmed page starts on its first text page.
					game.currentPage = 1;
					keyFire();
					break;
				//下
				case Const.Key_DOWN:
				case KEY_NUM8:
					game.currentPage++;
					switch(game.indexMenuPage){
					case 0:
						game.menuSelectIndex = (game.menuSelectIndex >= menu.length - 1 ? 0
								: game.menuSelectIndex + 1);
						break;
					case 99:
						game.menuSelectIndex = (game.menuSelectIndex >= pausemenu.length - 1 ? 0
								: game.menuSelectIndex + 1);
						break;
					}
					break;
				//返回
				case Const.Key_SOFTKEY2:
				case KEY_POUND:
					// From the submit prompt (29) the back key saves the score locally instead of
					// submitting it; from any other page it returns to the main menu.
					if( game.indexMenuPage != -20){
					if( game.indexMenuPage == 29  ){
						game.indexMenuPage = 0;
						game.savegame( false );
						game.sv.saveGame();
					}else{
						game.indexMenuPage = 0;
					}
					}
					break;
				default:
					break;
				}
			}

			else if (game.fScreen == 2) {
				switch (keyCode) {
				case Const.Key_RIGHT:
				case KEY_NUM6:
					// Movement keys set a 5 px per frame speed that Helicopter.move applies until
					// keyReleased clears it.
					game.player.spx = 5;
					break;
				case Const.Key_LEFT:
				case KEY_NUM4:
					game.player.spx = -5;
					break;
				case Const.Key_DOWN:
				case KEY_NUM8:
					game.player.spy = 5;
					break;
				case Const.Key_UP:
				case Canvas.UP:
				case KEY_NUM2:
					game.player.spy = -5;
					break;
				case KEY_POUND:
				case Const.Key_SOFTKEY2:
					// Toggles both flags together so that paint's pause branch stops the music and
					// the play branch restarts it.
					game.PAUSE = !game.PAUSE;
					game.isMusicPause=!game.isMusicPause;
					break;
				//进入暂停菜单
				case Const.Key_SOFTKEY1:
				case KEY_STAR:                             
					// Opening the pause menu works only while not paused; it switches to the menu
					// screen and restores the menu text font.
					if (game.PAUSE == false) {
						game.indexMenuPage = 99;
						game.fScreen = 1;
						try{
						game.soundMid.stop();
						}catch(Exception ex){
							ex.printStackTrace();
						}
						// back to option menu option, so stop the sound
						try{
							ImageFont.HelpFont = Image
									.createImage("/text/whiteHelp.png");//重新设置说明字库
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}

			else if (game.fScreen == 3) {
				switch (keyCode) {
				case Const.Key_FIRE:
				case KEY_NUM5:
					game.currentPage=1;
					// From the game-over image, fire opens the score breakdown.
					game.fScreen = 4;
					break;
				}
			}

			else if (game.fScreen == 4) {//分数展示界面
				switch (keyCode) {
				case Const.Key_DOWN:
				case KEY_NUM8:
					game.currentPage++;
					break;
				case Const.Key_UP:
				case Canvas.UP:
				case KEY_NUM2:
					game.currentPage--;
					break;
				// Fire on the breakdown moves to the submit prompt (page 29) with its text loaded.
				case Const.Key_FIRE:
				case KEY_NUM5:
					tempStrArr = new String[] { "Submit your score to",
							"compete with gamers all",
							"around the globe. (This",
							"feature will depend on",
							"carrier networks and", "handset compatibility)" };
					game.fScreen = 1;
					try {
						ImageFont.HelpFont = Image
								.createImage("/text/whiteHelp.png");//重新设置说明字库！
					} catch (IOException e) {
						e.printStackTrace();
					}
					game.indexMenuPage = 29;

					break;
				}
			}
		}

		/**
		 * Releasing any direction key stops motion on that axis, so holding one horizontal key and
		 * releasing the other also stops the helicopter.
		 */
		public void keyReleased(int keyCode) {//key释放

			if (game.fScreen == 2) {
				switch (keyCode) {
				case Const.Key_LEFT:
				case KEY_NUM4:
				case Const.Key_RIGHT:
				case KEY_NUM6:
					game.player.spx = 0;
					break;
				case Const.Key_UP:
				case Canvas.UP:
				case Const.Key_DOWN:
				case KEY_NUM8:
				case KEY_NUM2:
					game.player.spy = 0;
					break;
				}
			}
		}

		//操作实例，根据所在菜单项实现相对应功能
		public void keyFire() {
			// Acts on the current page; on page 0 and page 99 the highlighted item decides.
			switch (game.indexMenuPage) {
			case -1://intro游戏开始页
				game.indexMenuPage = 0;//进入主菜单
				break;
			case 0://主菜单
				switch (game.menuSelectIndex) {
				case 0:
					tempStrArr = new String[] { "Fly your Cobra ",//游戏说明内容
							"Helicopter,attack all",
							" targets! Guide your",
							" chopper through enemy",
							"territory. Collect ", "missiles,weapons",
							" and powerups and", "attack enemy tanks,",
							" trucks,troops,", " fighter planes and",
							"ground troops.", "Leave no survivors!" };
					// Starting from the main menu clears the score and per-enemy hit counts, then
					// shows the scrolling briefing; confirming that page starts play.
					game.score = 0;
					game.hitDetail = new int[5];
					game.indexMenuPage=20;//跳转到游戏说明页面
					break;
				case 1:
					tempStrArr = new String[] { "The Cobra shoots on",
							"auto-mode. Refill ", "your arsenal",
							" by collecting", "missiles, weapons ",
							"and powerups.", "User key LEFT/4 and",
							"key RIGHT/6", "to navigate" };
					game.indexMenuPage = 11;
					break;
				case 2:
					// Label and flag change together, so the menu text always shows the current
					// setting.
					if (game.sound == 1) {
						menu[2] = "Sound Off";
						game.sound = 0;
					} else if (game.sound == 0) {
						menu[2] = "Sound On";
						game.sound = 1;
					}
					break;
				case 3:
					game.indexMenuPage = 13;
					break;
				case 4:
					tempStrArr = new String[] {  
							"", "Retrieval of Global",
							"Scorecard depends ", "on carrier network ",
							"and handset ","compatibility"};
					game.indexMenuPage = 14;
					break;
				case 5:
					tempStrArr = new String[] {"Did you know that ",
							"Fugu is a fatal ",
							"delicacy? Now ",
							"experience the   ",
							"same heart     ",
							" pounding but yet  ",
							" deliciously prepared",
							"menu of games  ",
							"@www.pixelwave.example",
							" What r u waiting for?",
							" Get Hooked!" };
					game.indexMenuPage = 15;
					break;
				case 6:
					game.exitGame();
					break;
				}
				break;
			case 11:							//游戏说明
			case 13:							//score top5
			case 15:
				game.indexMenuPage = 0; 		//back to menu
				break;
			case 14:							//全球分数界面
				// getScore may move indexMenuPage away from 14, so the page is read again and the
				// scores canvas is shown only if it is still 14.
				game.gsCanvas.getScore();
				if(game.indexMenuPage == 14)	//取到分数才显示,否则显示连接错误
					game.display.setCurrent(game.gsCanvas);
				break;
			case 20:							//游戏说明详情画面
				// reset() stops the music, so the music is started again right after it when sound
				// is on.
				reset();						//游戏初始化
				game.fScreen = 2;
				if(game.sound==1)				//检测音效
				{
					try{
						game.soundMid.start();
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}else{							//静音
					try{
						game.soundMid.stop();
					}catch(MediaException e){
						e.printStackTrace();
					}
				}break;
			case 29:
				// true builds the form for submitting, and it replaces this canvas on the display.
				game.savegame( true );
				game.display.setCurrent(game.sv );
				break;
			case 99:
				switch(game.menuSelectIndex){
				case 0:
					game.fScreen = 2;
					try{game.soundMid.start();}catch(Exception ex){ex.printStackTrace();}
					ImageFont.HelpFont = MyImage.createImage("/text/txt.png");//重新设定说明字库

					break;
				case 1:
					game.indexMenuPage = 20;
					// Goes through the briefing page; the flag makes the following reset() zero
					// the score and hit counts.
					game.canResetScore = true;
					break;
				case 2:
					game.menuSelectIndex = 0; //从Pause回去后，TopItem高亮
					game.indexMenuPage = 0; //切换至主菜单
					break;
				case 3:
					game.exitGame();
					break;
				}
			}

		}

		/**
		 * Runs on the timer thread every 40 ms. repaint only requests a paint, and gm advances in
		 * GamePaint, so each schedule below keys off the most recently painted frame. Example:
		 * gm=120 fires a shot (120%3), spawns an enemy (120%40) and refills towers (120%20), but
		 * no prop (120%300).
		 */
		public void scroll() {
			repaint();

			if (game.fScreen == 2) {
				if (game.isBoss){
						game.newBoss();
				}
				if (game.gm % 3 == 0) {
					game.player.shoot();
				}
				if (game.gm % 40 == 0 && ! game.isBoss) {
					game.newEnemy();
				}
				if (game.gm % 300 == 0) {
					game.newProp();
				}
				if(game.gm%20==0 && ! game.isBoss){
					game.newTower();
				}

			}

		}
		////////////////////////////////////////

		public void MenuPaint(Graphics g) {

			// Wraps the menu counter at 501 so the modulo timings stay small.
			if (game.m > 500)
				game.m = 0;
			else
				game.m++;

			g.setClip(0, 0, game.W, game.H);

			switch (game.indexMenuPage) {
			// The bar grows 5 px per frame up to 100 px inside a 101 px frame (W-27), then after
			// 20 frames (about 0.8 s) the intro image shows.
			case -2:		//loadingPage
				g.setColor(0xffffff);
				g.fillRect(0, 0, game.W, game.H);
				g.drawImage(game.img_loading, 0, 30, Graphics.TOP
						| Graphics.LEFT);
				g.setColor(0);
				g.drawRect(10, game.H - 20, game.W - 27, 9);
				g.setColor(0xff0000);
				g.fillRect(11, game.H - 19, 5 * game.load, 8);

				if (game.load < 20) {
					game.load++;
				} else {
					game.indexMenuPage = -1;
					game.load = 0;
					if (game.sound == 1 && game.soundd == 1) {
						game.soundd = 0;
					}
				}
				break;
			case -1:		//游戏InIntro模块
				g.setColor(0x000000);
				g.fillRect(0, 0, game.W, game.H);
				g.drawImage(game.img_intro, 0, 0, Graphics.TOP | Graphics.LEFT);
				break;
			case 0:		//游戏主菜单
				paintMenu(g, menu);
				break;
			case 11:
				g.setColor(0x000000);
				g.fillRect(0, 0, game.W, game.H);
				g.drawImage(game.img_menu, 0, 0, Graphics.TOP | Graphics.LEFT);
				drawHelp(g, tempStrArr, "Instructions", 60, 9);
				break;

			case 13:
				g.setColor(0x000000);
				g.fillRect(0, 0, game.W, game.H);
				g.drawImage(game.img_menu, 0, 0, Graphics.TOP | Graphics.LEFT);
				
				g.setColor(0xCC66);
				
				g.drawRect(15, 45, 100, 100);
				// Five rows 17 px apart from y=65: scores at x=90, ranks 1–5 at x=35.
				for(int i=0;i<5;i++){
					ImageFont.drawHelpString(g, ""+game.Gscore[i], 90,65+17*i, Graphics.TOP
						| Graphics.LEFT);
				}
				for(int i=0;i<5;i++){
					int temp = i+1;
					ImageFont.drawHelpString(g, String.valueOf(temp), 35,65+17*i, Graphics.TOP
							| Graphics.LEFT);
				}
				ImageFont.drawMenuString(g, "TOP5", 35, 55, Graphics.TOP 
						| Graphics.LEFT,0,ImageFont.MenuFont);
				ImageFont.drawMenuString(g, "Score", 95, 55, Graphics.TOP 
						| Graphics.LEFT,0,ImageFont.MenuFont);

				break;

			case 14:
				g.setColor(0x000000);
				g.fillRect(0, 0, game.W, game.H);
				g.drawImage(game.img_menu, 0, 0, Graphics.TOP | Graphics.LEFT);
				drawHelp(g, tempStrArr, "Global Scorecard", 65, 9);
				
				ImageFont.drawHelpString(g, "Back(#)", game.W-25, game.H-15, Graphics.TOP 
						| Graphics.LEFT);
				ImageFont.drawHelpString(g, "Continue(*)", 40, game.H-15, Graphics.TOP 
						| Graphics.LEFT);
				break;

			case 15:
				g.setColor(0x000000);
				g.fillRect(0, 0, game.W, game.H);
				g.drawImage(game.img_menu, 0, 0, Graphics.TOP | Graphics.LEFT);
				drawHelp(g, tempStrArr, "About Pixelwave", 60, 9);
				break;
			case 20:			//游戏说明，控制信息
				g.setColor(0x000000);
				g.fillRect(0, 0, game.W, game.H);
				paintMoveStr(g, tempStrArr, 30, 12);
				break;
			case 29:
				g.setColor(0x000000);
				g.fillRect(0, 0, game.W, game.H);
				// Eight lines per page, with Yes on the star key and No on the pound key, matching
				// keyFire case 29 and the back key path.
				drawHelp(g, tempStrArr, "", 65, 8);
				
				ImageFont.drawHelpString(g, "No(#)", game.W-20, game.H-15, Graphics.TOP 
						| Graphics.LEFT);
				ImageFont.drawHelpString(g, "Yes(*)", 25,game.H-15, Graphics.TOP 
						| Graphics.LEFT);
				
				break;
			case 99:			//游戏Pause模块
				paintMenu(g,pausemenu);
				break;
			}
		}
		////////////////////////////////////////

		public void GamePaint(Graphics g) {
			
			game.gm++;
			g.setClip(0, 0, game.W, game.H);
			// After 2000 non-boss frames both counters restart and a boss is requested only if
			// none is alive.
			if(bossTime >2000){
				bossTime = 0;
				game.gm = 0;
				if(game.boss == null){
					game.bossNumber = 1;
					game.isBoss = true;
				}
			}
			if(!game.isBoss)
				bossTime++;
			
			paintBackground(g);
			game.paintTree(g);
			game.paintProp(g);
			game.paintTower(g);
			game.paintRelic(g);
			game.paintEnemy(g);
			game.paintBoss(g);
			if(game.bossDestroyed)
				paintBossDestroyed(g);
			game.paintBullet(g);
			game.player.paint(g);
			paintScoreBar(g);
		}

		/**
		 * Rows sit at H/6+14+18i, i.e. 40, 58, 76, and so on; the highlighted row uses MenuFont
		 * and gets the chooser image (anchor 3 = HCENTER|VCENTER) 2 px lower at the right edge.
		 */
		public void paintMenu(Graphics g, String[] menu) {
			g.setColor(0x000000);
			g.fillRect(0, 0, game.W, game.H);
			g.drawImage(game.img_menu, 0, 0, Graphics.TOP | Graphics.LEFT);

			for (int i = 0; i < menu.length; i++) {
				if (i == game.menuSelectIndex) {
					ImageFont.drawMenuString(g, menu[i], game.W / 2, game.H / 6
							+ 14 + i * 18, Graphics.TOP | Graphics.LEFT, 0,
							ImageFont.MenuFont);
				} else {
					ImageFont.drawMenuString(g, menu[i], game.W / 2, game.H / 6
							+ 14 + i * 18, Graphics.TOP | Graphics.LEFT, 0,
							ImageFont.MenuFont1);

				}
				if (i == game.menuSelectIndex) {
					g.drawImage(game.img_chooser, game.W - 10, game.H / 6 + 16
							+ i * 18, 3);
				}
			}
		}
		//游戏控制说明显示
		void paintMoveStr(Graphics g, String[] str, int y, int lh) {
			if (game.m % lh == 0) {
				for (int i = 0; i < moveStrArr.length - 1; i++) {
					moveStrArr[i] = moveStrArr[i + 1];
				}
				if (textln < str.length) {
					moveStrArr[moveStrArr.length - 1] = str[textln];
				}
				else {
					moveStrArr[moveStrArr.length - 1] = "";
				}
				textln++;
				if (textln == str.length + 3)
					textln = 0;
			}
			for (int i = 0; i < moveStrArr.length; i++)
				ImageFont.drawHelpString(g, moveStrArr[i], game.W / 2, y
						- game.m % lh + lh * i, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x000000);
			g.fillRect(0, y + (moveStrArr.length - 1) * lh, game.W, 8);
			g.fillRect(0, y - lh, game.W, 8);
		}

		/**
		 * Fills 155 rows with a vertical gradient of (100+i-co/6, 170+i/3-co/3, 225+i/5-co/2). A
		 * row whose colour leaves 1..254 keeps the previous row's colour: with co=0, row 149 has
		 * blue 254 but row 150 would be 255, so it repeats row 149. Then it tiles a 560 px hill
		 * strip and a 176 px ground strip that moves twice as fast.
		 */
		void paintBackground(Graphics g) {
			g.fillRect(0, 0, game.W, game.H);
			// co steps only on even m during the second half of each 1800-frame span of m,
			// bouncing at 0 and 450.
			if(game.m%2==0)
			{
			if(game.m%1800<=900){}
			else

			{
				game.co+=game.tco;
				if(game.co>=450)
					game.tco=-1;
				else if(game.co<=0)
					game.tco=1;
			}}
			for(int i=0;i<155;i++){
				int a=100+i-game.co/6;
				int b=170+i/3-game.co/3;
				int c=225+i/5-game.co/2;
					if(a>0&&a<255&&b>0&&b<255&&c>0&&c<255)
						g.setColor(a, b, c);
				g.drawLine(0, i, game.W, i);
			}
			// bg_x is never positive, so bg_x%560 lies in -559..0 and these first copies always
			// draw.
			if(bg_x % 560 < game.W)
				g.drawImage(game.img_bg01, 79+bg_x % 560, 104, Graphics.TOP
						| Graphics.LEFT);
			if(bg_x % 560 < game.W)
				g.drawImage(game.img_fg11, bg_x % 560,148, Graphics.TOP
						| Graphics.LEFT);
			if(bg_x % 560 < game.W)
				g.drawImage(game.img_fg12, 282+bg_x % 560,148, Graphics.TOP
						| Graphics.LEFT);
			if(bg_x % 560 < game.W)
				g.drawImage(game.img_fg2, 361+bg_x % 560, 148, Graphics.TOP
						| Graphics.LEFT);
			// The second copy fills the gap once the first strip's right end enters the screen:
			// bg_x=-500 gives 560-500 = 60 < 128, so it draws from x=60.
			if(560+bg_x % 560 < game.W)
				g.drawImage(game.img_bg01, 639+bg_x % 560, 104, Graphics.TOP
						| Graphics.LEFT);
			if(560+bg_x % 560 < game.W)
				g.drawImage(game.img_fg11, 560+bg_x % 560,148, Graphics.TOP
						| Graphics.LEFT);
			if(560+bg_x % 560 < game.W)
				g.drawImage(game.img_fg12, 842+bg_x % 560,148, Graphics.TOP
						| Graphics.LEFT);
			if(560+bg_x % 560 < game.W)
				g.drawImage(game.img_fg2, 921+bg_x % 560, 148, Graphics.TOP
						| Graphics.LEFT);
			if(2*bg_x % 176 < game.W)
				g.drawImage(game.img_bg02, 2*bg_x % 176, game.H - 4, Graphics.BOTTOM
						| Graphics.LEFT);
			if(176+2*bg_x % 176 < game.W)
				g.drawImage(game.img_bg02, 176+2*bg_x % 176, game.H - 4, Graphics.BOTTOM
						| Graphics.LEFT);
			if (bgMove)
				bg_x--;
			// 2*158400 is 1800*176, so the ground layer does not jump when the offset wraps.
			if (bg_x == -158400)
				bg_x = 0;
		}
		/**
		 * Pages the lines l at a time: strPages = ceil(length/l), e.g. 12 lines with l=9 give 2
		 * pages, and page 2 draws indices 9..11 at y, y+10, y+20. Setting i to 100 at the last
		 * string stops a short final page.
		 */
		public void drawHelp(Graphics g, String[] str, String title, int y,
				int l) {
			ImageFont.drawMenuString(g, title, game.W / 2, y-12, Graphics.TOP
					| Graphics.LEFT, 0,ImageFont.MenuFont);
			if(str.length % l == 0)
				game.strPages = str.length / l;
			else
				game.strPages = str.length / l + 1;
			if(game.currentPage < 1)
				game.currentPage=1;
			if(game.currentPage > game.strPages)
				game.currentPage=game.strPages;
			for (int i = game.currentPage * l - l; i < game.currentPage * l; i++) {
				ImageFont.drawHelpString(g, str[i], game.W / 2, y+(i-game.currentPage * l+l) * 10,
						Graphics.TOP | Graphics.LEFT);
				if(i == str.length -1)
					i=100;
			}
			if((game.currentPage == 1 && game.strPages != 1)||(game.currentPage == game.strPages)){

			}
		}

		/**
		 * The life bar is life/10 wide, so a full 500 fills 50 px inside the 51 px frame; anchor
		 * 17 (HCENTER|TOP) centres each weapon icon above its count.
		 */
		public void paintScoreBar(Graphics g) {// draw score bar
			g.fillRect(0,0,game.W,20);
			g.drawImage(game.img_score, 0, 0, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, "Score:", 32, 5, Graphics.TOP
					| Graphics.LEFT);
			ImageFont.drawHelpString(g, String.valueOf(game.score), 60, 5, Graphics.TOP
					| Graphics.LEFT);
			
			g.setColor(0, 0, 0);
			g.drawRect(12, 12, 51, 4);
			g.setColor(0xFF0000);
			g.fillRect(13, 13, game.player.life / 10, 3);
			g.drawImage(game.img_bombs, 80, 3, 17);
			ImageFont.drawHelpString(g, String.valueOf(game.player.no_bombs), 80, 11, Graphics.TOP
					| Graphics.LEFT);
			
			g.drawImage(game.img_missile1, 110, 3, 17);
			ImageFont.drawHelpString(g, String.valueOf(game.player.no_missiles), 110, 11, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(game.img_rockets, 140, 3, 17);
			ImageFont.drawHelpString(g, String.valueOf(game.player.no_rockets), 140, 11, Graphics.TOP
					| Graphics.LEFT);
		}
		
		/**
		 * The point labels match Enemy.paint's awards in image order: 5, 4, 2, 3, 1 for states 1
		 * to 5.
		 */
		public void paintScoredetail(Graphics g){
			g.setColor(0x000000);
			g.fillRect(0, 0,  game.W ,  game.H );
			for(int i=0;i< game.img_enemy.length;i++){
				g.drawImage( game.img_enemy [ i ] , 15, 15+30*i, 3);
			ImageFont.drawHelpString(g, String.valueOf( game.hitDetail[i]), 100, 15+30*i, Graphics.TOP | Graphics.LEFT);
			System.out.println("hitDetail="+ game.hitDetail[i]);}

			ImageFont.drawHelpString(g, "5  X", 70, 15, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, "4  X", 70, 45, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, "2  X", 70, 75, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, "3  X", 70, 105, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, "1  X", 70, 135, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, "points", 60, 5, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, "hits", 100, 5, Graphics.TOP | Graphics.LEFT);
			g.setColor( 0xff0000);
			g.drawRect(15,  game.H-10 , game.W-30, 1);
			ImageFont.drawHelpString(g, "total", 25, game.H-5, Graphics.TOP | Graphics.LEFT);
			ImageFont.drawHelpString(g, String.valueOf( game.score), game.W-25, game.H-5, Graphics.TOP | Graphics.LEFT); 
		}
		
		/**
		 * Flashes the whole screen red and white on alternate gm frames while bossDestroyed holds;
		 * reset() clears the flag.
		 */
		public void paintBossDestroyed(Graphics g){
			if(game.gm % 2 ==0){
			g.setColor(255,0,0);
			g.fillRect(0, 0, game.W, game.H);
			}else
			{
				g.setColor(255,255,255);
				g.fillRect(0, 0, game.W, game.H);
			}
		}

		/**
		 * Called before each game and on every game-over frame. It re-enables movement on scenery
		 * that still exists, then replaces the player, props, bullets (now 30 slots), enemies,
		 * towers and relics with fresh objects or empty pools; trees are kept. newTower refills
		 * the emptied tower slots within 20 frames. game.new is needed because Helicopter is an
		 * inner class tied to this MIDlet.
		 */
		public void reset() {// reset the all variables before start game

			ImageFont.HelpFont = MyImage.createImage("/text/txt.png");
			if(game.canResetScore){
				game.canResetScore = false;
				game.score = 0;
				game.hitDetail = new int[5];
			}
			game.m = 0;
			game.gm = 0;
			game.bossType = 0;
			game.GC.bgMove = true;
			game.player.isShoot = true;
			game.gm = 0;
			game.boss = null;
			game.isBoss = false;
			game.bossDestroyed=false;
			for( int i=0;	 i<game.tree.length;  i++)
			{
				if(game.tree[i] != null){
					game.tree[i].canMove = true;
				}
			}
			for( int j=0;	 j<game.tower.length;  j++)
			{
				if(game.tower[j] != null){
					game.tower[j].canMove = true;
				}
			}
			for( int k=0;	 k<game.relics.length;  k++)
			{
				if(game.relics[k] != null){
					game.relics[k].canMove = true;
				}
			}
			game.player =  game.new Helicopter();//重新初始化game.
			game.prop = new Prop[4];
			game.bullet = new Bullet[30];
			game.enemy = new Enemy[25];
			game.tower= new Tower[3];
			game.relics = new Relic[3];
			
			try{game.soundMid.stop();}catch(Exception exception){exception.printStackTrace();}
		}
	}

	/**
	 * A TimerTask run on the Timer's background thread; each run is one game tick.
	 */
	static class ScreenChanger extends TimerTask {//这里简短控制了GAME的MENU模块和GAME模块的转化

		final CobraStrikeForce_SE1 game;

		ScreenChanger(CobraStrikeForce_SE1 game) {
			this.game = game;
		}

		public void run() {
			game.GC.scroll();
		}
	}
	
	
	class Helicopter {// handles helicopter

		/**
		 * Remaining lives; starting at 1, the first full explosion ends the game.
		 */
		int pilots=1;  
		int x;
		int y;
		int spx;
		int spy;
		/**
		 * Frame counter: its parity picks the sprite frame, and shoot fires bombs and missiles
		 * once it reaches 25.
		 */
		int canShoot = 0;
		boolean isShoot = true;
		int life;
		/**
		 * Positive while alive (it counts up during protection), -1 to -7 while exploding.
		 */
		int state = 1;
		int no_bombs;
		int no_ammo;
		int no_missiles;
		int no_rockets;
		/**
		 * Starts true, so a new helicopter takes no damage and blinks for its first 39 frames.
		 */
		boolean ifprotected = true;
		/**
		 * Set by any hit; the next frame skips drawing, which gives a flicker.
		 */
		boolean onShoot = false;
		boolean canAddLife = false;

		public Helicopter() {// constructor
			x = 40;
			y = 6 * 20;
			life = 500;
			no_bombs = 0;
			no_ammo = 0;
			no_missiles = 0;
			no_rockets = 0;
		}//以上为构造方法，进行new对象的属性赋值
		
		void newplayer(){
			x = 40;
			y = 6 * 20;
			life = 500;
			canShoot = 0;
			state = 1;
			ifprotected = true;
		}

		public void paint(Graphics g) {// paint main character图像

			// While protected, state climbs from 1 to 40 and then protection ends; the sprite is
			// drawn only when canShoot%3 != 0, i.e. two frames out of three.
			if (state > 0) {
				if (ifprotected) {
					state++;
					if (state >= 40) {
						ifprotected = false;
						state = 1;
					}
					if (canShoot % 3 != 0) {
						g.drawImage(img_spark, x + 10, y + 4, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(img_player[Math.abs(canShoot % 2)], x, y,
								Graphics.VCENTER | Graphics.HCENTER);
					}
				}
				else if(!onShoot){	
					if (isShoot && canShoot % 2 == 0 ) {
						g.drawImage(img_spark, x + 10, y + 4, Graphics.TOP
								| Graphics.LEFT);
					}
					g.drawImage(img_player[Math.abs(canShoot % 2)], x, y,
							Graphics.VCENTER | Graphics.HCENTER);
					// The shadow appears only when the helicopter is low, with y+4 past H-60 =
					// 100.
					if(y+4 > H-60){
						g.drawImage(img_shadow, x, H-20, 3);
					}
				}else{
					onShoot = false;
				}
				
				if (life <= 0){
					state = -1;
				}
				
				canShoot++;
				move();
			}
			else {
				// Death states -1..-6 show blast frames 0..5; at -7 a life is spent and either a
				// new helicopter spawns or the game ends.
				g.drawImage(img_blast[-state - 1], x, y - 15,
						Graphics.VCENTER | Graphics.HCENTER);//爆炸效果
				state--;
				if (state == -7){
					pilots--;
					if(pilots <= 0){
						// Ending the game restarts scenery movement and the boss timers and
						// switches to the game-over screen, whose paint calls reset().
						for( int i=0;	 i<tree.length;  i++)
						{
							if(tree[i] != null){
								tree[i].canMove = true;
							}
						}
						for (int j = 0; j< tower.length;  j++)
						{
							if(tower[j] != null){
								tower[j].canMove =true;
							}
						}
						GC.bgMove = true;
						GC.bossTime=0;
						player.isShoot = true;
						boss = null;
						gm =0;
						m = 0;
						bossType = 0;
						fScreen=3;
						isBoss = false;
						try{soundMid.stop();}catch(Exception ex){ex.printStackTrace();}

					}else{
						newplayer();
					}
				}
			}
		}
		////////////////////////////////////////
		public void move() {
			// A step leaving the area is undone, keeping x in 0..W and y in 30..H-45 (115); e.g.
			// y=32 moving -5 gives 27 < 30, so y returns to 32.
			x += spx;
			y += spy;
			if (x > W | x < 0)
				x = x - spx;
			if (y > H - 45 | y < 0 + 30)
				y = y - spy;
		}
		////////////////////////////////////////

		public void shoot() {//handle shoot main character
			// Called every third gm tick. Rockets fire on each call while stocked, falling back to
			// the endless main gun; bombs and missiles go out together once canShoot reaches 25,
			// which then restarts that count.
			if (isShoot && state > 0) {
		
				if (canShoot >= 25) {
					bombsShoot();
					missilesShoot();
					canShoot = 0;
				}
				rocketsShoot();
			}
		}
		////////////////////////////////////////

		public void bombsShoot() {

			if (no_bombs > 0) {
				newBullet(x, y + 6 * 3, 1);
				no_bombs--;
			}
		}

		public void ammoShoot() {

			newBullet(x + 25, y + 10, 2);
		}

		public void missilesShoot() {

			if (no_missiles > 0) {
				newBullet(x, y + 6 * 3, 3);
				no_missiles--;
			}
		}
		
		public void rocketsShoot() {//bullet
			if (no_rockets > 0) {
				newBullet(x + 25, y + 6 + 3, 4);
				no_rockets--;
			}
			else {//主武器，当火箭用完之后开始使用
				ammoShoot();
			}
		}
	}

	class Bullet {//bullet
		final CobraStrikeForce_SE1 game = CobraStrikeForce_SE1.this;
		int x;
		int y;
		int spx;
		int spy;
		int pathsort;
		/**
		 * 1–4 are the player's bomb, gun shot, missile and rocket; 5–9 are enemy and boss shots;
		 * negatives count down an explosion, and -7 frees the slot.
		 */
		int state;
		/**
		 * Damage subtracted from the target's life on a hit.
		 */
		int power;
		/**
		 * Set when this shot destroys a tower, adding extra blasts to its explosion.
		 */
		boolean isTower;
		int towerExplodTime;
		/**
		 * Bombs fall with growing speed (path 2) and drift left; gun shots and rockets fly
		 * straight at 10 px per frame; missiles speed up along x while dropping 1 px per frame
		 * (path 5).
		 */
		public Bullet(int x, int y, int state) {
			this.isTower = false;
			this.towerExplodTime = 0;
			this.x = x;
			this.y = y;
			this.state = state;
			switch (state) {
			case 1:
				spx = -1;
				spy = 1;
				pathsort = 2;
				power = 10;
				break;
			case 2:
				spx = 10;
				spy = 0;
				pathsort = 1;
				power = 1;
				break;
			case 3:
				spx = 4;
				spy = 0;
				pathsort = 5;
				power = 5;
				break;
			case 4:
				spx = 10;
				spy = 0;
				pathsort = 1;
				power = 2;
				break;
			default:
				break;
			}
		}
		
		/**
		 * Enemy aimed shot: a straight line (path 6) at the given velocity.
		 */
		public Bullet(int x, int y, int spx, int spy)
		{
			this.x = x;
			this.y = y;
			this.spx = spx;
			this.spy = spy;
			state = 5;
			pathsort = 6;
			power = 10;
		}
		
		/**
		 * The type picks sprite state, path and power: boss (8, straight line, 10), boss2 (6,
		 * leftward arc, 20), towerMan1 (6, leftward arc, 2), towerMan2 (7, up and left, 2),
		 * solider (9, up and right, 1).
		 */
		public Bullet(int x, int y, int spx, int spy, String type){
			if (type.equals("boss"))
			{
				this.x = x;
				this.y = y;
				this.spx = spx;
				this.spy = spy;
				state = 8;
				pathsort = 6;
				power = 10;
			}
			if (type.equals("boss2"))
			{
				this.x = x;
				this.y = y;
				this.spx = spx;
				this.spy = spy;
				state = 6;
				pathsort = 7;
				power = 20;
			}
			if (type.equals("towerMan1"))
			{
				this.x = x;
				this.y = y;
				this.spx = spx;
				this.spy = spy;
				power = 2;
				state = 6;
				pathsort = 7;
			}	
			if (type.equals("towerMan2")){
				this.x = x;
				this.y = y;
				this.spx = spx;
				this.spy = spy;
				state = 7;
				pathsort = 8;
				power = 2;
			}
			if (type.equals("solider"))
			{
				this.x = x;
				this.y = y;
				this.spx = spx;
				this.spy = spy;
				state = 9;
				pathsort = 9;
				power = 1;
			}
		}

		////////////////////////////////////////

		public void paint(Graphics g) {

			// state is decremented before drawing, so -1 becomes -2 and shows blast frame 1; at -7
			// frame 6 shows and paintBullet frees the slot on the next pass.
			if (state < 0) {
				state--;
					if(bossDestroyed){
						// nextInt()%150 ranges over -149..149, so the boss-death blasts scatter
						// across and past the screen edges; resetting state to -1 past -2 keeps
						// them looping while bossDestroyed holds.
						int explodeX = random.nextInt() % 150;
						int explodeY = random.nextInt() % 180;
						paintBlast(g, explodeX , explodeY, state);
						paintBlast(g, explodeX+20, explodeY, state);
						paintBlast(g, explodeX + 20, explodeY+50, state);
						paintBlast(g, explodeX - 20, explodeY, state);
						paintBlast(g, explodeX - 20, explodeY-20, state);
						paintBlast(g, explodeX + 70, explodeY, state);
						if( state < -2)
							state = -1;
					} else{
						paintBlast(g, x - 10, y, state);
					}
					// For 19 frames the tower blasts are added and state bounces between -1 and
					// -6; then the flag clears and the normal countdown to -7 removes the shot.
					if(isTower){			//tower被彻底摧毁时的爆炸动画效果
						towerExplodTime ++;
						if(towerExplodTime < 20){
							paintBlast(g, x - 20, y + 10, state);
							paintBlast(g, x + 10, y + 20, state);
							paintBlast(g, x - 10, y, state);
							paintBlast(g, x - 15, y + 30, state);
						}else{
							towerExplodTime = 0;
							isTower = false;
						}
						if( state < -6)
							state = -1;
					}
			}
			else
			{
				switch (state) {
				case 1:

					g.drawImage(img_bombs, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 2:

					g.drawImage(img_ammo, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 3:

					g.drawImage(img_missile1, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 4:

					g.drawImage(img_rockets, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 5:

					g.drawImage(img_bullet, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 6:
					g.drawImage(img_missile2, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 7:
					g.drawImage(img_missile45, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 8:
					g.drawImage(img_bullet2, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 9:
					g.drawImage(img_missiler45, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				default:
					break;
				}

				// Collision is tested at the drawn position, then the shot moves.
				ishit(g);
				move();
			}
		}
		////////////////////////////////////////

		public void move() {
			// Example bomb (path 2, spy starting at 1): y grows by 1, 2, 3... per frame (1, 3, 6,
			// 10 px total) while x drifts left 1 px per frame.
			switch (pathsort) {
			case 1:
				x += spx;
				break;
			case 2:
				x += spx;
				y += spy;
				spy++;
				break;
			case 3:
				x += spx;
				y += spy;
				spy--;
				break;
			case 4:
				x += spx;
				y += spy;
				spy++;
				break;
			case 5:
				x += spx;
				y++;
				spx++;
				break;
			case 6:
				x += spx;
				y += spy;
				break;
			case 7:
				x -= spx;
				y++;
				spx++;
				break;
			case 8:
				x -= spx;
				y -= spy;
				break;
			case 9:
				x += spx;
				y -= spy;
				break;
			default:
				break;
			}
			// Leaving the sides removes a shot without an explosion.
			if (x < 0 | x > W) {
				state = -7;
			}
			// Reaching the ground at H-20 = 140 explodes a shot, except aimed enemy shots (state
			// 5), which just vanish.
			if (y > H - 20) {
				if (state != 5)
					state = -1;
				else
					state = -7;
			}
		}
		////////////////////////////////////////

		public boolean ishit(Graphics g) {
			boolean b = false;
			boolean bBoss = false;
			if (state != 5 && state != 6 && state != 7 && state != 8 && state != 9 ) {//5~9都是敌方子弹
				if (boss != null && state > 0)
					bBoss = boss.iscollided(g, x, y);
				if (bBoss) {
					boss.onShoot = true;
					if (state != 1 && state != 3)
						state = -7;
					else
						state = -1;
					boss.life -= power;
					// A kill gives 20 points, stops player fire, starts the flash and schedules a
					// BossDefeatedTask to run once 4000 ms later on its own Timer.
					if (boss.life <= 0) {
						state = -1;
						score += 20;
						player.isShoot = false;
						bossDestroyed = true;
						boss = null;
						GC.bossTime=0;
						Timer dt = new Timer();
						dt.schedule(new BossDefeatedTask(this), 4000);
					}
				}

				for (int i = 0; i < enemy.length; i++) {
					if (enemy[i] != null) {
						// Hit half-extents per weapon: bomb 6x2, gun shot 4x2, missile and rocket
						// 10x2.
						switch (state) {
						case 1:
							b = enemy[i].iscollided(g, x, y, 6, 2);
							break;
						case 2:
							b = enemy[i].iscollided(g, x, y, 4, 2);
							break;
						case 3:
							b = enemy[i].iscollided(g, x, y, 10, 2);
							break;
						case 4:
							b = enemy[i].iscollided(g, x, y, 10, 2);
							break;
						default:
							break;
						}
					}
					if (b) {
						if (state != 1 && state != 3)
							state = -7;
						else
							state = -1;
						enemy[i].life -= power;
						i = 200;
						return b;
					}
				}
				for (int k = 0; k < tower.length; k++) {
					if (tower[k] != null) {
						switch (state) {
						case 1:
							b = tower[k].isCollided(g, x, y, 6, 2, tower[k].towerType);
							break;
						case 2:
							b = tower[k].isCollided(g, x, y, 4, 2, tower[k].towerType);
							break;
						case 3:
							b = tower[k].isCollided(g, x, y, 10, 2, tower[k].towerType);
							break;
						case 4:
							b = tower[k].isCollided(g, x, y, 10, 2, tower[k].towerType);
							break;
						default:
							break;
						}
					}
					if (b) {
						tower[k].towerLife -= power;
						if (state != 1 && state != 3)
							state = -7;
						else
							state = -1;
						// A destroyed tower leaves a relic in the same slot index, built from the
						// tower's scroll counter and ground line.
						if(tower[k].towerLife <=0){
							state = -1;			
							isTower = true;
							relics[k]=new Relic(tower[k].towerX, tower[k].tower_bottom_Y, k);
							tower[k] = null;
						}
						return b;
					}
				}
			}
			else {
				// The player's box is centred 10 px ahead of its x with half-extents 9; a hit
				// always flickers the sprite but takes life only when unprotected.
				if (checkcollided(g, x, y, 4, 4, player.x + 10, player.y, 9,
						9)) {
					player.onShoot = true;
					if (state != 6 && state != 7 && state !=9 ){
						state = -7;
					}
					else{
						state = -1;
					}
					if (!player.ifprotected)
						player.life -= power;
				}
			}
			return b;
		}
	}

	class Prop {
		int x;
		/**
		 * Starts 24 px above the screen top.
		 */
		int y = -6 * 4;

		int sort;

		public Prop() {
			// nextInt()%64 lies in -63..63, so x = 0..63 + 64 + 10, i.e. 74..137, in the right
			// part of the screen.
			x = Math.abs(random.nextInt() % (W / 2)) + W / 2 + 10;//W/2-W
			// 2, 3 or 4: bombs, missiles or rockets pickup.
			sort = Math.abs(random.nextInt() % 3) + 2;
		}

		////////////////////////////////////////

		public void paint(Graphics g) {
			// A negative sort counts down blast frames; paintProp frees the prop at -7.
			if (sort < 0) {
				paintBlast(g, x, y + 20, sort);
				sort--;
			}
			else {
				switch (sort) {
				case 2:
					g.drawImage(img_bombs_p, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 3:
					g.drawImage(img_missiles_p, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				case 4:
					g.drawImage(img_rockets_p, x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					break;
				}
				// Collecting gives +50 bombs, +50 missiles or +200 rockets; setting -7 skips the
				// explosion so the pickup vanishes on the next pass.
				if (player.state > 0
						&& iscollided(g, player.x + 3, player.y + 3, 9, 9)) {
					switch (sort) {
					case 2:
						player.no_bombs += 50;
						break;
					case 3:
						player.no_missiles += 50;
						break;
					case 4:
						player.no_rockets += 200;
						break;
					}
					sort = -7;
				}
				move();
			}
		}
		////////////////////////////////////////

		public void move() {
			// Falls 2 px down and 1 px left per frame; from y=-24 it takes about 73 frames to pass
			// H-40 = 120 and explode.
			x--;
			y += 2;
			if (y > H - 40) {
				sort = -1;
			}
		}
		////////////////////////////////////////

		public boolean iscollided( Graphics g, int x2, int y2, int w2, int h2) {
			boolean b = false;
			// Hit box centred 15 px below the drawn point with half-extents 9; exploding props
			// never collide.
			if ( sort > 0&&checkcollided(g, x, y + 15, 9, 9, x2, y2, w2, h2)) {
				b = true;
			}
			return b;
		}
	}

	class Enemy {

		int x;
		int y;
		int spx;
		int spy;
		int state;
		int life;
		int pathsort;
		boolean ready;
		/**
		 * Cycles 0..99; each 20-frame band picks one of five barrel images, and the value 100
		 * draws none and restarts.
		 */
		int cannonTime = 0;
		/**
		 * A soldier stops to fire up to twice (soliderShootTimes).
		 */
		boolean soliderCanMove=true;
		int soliderShootTimes=0;
		/**
		 * Set by paintEnemy during a boss fight; stopped soldiers then hold still instead of
		 * stepping back.
		 */
		private boolean isBoss=false; 
		
		/**
		 * Life by state: 1→2, 2→7, 3→2, 4→5, 5→1. State 1 starts with y equal to x; move() sets
		 * the path's dependent coordinate through calculate on each frame.
		 */
		public Enemy(int x, int y, int state, int pathsort) {
			this.x = x;
			this.y = y;
			this.state = state;
			this.pathsort = pathsort;
			if (state == 1)
				this.y = this.x;

			switch (state) {
			case 1:
				life = 2;
				break;
			case 2:
				life = 7;
				break;
			case 3:
				life = 2;
				break;
			case 4:
				life = 5;
				break;
			case 5:
				life = 1;
				break;
			}
			switch (pathsort) {
			case 1:
				spx = 2;
				break;
			case 2:
			case 3:
			case 4:
				spx = 2;
				y = calculate(x, pathsort);
				break;
			case 5:
			case 6:
			case 7:
				spy = 2;
				x = calculate(y, pathsort);
				break;
			}
		}

		////////////////////////////////////////

		public void paint(Graphics g) {
			// Blast drawn before the decrement, so -1..-6 show frames 0..5 and -7 is freed by
			// paintEnemy.
			if (state < 0) {
				g.drawImage(img_blast[-state - 1], x, y - 15,
						Graphics.VCENTER | Graphics.HCENTER);
				state--;
			}
			else {
				switch (state) {
				case 1:
					g.drawImage(img_enemy[state - 1], x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					// Ramming destroys the enemy and costs 20 life unless protected; state turns
					// negative first, so no score or hit count is awarded.
					if (player.state > 0
							&& iscollided(g, player.x + 3, player.y + 3, 9, 9)) {
						state = -1;
						if (!player.ifprotected) {
							player.life -= 20;
							player.onShoot = true;
						}
					}
					break;
				case 2:
					cannonTime++;
					g.drawImage(img_shadow, x, y + 15, 3);
					g.drawImage(img_enemy[state - 1], x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					//炮管随时间转动
					if (cannonTime < 20) {
						g.drawImage(img_cannon[0], x + 6, y - 6, Graphics.VCENTER
								| Graphics.LEFT);
					}
					else if (cannonTime >= 20 && cannonTime < 40) {
						g.drawImage(img_cannon[1], x + 3, y - 9, Graphics.VCENTER
								| Graphics.LEFT);
					}
					else if (cannonTime >= 40 && cannonTime < 60) {
						g.drawImage(img_cannon[2], x - 3, y - 15, Graphics.VCENTER
								| Graphics.LEFT);
					}
					else if (cannonTime >= 60 && cannonTime < 80) {
						g.drawImage(img_cannon[3], x - 18, y - 9, Graphics.VCENTER
								| Graphics.LEFT);
					}
					else if (cannonTime >= 80 && cannonTime < 100) {
						g.drawImage(img_cannon[4], x - 21, y - 6, Graphics.VCENTER
								| Graphics.LEFT);
					}
					else {
						cannonTime = 0;
					}
					System.out.println("cannon drawed...");
					if (player.state > 0
							&& iscollided(g, player.x + 3, player.y + 3, 9, 9)) {
						state = -1;
						if (!player.ifprotected) {
							player.life -= 20;
							player.onShoot = true;
						}
					}
					break;
				case 3:
					g.drawImage(img_shadow, x, y + 12, 3);
					// fall through: 3 也要画出本体
				case 4:
					g.drawImage(img_enemy[state - 1], x, y, Graphics.VCENTER
							| Graphics.HCENTER);
					if (player.state > 0
							&& iscollided(g, player.x + 3, player.y + 3, 9, 9)) {
						state = -1;
						if (!player.ifprotected) {
							player.life -= 20;
							player.onShoot = true;
						}
					}
					break;
				case 5:
					if (soliderCanMove) {
						//走动的小兵只画动画帧中的一格
						g.setClip(x - 10, y - 10, 20, 20);
						g.drawImage(img_enemy[state - 1], x + 20 - gm / 2 % 3 * 20, y,
								Graphics.VCENTER | Graphics.HCENTER);
						g.setClip(0, 0, W, H);
					}
					else {
						g.drawImage(img_towerMan4, x, y, Graphics.VCENTER
								| Graphics.HCENTER);
					}
					break;
				}
				shoot();
				move();
			}
			// A shot-down enemy adds to hitDetail and scores 5, 4, 2, 3 or 1 by state; soldiers go
			// straight to -7 with no explosion.
			if (state > 0 && life <= 0) {
				hitDetail[state - 1]++;
				switch (state) {
				case 1:
					state = -1;
					score += 5;
					break;
				case 2:
					state = -1;
					score += 4;
					break;
				case 3:
					state = -1;
					score += 2;
					break;
				case 4:
					state = -1;
					score += 3;
					break;
				case 5:
					state = -7;
					score++;
					break;
				}
			}
		}
		////////////////////////////////////////

		public void move() {
			switch (pathsort) {
			case 1:
				// At each gm%60 a soldier stops (at most twice). When stopped and no boss is
				// present, it steps back 2 px per frame until shoot fires at the next gm%10, i.e.
				// 10 frames later, and lets it move on.
				if (state == 5) {
					if (gm % 60 == 0 && soliderShootTimes < 2) {
						soliderCanMove = false;
						soliderShootTimes++;
					}
					if (soliderCanMove) {
						x += spx;
					}
					else if (!isBoss) {
						x -= spx;
					}
				}
				else {
					x += spx;
				}
				break;
			case 2:
			case 3:
			case 4:
				x += spx;
				y = calculate(x, pathsort);
				break;
			case 5:
			case 6:
			case 7:
				y += spy;
				x = calculate(y, pathsort);
				break;
			}
			// Enemies are removed once they are more than 80 px outside the screen.
			if (x > W + 80 || x < -80 || y < -80 || y > H + 80) {
				state = -7;
			}
		}
		////////////////////////////////////////

		//根据路线计算另一坐标
		int calculate(int x, int pathsort) {
			int temp = 0;
			switch (pathsort) {
			case 2:
				temp = -((x - W / 2 - 10) * (x - W / 2 - 10)) / 100 - 40 + H;
				break;
			case 3:
				temp = (x - W / 2 - 10) * (x - W / 2 - 10) / 100 + 50;
				break;
			case 4:
				temp = (x - 40) * (x - 40) / 200 + 50;
				break;
			case 5:
				temp = -y * y / 100 + W;
				break;
			case 6:
				temp = -(y - W / 2) * (y - W / 2) / 30 + W;
				break;
			case 7:
				temp = (y - W / 2) * (y - W / 2) / 30;
				break;
			}
			return temp;
		}
		////////////////////////////////////////

		public boolean iscollided(Graphics g, int x2, int y2, int w2, int h2) {
			boolean b = false;
			if (state > 0) {
				switch (state) {
				case 1:
					if (checkcollided(g, x - 2, y, 13, 7, x2, y2, w2, h2)) {
						b = true;
					}
					break;
				case 2:
					if (checkcollided(g, x - 1, y - 7, 12, 5, x2, y2, w2, h2)) {
						b = true;
					}
					if (checkcollided(g, x - 2, y + 5, 16, 7, x2, y2, w2, h2)) {
						b = true;
					}
					break;
				case 3:
					if (checkcollided(g, x - 1, y + 2, 15, 8, x2, y2, w2, h2)) {
						b = true;
					}
					break;
				case 4:
					if (checkcollided(g, x - 14, y, 15, 16, x2, y2, w2, h2)) {
						b = true;
					}
					if (checkcollided(g, x + 13, y + 7, 12, 9, x2, y2, w2, h2)) {
						b = true;
					}
					break;
				case 5:
					if (checkcollided(g, x - 5, y, 5, 9, x2, y2, w2, h2)) {
						b = true;
					}
					break;
				}
			}
			return b;
		}
		////////////////////////////////////////

		public void shoot() {
			// States 1–4 fire at each gm%60 with a 50% chance, aiming at the player. The offset is
			// divided by its Manhattan length and scaled by 5 with integer division, e.g. tx=30,
			// ty=-10 gives t=40, spx=150/40=3, spy=-50/40=-1.
			if (state >= 1 && state < 5 && gm % 60 == 0) {
				if (random.nextInt() % 2 == 0) {
					//朝主角方向射击
					int tx = player.x - x;
					int ty = player.y - y;
					int t = Math.abs(tx) + Math.abs(ty);
					for (int i = 0; i < bullet.length; i++) {
						if (bullet[i] == null) {
							bullet[i] = new Bullet(x, y, 5 * tx / t, 5 * ty / t);
							i = 900;
						}
					}
				}
			}
			else if (state == 5 && !soliderCanMove && gm % 10 == 0) {
				// A stopped soldier fires one up-right shot on the next gm%10 frame and starts
				// walking again.
				for (int i = 0; i < bullet.length; i++) {
					if (bullet[i] == null) {
						bullet[i] = new Bullet(x, y - 15, 5, 5, "solider");
						i = 900;
					}
				}
				soliderCanMove = true;
			}
		}
	}

	class Boss{
		int x;
		int y;
		/**
		 * Patrol direction, not damage: for types 1 and 3 true means moving left; for type 2 true
		 * means moving down.
		 */
		boolean isHit=false;
		/**
		 * Set to -1 when the player rams the boss; paintBoss removes a boss only at -7.
		 */
		int state=0;
		int life;
		int bossType = 1;
		boolean onShoot = false;
		/**
		 * Life 120, 140 or 180 for types 1–3; paint draws and moves only while life is positive.
		 */
		Boss(int x, int y, int bossType){
			this.x = x;
			this.y = y;
			this.bossType = bossType;
			switch(bossType){
			case 1:
				life = 120;
				break;
			case 2:
				life = 140;
				break;
			case 3:
				life = 180;
				break;
			}
		}
		
		public void paint(Graphics g){
			// The ram check runs every fifth frame; it costs the player 20 life unless protected.
			if( gm % 5 == 0 && player.state > 0 && iscollided(g, player.x + 3, player.y + 3)){
	    		 state = -1;
	    		 if (!player.ifprotected){
	    			 player.life -= 20;
	    			 player.onShoot = true;
	    		 }
	 		}
			if(life > 0 && bossType == 3){
				// A frame after a hit is skipped, so the boss flickers; type 2 is drawn 100 px
				// right of x, matching its hit box.
				if(!onShoot){
					g.drawImage(img_shadow, x - 10, y + 20, 3);
					g.drawImage(img_shadow, x ,y + 20, 3);
					g.drawImage(img_shadow, x + 10 , y + 20, 3);
				
					g.drawImage(img_Boss3 , x, y, Graphics.VCENTER | Graphics.HCENTER);
				}else{
					onShoot = false;
				}
				shoot();
				move();
			}
			if(life > 0 && bossType == 1){			
				if(!onShoot){
					g.drawImage(img_shadow, x, y +17, 3);
					g.drawImage(img_Boss1 , x, y, Graphics.VCENTER | Graphics.HCENTER);
				}else{
					onShoot = false;
				}
				shoot();
				move();
			}
			if(life > 0 && bossType == 2){
				if(!onShoot){
					g.drawImage(img_Boss2 , x + 100, y, Graphics.VCENTER | Graphics.HCENTER);
				}else{
					onShoot = false;
				}
				shoot();
				move();
			}
		}
		
		public void shoot(){
			int count = 0;
			int bulletX = x;
			int bulletY = 0;
			int spx = 0;
			int spy = 0;
			switch(bossType){
			case 1:
				// Type 1: every 15 frames with a 50% chance, three shots from x+10, x+20, x+30.
				// Their velocities are (-2,-6), (0,-6) and (2,-6); the middle shot keeps spy=-6
				// from the first because spy is only set there.
				if(gm % 15 == 0 && random.nextInt() %2 == 0 ){
					for( int i = 0; i < bullet.length; i++){
						if( bullet[i] == null && count <= 2){
							bulletX = bulletX + 10;
							switch(count){
							case 0:
								spx = -2;
								spy = -6;
								bulletY = y - 10;
								break;
							case 1:
								spx = 0;
								bulletY = y - 20;
								break;
							case 2:
								spx = 2;
								spy = -6;
								bulletY = y - 10;
								break;
							}
							bullet[i] = new Bullet(bulletX, bulletY, spx, spy ,"boss");
							count ++;
						}
					}				
				}
				break;
			case 2:
				// Type 2: every 6 frames with a 50% chance, up to 11 shots spaced 100 px apart
				// from x+100, all on the leftward falling arc of boss2 shots.
				if(gm % 6 == 0 && random.nextInt() %2 == 0 ){
					for( int i = 0; i < bullet.length; i++){
						if( bullet[i] == null && count <= 10){
							bulletX = bulletX +100;
							bullet[i] = new Bullet(bulletX, y , 1, 0 , "boss2");
							count ++;
						}
					}				
				}
				break;
			case 3:
				// Type 3: five shots; the third reuses spy=-6 from the second, giving (-6,-2),
				// (-2,-6), (0,-6), (6,-2), (2,-6).
				if(gm % 15 == 0 && random.nextInt() %2 == 0 ){
					for( int j = 0; j < bullet.length; j++){
						if( bullet[j] == null && count <= 4){
							bulletX = bulletX + 10;
							switch(count){
							case 0:
								spx = -6;
								spy = -2;
								bulletY = y - 10;
								break;
							case 1:
								spx = -2;
								spy = -6;
								bulletY = y - 20;
								break;
							case 2:
								spx = 0;
								bulletY = y - 20;
								break;
							case 3:
								spx = 6;
								spy = -2;
								bulletY = y - 20;
								break;
							case 4:
								spx = 2;
								spy = -6;
								bulletY = y - 10;
								break;
							}
							bullet[j] = new Bullet(bulletX, bulletY, spx, spy ,"boss");
							count++;
						}
					}				
				}
				break;
			}
		}
	
		/**
		 * Square hit boxes: half-extent 25 for types 1 and 3, 5 for type 2 at its drawn position
		 * x+100; the player side always uses 10.
		 */
		public boolean iscollided(Graphics g, int x2, int y2){
			boolean b = false;
			switch(bossType){
			case 1:
				if(checkcollided(g, x-5, y, 25, 25, x2, y2, 10, 10)){
					b = true;
				}
				break;
			case 2:
				if(checkcollided(g,  x+100, y, 5, 5, x2, y2, 10, 10)){
					b = true;
				}
				break;
			case 3:
				if(checkcollided(g, x-5, y, 25, 25, x2, y2, 10, 10)){
					b = true;
				}
				break;
			}
			return b;
		}

		
		/**
		 * Types 1 and 3 sweep right at 5 px per frame until past W, then left until x <= 0. Type 2
		 * starts at y=120, rises 5 px per frame to 25, then falls to 150 and repeats.
		 */
		public void move(){
			switch (bossType) {
			case 1:
				if (x > W){
					isHit = true;
				}
				if (isHit == false)
					x += 5;

				if (isHit) {
					x -= 5;
					if(x <= 0)
					isHit = false;
				}
				break;
			case 2:
				if(y <= 25 ){
					isHit = true;
				}
				if(y >= 150){
					isHit = false;
				}

				if (isHit == false)
					y -= 5;
				if (isHit)
					y += 5;
				break;
			case 3:
				if (x > W)
					isHit = true;
				if (isHit == false)
					x += 5;					
				if (isHit) {
					x -= 5;
					if(x <= 0)
					isHit = false;
				}			
				break;
			}
		}
	}

	class Tree {
		int sort;
		int x;
		int startPosition;
		int fgX;
		boolean canMove;
		
		public Tree( int i){
			this.canMove = true;
			this.x = 0;
			// Trees sit 35 px apart; the grass tile index is i for i <= 4 and i%4 after that, e.g.
			// i=5 → 1 and i=8 → 0, always within the five tiles.
			startPosition = 35*i;
			
			fgX = 0;
			if(i > 4)
				sort = i % 4;
			else
				sort = i;
		}

		public void paint(Graphics g){
			
			// Grass tiles scroll 2 px per frame; the foreground tree strip scrolls 4 px per frame,
			// tiled every 176 px with a second copy covering the gap.
			g.drawImage(img_top [ sort ] , 176+2*x+startPosition , H-33,
					Graphics.BOTTOM| Graphics.LEFT);
			if(4 * fgX % 176 <W)
			g.drawImage(img_fgTree ,4 * fgX % 176 , H,
					Graphics.BOTTOM| Graphics.LEFT);
			if(176 + 4 * fgX % 176 <W)
			g.drawImage(img_fgTree ,176+4 * fgX % 176 , H,
					Graphics.BOTTOM| Graphics.LEFT);
			move();
		}
		public void move(){
			if(canMove){
			x--;
			fgX--;
			// fgX resets when 176+4*fgX drops below -172, i.e. at fgX = -88.
			if(176+4 * fgX < -(172)){
				fgX = 0;
			}	
			// The tile wraps once its position passes -(startPosition+176); for i=0 that is x =
			// -177.
			if(176+2*x+startPosition < -(startPosition + 176)){
				x = 0;
			}
			}		
		}
	}
	
	class Tower{
		int towerX;
		int towerType;
		int startX;
		int tower_bottom_Y;
		int towerLife;
		boolean canMove = true;
		/**
		 * Shots fired on this pass across the screen, capped at 3 and reset when the tower wraps.
		 */
		int missleNumber=0;
		int x;
		int towerManTime = 0;
		
		/**
		 * startX = 176+190*j places the three towers at 176, 366 and 556, beyond the right edge;
		 * the ground line is H-25 = 135.
		 */
		public Tower( int j){
			towerType = j;
			towerLife = 16;
			startX = 176 + 190 * j;
			towerX = 0;
			tower_bottom_Y = H - 25;
		}
		
		/**
		 * Screen x is 176+2*towerX+startX, so towers scroll 2 px per frame. Type 0 stacks four
		 * segments, type 1 three and type 2 two, with the soldier on top alternating frames every
		 * 20 frames. Anchor 33 = HCENTER|BOTTOM.
		 */
		public void paint(Graphics g){
			towerManTime++;
			switch(towerType){
			case 0:
				g.drawImage(img_tower4, 176+2*towerX+startX,
						tower_bottom_Y, 33);
				g.drawImage(img_tower3, 176+2*towerX+startX,
						tower_bottom_Y - 28, 33);
				g.drawImage(img_tower2, 176+2*towerX+startX,
						tower_bottom_Y - 28 - 28, 33);
				g.drawImage(img_tower1, 176+2*towerX+startX,
						tower_bottom_Y - 28- 28 -25, 33);
				if(towerManTime < 20){
					g.drawImage(img_towerMan2, 176+2*towerX+startX,
							tower_bottom_Y - 28- 28 -25, 33);
				}
				else if(towerManTime >= 20 && towerManTime < 40){
					g.drawImage(img_towerMan1, 176+2*towerX+startX,
							tower_bottom_Y - 28- 28 -25, 33);
				}
				else{
					towerManTime = 0;
				}
				
				break;
			case 1:	
				g.drawImage(img_tower4, 176+2*towerX+startX,
						tower_bottom_Y, 33);
				g.drawImage(img_tower2, 176+2*towerX+startX,
						tower_bottom_Y - 28, 33);
				g.drawImage(img_tower1, 176+2*towerX+startX,
					tower_bottom_Y - 28	-25, 33);
				if(towerManTime < 20){
					g.drawImage(img_towerMan2, 176+2*towerX+startX,
							tower_bottom_Y - 28 -25, 33);
				}
				else if(towerManTime >= 20 && towerManTime < 40){				
					g.drawImage(img_towerMan1, 176+2*towerX+startX,
						tower_bottom_Y - 28 -25, 33);
				} 
				else{
					towerManTime = 0;
				}
					break;
			case 2:
				g.drawImage(img_tower2, 176+2*towerX+startX, tower_bottom_Y, 33);
				g.drawImage(img_tower1, 176+2*towerX+startX,
							tower_bottom_Y - 25, 33);
				if(towerManTime < 20){
					g.drawImage(img_towerMan1, 176+2*towerX+startX,
							tower_bottom_Y - 25, 33);
				}
				else if(towerManTime >= 20 && towerManTime < 40){
					g.drawImage(img_towerMan2, 176+2*towerX+startX,
							tower_bottom_Y - 25, 33);
				}
				else{
					towerManTime = 0;
					}
				break;
			}
			if(canMove)
			move();
			shoot();
		}
		public void move(){
			towerX--;
			// Wraps after passing -(176+startX); for j=0 that happens at towerX = -353, and the
			// tower returns with a random type.
			if(176+2*towerX+startX < -(176 + startX)){
				towerX = 0;
				towerType = Math.abs(random.nextInt()) % 3;
				missleNumber = 0;
			}
		}
		
		/**
		 * The box is centred 12 px below the top segment's base, with half-extents 25 by 40.
		 */
		public boolean isCollided( Graphics g, int x2, int y2, int w2, int h2, int towerType){
			boolean b = false;
			switch(towerType){
			case 0:
				b= checkcollided(g, 176+ 2*towerX+startX,
					tower_bottom_Y - 28 - 28 - 12, 25, 40, x2, y2, w2, h2);
				break;
				
			case 1:
				b= checkcollided(g, 176+ 2*towerX+startX,
						tower_bottom_Y - 28 -12, 25, 40, x2, y2, w2, h2);
				break;
				
			case 2:
				b = checkcollided(g, 176+ 2*towerX+startX,
					tower_bottom_Y -12, 25, 40, x2, y2, w2, h2);
				break;
			}
			return b;
		}
	
		
		public void shoot(){
			for(int i=0;  i<bullet.length;  i++){
				// Fires only when the screen x is below 176, which is already the case while the
				// tower is still past the right edge. It fires one shot per frame until three are
				// out.
				if(bullet[i] == null && 176 + 2*towerX + startX < 176 &&
							missleNumber < 3){
					switch(towerType){
					case 0:
						bullet[i] = new Bullet(176+2*towerX+startX - 5,
								tower_bottom_Y - 28 - 28 -32, 1, 0, "towerMan1");
						break;
					case 1:
						bullet[i] = new Bullet(176+2*towerX+startX - 5,
								tower_bottom_Y - 28 -32, 1, 0, "towerMan1");
						break;
					case 2:
						bullet[i] = new Bullet(176+2*towerX+startX - 5,
								tower_bottom_Y - 32, 5, 5, "towerMan2");
						break;
					}
					missleNumber ++;
					i = 900;
				}
			}
		}
		
	}

	class Relic{
		int x;
		int y;
		/**
		 * Slot index of the destroyed tower, used to rebuild that tower's startX.
		 */
		int j;
		int realX;
		int smokeY;
		boolean canMove = true;
		int i=0;
		public Relic(int x, int y, int j){
			this.x = x;
			this.y = y;
			this.j = j;
			smokeY = 0;
		}
		
		public void paint(Graphics g){
			// Uses the tower's screen formula with startX = 176+190*j; e.g. slot 1 destroyed at
			// towerX=-100 gives 176-200+176+190 = 342.
			realX = 176+2 * x + 176 + 190*j;
			g.drawImage(img_relic , realX, y - 10, 3);
			// On every fifth gm frame the smoke rises 10 px and advances a frame without drawing;
			// after five frames it restarts from the ruin.
			if(gm % 5 == 0){
				smokeY -= 10;
				i++;
			}else{
				if(i < 5){
					g.drawImage(img_smoke[i],realX-10, y-10+smokeY, 3);
					g.drawImage(img_smoke[i], realX, y-20+smokeY, 3);
					g.drawImage(img_smoke[i], realX+20, y-30+smokeY, 3);
				}else{
					i = 0;
					smokeY = 0; 
				}
			}
			// Relics scroll one x unit (2 px on screen) per frame, like towers, and hold still
			// during boss fights.
			if(canMove)
			if(!isBoss)
			move();
		}
		public void move(){
			x--;
		}
	}
}
