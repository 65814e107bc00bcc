package com.dordario.tools.basetools;

import android.content.Context;

/** Looks resources up by name in the app's package, for code that has no R of its own. */
public class KResUtils {

	private static int get(String name, String type, Context c) {
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}

	public static int getId(String name, Context c) {
		return get(name, "id", c);
	}

	public static int getLayout(String name, Context c) {
		return get(name, "layout", c);
	}

	public static int getDrawable(String name, Context c) {
		return get(name, "drawable", c);
	}

	public static int getStringId(String name, Context c) {
		return get(name, "string", c);
	}

	public static int getColor(String name, Context c) {
		return get(name, "color", c);
	}

	public static int getStyle(String name, Context c) {
		return get(name, "style", c);
	}
}
