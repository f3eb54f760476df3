/*
 * Assigns entitlements to a person in an organizational unit by creating Employment records.
 * addEntitlement resolves the person and the unit, and can also collect the unit's default job
 * units. checkEmpl2Add then builds new employments for the requested entitlements and removes
 * requested defaults from that collection. The remaining defaults are inserted at once. After that
 * comes an optional risk check, and only then are the requested employments saved. writeToAccount
 * is empty here, so the account calls have no effect.
 */
package com.jaldefen.ccs.backend.dao.pmoverride;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.OrgUnitDAO;
import com.jaldefen.profilemanager.backend.dao.person.PersonJRDAO;
import com.jaldefen.profilemanager.backend.hbean.Employment;
import com.jaldefen.profilemanager.backend.hbean.Group;
import com.jaldefen.profilemanager.backend.hbean.JobUnit;
import com.jaldefen.profilemanager.backend.hbean.OrganizationalUnit;
import com.jaldefen.profilemanager.backend.hbean.Person;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.OrgUnitBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.dao.risk.CheckRiskDAO;
import com.jaldefen.rpd.common.risk.RiskInfo;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PersonJRCCSDao extends PersonJRDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n"; //$NON-NLS-1$
	
	public PersonJRCCSDao(ILogger logger) {
		super(logger);
	}

	@Override
	public void writeToAccount(int evento, String cosa, String achi) throws BackendException {}

	@SuppressWarnings("unused")
	@Override
	public void writeToAccount(int evento, String cosa, String achi, String chi, String cod_oper) throws BackendException {}
	
	@SuppressWarnings("deprecation")
	public void addEntitlement (UserBean userBean, OrgUnitBean ouBean, BeanList<EntitlementBean> entBL, boolean defRole, boolean checkIncomp,
			String request, String code_scope) throws BackendException {
		// A null user is rejected with code 310 before any lookup is done.
		if (userBean == null) {
			throw new DBMSException(310);
		}
		// The call is refused if the inherited loopCheck set contains 1.
		if (loopCheck.contains(1L)) {
			throw new BackendException("Loop"); //$NON-NLS-1$
		}
		logger.debug("START "); //$NON-NLS-1$
		Person p = (Person) converter.AB2HB(userBean);
		p = (Person) cntSQL.cmdHome.checkID(p,true);
		OrganizationalUnit ou;
		// When no unit is given, the person's current unit is used, and it must exist (code 300).
		if (ouBean == null) {
			ou = p.getOrganizationalUnit(); 
			if (ou == null) {
				throw new DBMSException(300);
			}
		} else {
			ou = (OrganizationalUnit) converter.AB2HB(ouBean);
			ou = (OrganizationalUnit) cntSQL.cmdHome.checkID(ou, true);
			// A person without a unit is given the requested unit and saved. A person already in a
			// different unit is rejected with code 317.
			if (p.getOrganizationalUnit() == null) {
				p.setOrganizationalUnit(ou);
				cntSQL.cmdHome.saveORupdate(p);
			} else if (p.getOrganizationalUnit().getId() != ou.getId()) {
				throw new DBMSException(317);
			}			
		}

		// Long.valueOf throws NumberFormatException if code_scope is null or not numeric.
		isOUVisible (ou.getId(), Long.valueOf(code_scope));
		OrgUnitDAO ouDao = new OrgUnitDAO(logger);
		ouDao.setDAO(this);
		// Default job units are keyed by their id. checkEmpl2Add removes the requested ones, so
		// only unrequested defaults remain here.
		HashMap hMDefault = new HashMap();

		// 1-se richiesta
		if (defRole) {
			// si riprende JobUnit del def
			JobUnit ju = new JobUnit();
			// Cast si puo' usare perche' e' un derived da OrgUnit
			Group group = (Group)com.jaldefen.toolkit.utility.ConverterTester.copyClass(
					ou, new Group());
			// A group copied from the unit, together with defaultOption 1, is the criteria used to
			// find this unit's default job units.
			ju.setGroup(group);
			ju.setDefaultOption (Long.valueOf(1));
			List juDefault = cntSQL.cmdHome.findByCriteria(ju);
			for (int i = 0; i < juDefault.size(); i++) {
				ju = (JobUnit) juDefault.get(i);				
				hMDefault.put(ju.getId(), ju);
			}
		}
		// 2-controllo se posso insertare nelldb
		HashMap<EntitlementBean, Employment> entBfProcessToAdd = checkEmpl2Add(entBL, hMDefault, p, ou);
		// 3- Aggiungo le employment validate
		List<Employment> employmentToAdd = new ArrayList<Employment>(entBfProcessToAdd.values());
		// Leftover defaults are inserted right away through insertHB, and only when no employment
		// exists yet (id < 1). This happens before the risk check below runs.
		Iterator iter = hMDefault.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			JobUnit juTmp = (JobUnit) hMDefault.get(key);
			Employment e = new Employment();
			e.setPerson(p);
			e.setJobUnit(juTmp);
			e.setEntitlement(juTmp.getEntitlement());
			e = (Employment) cntSQL.cmdHome.checkID(e, false);
			if (e.getId() < 1) {				
				e = (Employment) insertHB(e);
				writeToAccount(20,e.getEntitlement().getName(),p.getCode());
			}
		}
		// Only the requested employments are passed to the risk check. The defaults are not.
		ArrayList<Entitlement> entToAdd = new ArrayList<Entitlement>();
		for (Employment e : employmentToAdd) {
			entToAdd.add(e.getEntitlement());
		}
		if(checkIncomp){
			CheckRiskDAO rpdDao = new CheckRiskDAO(logger);
			rpdDao.setDAO(this);
			RiskInfo riskInfo = rpdDao.checkUser(p, entToAdd, null, null, false);
			// If any risk is found, code 751 is thrown before any requested employment is saved.
			if (riskInfo.getRiskNumber() > 0) {
				throw new DBMSException(751);
			}
		}
		for(Employment e : employmentToAdd){
			cntSQL.cmdHome.getSession().save(e);
			writeToAccount(20,e.getEntitlement().getName(),p.getCode());
		}
		logger.debug("STOP ");		 //$NON-NLS-1$
	}

	/**
	 * Returns a map from each request bean to its new Employment. Existing employments have their
	 * dates, state and modification fields updated, but they are left out of the map. Disabled job
	 * units, and requests whose start date is after their end date, are skipped. A null list gives
	 * an empty map. Removing requested job units from hMDefault changes the caller's map.
	 */
	@SuppressWarnings("rawtypes")
	private HashMap<EntitlementBean, Employment> checkEmpl2Add(List entBeanList, HashMap<Long, JobUnit> hMDefault, Person p,
			OrganizationalUnit ou) throws BackendException {
		HashMap<EntitlementBean, Employment> result = new HashMap<EntitlementBean, Employment>();
		if (entBeanList == null) {
			return result;
		}

		// One timestamp is used for the state checks and lastModTime of every entitlement in the
		// loop.
		Date currC = Calendar.getInstance().getTime();
		List<Employment> employmentToAdd = new ArrayList<Employment>();
		for (Object objTmp : entBeanList) {
			EntitlementBean entB = (EntitlementBean) objTmp;
			Entitlement ent = (Entitlement) converter.AB2HB(entB);
			JobUnit ju = new JobUnit();
			Group group = (Group)com.jaldefen.toolkit.utility.ConverterTester.copyClass(ou, new Group());
			ju.setGroup(group);
			ju.setEntitlement(ent);
			ju = (JobUnit) cntSQL.cmdHome.checkID(ju, true);
			// A job unit with no enabled value is treated as enabled.
			if (ju.getEnabled() == null) {
				ju.setEnabled(Long.valueOf(1));
			}
			if (ju.getEnabled()== 0) {
				continue;
			}
			// Removing the entry here keeps the caller from inserting the same job unit again as a
			// default.
			if (hMDefault.containsKey(ju.getId())) {
				hMDefault.remove(ju.getId());
			}
			Employment e = new Employment();
			e.setPerson(p);
			e.setJobUnit(ju);
			e = (Employment) cntSQL.cmdHome.checkID(e, false);
			e.setVisibilityViolation(ju.getVisibilityViolation());
			e.setEntitlement(ju.getEntitlement());
			Date dateI = entB.getStartdate();
			Date dateE = entB.getEnddate();
			// A request with start after end is skipped. By this point, visibility and entitlement
			// have already been set on the employment.
			if (dateI != null && dateE != null) {
				if(dateI.after(dateE)){
					continue;
				}
			}
			// State is 0 inside the date range and 1 outside it. For example, a start date of
			// tomorrow gives 1, an end date of yesterday gives 1, and no dates give 0.
			Long state = Long.valueOf(0);
			if (dateI != null && currC.before(dateI)) {
				state = Long.valueOf(1);
			}
			if (dateE != null && currC.after(dateE)) {
				state = Long.valueOf(1);
			}
			// An id below 1 means no employment was found, so a new one is added to the result for
			// the caller to save.
			if (e.getId() < 1) {
				e.setStartDate(dateI);
				e.setEndDate(dateE);
				e.setState(state);
				e.setLastModTime(currC);				
				e.setLastModUser(cntSQL.lastModUser);
				employmentToAdd.add(e);
				result.put(entB, e);
			} else {
				e.setStartDate(dateI);
				e.setEndDate(dateE);
				e.setState(state);
				e.setLastModTime(currC);
				e.setLastModUser(cntSQL.lastModUser);
			}
		}
		return result;
	}
}
