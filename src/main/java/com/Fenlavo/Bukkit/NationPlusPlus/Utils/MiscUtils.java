package com.Fenlavo.Bukkit.NationPlusPlus.Utils;

import java.util.ArrayList;
import java.util.List;

public class MiscUtils {

	private List<Object> arrayToListO = new ArrayList<Object>();
	
	public MiscUtils(){
		
	}
	
	/**
	 * Each call appends to the same field list, so elements from earlier calls remain in the
	 * result.
	 */
	public List<Object> arrayToList(Object[] toExchange){
		int i = 0;
		while(i < toExchange.length){
			arrayToListO.add(toExchange[i]);
			i++;
		}
		return arrayToListO;
	}
	
}
