/*
 * Translates class and field names between the CCS web beans and their persistence entity (hbean)
 * classes, adding CCS-specific tables on top of the profile-manager converter. The constructor
 * builds two class-name maps and a per-entity field-rename table. The overridden lookups check
 * these first and fall back to the superclass for any name not listed. When an entity is turned
 * back into a bean, report blob entities have their blob copied into a SerialBlob before the
 * superclass conversion runs.
 */
package com.jaldefen.ccs.common.util;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.backend.utility.converters.PmConverterImpl;

import java.sql.Blob;
import java.util.HashMap;

import javax.sql.rowset.serial.SerialBlob;

public class CCSConverterImpl extends PmConverterImpl {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+"5725-T18\n"
			+"(C)Copyright IBM Corp. 2014-2016.\n"
			+"US Government Users Restricted Rights - Use, duplication or\n"
			+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Maps a bean class name to an entity class name and is read by getHBClassNameFromAB.
	 */
	private HashMap<String,String> HBFromAbForCCS;
	/**
	 * Maps an entity class name to a bean class name. Several entity classes resolve to
	 * AuthObjBean or FieldBean, so mapping a bean back through HBFromAbForCCS does not always give
	 * the original entity class.
	 */
	private HashMap<String,String> AbFromHBForCCS;
	/**
	 * Keyed by entity class name, then by entity field name, giving the bean field name. It is
	 * created at declaration, so it already exists when initFields fills it.
	 */
	private HashMap<String, HashMap<String, String>> fieldCustomBeans = new HashMap<String, HashMap<String, String>>();

	public CCSConverterImpl(ILogger logger) {
		super(logger);
		// Both tables must be filled before the overridden lookups below can find CCS entries.
		init();
		initFields();
	}
	
	private void init(){
		HBFromAbForCCS = new HashMap<String,String>();
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.TransactionBean" , "com.jaldefen.ccs.backend.hbean.Transaction");
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.AuthObjBean" , "com.jaldefen.ccs.backend.hbean.AuthObj");
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.WarningBean" , "com.jaldefen.ccs.backend.hbean.Warning");
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.ActivityBean" , "com.jaldefen.ccs.backend.hbean.ACTVT");
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.ReportBean" , "com.jaldefen.ccs.backend.hbean.Report");
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.FieldValueBean" , "com.jaldefen.ccs.backend.hbean.risk.ProfileAOFieldValue");
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.FieldBean", "com.jaldefen.ccs.backend.hbean.risk.ProfileAOField" );
		// PROFILE RISK
		HBFromAbForCCS.put("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean" , "com.jaldefen.ccs.backend.hbean.risk.RiskProfile");
			
		
		AbFromHBForCCS = new HashMap<String,String>();
		AbFromHBForCCS.put( "com.jaldefen.ccs.backend.hbean.Transaction", "com.jaldefen.ccs.common.bean.TransactionBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.AuthObj", "com.jaldefen.ccs.common.bean.AuthObjBean");
		AbFromHBForCCS.put(  "com.jaldefen.ccs.backend.hbean.AO_ITRole", "com.jaldefen.ccs.common.bean.AuthObjBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.AO_Field", "com.jaldefen.ccs.common.bean.AuthObjBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.Warning", "com.jaldefen.ccs.common.bean.WarningBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.ACTVT", "com.jaldefen.ccs.common.bean.ActivityBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.AuthObjTransaction", "com.jaldefen.ccs.common.bean.FieldBean");
		// AO_Field was already put above with AuthObjBean; this later put replaces that entry, so
		// AO_Field resolves to FieldBean.
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.AO_Field", "com.jaldefen.ccs.common.bean.FieldBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.AO_Entitlement", "com.jaldefen.ccs.common.bean.FieldBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.risk.ProfileAOFieldValue", "com.jaldefen.ccs.common.bean.FieldValueBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.Report", "com.jaldefen.ccs.common.bean.ReportBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.ItRoleProperty", "com.jaldefen.profilemanager.common.bean.PropertyBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.risk.ProfileAO", "com.jaldefen.ccs.common.bean.AuthObjBean");
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.risk.ProfileAOField", "com.jaldefen.ccs.common.bean.FieldBean");
		// PROFILE RISK
		AbFromHBForCCS.put("com.jaldefen.ccs.backend.hbean.risk.RiskProfile", "com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean");
	}

	/**
	 * Covers only entity-to-bean field names. Entity fields not listed here fall through to
	 * upper-casing in getABFieldNamebyHib.
	 */
	private void initFields() {
		HashMap<String, String> fieldsMap = new HashMap<String, String>();

		// CAMPOS DESCRIPTION EN AUTH_OBJ_FIELDS
		fieldsMap
				.put("description", "fDescription");
		fieldCustomBeans.put("com.jaldefen.ccs.backend.hbean.AO_Field",
				fieldsMap);

		// fieldsMap is still the instance registered for AO_Field, so this entry lands in
		// AO_Field's map. The repeated put stores the same reference again, leaving AO_Field with
		// both the description and the fieldName overrides.
		fieldsMap.put("fieldName", "name");
		// CAMPOS NOME nel FIELD_BEAN
		fieldCustomBeans.put("com.jaldefen.ccs.backend.hbean.AO_Field",
				fieldsMap);
		
		// A fresh map for each entity keeps these entries out of AO_Field's map.
		fieldsMap = new HashMap<String, String>();
		fieldsMap.put("fieldName", "name");
		fieldCustomBeans.put("com.jaldefen.ccs.backend.hbean.AO_ITRole",
				fieldsMap);
		
		fieldsMap = new HashMap<String, String>();
		fieldsMap.put("fieldName", "name");
		fieldCustomBeans.put("com.jaldefen.ccs.backend.hbean.AuthObjTransaction",
				fieldsMap);
		
		
	}

	/**
	 * For example, ("fieldName", AO_Field) gives "name", while ("status", Transaction) has no
	 * override and gives "STATUS". A null hFieldName with no override throws NullPointerException
	 * at toUpperCase.
	 */
	protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
		if (fieldCustomBeans.get(hbClassName) != null) {
			if (fieldCustomBeans.get(hbClassName).get(hFieldName) != null) {
				return fieldCustomBeans.get(hbClassName).get(hFieldName);
			}
		}
		return hFieldName.toUpperCase();
	}

	protected String getABClassNameFromHB(String hbClassName) {
		if (hbClassName == null)
			return null;

		// A null name returns null before any lookup. A CCS entry takes precedence over whatever
		// the superclass maps for the same entity class.
		if (AbFromHBForCCS.get(hbClassName) != null)
			return AbFromHBForCCS.get(hbClassName);

		return super.getABClassNameFromHB(hbClassName);
	}

	/**
	 * @param abClassName
	 * @return the hb classname
	 */
	protected String getHBClassNameFromAB(String abClassName) {
		
		// There is no null check: a null name misses the map and is passed to the superclass.
		if (HBFromAbForCCS.get(abClassName) != null)
			return HBFromAbForCCS.get(abClassName);
		
		return super.getHBClassNameFromAB(abClassName);
	}
	
	/**
	 * Adds nothing to bean-to-entity conversion and simply delegates.
	 */
	@Override
	protected Bean customConvertAB2HB(AbstractBean ab, Bean hb) {
		
		return super.customConvertAB2HB(ab, hb);
	}
	
	@Override
	protected AbstractBean customConvertHB2AB(Bean hb, AbstractBean ab) {
		// The match is an exact class-name string, so subclasses of BlobReport are not handled
		// here.
		if (hb.getClass().getName().equals("com.jaldefen.ccs.backend.hbean.BlobReport")) {
	        SerialBlob sBlob;
			try {
				// SerialBlob copies the blob's bytes into a serializable in-memory object, so the
				// bean does not depend on the source Blob. A null or non-Blob attribute makes this
				// step throw.
				sBlob = new SerialBlob((Blob) hb.getAttribute("blob_report"));
				ab.setAttribute("blob_report", sBlob);
			} catch (Exception e) {
				// A failure is only logged, so blob_report stays unset on the bean and conversion
				// continues.
				log.error(e);
			}

		}
		// Runs for every entity type, after any blob handling.
		return super.customConvertHB2AB(hb, ab);
	}

	

}
