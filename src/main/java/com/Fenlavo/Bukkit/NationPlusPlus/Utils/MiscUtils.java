package com.Fenlavo.Bukkit.NationPlusPlus.Utils;

import java.util.ArrayList;
import java.util.List;

public class MiscUtils {

	private List<Object> arrayToListO = new ArrayList<Object>();
	
	public MiscUtils(){
		
	}
	
	/**
	 * Each call starts a new list, so the result holds the given array's elements alone.
	 */
	public List<Object> arrayToList(Object[] toExchange){
		arrayToListO = new ArrayList<Object>();
		int i = 0;
		while(i < toExchange.length){
			arrayToListO.add(toExchange[i]);
			i++;
		}
		return arrayToListO;
	}
	
}
