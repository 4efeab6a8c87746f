/*
 * Holds Minecraft's § formatting codes and switches them on and off in text. replaceWithColour
 * turns a chosen marker such as '&' into §, removeColours strips the sixteen colour codes, and
 * randomColour picks one of them. The static list filled when the class loads is the set that both
 * removeColours and getColours rely on.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class Colour {

	public final static String BLACK = "§0";
	public final static String NAVY = "§1";
	public final static String GREEN = "§2";
	public final static String BLUE = "§3";
	public final static String RED = "§4";
	public final static String PURPLE = "§5";
	public final static String GOLD = "§6";
	public final static String LIGHT_GREY = "§7";
	public final static String GREY = "§8";
	public final static String DARK_PURPLE = "§9";
	public final static String LIGHT_GREEN = "§a";
	public final static String LIGHT_BLUE = "§b";
	public final static String LIGHT_RED = "§c";
	public final static String LIGHT_PURPLE = "§d";
	public final static String YELLOW = "§e";
	public final static String WHITE = "§f";
	public final static String STRIKE = "§m";
	public final static String UNDERLINED = "§n";
	public final static String BOLD = "§l";
	public final static String RANDOM = "§k";
	public final static String ITALIC = "§o";
	public final static String RESET = "§r";
	
	private static List<String> colours = new ArrayList<String> ();
	private static Random random = new Random();
	/**
	 * These are the characters that may follow the marker: digits, a–f, k–o and r, in either case.
	 */
	private static String codeChars = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	
	static {
		colours.add(BLACK);
		colours.add(NAVY);
		colours.add(GREEN);
		colours.add(BLUE);
		colours.add(RED);
		colours.add(PURPLE);
		colours.add(GOLD);
		colours.add(LIGHT_GREY);
		colours.add(GREY);
		colours.add(DARK_PURPLE);
		colours.add(LIGHT_GREEN);
		colours.add(LIGHT_BLUE);
		colours.add(LIGHT_RED);
		colours.add(LIGHT_PURPLE);
		colours.add(YELLOW);
		colours.add(WHITE);
	}
	
	/**
	 * Returns the shared static list itself, so changes made through it alter what removeColours
	 * strips.
	 */
	public static Collection<String> getColours(){
		return colours;
	}
	
	public static String removeColours(String text){
		if(!text.contains("§")){
			return text;
		}
		String[] colourCodes = getColours().toArray(new String[0]);
		String toReturn = text;
		// Only the sixteen colour codes in the list are cut and format codes stay, so "§l§cHi"
		// becomes "§lHi".
		for(int i = 0; i < colourCodes.length; i++){
			if(toReturn.contains(colourCodes[i])){
				toReturn = toReturn.replace(colourCodes[i], "");
			}
		}
		return toReturn;
	}
	
	public static String randomColour(){
		String code = "";
		int randInt = random.nextInt(16);
		while(randInt >=16){
			randInt = randInt-3;
		}
		// Values 10 to 15 map to the hex letters a–f, so 12 yields §c and 7 yields §7.
		if(randInt >= 10){
			switch(randInt){
			    case 10:
			    	code = "a";
			    	break;
			    case 11:
			    	code = "b";
			    	break;
			    case 12:
			    	code = "c";
			    	break;
			    case 13:
			    	code = "d";
			    	break;
			    case 14:
			    	code = "e";
			    	break;
			    case 15:
			    	code = "f";
			    	break;
			}
		} else {
			code = randInt + "";
		}
		return "§"+code;
	}
	
	public static String replaceWithColour(String text, char character){
		char[] chars = text.toCharArray();
		// The loop stops one short of the end, so a trailing marker with nothing after it is left
		// as it is.
		for(int i = 0; i < chars.length - 1; i++){
			if(chars[i] == character && codeChars.indexOf(chars[i+1]) > -1){
				chars[i] = '§';
				// The code letter is lower-cased, so "&CHi" becomes "§cHi". In "&&a" only the
				// second marker is converted, giving "&§a".
				chars[i+1] = Character.toLowerCase(chars[i+1]);
			}
		}
		return new String(chars);
	}
}
