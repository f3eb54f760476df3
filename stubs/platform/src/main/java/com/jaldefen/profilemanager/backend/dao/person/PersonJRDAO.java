package com.jaldefen.profilemanager.backend.dao.person;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.Employment;
import com.jaldefen.profilemanager.backend.hbean.Group;
import com.jaldefen.profilemanager.backend.hbean.GroupPerson;
import com.jaldefen.profilemanager.backend.hbean.Hierarchy;
import com.jaldefen.profilemanager.backend.hbean.OrganizationalUnit;
import com.jaldefen.profilemanager.backend.hbean.Person;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.HierarchyBean;
import com.jaldefen.profilemanager.common.bean.OrgUnitBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the persons (users), their place in the org units
 * and the entitlements they hold (Employment rows).
 */
public class PersonJRDAO extends SQLH {

    /** Re-entrance guard of the subclasses: while it holds 1, adding entitlements is refused. */
    protected Set<Long> loopCheck = new HashSet<>();

    public PersonJRDAO(ILogger logger) {
        super(logger);
    }

    /** The persons matching the filter's set fields, by code. */
    @SuppressWarnings("rawtypes")
    public BeanList findUser(UserBean filter, Paging paging) throws BackendException {
        Person probe = filter == null ? new Person() : (Person) converter.AB2HB(filter);
        probe.addOrder("code", Person.ASC);
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(probe, paging));
    }

    /**
     * Stores a new person in the org unit, and places it there as a group member in the hierarchy
     * (hierarchy 1 when none is given). Gives the person back with its id.
     */
    public UserBean insert(UserBean user, HierarchyBean hierarchyBean, OrgUnitBean ouBean, String codeScope)
            throws BackendException {
        OrganizationalUnit ou = (OrganizationalUnit) cntSQL.cmdHome.checkID(converter.AB2HB(ouBean), true);
        if (codeScope != null)
            isOUVisible(ou.getId(), Long.valueOf(codeScope));
        Person p = (Person) converter.AB2HB(user);
        p.setId(null);
        p.setOrganizationalUnit(ou);
        p = (Person) insertHB(p);
        Group group = new Group();
        group.setId(ou.getId());
        Hierarchy hierarchy = new Hierarchy();
        hierarchy.setId(1L);
        GroupPerson gp = new GroupPerson();
        gp.setPerson(p);
        gp.setGroup((Group) cntSQL.cmdHome.checkID(group, true));
        gp.setHierarchy((Hierarchy) cntSQL.cmdHome.checkID(
                hierarchyBean == null ? hierarchy : converter.AB2HB(hierarchyBean, hierarchy), true));
        cntSQL.cmdHome.saveORupdate(gp);
        return (UserBean) converter.HB2AB(p);
    }

    /** The entitlements the user holds, within the application when one is given. */
    @SuppressWarnings("unchecked")
    public BeanList<EntitlementBean> findEntitlement(EntitlementBean filter, ApplicationBean appl, UserBean user,
            Paging paging, String codeScope) throws BackendException {
        Entitlement e = filter == null ? new Entitlement() : (Entitlement) converter.AB2HB(filter);
        if (appl != null)
            e.setApplication((Application) cntSQL.cmdHome.checkID(converter.AB2HB(appl), true));
        Employment probe = new Employment();
        probe.setPerson(person(user));
        probe.setEntitlement(e);
        probe.setObjReturn("entitlement");
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(probe, paging));
    }

    /** Deletes the user's employments on the entitlements. */
    public void removeEntitlement(UserBean user, BeanList<EntitlementBean> entitlements) throws BackendException {
        if (entitlements == null)
            return;
        Person p = person(user);
        for (EntitlementBean bean : entitlements) {
            Employment probe = new Employment();
            probe.setPerson(p);
            probe.setEntitlement((Entitlement) cntSQL.cmdHome.checkID(converter.AB2HB(bean), true));
            cntSQL.cmdHome.deleteByCriteria(probe);
        }
    }

    /** Fails unless the org unit exists; org units have no scopes here, so any scope sees them all. */
    public void isOUVisible(Long ouId, Long codeScope) throws BackendException {
        OrganizationalUnit ou = new OrganizationalUnit();
        ou.setId(ouId);
        cntSQL.cmdHome.checkID(ou, true);
    }

    /** Stores a new entity, stamped with this connection's user and the time when it has them. */
    public Object insertHB(Bean hb) throws BackendException {
        stamp(hb, "setLastModUser", String.class, cntSQL.lastModUser);
        stamp(hb, "setLastModTime", Date.class, new Date());
        return cntSQL.cmdHome.saveORupdate(hb);
    }

    private static void stamp(Bean hb, String setter, Class<?> type, Object value) {
        try {
            Method m = hb.getClass().getMethod(setter, type);
            m.invoke(hb, value);
        } catch (ReflectiveOperationException e) {
            // this entity has no such field
        }
    }

    private Person person(UserBean user) throws BackendException {
        return (Person) cntSQL.cmdHome.checkID(converter.AB2HB(user), true);
    }
}
