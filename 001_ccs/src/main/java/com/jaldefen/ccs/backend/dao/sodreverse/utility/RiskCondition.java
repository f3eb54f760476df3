/*
 * Seven condition constants whose declaration order fixes each ordinal.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.utility;

public enum RiskCondition {
	OR,
	AND,
	NOT,
	ANY_FROM,
	NONE_FROM,
	ANY_BUT,
	ALL_INTO
}
