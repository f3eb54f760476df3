/*
 * Persistent bean for a risk profile, linking an Application, a FunctionalityType and a
 * Transaction and owning a set of ProfileAO entries. type begins at the permission code rather
 * than null. getTransaction_name turns the linked Transaction into its name for readers. The audit
 * accessors read fields inherited from CCSBean; the rest are plain field accessors.
 */
package com.jaldefen.ccs.backend.hbean.risk;

import com.jaldefen.ccs.backend.hbean.CCSBean;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.FunctionalityType;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A risk profile: a permission entitlement (type 1) of an application, stored as an ENTITLEMENT
 * row, so its id is an entitlement id. It names the transaction of the risk and holds the
 * ProfileAO entries.
 */
public class RiskProfile extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = 5612032975960831541L;

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//MANY2ONE
	private Application application;
	//MANY2ONE
	private FunctionalityType functionalityType;
	//MANY2ONE
	private Transaction transaction;
	private String name;
	private String description;
	private String code;
	private String value;
	/**
	 * extType is a boxed Integer and may be null; it is separate from type, which is a Long.
	 */
	private Integer extType;
	/**
	 * Risk profiles are the permission entitlements (type 1), so a search by example finds
	 * only them.
	 */
	private Long type = EntitlementType.PERMISSION.getCode();
	/**
	 * riskCondition is a Long code with no range checked here; AuthObjBean carries a riskCondition
	 * of the same type.
	 */
	private Long riskCondition;

	//ONE2MANY
	private Set<ProfileAO> profileAOs = new HashSet<ProfileAO>(0);

	public Long getState() {
		return this.state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public String getLastModUser() {
		return this.lastModUser;
	}

	public void setLastModUser(String lastModUser) {
		this.lastModUser = lastModUser;
	}

	public Date getLastModTime() {
		return this.lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public FunctionalityType getFunctionalityType() {
		return functionalityType;
	}

	public void setFunctionalityType(FunctionalityType functionalityType) {
		this.functionalityType = functionalityType;
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getExtType() {
		return extType;
	}

	public void setExtType(Integer extType) {
		this.extType = extType;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public Long getRiskCondition() {
		return riskCondition;
	}

	public void setRiskCondition(Long riskCondition) {
		this.riskCondition = riskCondition;
	}

	/**
	 * The name of the linked transaction; not stored.
	 */
	public String getTransaction_name() {
		// The name is worked out on each call: a linked Transaction named VA01 gives VA01, and no
		// Transaction gives null. With no setter, the bean property transaction_name is read-only.
		return transaction == null ? null : transaction.getName();
	}

	/**
	 * Returns the live set, not a copy. It starts as an empty HashSet, so it is non-null until
	 * setProfileAOs stores something else.
	 */
	public Set<ProfileAO> getProfileAOs() {
		return profileAOs;
	}

	/**
	 * Replaces the whole set by reference; passing null leaves getProfileAOs returning null.
	 */
	public void setProfileAOs(Set<ProfileAO> profileAOs) {
		this.profileAOs = profileAOs;
	}
}
