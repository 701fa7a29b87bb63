/*
 * Shared static state for the app. Two lists start null and two start empty, and both flags start
 * false, so readers must handle the null lists.
 */
package talsato.dualphotoframes.butterfly;

import java.util.ArrayList;

public class Pa_Icon_Utils {
	public static ArrayList<String> packArr = null;

	public static boolean load = false;
	public static boolean packageisLoad = false;
	public static ArrayList<String> namearr = null;

	public static ArrayList<String> data = new ArrayList<String>();
	public static ArrayList<String> description = new ArrayList<String>();

}
