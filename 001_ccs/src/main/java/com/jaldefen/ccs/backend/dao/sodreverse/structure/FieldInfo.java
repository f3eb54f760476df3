/*
 * Describes one field of an authorization object with its risk values, and compares it with the
 * same field as a role grants it. evaluate first requires equal names, then chooses a comparison
 * by condition: ANY_FROM, ALL_INTO, NONE_FROM or ANY_BUT. Each comparison sets this field's risk
 * values against the role field's minimum values, pair by pair, through ValueInfo.evaluate. The
 * string "*" acts as a wildcard on either side, and each comparison settles the wildcard cases
 * before its pairwise loops.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FieldInfo implements Serializable {
	private static final long serialVersionUID = 1640912546396117060L;

	public static final String COPYRIGHT =
            "Licensed Materials - Property of Northwind\n" +
            "5725-T18\n" +
            "(C)Copyright Northwind Ltd. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

	private Long profileGroupTableID;
	private String fieldName;
	private List<ValueInfo> values;
	/**
	 * Defaults to OR, which is not a handled case, so evaluate returns false whenever the role
	 * field has values.
	 */
	private RiskCondition condition = RiskCondition.OR;
	
	public Long getProfileGroupTableID() {
		return profileGroupTableID;
	}
	public void setProfileGroupTableID(Long profileGroupTableID) {
		this.profileGroupTableID = profileGroupTableID;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public RiskCondition getCondition() {
		return condition;
	}
	public void setCondition(RiskCondition condition) {
		this.condition = condition;
	}
	public List<ValueInfo> getValues() {
		return values;
	}
	public void setValues(List<ValueInfo> values) {
		this.values = values;
	}
	public void addValue(ValueInfo value) {
		if (values == null)
			values = new ArrayList<ValueInfo>();
		
		values.add(value);
	}
	
	/**
	 * Names must be equal, which is case-sensitive, so a role field without a name matches none.
	 * A role field without values matches only a definition without values, and the condition is
	 * then ignored.
	 */
	public boolean evaluate(FieldInfo field){
		// fieldName must be non-null here, because equals is called on it.
		if(!this.fieldName.equals(field.getFieldName())){
			return false;
		}
		if (field.getValues() != null && !field.getValues().isEmpty()) {
			switch (condition) {
			case ANY_FROM:
				return anyFromCondition(field.getValues());
			case ALL_INTO:
				return allIntoCondition(field.getValues());
			case NONE_FROM:
				return noneFromCondition(field.getValues());
			case ANY_BUT:
				return anyButCondition(field.getValues());
			default:
				return false;
			}
		}
		else{
			if (values != null && !values.isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * True when some risk value matches some role value. A role "*" gives true if any risk value
	 * is non-empty; a risk "*" gives true if any role minimum is non-empty. The role wildcard is
	 * checked first, so role values ["*"] with risk values [""] give false without reaching the
	 * later checks.
	 */
	private boolean anyFromCondition(List<ValueInfo> roleValues) {
		if (roleValues == null || roleValues.isEmpty())
			return false;
		if (values == null || values.isEmpty())
			return false;
		
		for (ValueInfo valueInfo : roleValues) {
			if (valueInfo.getMinValue()!=null && valueInfo.getMinValue().equals("*")) {
				for (ValueInfo value : values) {
					if (value.getRiskValue()!=null && !value.getRiskValue().equals("")) {
						return true;
					}
				}
				return false;
			}
		}
		
		for (ValueInfo value : values) {
			if (value.getRiskValue()!=null && value.getRiskValue().equals("*")) {
				for (ValueInfo valueInfo : roleValues) {
					if (valueInfo.getMinValue()!=null && !valueInfo.getMinValue().equals("")) {
						return true;
					}
				}
				return false;
			}
		}
		
		// No wildcard on either side: each pair goes through ValueInfo.evaluate, called on the
		// risk value with the role value as its argument.
		for (ValueInfo value : values) {
			for (ValueInfo valueData : roleValues) {
				if (value.evaluate(valueData)) {
					return true;
				}
			}
		}
	
		return false;
	}
	
	/**
	 * True when every role value falls within the risk values. A role "*" is covered only by a
	 * risk "*", and a risk "*" covers any role list that has one non-empty minimum.
	 */
	private boolean allIntoCondition(List<ValueInfo> roleValues) {
		if (roleValues == null || roleValues.isEmpty())
			return false;
		if (values == null || values.isEmpty())
			return false;
		
		for (ValueInfo valueInfo : roleValues) {
			if (valueInfo.getMinValue()!=null && valueInfo.getMinValue().equals("*")) {
				for (ValueInfo value : values) {
					if (value.getRiskValue()!=null && value.getRiskValue().equals("*")) {
						return true;
					}
				}
				return false;
			}
		}
		
		for (ValueInfo value : values) {
			if (value.getRiskValue()!=null && value.getRiskValue().equals("*")) {
				for (ValueInfo valueInfo : roleValues) {
					if (valueInfo.getMinValue()!=null && !valueInfo.getMinValue().equals("")) {
						return true;
					}
				}
				return false;
			}
		}
		
		// For role values X and Y where only X is accepted by some risk value, Y finds no match
		// and the result is false.
		for (ValueInfo valueInfo : roleValues) {
			boolean verifyAND = false;
			for (ValueInfo value : values) {
				if (value.evaluate(valueInfo)) {
					verifyAND = true;
					break;
				}
			}
			if (!verifyAND)
				return false;
		}
		return true;
	}
	
	/**
	 * True when no role value falls within the risk values.
	 */
	private boolean noneFromCondition(List<ValueInfo> roleValues) {
		if (roleValues == null || roleValues.isEmpty())
			return false;
		
		// A role field whose minimums are all null or empty counts as granting nothing and never
		// matches.
		boolean isMinValuesEmpty = true;
		for (ValueInfo valueInfo : roleValues) {
			if (valueInfo.getMinValue()!=null && !valueInfo.getMinValue().equals("")) {
				isMinValuesEmpty = false;
				break;
			}
		}
		if(isMinValuesEmpty){
			return false;
		}
		
		// With no risk values nothing can be hit, so any role field with a non-empty minimum
		// matches.
		if (values == null || values.isEmpty())
			return true;
		
		// A role "*" matches only if some risk value is null or empty: risk values ["A", ""] give
		// true at the second value, while ["A", "B"] run through and give false.
		for (ValueInfo valueInfo : roleValues) {
			if (valueInfo.getMinValue()!=null && valueInfo.getMinValue().equals("*")) {
				for (ValueInfo value : values) {
					if (value.getRiskValue()!=null && !value.getRiskValue().equals("")) {
						continue;
					}
					else{
						return true;
					}
				}
				return false;
			}
		}
		
		// A risk "*" covers everything, so the role always hits it; any pair that
		// ValueInfo.evaluate accepts also means a hit and gives false.
		for (ValueInfo value : values) {
			if (value.getRiskValue()!=null && value.getRiskValue().equals("*")) {
				return false;
			}
			for (ValueInfo valueData : roleValues) {
				if (value.evaluate(valueData)) {
					return false;
				}
			}
		}
	
		return true;
	}
	
	/**
	 * True when at least one role value lies outside the risk values.
	 */
	private boolean  anyButCondition(List<ValueInfo> roleValues) {
		if (roleValues == null || roleValues.isEmpty())
			return false;
		
		boolean isMinValuesEmpty = true;
		for (ValueInfo valueInfo : roleValues) {
			if (valueInfo.getMinValue()!=null && !valueInfo.getMinValue().equals("")) {
				isMinValuesEmpty = false;
				break;
			}
		}
		if(isMinValuesEmpty){
			return false;
		}
		
		if (values == null || values.isEmpty())
			return true;
		
		// A role "*" grants more than any risk list can cover unless that list holds "*", so it
		// gives true unless a risk "*" is found.
		for (ValueInfo valueInfo : roleValues) {
			if (valueInfo.getMinValue()!=null && valueInfo.getMinValue().equals("*")) {
				for (ValueInfo value : values) {
					if (value.getRiskValue()!=null && value.getRiskValue().equals("*")) {
						return false;
					}
				}
				return true;
			}
		}
		
		// A risk "*" covers every role value, so none can lie outside it.
		for (ValueInfo value : values) {
			if (value.getRiskValue()!=null && value.getRiskValue().equals("*")) {
				return false;
			}
		}
	
		// Example: for role values X and Y where only X is accepted by some risk value, X sets
		// verifyAnyBut false, Y keeps it true, and the result is true.
		for (ValueInfo valueInfo : roleValues) {
			boolean verifyAnyBut = true;
			for (ValueInfo value : values) {
				if (value.evaluate(valueInfo)) {
					verifyAnyBut = false;
					break;
				}
			}
			if (verifyAnyBut)
				return true;
		}
		return false;
	}
}
