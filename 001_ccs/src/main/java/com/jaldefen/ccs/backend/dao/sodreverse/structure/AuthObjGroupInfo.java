/*
 * Adds no fields or methods of its own, so everything it holds and does comes from RiskInfo;
 * because it is a separate subclass, an instanceof test can tell a group apart from a plain
 * RiskInfo.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

/**
 * A group of authorization objects inside a risk, joined by its own condition. It is evaluated
 * like a risk whose transaction is left to the enclosing risk.
 */
public class AuthObjGroupInfo extends RiskInfo {

	private static final long serialVersionUID = 2874106315523609481L;

	public static final String COPYRIGHT =
            "Licensed Materials - Property of Northwind\n" +
            "5725-T18\n" +
            "(C)Copyright Northwind Ltd. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";
}
