/*
 * Wraps MIDP image loading so that a failed load prints the path instead of throwing.
 */
package valderio.util.image;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class MyImage {
	
	private String url;
	
	MyImage() {

	}
	
	public static Image createImage(String url) {
		Image image = null;
		try {
			image=Image.createImage(url);
		} catch (IOException e) {
			System.out.println("The wrong url is:"+url);
		};
		// Still null if loading failed, so callers must check.
		return image;
	}
	
	
}
