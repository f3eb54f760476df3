package com.jaldefen.ccs.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;

public class CCSBean extends Bean{
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	
	/**
	 * Returns the id as key, or null when no valid id is set.
	 */
	public Serializable getKey() {
		// Any id below 1, such as 0 or -1, gives a null key. Otherwise the key is the id boxed as
		// a Long.
		if (id < 1 )
	        return null;
	      else
	        return new Long(getId());
	}
	
	
	

}
