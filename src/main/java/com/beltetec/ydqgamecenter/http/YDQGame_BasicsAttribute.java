/*
 * Static settings joined into request URLs and signatures; the base address comes from the
 * app.server system property when it is set.
 */
package com.beltetec.ydqgamecenter.http;

public class YDQGame_BasicsAttribute {

	public static String HTTPNAME = System.getProperty("app.server", "http://gamecenter.example");
	public static String PHPMAME = "/index.php?";
	public static String MODELNAME = "m=Ver2";
	public static String SIGNKEY = "YOUR_SIGN_KEY";
	
}
