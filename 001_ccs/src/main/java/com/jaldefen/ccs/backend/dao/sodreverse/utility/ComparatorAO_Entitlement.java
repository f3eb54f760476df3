package com.jaldefen.ccs.backend.dao.sodreverse.utility;

import com.jaldefen.ccs.backend.hbean.AO_Entitlement;

import java.util.Comparator;
import java.util.Objects;

/**
 * Orders entitlements by authorization object id, then SAP authorization, then field name, and
 * returns zero only when all three keys match.
 */
public class ComparatorAO_Entitlement implements Comparator<AO_Entitlement>{
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/** A missing SAP authorization (an object added by hand) sorts first, as the role's query orders it. */
	private static final Comparator<String> SAP_AUTH_ORDER = Comparator.nullsFirst(Comparator.naturalOrder());

	/**
	 * Compares two entitlements by authorization object id, then SAP
	 * authorization, then field name.
	 *
	 * @param a the first object to be compared.
	 * @param b the second object to be compared.
	 * @return a negative integer, zero, or a positive integer as the
	 *	  first argument is less than, equal to, or greater than the
	 *	  second.
	 */
	@Override
	public int compare(AO_Entitlement a, AO_Entitlement b) {
		Long id_a = a.getAuthObj().getId();
		Long id_b = b.getAuthObj().getId();
		// Ids are compared by value, so two null ids count as equal and fall through to the next
		// key.
		if( Objects.equals(id_a, id_b) ){
			String sap_a = a.getSap_auth();
			String sap_b = b.getSap_auth();
			if( Objects.equals(sap_a, sap_b)){
				String fn_a = a.getFieldName();
				String fn_b = b.getFieldName();
				return fn_a.compareTo(fn_b);
			} else {
				// String order is lexicographic and case-sensitive, so "Z" sorts before "a".
				return SAP_AUTH_ORDER.compare(sap_a, sap_b);
			}
		} else {
			// Long ids compare numerically, so id 9 sorts before id 10.
			return id_a.compareTo(id_b);
		}
	}
}
