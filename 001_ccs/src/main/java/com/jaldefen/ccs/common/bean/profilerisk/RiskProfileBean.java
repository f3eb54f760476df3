/*
 * Carries one risk profile between callers as a plain serializable bean: its own id, name,
 * description, code and risk condition, plus an id and a name for each of the application,
 * functionality type and transaction it belongs to. Every field is a nullable wrapper or string
 * with a direct getter and setter, so nothing is validated or defaulted here, and an unset value
 * stays null. The class does not keep each _id and _name pair consistent, so a caller may fill
 * either or both.
 */
package com.jaldefen.ccs.common.bean.profilerisk;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * A risk profile as read and written through the remote interfaces. To insert one, the
 * application, the functionality type (by name) and the transaction (by name) are given.
 */
public class RiskProfileBean extends AbstractBean {

	/**
	 * Fixed serialization version; changing it makes instances serialized with the old value
	 * unreadable by the other side.
	 */
	private static final long serialVersionUID = 6625037090202744410L;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n" + "5725-T18\n" + "(C)Copyright Example Holdings 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

	private Long id;
	private String name;
	private String description;
	private String code;
	private Long riskCondition;
	/**
	 * The underscores carry into the JavaBeans property names, such as application_id from
	 * getApplication_id, so any code mapping beans by property name depends on these exact
	 * spellings.
	 */
	private Long application_id;
	private String application_name;
	private Long functionalityType_id;
	private String functionalityType_name;
	private Long transaction_id;
	private String transaction_name;

	/**
	 * Leaves every field null; the JavaBeans convention expects a public no-argument constructor
	 * like this one.
	 */
	public RiskProfileBean() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Long getRiskCondition() {
		return riskCondition;
	}

	public void setRiskCondition(Long riskCondition) {
		this.riskCondition = riskCondition;
	}

	public Long getApplication_id() {
		return application_id;
	}

	public void setApplication_id(Long application_id) {
		this.application_id = application_id;
	}

	public String getApplication_name() {
		return application_name;
	}

	public void setApplication_name(String application_name) {
		this.application_name = application_name;
	}

	public Long getFunctionalityType_id() {
		return functionalityType_id;
	}

	public void setFunctionalityType_id(Long functionalityType_id) {
		this.functionalityType_id = functionalityType_id;
	}

	public String getFunctionalityType_name() {
		return functionalityType_name;
	}

	public void setFunctionalityType_name(String functionalityType_name) {
		this.functionalityType_name = functionalityType_name;
	}

	public Long getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(Long transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getTransaction_name() {
		return transaction_name;
	}

	public void setTransaction_name(String transaction_name) {
		this.transaction_name = transaction_name;
	}
}
