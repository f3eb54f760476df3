/*
 * Pins down how RiskInfo.evaluate decides whether a role carries a risk, using small in-memory
 * structures and no database. A risk is a transaction name plus authorization objects joined by a
 * RiskCondition. Each object holds fields joined by their own condition, and each field holds risk
 * values that its condition weighs against the role's granted min/max values. The helpers build
 * every risk on object 7 and field VKORG. They build every role with one transaction and object 7
 * holding a single VKORG field, so a hit turns only on the values and conditions each test varies.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

import static com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition.ALL_INTO;
import static com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition.AND;
import static com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition.ANY_BUT;
import static com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition.ANY_FROM;
import static com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition.NONE_FROM;
import static com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition.OR;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;

/**
 * The rules the role pattern analysis rests on: a risk (transaction, objects, fields, values) is
 * evaluated against what a role grants.
 */
public class RiskInfoTest {

    @Test
    public void theTransactionMatchesByNameByStarOrByRange() {
        // No objects and AND, so only the transaction decides.
        RiskInfo transactionOnly = risk("VA02", AND);
        assertTrue(transactionOnly.evaluate(role(false, "VA02")));
        assertTrue(transactionOnly.evaluate(role(false, "VA*")));
        // A pipe separates the lower and upper bounds, and VA02 falls between VA01 and VA03; in
        // the next line it falls below VA03.
        assertTrue(transactionOnly.evaluate(role(false, "VA01|VA03")));
        assertFalse(transactionOnly.evaluate(role(false, "VA03|VA05")));
        assertFalse(transactionOnly.evaluate(role(false, "VA01")));
        // VA02 shares the prefix VA with VA05 but 02 sorts before 05, so it misses the range even
        // though it is below VB01.
        assertFalse("below the lower bound after a shared prefix", transactionOnly.evaluate(role(false, "VA05|VB01")));
        assertTrue("the upper bound, shorter than the lower", risk("VB", AND).evaluate(role(false, "VA1|VB")));
        assertFalse("a risk without objects never hits a cluster role", transactionOnly.evaluate(role(true, "VA02")));
        // With OR and no objects, nothing can satisfy the join, so even a matching transaction
        // gives false.
        assertFalse("nor, joined by OR, any role", risk("VA02", OR).evaluate(role(false, "VA02")));
    }

    @Test
    public void aValueMatchesWithinARangeAPrefixOrAWildcard() {
        // Granted ranges are inclusive: 1500 lies inside, and both ends (1000 and 1999) also hit.
        assertTrue(anyFrom("1500", value("1000", "1999")));
        assertTrue(anyFrom("1000", value("1000", "1999")));
        assertTrue(anyFrom("1999", value("1000", "1999")));
        assertFalse(anyFrom("2500", value("1000", "1999")));
        assertFalse(anyFrom("1000", value("1050", "1999")));
        assertFalse(anyFrom("1990", value("1000", "1950")));
        // Bounds with a star act as prefixes: B1 falls between A* and C*, while D1 is above the
        // upper bound.
        assertTrue(anyFrom("B1", value("A*", "C*")));
        assertFalse(anyFrom("D1", value("A*", "C*")));
        // A null max makes the min a single value: 1500 matches only 1500, not 1501.
        assertTrue(anyFrom("1500", value("1500", null)));
        assertFalse(anyFrom("1500", value("1501", null)));
        assertTrue(anyFrom("1500", value("15*", null)));
        // A bare star grants every value, and a risk value of star matches any granted value, such
        // as 3000 in the next line.
        assertTrue(anyFrom("1500", value("*", null)));
        assertTrue(anyFrom("*", value("3000", null)));
    }

    @Test
    public void theFieldConditionWeighsAllTheRoleValues() {
        // The role grants the range from 1000 to 1999 and the single value 3000.
        ValueInfo[] granted = { value("1000", "1999"), value("3000", null) };
        assertTrue(hits(field(ANY_FROM, "1500"), granted));
        // ALL_INTO fails with 1500 alone because the granted 3000 is met by no risk value; adding
        // 3000 covers both granted values and it hits.
        assertFalse(hits(field(ALL_INTO, "1500"), granted));
        assertTrue(hits(field(ALL_INTO, "1500", "3000"), granted));
        // NONE_FROM hits when no risk value is granted: 2500 lies outside both, while 3000 is
        // granted.
        assertTrue(hits(field(NONE_FROM, "2500"), granted));
        assertFalse(hits(field(NONE_FROM, "3000"), granted));
        // ANY_BUT hits while some granted value matches no risk value: the range is left over when
        // only 3000 is listed, but with 1500 and 3000 every granted value is met.
        assertTrue(hits(field(ANY_BUT, "3000"), granted));
        assertFalse(hits(field(ANY_BUT, "1500", "3000"), granted));
    }

    @Test
    public void objectsAndTheirFieldsAreJoinedByTheirConditions() {
        // Object 8 appears in no role built here, so it can never be satisfied.
        AuthObjectInfo salesOrg = object(7L, OR, field(ANY_FROM, "1500"));
        AuthObjectInfo missing = object(8L, OR);
        RoleInfo role = role(false, "VA02", value("1000", "1999"));
        assertTrue(risk("VA02", OR, salesOrg, missing).evaluate(role));
        // AND needs every object, and the absent object 8 makes the risk miss; without it the next
        // line hits.
        assertFalse(risk("VA02", AND, salesOrg, missing).evaluate(role));
        assertTrue(risk("VA02", AND, salesOrg).evaluate(role));
        assertFalse(risk("VA01", AND, salesOrg).evaluate(role));

        // The role has no BUKRS field, so this field can never be satisfied.
        FieldInfo otherField = field(ANY_FROM, "X");
        otherField.setFieldName("BUKRS");
        assertTrue(risk("VA02", AND, object(7L, OR, field(ANY_FROM, "1500"), otherField)).evaluate(role));
        // The object's AND over its fields fails on the missing BUKRS, while OR in the line above
        // lets VKORG alone carry it.
        assertFalse(risk("VA02", AND, object(7L, AND, field(ANY_FROM, "1500"), otherField)).evaluate(role));
        assertTrue("an object without fields needs the object only", risk("VA02", AND, object(7L, AND)).evaluate(role));
    }

    /**
     * The objects are added in the order given, and the transaction is always a single name.
     */
    private static RiskInfo risk(String tcode, RiskCondition condition, AuthObjectInfo... objects) {
        RiskInfo risk = new RiskInfo();
        TransactionInfo transaction = new TransactionInfo();
        transaction.setTransactionName(tcode);
        risk.setTransaction(transaction);
        risk.setCondition(condition);
        for (AuthObjectInfo o : objects)
            risk.addAuthObject(o);
        return risk;
    }

    private static AuthObjectInfo object(long id, RiskCondition condition, FieldInfo... fields) {
        AuthObjectInfo object = new AuthObjectInfo();
        object.setAuthObjID(id);
        object.setCondition(condition);
        for (FieldInfo f : fields)
            object.addField(f);
        return object;
    }

    /** A VKORG field of a risk holding the values. */
    private static FieldInfo field(RiskCondition condition, String... riskValues) {
        FieldInfo field = new FieldInfo();
        field.setFieldName("VKORG");
        field.setCondition(condition);
        for (String v : riskValues) {
            ValueInfo value = new ValueInfo();
            value.setRiskValue(v);
            field.addValue(value);
        }
        return field;
    }

    /**
     * A null max stands for a single granted value equal to min.
     */
    private static ValueInfo value(String min, String max) {
        ValueInfo value = new ValueInfo();
        value.setMinValue(min);
        value.setMaxValue(max);
        return value;
    }

    /** A role granting the transaction and, on object 7, the VKORG values. */
    private static RoleInfo role(boolean cluster, String tcode, ValueInfo... values) {
        TransactionInfo transaction = new TransactionInfo();
        transaction.setTransactionName(tcode);
        List<TransactionInfo> transactions = new ArrayList<TransactionInfo>();
        transactions.add(transaction);
        FieldInfo field = new FieldInfo();
        field.setFieldName("VKORG");
        for (ValueInfo v : values)
            field.addValue(v);
        AuthObjectInfo object = new AuthObjectInfo();
        object.setAuthObjID(7L);
        object.addField(field);
        List<AuthObjectInfo> objects = new ArrayList<AuthObjectInfo>();
        objects.add(object);
        RoleInfo role = new RoleInfo();
        role.setCluster(cluster);
        role.setTransactions(transactions);
        role.setAuthObjects(objects);
        return role;
    }

    /**
     * Checks one risk value against one granted value under ANY_FROM.
     */
    private static boolean anyFrom(String riskValue, ValueInfo granted) {
        return hits(field(ANY_FROM, riskValue), granted);
    }

    /**
     * The transaction and object 7 always match here, so the result rests only on the field's
     * condition and the granted values.
     */
    private static boolean hits(FieldInfo riskField, ValueInfo... granted) {
        return risk("VA02", AND, object(7L, OR, riskField)).evaluate(role(false, "VA02", granted));
    }
}
