package com.Fenlavo.Bukkit.NationPlusPlus.Utils;

import java.util.ArrayList;
import java.util.List;

public class MiscUtils {

	public MiscUtils(){
		
	}
	
	/**
	 * Each call starts a new list, so the result holds the given array's elements alone.
	 */
	public List<Object> arrayToList(Object[] array){
		List<Object> list = new ArrayList<Object>();
		int i = 0;
		while(i < array.length){
			list.add(array[i]);
			i++;
		}
		return list;
	}
	
}
