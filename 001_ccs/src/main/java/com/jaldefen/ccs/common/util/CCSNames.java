/*
 * Shared constants for CCS: role family ids with their display labels, state and category codes,
 * work names, numeric operation codes, and a suffix for scheduled operations. There is no
 * behaviour; callers compare or build values against these.
 */
package com.jaldefen.ccs.common.util;

public class CCSNames {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+"5725-T18\n"
			+"(C)Copyright IBM Corp. 2014-2016.\n"
			+"US Government Users Restricted Rights - Use, duplication or\n"
			+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	public static final String CCS = "AccessRiskControls4Sap";
	
	/**
	 * The family ids 1, 2 and 3 pair with the three *_NAME labels below in the same order.
	 */
	public static final long FAMILY_SAP_ROLE = 1;
	public static final long FAMILY_COLLECTIVE_ROLE = 2;
	public static final long FAMILY_CLUSTER_ROLE = 3;
	
	public static final String FAMILY_SAP_ROLE_NAME = "SAP Role";
	public static final String FAMILY_COLLECTIVE_ROLE_NAME = "Collective Role";
	public static final String FAMILY_CLUSTER_ROLE_NAME = "Cluster Role";
	
	
	public static final int LOADED = 0;
	public static final int ELABORA = 1;
	
	/**
	 * These values overlap LOADED/ELABORA (both groups use 1), so a bare int does not show which
	 * group it belongs to.
	 */
	public static final int RPD = 1;
	public static final int WARNING = 4;
	public static final int IAM = 5;
	
	public static final String CCS_DOWNLOAD_FULL_WORK = "CCS_DOWNLOAD_FULL_WORK"; 
	public static final String CCS_DOWNLOAD_DELTA_WORK = "CCS_DOWNLOAD_DELTA_WORK";
	public static final String CCS_PROCESS_SAPROLE_WORK = "CCS_PROCESS_SAPROLE_WORK";
	public static final String CCS_PROCESS_COLLECTIVE_WORK = "CCS_PROCESS_COLLECTIVE_WORK";
	public static final String CCS_PROCESS_CLUSTER_WORK = "CCS_PROCESS_CLUSTER_WORK";
	public static final String CCS_WARNING_WORK = "CCS_WARNING_WORK";
	public static final String CCS_SOD_ANALYSIS = "CCS_SOD_ANALYSIS";
	
	/**
	 * OPERATION_ALL is 0. The other codes fall in clusters: 11–12, 20 and 100–104.
	 */
	public static final long OPERATION_ALL = 0;
	public static final long OPERATION_DOWNLOAD_FULL = 11;
	public static final long OPERATION_DOWNLOAD_DELTA = 12;
	public static final long OPERATION_PROCESS_SAPROLE = 100;
	public static final long OPERATION_PROCESS_CLUSTER = 101;
	public static final long OPERATION_PROCESS_COLLECTIVE = 102;
	public static final long OPERATION_PROCESS_WARNING = 103;
	public static final long OPERATION_SOD_ANALYSIS = 104;
	public static final long OPERATION_SOD_TO_IAM = 20;
	
	
	/**
	 * Shares the SOD_TO_IAM name with OPERATION_SOD_TO_IAM (20).
	 */
	public static final String CCS_PROCESS_SOD_TO_IAM = "CCS_PROCESS_SOD_TO_IAM";
	/**
	 * Starts with a dot, so "X" + suffix gives "X.ELABORATION".
	 */
	public static final String SCHEDULED_OPER_APPENDER_SUFFIX = ".ELABORATION";
}
