/*
 * Builds role and risk-pattern structures for a segregation-of-duties analysis out of database
 * rows. getRoleInfo loads a role's transaction and authorization-object entitlement rows, either
 * from the role itself or from its child IT roles, and groups consecutive authorization rows into
 * objects, fields and values. getPatternInfo and getSapPatternInfo read ProfileGroup rows as a
 * tree linked by parent ids: type 5 is the risk root, then types 4, 3, 2 and 1 for transaction,
 * object, field and value. The fillPattern methods walk that tree one level per method.
 * getRiskInfo builds the same shape from RiskProfile and its ProfileAO, ProfileAOField and
 * ProfileAOFieldValue rows, with one query per level.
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
import com.jaldefen.profilemanager.backend.hbean.Application;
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

public class SodAnalysisDAO extends SQLH {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	static long time;
	/**
	 * Holds the transaction rows from the latest getRoleInfo call; each call replaces it.
	 */
	List<TransactionRole> transactionRoleList = null;
	/**
	 * Holds the authorization rows from the latest getRoleInfo call, in the order the grouping
	 * loop needs; each call replaces it.
	 */
	List<AO_Entitlement> aoEntitlementList = null;

	public SodAnalysisDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * Returns a RoleInfo for the role with its transactions and grouped authorization objects. A
	 * null role raises DBMSException 311, and a role whose type is PERMISSION raises 325. The role
	 * is replaced by what checkID returns, so its type and family are read from that result.
	 */
	public RoleInfo getRoleInfo(Entitlement role) throws BackendException {
		if (role == null)
			throw new DBMSException(311);
		role = (Entitlement) cntSQL.cmdHome.checkID(role, true);
		if (role.getType() == EntitlementType.PERMISSION.getCode())
			throw new DBMSException(325);
		// A SAP-family IT role supplies its own rows. Any other non-permission role supplies the
		// rows of its child IT roles.
		if (role.getType() == EntitlementType.ITROLE.getCode() && role.getFamily().getId() == CCSNames.FAMILY_SAP_ROLE)
			{
			transactionRoleList = getTransactions(role);
			aoEntitlementList = getAuthObjs(role);
		}
		else {
			List<Entitlement> childRoleList = getItRoles(role);
			transactionRoleList = getTransactionsFromItRoles(childRoleList);
			aoEntitlementList = getAuthObjsFromItRoles(childRoleList);
		}
		List<TransactionInfo> transactions = new ArrayList<TransactionInfo>();
		TransactionInfo tInfo = null;
		// Each transaction row maps to one TransactionInfo, which keeps the id and name of the
		// role that holds it. For a cluster, that is the child role.
		for (TransactionRole transactionRole : transactionRoleList) {
			tInfo = new TransactionInfo();
			tInfo.setTransactionID(transactionRole.getTransaction().getId());
			tInfo.setTransactionName(transactionRole.getName());
			tInfo.setRoleID(transactionRole.getEntitlement().getId());
			tInfo.setRoleName(transactionRole.getEntitlement().getName());
			transactions.add(tInfo);
		}
		List<AuthObjectInfo> authObjects = new ArrayList<AuthObjectInfo>();
		AuthObjectInfo aoInfo = null;
		FieldInfo field = null;
		ValueInfo value = null;
		// These start values stand for no previous row. They are then overwritten with the keys of
		// the row that opened the current object or field.
		Long authObjID = -1L;
		String sapAuth = "";
		String fieldName = "";
		// Grouping only joins adjacent rows, so it depends on the list order (AOName, sap_auth,
		// fieldName, or the comparator for child roles). Example: rows (A,S1,F1,v1), (A,S1,F1,v2),
		// (A,S1,F2,v3), (A,S2,F1,v4) give object A/S1 with F1[v1,v2] and F2[v3], then object A/S2
		// with F1[v4]. Matching rows that are not adjacent open separate objects.
		for (AO_Entitlement ao_Entitlement : aoEntitlementList) {
			boolean isNewAO = false;
			boolean isNewField = false;
			// A new object starts when either the object id or sap_auth differs from the previous
			// row. The null-tolerant compare lets a null sap_auth match a previous null.
			if (!authObjID.equals(ao_Entitlement.getAuthObj().getId()) || !Objects.equals(sapAuth, ao_Entitlement.getSap_auth()))
				isNewAO = true;
			if (!Objects.equals(fieldName, ao_Entitlement.getFieldName()))
				isNewField = true;
			value = new ValueInfo();
			value.setMinValue(ao_Entitlement.getMinValue());
			value.setMaxValue(ao_Entitlement.getMaxValue());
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
			// A new object always opens a fresh field, even if its field name equals the last one,
			// because the old FieldInfo belongs to the previous object.
			if (isNewField || isNewAO) {
				fieldName = ao_Entitlement.getFieldName();
				field = new FieldInfo();
				field.setFieldName(fieldName);
				field.addValue(value);
				aoInfo.addField(field);
			} else
				field.addValue(value);
			// The object is listed once, when it opens. Later fields and values are added through
			// the same reference.
			if (isNewAO)
				authObjects.add(aoInfo);
		}
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRoleID(role.getId());
		roleInfo.setRoleName(role.getName());
		roleInfo.setTransactions(transactions);
		roleInfo.setAuthObjects(authObjects);
		// Only IT roles outside the SAP role family are flagged as clusters. Other non-permission
		// types also read child rows but keep the flag unset.
		if (role.getType() == EntitlementType.ITROLE.getCode() && role.getFamily().getId() != CCSNames.FAMILY_SAP_ROLE)
			roleInfo.setCluster(true);
		return roleInfo;
	}

    /**
     * Returns null without reading the application or the database.
     */
    @SuppressWarnings("unused")
	public ProfileGroup getPatternRoot(Application app) {

		return null;
	}

    @SuppressWarnings("unused")
	public List<RiskInfo> getPatternInfo(Application app) throws BackendException {

		List<RiskInfo> riskInfoList = new ArrayList<RiskInfo>();
		RiskInfo riskInfo = null;

		ProfileGroup filter = new ProfileGroup();
		filter.addOrder("root", Bean.ASC);
		filter.addOrder("type", Bean.DESC);

		List<ProfileGroup> flatList = (List<ProfileGroup>) cntSQL.cmdHome.findByCriteria(filter);

		Long rootId = null;
		List<ProfileGroup> childList = null;
		for (ProfileGroup risk : flatList) {
			if (flatList.size() == 0) {}
			// When the root changes, the finished group is built and stored before the current row
			// is looked at. rootId is always set while childList is open.
			if (childList != null)
				if (rootId.longValue() != risk.getRoot().longValue()) {
					fillPatternTransaction(riskInfo, childList);
					riskInfoList.add(riskInfo);
					rootId = null;
					childList = null;
				}
			// Lower-typed rows are dropped when no group is open, for example before the first
			// root or after a root whose type 5 row had no permission.
			if (risk.getType() != 5 && rootId == null)
				continue;
			if (risk.getType() == 5) {
				if (risk.getPermission() == null)
					continue;
				rootId = risk.getRoot();
				// Opened here, so a risk without child rows is kept as well.
				childList = new ArrayList<ProfileGroup>();
				riskInfo = new RiskInfo();
				riskInfo.setProfileGroupTableID(risk.getId());
				riskInfo.setRiskID(risk.getPermission().getId());
				riskInfo.setRiskName(risk.getAttr1());
			} else if (risk.getRoot().longValue() == rootId.longValue()) {
				if (childList == null)
					childList = new ArrayList<ProfileGroup>();
				childList.add(risk);
			}
		}
		// The last open group has no following root to close it, so it is flushed here.
		if (childList != null) {
			fillPatternTransaction(riskInfo, childList);
			riskInfoList.add(riskInfo);
		}
		return riskInfoList;
	}

	/**
	 * Fetches the parentless type 5 rows ordered by id, skips those with no permission, and then
	 * issues one query per remaining root for its descendant rows. The app argument is not read.
	 */
	public List<RiskInfo> getSapPatternInfo(Application app) throws BackendException {

		List<RiskInfo> riskInfoList = new ArrayList<RiskInfo>();
		RiskInfo riskInfo = null;
		ProfileGroup rootFilter = new ProfileGroup();
		rootFilter.setType(5L);
		rootFilter.setParent(null);
		rootFilter.addOrder("id", Bean.ASC);
		List<ProfileGroup> rootList = (List<ProfileGroup>) cntSQL.cmdHome.findByCriteria(rootFilter);

		for (ProfileGroup riskRoot : rootList) {
			if (riskRoot.getPermission() == null)
				continue;
			riskInfo = new RiskInfo();
			riskInfo.setProfileGroupTableID(riskRoot.getId());
			riskInfo.setRiskID(riskRoot.getPermission().getId());
			riskInfo.setRiskName(riskRoot.getAttr1());

			ProfileGroup childFilter = new ProfileGroup();
			childFilter.setRoot(riskRoot.getId());
			// Fetches the rows under this root whose type is not 5, for the tree walk.
			childFilter.addCriteria("type", 5L, Bean.NOT_EQUAL);

			List<ProfileGroup> childList = (List<ProfileGroup>) cntSQL.cmdHome.findByCriteria(childFilter);

			fillPatternTransaction(riskInfo, childList);
			riskInfoList.add(riskInfo);
		}
		return riskInfoList;
	}

	/**
	 * Looks for type 4 rows whose parent is the risk's own row and whose value is non-null. The
	 * value is parsed with Long.parseLong, so non-numeric text throws. A condition of 1 maps to
	 * AND and anything else to OR. Each match replaces the risk's transaction, while its objects
	 * accumulate on the same RiskInfo.
	 */
	private void fillPatternTransaction(RiskInfo riskInfo, List<ProfileGroup> childList) throws BackendException {

		TransactionInfo transactionInfo = null;
		for (ProfileGroup child : childList)
			if ((child.getType().longValue() == 4L)
					&& (child.getParent().longValue() == riskInfo.getProfileGroupTableID().longValue()))
				if (child.getValue() != null) {
					transactionInfo = new TransactionInfo();
					transactionInfo.setProfileGroupTableID(child.getId());
					transactionInfo.setTransactionID(Long.parseLong(child.getValue()));
					transactionInfo.setTransactionName(child.getAttr1());
					if (child.getCondition() == 1L)
						transactionInfo.setCondition(RiskCondition.AND);
					else
						transactionInfo.setCondition(RiskCondition.OR);
					riskInfo.setTransaction(transactionInfo);
					// This must follow setTransaction, because the object lookup matches parents
					// against the risk's current transaction row id.
					fillPatternAuthObj(riskInfo, childList);
				}
	}

	/**
	 * Adds an AuthObjectInfo for each type 3 row whose parent is the current transaction's row and
	 * whose value parses as the object id. Condition 1 maps to AND and anything else to OR.
	 */
	private void fillPatternAuthObj(RiskInfo riskInfo, List<ProfileGroup> childList) throws BackendException {

		AuthObjectInfo authObjInfo = null;
		for (ProfileGroup child : childList)
			if ((child.getType().longValue() == 3L)
					&& (child.getParent().longValue() == riskInfo.getTransaction().getProfileGroupTableID()
							.longValue()))
				if (child.getValue() != null) {
					authObjInfo = new AuthObjectInfo();
					authObjInfo.setProfileGroupTableID(child.getId());
					authObjInfo.setAuthObjID(Long.parseLong(child.getValue()));
					authObjInfo.setAuthObjName(child.getAttr1());
					if (child.getCondition() == 1L)
						authObjInfo.setCondition(RiskCondition.AND);
					else
						authObjInfo.setCondition(RiskCondition.OR);
					// Fields are filled before the object is attached, and each fill scans the
					// whole child list again.
					fillPatternFields(authObjInfo, childList);
					riskInfo.addAuthObject(authObjInfo);
				}
	}

	/**
	 * Adds a FieldInfo for each type 2 row under the given object row, named from attr1, and fills
	 * its values before attaching it.
	 */
	private void fillPatternFields(AuthObjectInfo authObjInfo, List<ProfileGroup> childList) throws BackendException {

		FieldInfo fieldInfo = null;
		for (ProfileGroup child : childList) {
			if ((child.getType().longValue() != 2L)
					|| (child.getParent().longValue() != authObjInfo.getProfileGroupTableID().longValue()))
				continue;
			fieldInfo = new FieldInfo();
			fieldInfo.setProfileGroupTableID(child.getId());
			fieldInfo.setFieldName(child.getAttr1());

			// The eq condition is stored as text in attr3. A null one counts as 0. Unknown codes also
			// fall back to ANY_FROM.
			int eqCondition = 0;
			// Non-numeric attr3 text makes Integer.parseInt throw. For example, "2" gives ANY_BUT
			// and "7" gives ANY_FROM.
			if (child.getAttr3() != null)
				eqCondition = Integer.parseInt(child.getAttr3());
			switch (eqCondition) {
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
			}
			fillPatternValues(fieldInfo, childList);
			authObjInfo.addField(fieldInfo);
		}
	}

	/**
	 * Adds one ValueInfo for each type 1 row whose parent is the given field row.
	 */
	private void fillPatternValues(FieldInfo fieldInfo, List<ProfileGroup> childList) throws BackendException {

		ValueInfo valueInfo = null;
		for (ProfileGroup child : childList) {
			if ((child.getType().longValue() != 1L)
					|| (child.getParent().longValue() != fieldInfo.getProfileGroupTableID().longValue()))
				continue;
			valueInfo = new ValueInfo();
			// A row with a null attr1 still adds a ValueInfo, just with no risk value.
			if (child.getAttr1() != null)
				valueInfo.setRiskValue(child.getAttr1());
			fieldInfo.addValue(valueInfo);
		}
	}

	/**
	 * Looks up the profile by name alone, through a new RiskProfile carrying only that name. The
	 * transaction is known only by name, with no id. Condition 1 maps to AND and anything else to
	 * OR. Objects are then read in authObj order.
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
		if (riskProfile.getRiskCondition() == 1L)
			riskInfo.setCondition(RiskCondition.AND);
		else
			riskInfo.setCondition(RiskCondition.OR);
		ProfileAO profileAO = new ProfileAO();
		profileAO.setRiskProfile(riskProfile);
		profileAO.addOrder("authObj", Bean.ASC);
		List<ProfileAO> profileAOList = (List<ProfileAO>) cntSQL.cmdHome.findByCriteria(profileAO);
		fillRiskInfo(riskInfo, profileAOList);
		return riskInfo;
	}

	/**
	 * For each ProfileAO, builds an object with only its id and condition, then runs one query for
	 * its fields ordered by name.
	 */
	private void fillRiskInfo(RiskInfo riskInfo, List<ProfileAO> profileAOList) throws BackendException {

		AuthObjectInfo authObjInfo = null;
		for (ProfileAO profileAO : profileAOList) {
			authObjInfo = new AuthObjectInfo();
			authObjInfo.setAuthObjID(profileAO.getAuthObj().getId());
			if (profileAO.getRiskCondition() == 1L)
				authObjInfo.setCondition(RiskCondition.AND);
			else
				authObjInfo.setCondition(RiskCondition.OR);
			ProfileAOField profileAOField = new ProfileAOField();
			profileAOField.setProfileAO(profileAO);
			profileAOField.addOrder("name", Bean.ASC);
			List<ProfileAOField> profileAOFieldList = (List<ProfileAOField>) cntSQL.cmdHome.findByCriteria(profileAOField);
			fillRiskFields(authObjInfo, profileAOFieldList);
			riskInfo.addAuthObject(authObjInfo);
		}
	}

	/**
	 * Maps each field's eqCondition the same way the pattern tree maps attr3: a null counts as 0,
	 * and 0 to 3 map to ANY_FROM, NONE_FROM, ANY_BUT and ALL_INTO. Any other code falls back to
	 * ANY_FROM. One value query runs per field with no ordering.
	 */
	private void fillRiskFields(AuthObjectInfo authObjInfo, List<ProfileAOField> profileAOFieldList) throws BackendException {

		FieldInfo fieldInfo = null;
		for (ProfileAOField profileAOField : profileAOFieldList) {
			fieldInfo = new FieldInfo();
			fieldInfo.setFieldName(profileAOField.getName());
			int eqCondition = 0;
			if (profileAOField.getEqCondition() != null)
				eqCondition = profileAOField.getEqCondition().intValue();
			switch (eqCondition) {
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
			}
			ProfileAOFieldValue profileAOFieldValue = new ProfileAOFieldValue();
			profileAOFieldValue.setProfileAOField(profileAOField);
			List<ProfileAOFieldValue> profileAOFieldValueList = (List<ProfileAOFieldValue>) cntSQL.cmdHome
					.findByCriteria(profileAOFieldValue);
			fillRiskValues(fieldInfo, profileAOFieldValueList);
			authObjInfo.addField(fieldInfo);
		}
	}

	/**
	 * Every value row adds a ValueInfo; a null value leaves its risk value unset.
	 */
	private void fillRiskValues(FieldInfo fieldInfo, List<ProfileAOFieldValue> profileAOFieldValueList)
			throws BackendException {

		ValueInfo valueInfo = null;
		for (ProfileAOFieldValue profileAOFieldValue : profileAOFieldValueList) {
			valueInfo = new ValueInfo();
			if (profileAOFieldValue.getValue() != null)
				valueInfo.setRiskValue(profileAOFieldValue.getValue());
			fieldInfo.addValue(valueInfo);
		}
	}

	/**
	 * Queries hierarchy rows whose parent is the role and whose child type is IT role. It asks for
	 * the child side, which is cast to Entitlement.
	 */
	private List<Entitlement> getItRoles(Entitlement role) throws BackendException {

		EntitlementHier entitlementHier = new EntitlementHier();
		entitlementHier.setParent(role);
		entitlementHier.setChildType(EntitlementType.ITROLE.getCode());
		entitlementHier.setObjReturn("child");

		List<Entitlement> childRoleList = (List<Entitlement>) cntSQL.cmdHome.findByCriteria(entitlementHier);

		return childRoleList;
	}

	/**
	 * Concatenates each child role's transactions in child order, without removing duplicates or
	 * sorting.
	 */
	private List<TransactionRole> getTransactionsFromItRoles(List<Entitlement> childRoleList) throws BackendException {

		List<TransactionRole> transactionRoleList = new ArrayList<TransactionRole>();
		for (Entitlement child : childRoleList)
			transactionRoleList.addAll(getTransactions(child));
		return transactionRoleList;
	}

	/**
	 * Concatenating each child's already-ordered rows would break adjacency across children, so
	 * the merged list is re-sorted with ComparatorAO_Entitlement before getRoleInfo groups it.
	 * Arrays.sort on objects is stable, so rows the comparator treats as equal keep their
	 * child-role order.
	 */
	private List<AO_Entitlement> getAuthObjsFromItRoles(List<Entitlement> childRoleList) throws BackendException {

		List<AO_Entitlement> aoEntitlementList = new ArrayList<AO_Entitlement>();
		for (Entitlement child : childRoleList) {
			aoEntitlementList.addAll(getAuthObjs(child));
		}
		AO_Entitlement[] tmp = new AO_Entitlement[aoEntitlementList.size()];
		aoEntitlementList.toArray(tmp);
		Arrays.sort(tmp, 0, tmp.length, new ComparatorAO_Entitlement());
		aoEntitlementList.clear();
		for (AO_Entitlement ao_Entitlement : tmp)
			aoEntitlementList.add(ao_Entitlement);
		return aoEntitlementList;
	}

	/**
	 * Reads the role's transaction rows with no ordering requested.
	 */
	private List<TransactionRole> getTransactions(Entitlement role) throws BackendException {

		TransactionRole transactionRole = new TransactionRole();
		transactionRole.setEntitlement(role);
		List<TransactionRole> transactionRoleList = (List<TransactionRole>) cntSQL.cmdHome
				.findByCriteria(transactionRole);
		return transactionRoleList;
	}

	/**
	 * The AOName, sap_auth and fieldName ordering is what lets getRoleInfo group rows by comparing
	 * each one with its predecessor.
	 */
	private List<AO_Entitlement> getAuthObjs(Entitlement role) throws BackendException {

		AO_Entitlement aoEntitlement = new AO_Entitlement();
		aoEntitlement.setEntitlement(role);
		aoEntitlement.addOrder("AOName", Bean.ASC);
		aoEntitlement.addOrder("sap_auth", Bean.ASC);
		aoEntitlement.addOrder("fieldName", Bean.ASC);
		List<AO_Entitlement> aoEntitlementList = (List<AO_Entitlement>) cntSQL.cmdHome.findByCriteria(aoEntitlement);
		return aoEntitlementList;
	}
}
