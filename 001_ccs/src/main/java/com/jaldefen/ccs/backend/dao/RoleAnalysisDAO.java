/*
 * Reads role and risk definitions from the database through Hibernate and turns them into
 * in-memory trees. getRoleInfo runs native SQL for a role's transactions and authorization-object
 * rows and folds those rows into a RoleInfo. getSapPatternInfo loads an application's ProfileGroup
 * rows and builds one RiskInfo per risk, holding transactions, authorization objects, fields and
 * values. The transaction query sets loadAuthObjects, which decides whether the
 * authorization-object query runs, so it must come first. The pattern builders nest: each level
 * scans the same child list by parent id and passes every match to the next level down.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.dao.sodreverse.structure.AuthObjectInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.FieldInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RiskInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RoleInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.TransactionInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.ValueInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFlatHier;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.hbean.ProfileGroup;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.hibernate.Query;

public class RoleAnalysisDAO extends SQLH {

    public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Starts true but is overwritten by every transaction query: true when the role has at least
     * one transaction row, false otherwise. getRoleInfo reads it to decide whether to fetch and
     * build authorization objects.
     */
    Boolean loadAuthObjects = true;

    /**
     * Raw rows from the last getRoleInfo call. Because these are instance fields, each call
     * replaces the previous call's rows.
     */
    List<Object[]> transactionRoleObjects = null;
    List<Object[]> aoEntitlementObjects = null;
    List<Entitlement> childRoleList = null;

    public RoleAnalysisDAO(ILogger logger) {
        super(logger);
    }

    /**
     * Metodo di utilita' per estrarre un composito "padre" con tutti i suoi
     * composito figli.
     */
    public List<Entitlement> getRolesFromComposite(Entitlement role) throws BackendException {

        // Guard for a null role, checked before any query is built.
        if (role == null) throw new DBMSException(311);

        return getSapChildrenFromRole(role);
    }

    /**
     * Metodo di discesa di un singolo ruolo per estrarre tutte le
     * transazioni, tutti i gruppi di autorizzazioni e tutti i valori presenti
     * in esso.
     */
    public RoleInfo getRoleInfo(Entitlement role) throws BackendException {

        if (role == null) throw new DBMSException(311);
        // Only entitlements of type ITROLE are accepted. Any other type is rejected here, before
        // any query runs.
        if (role.getType().longValue() != EntitlementType.ITROLE.getCode().longValue()) throw new DBMSException(325);

        if (role.getFamily().getId() == 1L) { // Ruolo semplice

            transactionRoleObjects = getTransactionsFromSimpleRole(role);
            // loadAuthObjects was just set by the transaction query on the line above. A role with
            // no transactions therefore gets no authorization objects, and aoEntitlementObjects
            // keeps its previous value, which is never read in that case.
            if (loadAuthObjects) aoEntitlementObjects = getAuthObjsFromSimpleRole(role);
        } else { // non e' un ruolo semplice

            transactionRoleObjects = getTransactionsFromCompositeRole(role);
            if (loadAuthObjects) aoEntitlementObjects = getAuthObjsFromCompositeRole(role);

        }

        // Creo e Popolo la lista di transazioni
        List<TransactionInfo> transactions = new ArrayList<TransactionInfo>();

        // Column positions follow the select lists of the transaction queries: transaction id,
        // transaction name, role id, role name. For composite roles the role id and name come from
        // the child role that owns the transaction.
        for (Object[] obj : transactionRoleObjects)
        {
            TransactionInfo tInfo = new TransactionInfo();
            tInfo.setTransactionID(Long.valueOf(obj[0].toString()));
            tInfo.setTransactionName((String) obj[1]);
            tInfo.setRoleID(Long.valueOf(obj[2].toString()));
            tInfo.setRoleName((String) obj[3]);
            transactions.add(tInfo);
        }

        // Creo e Popolo la lista degli oggetti di autorizzazione

        List<AuthObjectInfo> authObjects = new ArrayList<AuthObjectInfo>();
        AuthObjectInfo aoInfo = null;
        FieldInfo field = null;

        // The -1 sentinel differs from any real object id, so the first row always opens a new
        // authorization object. That first row also sets field before any value can be appended to
        // it.
        Long authObjID = -1L;
        String sapAuth = "";
        String fieldName = "";

        if (loadAuthObjects) {

            // Relies on the queries' ordering by object name, sap_auth and field name. Consecutive
            // rows with the same object id and sap_auth form one object, and consecutive rows with
            // the same field name form one field. For example, rows (10,S,ACTVT,01),
            // (10,S,ACTVT,02), (10,S,BUKRS,1000) give one object with field ACTVT holding two
            // values and field BUKRS holding one.
            for (Object[] obj : aoEntitlementObjects)
            {

                boolean isNewAO = false;
                boolean isNewField = false;
                // definisco la variabili dei campi del risultato
                Long aoIdObj = Long.valueOf(obj[0].toString());
                String aoNameObj = (String) obj[1];
                String sapAuthObj = (String) obj[2];
                String fieldNameObj = (String) obj[3];
                String minValueObj = (String) obj[4];
                String maxValueObj = (String) obj[5];
                Long roleIdObj = Long.valueOf(obj[6].toString());
                String roleNameObj = (String) obj[7];

                // Controllo se e' un nuovo oggetto di autorizzazione
                if (!authObjID.equals(aoIdObj) || !Objects.equals(sapAuth, sapAuthObj)) {
                    isNewAO = true;
                    isNewField = true;
                }

                if (!Objects.equals(fieldName, fieldNameObj)) {
                    isNewField = true;
                }
                ValueInfo value = new ValueInfo();
                value.setMinValue(minValueObj);
                value.setMaxValue(maxValueObj);
                // The role id and name of a new object are taken from its first row. Later rows in
                // the same group only add fields and values.
                if (isNewAO)
                {

                    authObjID = aoIdObj;
                    sapAuth = sapAuthObj;

                    aoInfo = new AuthObjectInfo();
                    aoInfo.setAuthObjID(authObjID);
                    aoInfo.setAuthObjName(aoNameObj);
                    aoInfo.setSapAuth(sapAuth);
                    aoInfo.setRoleID(roleIdObj);
                    aoInfo.setRoleName(roleNameObj);

                }
                // Same object and same field as the previous row, so this value is appended to the
                // open field.
                if (!isNewField && !isNewAO)
                {
                    field.addValue(value);
                } else {
                    fieldName = fieldNameObj;
                    field = new FieldInfo();
                    field.setFieldName(fieldName);
                    field.addValue(value);
                    aoInfo.addField(field);
                }
                // The object is added to the list as soon as it is created. Fields and values
                // added on later rows still reach it through the same reference.
                if (isNewAO) authObjects.add(aoInfo);
            }
        }

        // Popolo il ruolo stesso
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleID(role.getId());
        roleInfo.setRoleName(role.getName());
        roleInfo.setTransactions(transactions);
        roleInfo.setAuthObjects(authObjects);
        if (role.getFamily().getId() > 1L) roleInfo.setCluster(true);
        return roleInfo;
    }

    /**
     * Metodo di utilita' per creare la lista delle pattern
     */
    public List<RiskInfo> getSapPatternInfo(Application app) throws BackendException {

        if (app == null) throw new DBMSException(311);

        List<RiskInfo> riskInfoList = new ArrayList<RiskInfo>();
        RiskInfo riskInfo = null;
        Long rootId = null;
        List<ProfileGroup> childList = null;

        ProfileGroup filter = new ProfileGroup();
        // The application id is matched as a string in attr2. Ordering by root ascending and type
        // descending puts each group's type-5 risk row before its type 4, 3, 2 and 1 descendants.
        filter.setAttr2("" + app.getId());
        filter.addOrder("root", Bean.ASC);
        filter.addOrder("type", Bean.DESC);
        List<ProfileGroup> flatList = (List<ProfileGroup>) cntSQL.cmdHome.findByCriteria(filter);
        for (ProfileGroup risk : flatList) {
            // check if it is time to pack the doc
            if (childList != null && rootId.longValue() != risk.getRoot().longValue()) {
                fillPatternTransaction(riskInfo, childList);
                riskInfoList.add(riskInfo);
                rootId = null;
                childList = null;
            }

            // check if it is a risk and put it in the context
            if (risk.getType().longValue() != 5L && rootId == null) {
                continue;
            } else if (risk.getType().longValue() == 5L) {
                // A risk row without a permission is logged and dropped. rootId stays null, so its
                // descendants are skipped as well.
                if (risk.getPermission() == null) {
                    logger.error("Permission not present or invalid: " + risk.getId() + " " + risk.getAttr1());
                    continue;
                }
                rootId = risk.getRoot();
                childList = new ArrayList<ProfileGroup>();
                riskInfo = new RiskInfo();
                riskInfo.setProfileGroupTableID(risk.getId());
                riskInfo.setRiskID(risk.getPermission().getId());
                riskInfo.setRiskName(risk.getAttr1());
            } else if (risk.getRoot().longValue() == rootId.longValue()) {
                childList.add(risk);
            }
        }
        // packing last node and return the result
        if (childList != null) {
            fillPatternTransaction(riskInfo, childList);
            riskInfoList.add(riskInfo);
        }
        return riskInfoList;
    }

    private void fillPatternTransaction(RiskInfo riskInfo, List<ProfileGroup> childList) throws BackendException {
        for (ProfileGroup child : childList) {
            // Type 4 rows directly under the risk are its transactions. The risk condition is
            // overwritten by each transaction, so the last one processed decides it. A condition
            // of 1 means AND; any other value means OR.
            if (child.getType().longValue() == 4L && child.getParent().longValue() == riskInfo.getProfileGroupTableID().longValue()) {
                if (child.getValue() == null) {
                    logger.error("Transaction not present or invalid: " + child.getId() + " " + child.getAttr1());
                    continue;
                }
                TransactionInfo transactionInfo = new TransactionInfo();
                transactionInfo.setProfileGroupTableID(child.getId());
                // A value that is not numeric throws NumberFormatException and ends the whole
                // pattern build.
                transactionInfo.setTransactionID(Long.parseLong(child.getValue()));
                transactionInfo.setTransactionName(child.getAttr1());
                if (child.getCondition().longValue() == 1L) {
                    transactionInfo.setCondition(RiskCondition.AND);
                    riskInfo.setCondition(RiskCondition.AND);
                } else {
                    transactionInfo.setCondition(RiskCondition.OR);
                    riskInfo.setCondition(RiskCondition.OR);
                }
                // setTransaction replaces any earlier transaction. fillPatternAuthObj reads the
                // transaction set here, so these two calls must stay in this order. Authorization
                // objects from every transaction accumulate on the same risk.
                riskInfo.setTransaction(transactionInfo);
                fillPatternAuthObj(riskInfo, childList);
            }
        }
    }

    private void fillPatternAuthObj(RiskInfo riskInfo, List<ProfileGroup> childList) throws BackendException {
        for (ProfileGroup child : childList) {
            // Type 3 rows whose parent is the current transaction are its authorization objects.
            // Their value must parse as a long, like transaction ids.
            if (child.getType().longValue() == 3L && child.getParent().longValue() == riskInfo.getTransaction().getProfileGroupTableID().longValue()) {
                if (child.getValue() == null) {
                    logger.error("Auth Obj not present or invalid: " + child.getId() + " " + child.getAttr1());
                    continue;
                }
                AuthObjectInfo authObjInfo = new AuthObjectInfo();
                authObjInfo.setProfileGroupTableID(child.getId());
                authObjInfo.setAuthObjID(Long.parseLong(child.getValue()));
                authObjInfo.setAuthObjName(child.getAttr1());
                if (child.getCondition().longValue() == 1L) {
                    authObjInfo.setCondition(RiskCondition.AND);
                } else {
                    authObjInfo.setCondition(RiskCondition.OR);
                }
                // Fields are filled before the object is attached to the risk. Both calls work on
                // the same object, so swapping them would still attach the fields.
                fillPatternFields(authObjInfo, childList);
                riskInfo.addAuthObject(authObjInfo);
            }
        }
    }

    private void fillPatternFields(AuthObjectInfo authObjInfo, List<ProfileGroup> childList) throws BackendException {
        for (ProfileGroup child : childList) {
            // Type 2 rows under the authorization object are its fields. attr3 holds a numeric
            // condition code.
            if (child.getType().longValue() == 2L && child.getParent().longValue() == authObjInfo.getProfileGroupTableID().longValue()) {
                FieldInfo fieldInfo = new FieldInfo();
                fieldInfo.setProfileGroupTableID(child.getId());
                fieldInfo.setFieldName(child.getAttr1());
                int eqCondition = 0;
                // Null, empty and non-numeric codes all leave eqCondition at 0, and unknown
                // numbers fall to the default. For example, "2" gives ANY_BUT, while "x" is logged
                // and gives ANY_FROM.
                if (child.getAttr3() != null && !child.getAttr3().equals("")) {
                    try {
                        eqCondition = Integer.parseInt(child.getAttr3());
                    } catch (NumberFormatException ex) {
                        logger.error("Field Equation Condition invalid: " + child.getId() + " " + child.getAttr1() + " " + child.getAttr3());
                    }
                }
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
                        break;
                }
                fillPatternValues(fieldInfo, childList);
                authObjInfo.addField(fieldInfo);
            }
        }
    }

    private void fillPatternValues(FieldInfo fieldInfo, List<ProfileGroup> childList) throws BackendException {
        for (ProfileGroup child : childList) {
            // Type 1 rows under the field are its values. A null attr1 still adds a ValueInfo,
            // just without a risk value set.
            if (child.getType().longValue() == 1L && child.getParent().longValue() == fieldInfo.getProfileGroupTableID().longValue()) {
                ValueInfo valueInfo = new ValueInfo();
                if (child.getAttr1() != null) valueInfo.setRiskValue(child.getAttr1());
                fieldInfo.addValue(valueInfo);
            }
        }
    }

    /**
     * Metodo di utilita per estrarre i ruoli semplici a partire da un composito
     */
    private List<Entitlement> getSapChildrenFromRole(Entitlement role) throws BackendException {

        EntitlementFlatHier entitlementFlatHier = new EntitlementFlatHier();
        entitlementFlatHier.setParent(role);
        entitlementFlatHier.setChildType(EntitlementType.ITROLE.getCode());
        // The level must be above 0, which excludes level-0 rows from the result. Only children of
        // type ITROLE are returned.
        entitlementFlatHier.addCriteria("level", Long.valueOf(0L), Bean.GREATER);
        entitlementFlatHier.setObjReturn("child");

        List<Entitlement> childRoleList = (List<Entitlement>) cntSQL.cmdHome.findByCriteria(entitlementFlatHier);
        return childRoleList;
    }

    /**
     * Metodo di utilita per estrarre le transazioni da un ruoli semplice
     */
    private List<Object[]> getTransactionsFromSimpleRole(Entitlement role) throws BackendException {

        // The schema name is concatenated into the SQL, while the role id is bound as a parameter.
        // getRoleInfo reads the four columns by position.
        String sql = "select tr.transaction, tr.name, ent.id, ent.name from " + cntSQL.dbUser + ".ENTITLEMENT ent, " + cntSQL.dbUser + ".TRANSACTIONROLE tr where ent.id = :role_id and tr.entitlement = ent.id";
        Query query = cntSQL.cmdHome.getSession().createSQLQuery(sql);
        Long id = role.getId();
        query.setParameter("role_id", id);
        List<Object[]> list = (List<Object[]>) query.list();
        if (list != null && list.size() > 0) {
            loadAuthObjects = true;
        } else loadAuthObjects = false;
        return list;
    }

    /**
     * Metodo di utilita per estrarre le transazioni da un ruoli composto
     */
    private List<Object[]> getTransactionsFromCompositeRole(Entitlement role) throws BackendException {

        // Joins the flattened hierarchy from the role to its descendants at level above 0 with
        // child_int_type 2. ent2 supplies the id and name of the child that owns each transaction.
        String sql = "select tr.transaction, tr.name, ent2.id, ent2.name from " + cntSQL.dbUser + ".ENTITLEMENT ent, " + cntSQL.dbUser + ".ENTITLEMENT_FLAT_HIER efh,  " + cntSQL.dbUser
                + ".TRANSACTIONROLE tr, " + cntSQL.dbUser
                + ".ENTITLEMENT ent2 where ent.id = :role_id and efh.parent = ent.id and efh.child_int_type = 2 and efh.lvl > 0 and tr.entitlement = efh.child and ent2.id = efh.child";
        Query query = cntSQL.cmdHome.getSession().createSQLQuery(sql);
        Long id = role.getId();
        query.setParameter("role_id", id);
        List<Object[]> list = (List<Object[]>) query.list();
        // Same rule as the single-role query: an empty or null result turns off
        // authorization-object loading for this getRoleInfo call.
        if (list != null && list.size() > 0) {
            loadAuthObjects = true;
        } else loadAuthObjects = false;
        return list;
    }

    /**
     * Metodo di utilita per estrarre gli oggetti di autorizzazione da un ruoli
     * semplice
     */
    private List<Object[]> getAuthObjsFromSimpleRole(Entitlement role) throws BackendException {

        // The eight columns are read by position in getRoleInfo. The order by clause keeps each
        // object's rows together and groups each field's values, which the grouping loop depends
        // on.
        String sql = "select aoe.authobj, aoe.ao_name, aoe.sap_auth, aoe.field_name, aoe.min_value, aoe.max_value, ent.id, ent.name from " + cntSQL.dbUser + ".ENTITLEMENT ent, "
                + cntSQL.dbUser + ".AO_ENTITLEMENT aoe where ent.id = :role_id and aoe.entitlement = ent.id order by aoe.ao_name asc, aoe.sap_auth asc, aoe.field_name asc";
        Query query = cntSQL.cmdHome.getSession().createSQLQuery(sql);
        Long id = role.getId();
        query.setParameter("role_id", id);
        List<Object[]> list = (List<Object[]>) query.list();
        return list;
    }

    /**
     * Metodo di utilita per estrarre gli oggetti di autorizzazione da un ruoli
     * composto
     */
    private List<Object[]> getAuthObjsFromCompositeRole(Entitlement role) throws BackendException {

        // Same hierarchy join as the composite transaction query, with the same column order and
        // sort. Each row therefore carries the child role that grants the authorization.
        String sql = "select aoe.authobj, aoe.ao_name, aoe.sap_auth, aoe.field_name, aoe.min_value, aoe.max_value, ent2.id, ent2.name from " + cntSQL.dbUser + ".ENTITLEMENT ent, "
                + cntSQL.dbUser + ".ENTITLEMENT_FLAT_HIER efh,  " + cntSQL.dbUser + ".AO_ENTITLEMENT aoe, " + cntSQL.dbUser
                + ".ENTITLEMENT ent2 where ent.id = :role_id and efh.parent = ent.id and efh.child_int_type = 2 and efh.lvl > 0 and aoe.entitlement = efh.child and ent2.id = efh.child order by aoe.ao_name asc, aoe.sap_auth asc, aoe.field_name asc";
        Query query = cntSQL.cmdHome.getSession().createSQLQuery(sql);
        Long id = role.getId();
        query.setParameter("role_id", id);
        List<Object[]> list = (List<Object[]>) query.list();

        return list;
    }

}
