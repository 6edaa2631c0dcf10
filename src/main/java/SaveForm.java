/*
 * A form for entering a name and email after a game; it keeps the top-five table and player
 * details in a record store and can send the score to an online service. A constructor flag picks
 * what OK does: either save the entered details and return to the midlet's GC screen, or show a
 * summary and create a CountryCanvas. ifintop inserts the score into the midlet's Gscore/Gname
 * arrays and builds the delimited gameData string, which saveGame then writes to record 1.
 * getRecords loads gameData, creating and seeding the store on first use. The static rs handle is
 * opened inside each store call and released by close.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveForm extends Form implements CommandListener {
    CobraStrikeForce_SE1 midlet;

    /**
     * Chooses the OK path: false saves and returns to GC, true shows a summary and creates a
     * CountryCanvas.
     */
    boolean b;

    int score;

    int rc;

    HttpConnection conn;

    static final String DbName = "_Cobra";

    /**
     * Open only during store calls; close sets it to null so the next call reopens the store.
     */
    static RecordStore rs;

    /**
     * Serialized table shared by ifintop, saveGame, init and getRecords.
     */
    static String gameData;
    
    TextField name, email;

    Command cmCancel, cmOK;

    String store,temp1;
    
    int temp,xch;
    
    /**
     * Makes submit save at most once per form.
     */
    boolean canSave=true;

    public SaveForm(boolean b, int score, CobraStrikeForce_SE1 midlet) {
        super("Submit Your Score");
        this.midlet=midlet;
        this.b = b;
        this.score = score;
        cmOK = new Command("OK", Command.SCREEN, 1);
        cmCancel = new Command("Cancel", Command.CANCEL, 1);       
        // The name field holds at most 7 characters and email at most 30; both start with the
        // midlet's stored values.
        name = new TextField("Your name:", "", 7, TextField.ANY );
        email = new TextField("Email:", "", 30, TextField.ANY );
        name.setString(midlet.newlyname);
        email.setString(midlet.newlyemail);
        this.addCommand(cmOK);
        this.addCommand(cmCancel);
        this.append(name);
        this.append(email);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s) {
        // With an empty name, OK does nothing and the form stays on screen.
        if (c == cmOK && b == false) {
            if(name.getString().length() != 0) 
            {
                midlet.newlyname = name.getString();
                midlet.newlyemail = email.getString();
                saveGame();
                midlet.fScreen = 1;
                midlet.indexMenuPage = 0;
                midlet.display.setCurrent(midlet.GC);            	
            }
        }
        else if (c == cmOK && b == true) {
        	midlet.newlyname = name.getString();
            midlet.newlyemail = email.getString();	
            this.append("Name:" + midlet.newlyname + "\nEmail: " + midlet.newlyemail + "\nScore: " + score + "\n");
            midlet.cc = new CountryCanvas(midlet);        
        }
        else if (c == cmCancel) {        	       
            // Cancel saves without reading the text fields, so the name stored is whatever the
            // midlet already held.
            saveGame();            
            midlet.fScreen = 1;
            midlet.indexMenuPage = 0;
            midlet.display.setCurrent(midlet.GC);
        }
    }

    /**
     * Inserts score by carrying it down the table: Gscore {50,40,30,20,10} with 35 becomes
     * {50,40,35,30,20}, the names move along with their scores, and 10 drops out; returns whether
     * any slot changed.
     */
    public boolean ifintop() {
        boolean intop = false;
        int gamescore = score;
        String n = midlet.newlyname;
        for (int i = 0; i < 5; i++) {
            if (midlet.Gscore[i] < gamescore) {
                intop = true;
                int temp = midlet.Gscore[i];
                midlet.Gscore[i] = gamescore;
                gamescore = temp;
                String ntemp = midlet.Gname[i];
                midlet.Gname[i] = n;
                n = ntemp;
            }
        }
        // Each field is followed by its own delimiter character, so the string lists five name and
        // score pairs and then the player's name, email and country.
        gameData = midlet.Gname[0] + "@" + midlet.Gscore[0] + "/" + midlet.Gname[1] + "*" + midlet.Gscore[1]
                + "~" + midlet.Gname[2] + "^" + midlet.Gscore[2] + "(" + midlet.Gname[3] + ")" + midlet.Gscore[3]
                + "!" + midlet.Gname[4] + "#" + midlet.Gscore[4] + "%" + midlet.newlyname + "&" + midlet.newlyemail
                + "$" + midlet.newlycountry + "+";
        return intop;
    }

    public void saveGame() {
    	System.out.println("saveGame is called...");
        ifintop();
        byte[] data;
        try {
            ByteArrayOutputStream baos;
            DataOutputStream das;
            try {
                baos = new ByteArrayOutputStream();
                das = new DataOutputStream(baos);
                das.writeUTF(gameData);
                data = baos.toByteArray();
                das.close();
            } catch (IOException ioe) {
                // Turns an IOException into a RecordStoreException so one catch closes the store.
                throw new RecordStoreException();
            }
            rs = RecordStore.openRecordStore(DbName, true);
            // Overwrites record 1, which depends on getRecords having created it through init in
            // an empty store.
            rs.setRecord(1, data, 0, data.length);
            System.out.println("DBName=" + DbName+"The data is = "+gameData);
            close();            
        } catch (RecordStoreException e) {
            close();
            System.out.println(e);
        }
    }

    public void submit() {
        this.append("Please wait while retrieving online scores...");
        try {
            // Spaces in the name and country become underscores; the email is sent as typed.
            String urlstr = "http://scores.example/backend/scoresubmission.asp?game=CobraStrikeForce&name="
                    + midlet.newlyname.replace(' ', '_') + "&score=" + score + "&series=N60" + "&email=" + midlet.newlyemail + "&country=" + midlet.newlycountry.replace(' ', '_');           
            conn = (HttpConnection) Connector.open(urlstr);
            System.out.println("yyyyyyyyyy");
            rc = conn.getResponseCode();
            conn.close();
            System.out.println("xxxxxxxxxxxxx:" + rc);
            // Any status other than 200 takes the same failure path as a connection error.
            if (rc != HttpConnection.HTTP_OK)
                throw new IOException("HTTP " + rc);
            while (this.size() > 0) {
                this.delete(this.size() - 1);
            }
            this.removeCommand(cmOK);
            midlet.fScreen = 1;
            midlet.indexMenuPage = 0;
            midlet.display.setCurrent(midlet.GC);
        } catch (Exception e) {
        	e.printStackTrace();
        	while(this.size() >= 1) {
    			this.delete(this.size()-1);
    		}
    		this.append("Connection Failed\n");
        }
        // Runs after both success and failure, but only on the first submit.
        if(canSave) {
            saveGame();
            canSave = false;
        }
    }
            
    /**
     * Seeds a new store with a default table; it expects rs to be open already, as getRecords
     * leaves it.
     */
    private static void init() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        byte[] b;
        try {
            try {
                gameData = "A@0/B*0~C^0(D)0!E#0%&$+";
                dos.writeUTF(gameData);
                b = baos.toByteArray();
                dos.close();
            } catch (IOException ioe) {
            	System.out.println(ioe);
                throw new RecordStoreException();
            }            
            rs.addRecord(b, 0, b.length);
        } catch (RecordStoreException rse) {
            close();            
            System.out.println(rse);
        }
    }

    static void getRecords() {
    	System.out.println("getRecord called...");
        try {           
            rs = RecordStore.openRecordStore(DbName, true);
            // In a new store the first record added gets ID 1, the ID that saveGame and getRecords
            // use.
            if (rs.getNumRecords() == 0) {
                init();
            } else {
                byte[] data = rs.getRecord(1);
                if (data != null) {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bais);
                        gameData = dis.readUTF();
                        System.out.println("gameData=" + gameData);
                        dis.close();
                        // An empty stored string is replaced by the default table; if reading
                        // throws an IOException, gameData keeps its previous value.
                        if (gameData.equals(""))
                            gameData = "A@0/B*0~C^0(D)0!E#0%&$+";  
                    } catch (IOException e) {
                    }
                }               
            }
        } catch (RecordStoreException rse) {            
           System.out.println(rse);
        }
        // Runs on every path, so the store is never left open after loading.
        close();
    }

    /**
     * Errors while closing are ignored; rs is set to null in any case.
     */
    static void close() {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException e) {
            }
            rs = null;
        }
    }
}
