/*
 * Full-screen canvas that downloads a score list over HTTP and draws it over the menu image.
 * getScore reads the whole response into str and passes it to formatScore, which splits it into
 * strglobe and sets strlength. paint draws from those two fields, so getScore must run before a
 * list can appear. An exception while fetching sends the display back to midlet.GC behind an error
 * alert, and the pound, 5, fire or second soft key also return there.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class GlobalscoresCanvas extends Canvas{

	
	private String[][] score;
	private String str;
	private Alert altErr;
	int cnt;
	int game;
	HttpConnection c;
	public static final int TOP = 10;
	public static final int ROW = 10;
	public static final int COL = 2;
	int strlength;
	String[] strglobe;
	CobraStrikeForce_SE1 midlet;
	private String[] userInfo;
	
	GlobalscoresCanvas(CobraStrikeForce_SE1 midlet){
		this.midlet=midlet;
		altErr = new Alert("Connection Error");
		altErr.setString("Couldn't retrieve data from the server.");
		altErr.setType(AlertType.ERROR);
		altErr.setTimeout(3000);
		userInfo=new String[TOP];
		super.setFullScreenMode(true);
		
		
	}
	
	public void getScore() {
        try {              
        	score=null;  
        	score=new String[ROW+1][COL];    
            str = "";
        	String urlstr = "http://scores.example/backend/globalhighscore1.asp?game="+"CobraStrikeForce"+"&name="+"player"+"&email="+"player@example.com";

        	c = (HttpConnection) Connector.open(urlstr);
        		InputStream is = c.openInputStream();
         	    // Any status other than 200 raises an IOException, which the catch below turns
         	    // into the error alert.
         	    if (c.getResponseCode() != HttpConnection.HTTP_OK)
         	    	throw new IOException("HTTP " + c.getResponseCode());
        		int ch;
        		while ((ch = is.read()) != -1) {
        		    // Each byte is widened to one char and appended, so str holds the raw body.
        		    str += (char)ch;
        		    System.out.println("str="+str);
        		}
        		is.close();
        		formatScore();

        } catch (Exception ex) {
        
        	midlet.fScreen = Const.GAME_SCREEN;
        midlet.indexMenuPage = 0;
        midlet.display.setCurrent(altErr,midlet.GC);
                	   ex.printStackTrace();
        } finally {
                try {
                        c.close();
                        c=null;
                        System.gc();
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
}
	
	private void formatScore() {
		// entries are separated by "~~"; the entry count follows the last '{'
		try{
			// Example: "A~~B~~{2" gives strlength 2, and the loop stores "A" then "B" and stops
			// once str is "{2". A count that is negative, larger than the text or not a number
			// leaves strlength 0, so paint lists nothing.
			strlength = Integer.parseInt(str.substring(str.indexOf('{')+1, str.length()));
			if(strlength < 0 || strlength > str.length()){
				strlength = 0;
				return;
			}
			
			strglobe = new String[strlength];
			int i=0;
			while(str.indexOf("~~") != -1){
				strglobe[i] = str.substring(0, str.indexOf("~~"));
				str = str.substring(str.indexOf("~~") + 2);
				// i stops at strlength-1, so pieces beyond the declared count overwrite the last
				// slot.
				if(i < strlength-1)
				i++;
			}
			
		}catch(Exception e){
			strlength = 0;
			e.printStackTrace();
		}
	}
	
	protected void paint(Graphics g) {
	
		g.setClip(0, 0, midlet.W, midlet.H);
		g.setColor(0,0,0);
		g.fillRect(0, 0, midlet.W, midlet.H);
		
		// 0x14 is Graphics.TOP|Graphics.LEFT, pinning the image's top-left corner to the origin.
		g.drawImage(midlet.img_menu, 0, 0, 0x14);
		
		
		g.setColor(0xCC66);
		// Entries are drawn from y 50 in 10-pixel steps, and only the first strlength-1 pieces are
		// shown.
		for(int i=0;i<strlength-1;i++){
			ImageFont.drawHelpString(g, strglobe[i], 8, 40+(i+1)*10, 0x01);
		}
         ImageFont.drawHelpString(g, "Back(#)", midlet.W-35,midlet.H-10, 0x14);
		
		
	}


	protected void keyPressed(int keyCode) {
		switch(keyCode) {
		
		case KEY_POUND:
		case Const.Key_KEY5:
		case Const.Key_FIRE:
		case Const.Key_SOFTKEY2:
			try {
				 
				System.gc();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			midlet.fScreen = Const.GAME_SCREEN;
			midlet.indexMenuPage = 0;
			midlet.display.setCurrent(midlet.GC);
			break;
		}
	}






}
