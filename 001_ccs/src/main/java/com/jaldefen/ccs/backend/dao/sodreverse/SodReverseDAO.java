/*
 * Reads role and risk definitions through the inherited cntSQL.cmdHome query helper and turns them
 * into RoleInfo and RiskInfo trees of authorization objects, fields and values. getRoleInfo
 * resolves a role and gathers its transaction and authorization rows, either directly or from its
 * child IT roles. It then groups the ordered authorization rows into objects and fields by
 * comparing each row with the one before it. getPatternInfo builds a risk from a ProfileGroup
 * hierarchy fetched as one flat list, while getRiskInfo builds one from the ProfileAO,
 * ProfileAOField and ProfileAOFieldValue tables with one query per level. getRoleInfo keeps its
 * row lists in instance fields that each call overwrites.
 */
package com.jaldefen.ccs.backend.dao.sodreverse;

import com.jaldefen.ccs.backend.dao.sodreverse.structure.AuthObjectInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.FieldInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RiskInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RoleInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.TransactionInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.ValueInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.utility.ComparatorAO_Entitlement;
import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAO;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOField;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOFieldValue;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.hbean.ProfileGroup;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SodReverseDAO extends SQLH {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$
	static long time;
	
	/**
	 * Transaction rows gathered by the latest getRoleInfo call; replaced on every call.
	 */
	List<TransactionRole> transactionRoleList = null;
	/**
	 * Authorization rows gathered by the latest getRoleInfo call, ordered so that rows of one
	 * object and field are adjacent, which the grouping loop depends on.
	 */
	List<AO_Entitlement> aoEntitlementList = null;

	public SodReverseDAO(ILogger logger) {
		super(logger);
	}
	
	/**
	 * Throws DBMSException 311 for a null role and 325 for a permission, so only roles reach the
	 * row gathering.
	 */
	public RoleInfo getRoleInfo(Entitlement role) throws BackendException {

		if (role == null) {
			throw new DBMSException(311);
		}
		
		// Check if this entitlement exists in the DB
		role = (Entitlement) cntSQL.cmdHome.checkID(role, true);
		// The type checks here and below use the entitlement returned by checkID, not the object
		// the caller passed in.
		if (role.getType() == EntitlementType.PERMISSION.getCode()) {
			throw new DBMSException(325);
		}
		
		// An SAP-family IT role holds its rows itself. Any other non-permission role is read
		// through its child IT roles, and their merged authorization rows are re-sorted before
		// grouping.
		if (role.getType() == EntitlementType.ITROLE.getCode() && role.getFamily().getId() == CCSNames.FAMILY_SAP_ROLE) {
			transactionRoleList = getTransactions(role);
			aoEntitlementList = getAuthObjs(role);			
		} else {
			List<Entitlement> childRoleList = getItRoles(role);
			transactionRoleList = getTransactionsFromItRoles(childRoleList);
			aoEntitlementList = getAuthObjsFromItRoles(childRoleList);			
		}
		
		// Fill Transactions
		List<TransactionInfo> transactions = new ArrayList<TransactionInfo>();
		TransactionInfo tInfo = null;

		// One TransactionInfo is made per row with no deduplication, so a transaction reached
		// through two child roles appears twice.
		for (TransactionRole transactionRole : transactionRoleList) {
			tInfo = new TransactionInfo();
			tInfo.setTransactionID(transactionRole.getTransaction().getId());
			tInfo.setTransactionName(transactionRole.getName());
			tInfo.setRoleID(transactionRole.getEntitlement().getId());
			tInfo.setRoleName(transactionRole.getEntitlement().getName());
			transactions.add(tInfo);
		}

		// Fill Authorization Objects
		List<AuthObjectInfo> authObjects = new ArrayList<AuthObjectInfo>();
		AuthObjectInfo aoInfo = null;
		FieldInfo field = null;
		ValueInfo value = null;
		// The -1 id and empty auth make the first row open a new object unless its id is -1;
		// aoInfo and field stay null until a row opens one.
		Long authObjID = -1L;
		String sapAuth = "";
		String fieldName = "";
		boolean isNewAO;
		boolean isNewField;

		for (AO_Entitlement ao_Entitlement : aoEntitlementList) {
			
		isNewAO = false;
		isNewField = false;
		
		// A change of object id or sap_auth starts a new object and forces a new field, even if
		// the field name matches the previous row. Example rows (A,x,F1,1-2), (A,x,F1,3-4),
		// (A,x,F2,5) and (A,y,F1,6) give object A/x with F1[1-2,3-4] and F2[5], then object A/y
		// with F1[6].
		if (!authObjID.equals(ao_Entitlement.getAuthObj().getId()) || !Objects.equals(sapAuth, ao_Entitlement.getSap_auth())) {
			isNewAO = true;
			isNewField = true;
		}
		
		// Objects.equals lets null field names compare without failing; two consecutive null names
		// count as the same field.
		if (!Objects.equals(fieldName, ao_Entitlement.getFieldName())) {
			isNewField = true;
		}

		value = new ValueInfo();
		value.setMinValue(ao_Entitlement.getMinValue());
		value.setMaxValue(ao_Entitlement.getMaxValue());
		
		// Role id and name come from the row that opens the object, so after a merged sort,
		// adjacent rows from another child role with the same object and auth are filed under the
		// first row's role.
		if (isNewAO) {	
			authObjID = ao_Entitlement.getAuthObj().getId();
			sapAuth = ao_Entitlement.getSap_auth();
			aoInfo = new AuthObjectInfo();
			aoInfo.setAuthObjID(authObjID);
			aoInfo.setAuthObjName(ao_Entitlement.getAOName());
			aoInfo.setSapAuth(sapAuth);
			aoInfo.setRoleID(ao_Entitlement.getEntitlement().getId());
			aoInfo.setRoleName(ao_Entitlement.getEntitlement().getName());
		}

		if (isNewField || isNewAO) {
			fieldName = ao_Entitlement.getFieldName();
			field = new FieldInfo();
			field.setFieldName(fieldName);
			field.addValue(value);
			aoInfo.addField(field);	
		} else {
			field.addValue(value);
		}

		// The object is added once, when it opens; later fields go into the same aoInfo reference
		// and so still appear in the list.
		if (isNewAO) {
			authObjects.add(aoInfo);
		}

		}

		
		// Fill the RoleInfo
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRoleID(role.getId());
		roleInfo.setRoleName(role.getName());
		roleInfo.setTransactions(transactions);
		roleInfo.setAuthObjects(authObjects);
		// Only IT roles outside the SAP family are flagged as clusters; other role types also take
		// the child path but stay unflagged.
		if (role.getType() == EntitlementType.ITROLE.getCode() && role.getFamily().getId() != CCSNames.FAMILY_SAP_ROLE) {
			roleInfo.setCluster(true);
		}
		
		return roleInfo;
	}
	
	public RiskInfo getPatternInfo(RiskProfile risk) throws BackendException {
		
		RiskInfo riskInfo = new RiskInfo();
		
		// The risk's root is the group of type 5 with no parent whose permission is the risk. The
		// rows under it are passed down as one flat list, from which objects, fields and values
		// are picked by type and parent.
		Entitlement permission = new Entitlement();
		permission.setId(risk.getId());
		ProfileGroup rootFilter = new ProfileGroup();
		rootFilter.setType(5L);
		rootFilter.setParent(null);
		rootFilter.setPermission(permission);
		
		List<ProfileGroup> rootList = cntSQL.cmdHome.findByCriteria(rootFilter);
		// With no matching root the RiskInfo is returned empty; with several, each overwrites id
		// and name while their objects accumulate.
		for (ProfileGroup riskRoot : rootList) {
			riskInfo.setRiskID(riskRoot.getPermission().getId());
			riskInfo.setRiskName(riskRoot.getAttr1());
			ProfileGroup childFilter = new ProfileGroup();
			childFilter.setRoot(riskRoot.getId());
			// Filtering on root returns every row of the risk in one query; the fill methods then
			// pick rows from this list by type and parent.
			List<ProfileGroup> childList = cntSQL.cmdHome.findByCriteria(childFilter);
			fillPatternInfo(riskInfo, childList);
		}
		
		return riskInfo;
	}

	/**
	 * Each type 3 row becomes an object, and condition 1 gives AND while any other value gives OR.
	 * Each object rescans the whole list for its fields and each field rescans it for its values.
	 */
	private void fillPatternInfo(RiskInfo riskInfo,  List<ProfileGroup> childList) throws BackendException {
		AuthObjectInfo authObjInfo = null;
    	for (ProfileGroup child : childList) {
    		if (child.getType() == 3L) {
				authObjInfo = new AuthObjectInfo();
				// The ProfileGroup row id is stored as the object id because fillPatternFields
				// matches field parents against it.
				authObjInfo.setAuthObjID(child.getId());
				authObjInfo.setAuthObjName(child.getAttr1());

		        if(child.getCondition() == 1L) {
			         authObjInfo.setCondition(RiskCondition.AND);
		        }else {
			         authObjInfo.setCondition(RiskCondition.OR);
		        }
		        fillPatternFields(authObjInfo, childList);
				riskInfo.addAuthObject(authObjInfo);
    		}
    	}
	}

	private void fillPatternFields(AuthObjectInfo authObjInfo, List<ProfileGroup> childList) throws BackendException {
    	FieldInfo fieldInfo = null;		
    	for (ProfileGroup child : childList) {
    		if (child.getType() == 2L && child.getParent().longValue() == authObjInfo.getAuthObjID().longValue()) {
				fieldInfo = new FieldInfo();
				// The field's row id is kept so fillPatternValues can find value rows whose parent
				// it is.
				fieldInfo.setProfileGroupTableID(child.getId());
				fieldInfo.setFieldName(child.getAttr1());
				
				int eqCondition = 0;

				// The eq condition is stored as text in attr3.
				if(child.getAttr3()!=null){
					// A null attr3 leaves 0; non-numeric text makes parseInt throw
					// NumberFormatException. "2" maps to ANY_BUT, while an unlisted code such as
					// "7" falls to ANY_FROM, the same as 0.
					eqCondition= Integer.parseInt(child.getAttr3());
				}
				
				switch(eqCondition){
				case 0:
					fieldInfo.setCondition(RiskCondition.ANY_FROM);			
					break;
				case 1:
					fieldInfo.setCondition(RiskCondition.NONE_FROM);			
					break;
				case 2:
					fieldInfo.setCondition(RiskCondition.ANY_BUT);			
					break;
				case 3:
					fieldInfo.setCondition(RiskCondition.ALL_INTO);			
					break;
				default:
					fieldInfo.setCondition(RiskCondition.ANY_FROM);			
					break;
				}
				fillPatternValues(fieldInfo, childList);
				authObjInfo.addField(fieldInfo);
    		}
    	}
	}

	private void fillPatternValues(FieldInfo fieldInfo, List<ProfileGroup> childList) throws BackendException {
		ValueInfo valueInfo = null;    	
		for (ProfileGroup child : childList) {
			// Values are the entries of type 1 whose parent is the field.
			if (child.getType() != 1L || child.getParent().longValue() != fieldInfo.getProfileGroupTableID().longValue())
				continue;
			valueInfo = new ValueInfo();
			// A row with a null attr1 still adds an empty ValueInfo, so the value count matches
			// the row count.
			if(child.getAttr1() != null){
				valueInfo.setRiskValue(child.getAttr1());
			} 
		    	fieldInfo.addValue(valueInfo);
		    }
	}

	/**
	 * The profile is looked up by name only, so the id of the passed risk has no effect; the
	 * transaction carries only its name.
	 */
	public RiskInfo getRiskInfo(RiskProfile risk) throws BackendException {
		RiskProfile riskProfile = new RiskProfile();
		riskProfile.setName(risk.getName());
		riskProfile = (RiskProfile) cntSQL.cmdHome.checkID(riskProfile, true);
		
		TransactionInfo transactionInfo = new TransactionInfo();
		transactionInfo.setTransactionName(riskProfile.getTransaction_name());
		
		RiskInfo riskInfo = new RiskInfo();
		riskInfo.setRiskID(riskProfile.getId());
		riskInfo.setRiskName(riskProfile.getName());
		riskInfo.setTransaction(transactionInfo);
        if(riskProfile.getRiskCondition() == 1L){
            riskInfo.setCondition(RiskCondition.AND);
          }
        else{
          riskInfo.setCondition(RiskCondition.OR);
        }
    
        ProfileAO profileAO = new ProfileAO();
        profileAO.setRiskProfile(riskProfile);
        profileAO.addOrder("authObj", Bean.ASC);
        
        // Objects come back ordered by authObj, and each is filled with its own field and value
        // queries.
        List<ProfileAO> profileAOList = cntSQL.cmdHome.findByCriteria(profileAO);
     
        fillRiskInfo(riskInfo, profileAOList);
		
		return riskInfo;
	}
	
	/**
	 * Unlike the pattern path, the object id here is the real authorization object id and no
	 * object name is set.
	 */
	private void fillRiskInfo(RiskInfo riskInfo, List<ProfileAO> profileAOList) throws BackendException {
		AuthObjectInfo authObjInfo = null;		
		for (ProfileAO profileAO : profileAOList) {
			authObjInfo = new AuthObjectInfo();
			authObjInfo.setAuthObjID(profileAO.getAuthObj().getId());
		        if(profileAO.getRiskCondition() == 1L) {
	    	        authObjInfo.setCondition(RiskCondition.AND);
		        }else {
	    	        authObjInfo.setCondition(RiskCondition.OR);
		        }
	        
	        ProfileAOField profileAOField = new ProfileAOField();
	        profileAOField.setProfileAO(profileAO);
	        profileAOField.addOrder("name", Bean.ASC);
	        
	        List<ProfileAOField> profileAOFieldList = cntSQL.cmdHome.findByCriteria(profileAOField);
	        fillRiskFields(authObjInfo, profileAOFieldList);
			riskInfo.addAuthObject(authObjInfo);	        
		}
	}
	
	
	/**
	 * A null eqCondition counts as 0, so it maps to ANY_FROM; the code mapping matches
	 * fillPatternFields but reads a numeric column instead of text.
	 */
	private void fillRiskFields(AuthObjectInfo authObjInfo, List<ProfileAOField> profileAOFieldList) throws BackendException {
		FieldInfo fieldInfo = null;		
		for (ProfileAOField profileAOField : profileAOFieldList) {
			fieldInfo = new FieldInfo();
			fieldInfo.setFieldName(profileAOField.getName());
			
			int eqCondition = 0;

			if( profileAOField.getEqCondition()!=null )
			{
				eqCondition= profileAOField.getEqCondition().intValue();
			}
			
			switch(eqCondition)
			{
			case 0:
				fieldInfo.setCondition(RiskCondition.ANY_FROM);			
				break;
			case 1:
				fieldInfo.setCondition(RiskCondition.NONE_FROM);			
				break;
			case 2:
				fieldInfo.setCondition(RiskCondition.ANY_BUT);			
				break;
			case 3:
				fieldInfo.setCondition(RiskCondition.ALL_INTO);			
				break;
			default:
				fieldInfo.setCondition(RiskCondition.ANY_FROM);			
				break;
			}
			
	        ProfileAOFieldValue profileAOFieldValue = new ProfileAOFieldValue();
	        profileAOFieldValue.setProfileAOField(profileAOField);
	        // No order is set for values, so they keep the order the query returns.
	        List<ProfileAOFieldValue> profileAOFieldValueList = cntSQL.cmdHome.findByCriteria(profileAOFieldValue);
			fillRiskValues(fieldInfo, profileAOFieldValueList);
			authObjInfo.addField(fieldInfo);
		}
	}
	
	/**
	 * Null values are kept as empty ValueInfo entries, so the list has one entry per row.
	 */
	private void fillRiskValues(FieldInfo fieldInfo, List<ProfileAOFieldValue> profileAOFieldValueList) throws BackendException {
		ValueInfo valueInfo = null;    	
		for (ProfileAOFieldValue profileAOFieldValue : profileAOFieldValueList) {
			valueInfo = new ValueInfo();
			if(profileAOFieldValue.getValue() != null){
				valueInfo.setRiskValue(profileAOFieldValue.getValue());
			} 
		    	fieldInfo.addValue(valueInfo);
		    }
	}
	
	
	/**
	 * Queries the hierarchy with this role as parent, keeping only IT-role children.
	 */
	private List<Entitlement> getItRoles(Entitlement role) throws BackendException {
		EntitlementHier entitlementHier = new EntitlementHier();
		entitlementHier.setParent(role);
		entitlementHier.setChildType(EntitlementType.ITROLE.getCode());
        entitlementHier.setObjReturn("child"); // return the child entitlements //$NON-NLS-1$
		List<Entitlement> childRoleList = cntSQL.cmdHome.findByCriteria(entitlementHier);
        return childRoleList;
	}

	/**
	 * Lists from all children are concatenated in child order with no deduplication.
	 */
	private List<TransactionRole> getTransactionsFromItRoles(List<Entitlement> childRoleList) throws BackendException {
		List<TransactionRole> transactionRoleList = new ArrayList<TransactionRole>();
		for (Entitlement child : childRoleList) {
			transactionRoleList.addAll(getTransactions(child));
		}
		return transactionRoleList;
	}

	private List<AO_Entitlement> getAuthObjsFromItRoles(List<Entitlement> childRoleList) throws BackendException {
		List<AO_Entitlement> aoEntitlementList = new ArrayList<AO_Entitlement>();
		for (Entitlement child : childRoleList) {
			aoEntitlementList.addAll(getAuthObjs(child));
		}

		// Arrays.sort on objects is stable, so rows the comparator treats as equal keep their
		// child order; the sorted rows are copied back into the same list.
		AO_Entitlement[] tmp = new AO_Entitlement[aoEntitlementList.size()];
		aoEntitlementList.toArray(tmp);
		Arrays.sort(tmp, 0, tmp.length, new ComparatorAO_Entitlement());
		aoEntitlementList.clear();
		for (AO_Entitlement ao_Entitlement : tmp) {
			aoEntitlementList.add(ao_Entitlement);			
		}
		
		return aoEntitlementList;
	}
		
	/**
	 * No order is requested, so transactions keep the order the query returns.
	 */
	private List<TransactionRole> getTransactions(Entitlement role) throws BackendException {
		TransactionRole transactionRole = new TransactionRole();
		transactionRole.setEntitlement(role);
		List<TransactionRole> transactionRoleList = cntSQL.cmdHome.findByCriteria(transactionRole);
		return transactionRoleList;
	}
	
	/**
	 * Sorting by AOName, sap_auth and fieldName keeps rows of one object and field adjacent, which
	 * the grouping loop in getRoleInfo needs to avoid splitting an object or field into several
	 * entries.
	 */
	private List<AO_Entitlement> getAuthObjs(Entitlement role) throws BackendException {
		AO_Entitlement aoEntitlement = new AO_Entitlement();
		aoEntitlement.setEntitlement(role);
		aoEntitlement.addOrder("AOName", Bean.ASC);
		aoEntitlement.addOrder("sap_auth", Bean.ASC);
		aoEntitlement.addOrder("fieldName", Bean.ASC);
		List<AO_Entitlement> aoEntitlementList = cntSQL.cmdHome.findByCriteria(aoEntitlement);
		return aoEntitlementList;
	}
}
