/*
 * Full-screen picker that chooses a country in two steps: a letter from a to z, then a name from
 * that letter's list. The constructor builds the tables, starts a thread that repaints every 60 ms
 * while canShow holds, and makes the canvas current. keyPressed moves the letter index mci and the
 * row index ci, which paint reads. Fire stores the chosen name in midlet.newlycountry, calls
 * midlet.sv.submit(), stops the repaint loop and hands the display back to midlet.GC on the game
 * screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class CountryCanvas extends Canvas implements Runnable {
	CobraStrikeForce_SE1 midlet;
	/**
	 * mci selects a letter here, and the same index picks the matching row of country.
	 */
	String [] mcountry={"a","b","c","d",
			   "e","f","g","h",
			   "i","j","k","l",
			   "m","n","o","p",
			   "q","r","s","t",
			    "u","v","w","x",
			    "y","z"};
	/**
	 * One row per letter in mcountry order, each ending with "other", so every row has at least
	 * one name and ci 0 is always valid.
	 */
	String [] country[];
	int mci;
	int ci;
	
	int state;
	boolean canShow=true;
	public CountryCanvas(CobraStrikeForce_SE1 midlet){
		this.midlet=midlet;

		country=new String[][]{
				{"Algeria","Argentina",
				 "Armenia","Australia",
				 "Austria","Azerbaijan","other"},
	 			 
	 			{"Bahrain","Bangladesh",
	 			 "Belgium","Bolivia",
	 			 "Bosnia","Botswana",
	 			 "Brazil","Brunei",
	 			 "Bulgaria","other"},
	 			 
	 			{"Cambodia","Canada",
	 			 "Chile","China",
	 			 "Colombia","Croatia",
	 			 "Cuba","Cyprus",
	 			 "Czech Republic","other"},
	 			 
	 			 {"Denmark","other"},
	 			 
	 			{"Ecuador","Egypt",
	 			 "Estonia","Ethiopia","other"},
	 			 
	 			{"Finland","France","other"},
	 			
	 			{"Germany","Ghana",
	 			 "Greece","other"},
	 			 
 				{"Hong Kong","Hungary","other"},
 				
 				{"India","Indonesia",
 				 "Iran","Ireland",
 				 "Israel","Italy","other"},
 				 
 				{"Jamaica","Japan","Jordan","other"},
 				
 				{"Kazakhstan","Kenya",
 				 "Kuwait","other"},
 				 
 				{"Latvia","Lebanon",
 				 "Libya","Lithuania","other"},
 				 
 				{"Macao","Macedonia",
 				 "Malaysia",
 				 "Mauritius","Mexico",
 				 "Morocco","other"},
			 				
			 	{"Namibia","Nepal",
			 	 "Netherlands","New Zealand",
			 	 "Nigeria","Norway","other"},
			 
				{"Oman","other"},
				 							
				{"Pakistan","Paraguay",
				 "Peru","Philippines",
				 "Poland","Portugal","other"},
				 
				{"Qatar","other"},
				 
				{"Romania","Russia","other"},
				
				{"Saudi Arabia","Serbia",
				 "Singapore","Slovakia",
				 "Slovenia","South Africa",
				 "Spain","Sri Lanka",
				 "Sweden","Switzerland",
				 "Syria","other"},
				 
				{"Taiwan","Tanzania",
				 "Thailand","Turkey","other"},
				 
				{"Uganda","Ukraine",
				 "United Arab Emirates","United Kingdom",
				 "United States","Uruguay","other"},
				 
				{"Venezuela","Vietnam","other"},
				 
				{"other"},
				
				{"other"},
				 
				{"Yemen","other"},
						
				{"Zambia","Zimbabwe","other"}};
		// The tables are filled before the thread starts, because run triggers paint, which
		// indexes country.
		Thread t=new Thread(this);
		t.start();
		super.setFullScreenMode(true);
		Display.getDisplay(midlet).setCurrent(this);
			}


	protected void paint(Graphics g) {
		g.setClip(0, 0,midlet.W, midlet.H);
		g.setColor(0,0,0);
		g.fillRect(0, 0, midlet.W, midlet.H);
		ImageFont.drawMenuString(g, "select your country",midlet.W/2,10,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont1);
		ImageFont.drawMenuString(g, "{",10,30,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont1);
		ImageFont.drawMenuString(g, "}",midlet.W-9,30,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont1);
		// only 15 letters fit; past 'o' the row scrolls so the selected letter stays last
		for(int i=0;i<15;i++){
			// Example: mci 20 ('u') shows 'g' through 'u' with 'u' highlighted in slot 14, and mci
			// 25 shows 'l' through 'z', so the index never passes 25.
			if(mci<15){
			   if(i==mci){
				   ImageFont.drawMenuString(g, mcountry[i],18+i*10,30,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont1);
			   }else{
				   ImageFont.drawMenuString(g, mcountry[i],18+i*10,30,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont);
			   }
			}else{
				if(i==14){
					 ImageFont.drawMenuString(g, mcountry[i+(mci-14)],18+i*10,30,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont1);
				}else{
					ImageFont.drawMenuString(g, mcountry[i+(mci-14)],18+i*10,30,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont);
				}
			}
		}
		// Names are stacked 10 pixels apart from y 50; the longest row, for 's', has 12 entries
		// and ends at y 160.
		for(int i=0;i< country[mci].length;i++){
			if(i==ci){
				 ImageFont.drawMenuString(g, country[mci][i],midlet.W/2,50+i*10,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont1);
			}else{
				 ImageFont.drawMenuString(g, country[mci][i],midlet.W/2,50+i*10,Const.FONT_ALIGN_CENTER, 0, ImageFont.MenuFont);
			}
		}
	 }

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case Const.Key_RIGHT:
		case Const.Key_KEY6:
			  // Letter moves wrap between 25 and 0, and ci resets to 0 because the new row may be
			  // shorter than the old one.
			  mci=mci>=25?0:mci+1;
			  ci=0;
			  System.out.println("RIGHT PRESSED");
		break;
		case Const.Key_LEFT:
		case Const.Key_KEY4:
			mci=mci<=0?mci+25:mci-1;
			ci=0;
			System.out.println("LEFT PRESSED...");
		break;
		case Const.Key_UP:
		case Const.Key_KEY2:
              // Moving up from the first name wraps to the last and down from the last wraps to
              // the first; in the two-entry 'd' row, down from 1 gives 0.
              ci=ci<=0?ci+(country[mci].length-1):ci-1;
			  System.out.println("UP PRESED...");
		break;
		case Const.Key_DOWN:
		case Const.Key_KEY8:
		     ci=ci>=country[mci].length-1?0:ci+1;
		     System.out.println("DOWN PRESSED...");
		     break;
		case Const.Key_FIRE:
		case Const.Key_KEY5:
			System.out.println("country="+country[mci][ci]);
			// The name is stored on the midlet before submit runs; setting canShow false ends the
			// repaint loop after its current sleep.
			midlet.newlycountry=country[mci][ci];
			midlet.sv.submit();
			canShow=false;
			midlet.fScreen=Const.GAME_SCREEN;
			midlet.indexMenuPage=0;
			midlet.display.setCurrent(midlet.GC);
		     break;
		}
	}

	public void run() {
		while(canShow){
			this.repaint();
			try {
				// An interrupt is only printed, and the loop continues until canShow is false.
				Thread.sleep(60);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
