package valderio.util.image;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class MyImage {
	
	private static Image image;
	
	private String url;
	
	MyImage() {

	}
	
	public static Image createImage(String url) {
		try {
			image=Image.createImage(url);
		} catch (IOException e) {
			System.out.println("The wrong url is:"+url);
		};
		return image;
	}
	
	
}
