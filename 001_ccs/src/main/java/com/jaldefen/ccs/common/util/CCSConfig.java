/*
 * String keys for looking up CCS configuration settings; the class holds only static constants and
 * no behaviour.
 */
package com.jaldefen.ccs.common.util;

/**
 * Chiavi di configurazione usate da CCS
 * 
 * 
 */
public final class CCSConfig {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+"5725-T18\n"
		+"(C)Copyright IBM Corp. 2014-2016.\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	public static final String AUTO_REFRESH = "AUTO_REFRESH";
	public static final String PATH_JRXML_REPORT = "PATH_JRXML_REPORT";
	/**
	 * Unlike most keys here, the value "MDBJndiFactory" is not the same text as the constant name.
	 */
	public static final String MDB_JNDI_FACTORY = "MDBJndiFactory";
	public static final String INITIAL_CONTEXT_FACTORY = "INITIAL_CONTEXT_FACTORY";
	public static final String MDB_PROVIDER_URL = "MDB_PROVIDER_URL";
	public static final String PM_PROVIDER_URL = "PM_PROVIDER_URL";
	
	/**
	 * The key carries a CCS_ prefix that the constant name lacks.
	 */
	public static final String HIBERNATE_FILE = "CCS_HIBERNATE_FILE";
	public static final String DB_SCHEMA = "DB_SCHEMA";
	public static final String REPORT_PROPERTIES = "REPORT_PROPERTIES";
}
