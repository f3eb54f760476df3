package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.rpd.backend.hbean.ProfileGroup;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import java.util.List;

/**
 * Class used to read, write and modify risk profile data of an entitlement in the database
 *
 * @see Entitlement
 */
public class RiskEntitlementDAO extends CcsDAO{
	
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * constructor with log definition
	 * @param logger	> ILogger
	 */
    public RiskEntitlementDAO(ILogger logger) {
        super(logger);
    }
    
    /**
     * Find any AuthObj associated to an application that has been risk profiled.<br>
     * AuthObjBean data fetched from database is determined by conditions expressed in AuthObjBean instance and riskProfileBean
     * @param authObjBean	> search condition expressed with name of object
     * @param riskProfileBean	> search condition expressed with routing infos
     * @param paging			> AuthObjBean data fetched from database restrict with limit express in paging instance
     *@return BeanList			> with AuthObjBean data fetched from database
     * @throws BackendException
     */
	public BeanList<AuthObjBean> findAuthObj(AuthObjBean authObjBean, RiskProfileBean riskProfileBean, Paging paging) throws BackendException {
		String dbUser = cntSQL.dbUser;

		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		// The probe holding only the id is replaced by the loaded entitlement. Its name and
		// application id identify the root group below.
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		// The root group is identified by the entitlement, its name and its application id as
		// text. Every node below is scoped to this root id.
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		// Type numbers used in this class: 4 is the node under the root, 3 is an auth object under
		// it, 2 is a field under an auth object, and 1 is a value under a field. With a null
		// authObjBean, every type 3 row under the root is listed.
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		if(authObjBean != null){
			pgAO.setAttr1(authObjBean.getName());
			// This is guarded because ""+null would give the text "null" and the search would
			// filter on it.
			if(authObjBean.getId() != null) pgAO.setValue(""+authObjBean.getId());
			pgAO.setCondition(authObjBean.getRiskCondition());
		}
		List listPgAO = cntSQL.cmdHome.findByCriteria(pgAO,paging);
		// findByCriteria returns the Paging as element 0 and the matching rows after it. It is
		// read here and then removed, so the loop below casts only ProfileGroup rows.
		Paging resPag = (Paging)listPgAO.get(0);
		listPgAO.remove(0);
		BeanList<AuthObjBean> blResult = new BeanList<AuthObjBean>();
		blResult.setPaging(resPag);
		for (Object object : listPgAO) {
			ProfileGroup ao = (ProfileGroup)object;
			AuthObjBean aoBean = new AuthObjBean();
			// The type 3 row's value holds the auth object id as decimal text. A non-numeric value
			// makes Long.valueOf throw NumberFormatException.
			aoBean.setId(Long.valueOf(ao.getValue()));
			aoBean.setName(ao.getAttr1());
			aoBean.setRiskCondition(ao.getCondition());
			// The ProfileGroup id goes back to the caller as text in value. The other methods
			// parse it with Long.valueOf to target this exact row.
			aoBean.setValue(""+ao.getId());
			blResult.add(aoBean);
		}
		return blResult;
	}
	
	/**
	 * Find any FieldBean  associated to an application that has been risk profiled.<br>
	 * FieldBean data fetched from database is determined by conditions expressed in FieldBean instance, AuthObjBean instance and riskProfileBean
	 * @param fieldBean	> search condition expressed with name of object
	 * @param authObjBean	> search condition expressed with parent object
	 * @param riskProfileBean	> search condition expressed with routing infos
	 * @param paging			> FieldBean data fetched from database restrict with limit express in paging instance
	 * @return BeanList			> with FieldBean data fetched from database
	 * @throws BackendException
	 */
	public BeanList<FieldBean> findField(FieldBean fieldBean, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, Paging paging) throws BackendException {
		String dbUser = cntSQL.dbUser;

		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setAttr1(authObjBean.getName());
		pgAO.setValue(""+authObjBean.getId());
		pgAO.setCondition(authObjBean.getRiskCondition());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		// When value is missing or not a number, only a warning is logged above, and this lookup
		// runs without an id.
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
	
		// pgAObj Field di Find
		ProfileGroup pgAOF = new ProfileGroup();
		pgAOF.setType(2L);
		pgAOF.setRoot(pgRoot.getId());
		pgAOF.setParent(pgAO.getId());
		// Field rows are always stored with condition 0 in this class, so the search fixes it to
		// 0.
		pgAOF.setCondition(0L);
		if (fieldBean != null){
			pgAOF.setAttr1(fieldBean.getName());
			// The eq condition filter applies only when one is given, since ""+null would
			// otherwise search for "null".
			if (fieldBean.getEqCondition() != null)
				pgAOF.setAttr3(""+fieldBean.getEqCondition());
		}
		List listPgAOF = cntSQL.cmdHome.findByCriteria(pgAOF,paging);
		// Element 0 is the Paging from findByCriteria, not a ProfileGroup. It must be removed
		// before the loop casts every element.
		listPgAOF.remove(0);
		
		BeanList<FieldBean> blResult = new BeanList<FieldBean>();
		// This must stay before the loop, because the loop reassigns paging to a fresh page for
		// each field's value preview.
		blResult.setPaging(paging);
		for (Object object : listPgAOF)
		{
			ProfileGroup field = (ProfileGroup)object;
			
			ProfileGroup pgVal2Find = new ProfileGroup();
			pgVal2Find.setType(1L);
			pgVal2Find.setRoot(pgRoot.getId());
			pgVal2Find.setParent(field.getId());
			
			// Each field's preview query gets its own first page of 10, independent of the
			// caller's paging. The caller's object is already stored in blResult.
			paging = new Paging();											
			paging.setPageSize(10); // Now set a limit (first 10) for findByCriteria (in order to preview the list)
			List listPGValChild = cntSQL.cmdHome.findByCriteria(pgVal2Find,paging);
			// This list has the same layout: drop the leading Paging before treating the rest as
			// value rows.
			listPGValChild.remove(0);
			
			String valueTxtPreview = "";
	    	int j=0;
	    	for (Object obj : listPGValChild)
			{
	    		++j;
	    		// At most 10 values go into the preview, matching the page size set above.
	    		if (j < 11)
		    	{
		    		ProfileGroup value = (ProfileGroup)obj;
		    		valueTxtPreview += value.getAttr1() + ", ";
		    	}
			}
	    	// This drops the trailing ", " left by the loop. "A, B, " has length 6 and becomes "A,
	    	// B". An empty string stays empty, so substring gets 0 instead of -2.
	    	int previewTrim = valueTxtPreview.length()>0?valueTxtPreview.length()-2:0;
	    	valueTxtPreview = valueTxtPreview.substring(0,previewTrim); // Now remove last , 
	    	if (listPGValChild.size() > 10)
	    		valueTxtPreview +=  valueTxtPreview+"...";
			
	    	// Fill BeanList
	    	FieldBean fB = new FieldBean();
	    	fB.setName(field.getAttr1());
	    	// attr3 holds the eq condition as text. insertAuthObjectField and updateField write "0"
	    	// when it is null, so the rows they wrote parse here.
	    	fB.setEqCondition(Long.valueOf(field.getAttr3()));
	    	fB.setValuesPreview(valueTxtPreview);
	    	fB.setId(field.getId());
	    	blResult.add(fB);
		}
		return blResult;
	}
	
	/**
	 * Finds FieldValueBean associated to an application that has been risk profiled.<br>
	 * FieldValueBean data fetched from database is determined by conditions expressed in FieldBean instance, AuthObjBean instance and riskProfileBean
	 * @param fieldBean	> search condition expressed with name of object
	 * @param authObjBean	> search condition expressed with parent object
	 * @param riskProfileBean	> search condition expressed routing infos
	 * @param paging			> FieldBean data fetched from database restrict with limit express in paging instance
	 * @return BeanList			> with FieldValueBean data fetched from database
	 * @throws BackendException
	 */
	public BeanList<FieldValueBean> findFieldValues(FieldBean fieldBean, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, Paging paging) throws BackendException {
		String dbUser = cntSQL.dbUser;

		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(fieldBean == null){
			throw new DBMSException(310); // Object equals null
		}
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setAttr1(authObjBean.getName());
		pgAO.setValue(""+authObjBean.getId());
		pgAO.setCondition(authObjBean.getRiskCondition());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
	
		// pgAObj Field di Find
		ProfileGroup pgAOF = new ProfileGroup();
		pgAOF.setType(2L);
		pgAOF.setRoot(pgRoot.getId());
		pgAOF.setParent(pgAO.getId());
		pgAOF.setAttr1(fieldBean.getName());
		pgAOF.setAttr3(storedEqCondition(fieldBean));
		pgAOF.setCondition(0L);
		// Only positive ids are used. Otherwise the field is looked up without an id.
		if (fieldBean.getId() != null && fieldBean.getId() > 0L){
			pgAOF.setId(fieldBean.getId());
		} else {
			logger.warn("ProfileGroup id for AuthObject Field "+fieldBean.getName()+" is not present");
		}
		pgAOF = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOF, true);
		
		// Value of Field in Find
		ProfileGroup pgAOFV = new ProfileGroup();
		pgAOFV.setType(1L);
		pgAOFV.setRoot(pgRoot.getId());
		pgAOFV.setParent(pgAOF.getId());
		pgAOFV.setCondition(0L);
		
		List listPgAOFV = cntSQL.cmdHome.findByCriteria(pgAOFV,paging);
		// Drop the leading Paging here. The result keeps the caller's paging object, which is set
		// below.
		listPgAOFV.remove(0);
		
		BeanList<FieldValueBean> result = new BeanList<FieldValueBean>();
		result.setPaging(paging);
		for (Object object : listPgAOFV) {
			ProfileGroup value = (ProfileGroup)object;
			FieldValueBean fvB = new FieldValueBean();
			fvB.setValue(value.getAttr1());
			result.add(fvB);
		}
		return result;
	}
	
	/**
	 * Remove AuthObj associated to an application that has been risk profiled.<br>
	 * AuthObjBean data remove from database is determined by conditions expressed in BeanList<AuthObjBean> instance and riskProfileBean
	 * @param bl				> data Object list to remove
	 * @param profileBean	> search condition expressed with routing infos
	 * @throws BackendException
	 */
	public void removeAuthObj(BeanList<AuthObjBean> bl, RiskProfileBean profileBean) throws BackendException{
		logger.debug("START ");
		if(profileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		// A null or empty list is rejected before any lookup is made.
		if (bl == null || bl.size() < 1) {
			throw new DBMSException(325);
		}
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(profileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgParent
		ProfileGroup pgT = new ProfileGroup();
		pgT.setType(4L);
		pgT.setRoot(pgRoot.getId());
		pgT.setParent(pgRoot.getId());
		// The type 4 node sits directly under the root and is the parent of every auth object row.
		pgT = (ProfileGroup)cntSQL.cmdHome.checkID(pgT, true);
		
		for (AuthObjBean authObjBean : bl) {
			// pgAO
			ProfileGroup pgAO = new ProfileGroup();
			pgAO.setType(3L);
			pgAO.setRoot(pgRoot.getId());
			pgAO.setParent(pgT.getId());
			pgAO.setAttr1(authObjBean.getName());
			pgAO.setValue(""+authObjBean.getId());
			pgAO.setCondition(0L);
			// The condition is normalised the way addAuthObj and modifyAuthObj store it, with 1
			// kept and anything else made 0, so the criteria match the stored row.
			if (authObjBean.getRiskCondition() != null && authObjBean.getRiskCondition().longValue() == 1L) {
				pgAO.setCondition(authObjBean.getRiskCondition());
			}
			if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
				try {
					pgAO.setId(Long.valueOf(authObjBean.getValue()));
				} catch (NumberFormatException e) {
					logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
				}
			} else {
				logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
			}
			// With false, a row that is not found comes back with a null key. Such entries are
			// skipped and not reported.
			pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, false);
			if(pgAO.getKey()!=null){
				cntSQL.cmdHome.delete(pgAO);
			}
		}
		logger.debug("STOP ");
	}
	
	/**
	 * Remove FieldBean instancein database that is associated to some AuthObjBean linked to an application
	 * AuthObjBean that has been risk profiled.<br>
	 * AuthObjBean data remove from database is determined by conditions expressed in Field object FieldBean, AuthObjBean and riskProfileBean
	 * @param fieldBean			>	 Field object to be removed
	 * @param authObjBean		> search condition with parent object
	 * @param riskProfileBean	> search condition with routing infos
	 * @throws BackendException
	 */
	public void removeField(FieldBean fieldBean, AuthObjBean authObjBean, RiskProfileBean riskProfileBean ) throws BackendException {
		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(fieldBean == null){
			throw new DBMSException(310); // Object equals null
		}
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setAttr1(authObjBean.getName());
		pgAO.setValue(""+authObjBean.getId());
		pgAO.setCondition(authObjBean.getRiskCondition());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
		
		// pgAObj Field di Find
		ProfileGroup pgAOF = new ProfileGroup();
		pgAOF.setType(2L);
		pgAOF.setRoot(pgRoot.getId());
		pgAOF.setParent(pgAO.getId());
		pgAOF.setAttr1(fieldBean.getName());
		pgAOF.setAttr3(storedEqCondition(fieldBean));
		pgAOF.setCondition(0L);
		if (fieldBean.getId() != null && fieldBean.getId() > 0L){
			pgAOF.setId(fieldBean.getId());
		} else {
			logger.warn("ProfileGroup id for AuthObject Field "+fieldBean.getName()+" is not present");
		}
		// A field that is not found is skipped without error.
		pgAOF = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOF, false);
		if(pgAOF.getKey()!=null){
			cntSQL.cmdHome.delete(pgAOF);
		}
	}
	
	/**
	 * Update FieldBean instance in database that is associated to some AuthObjBean linked to an application
	 * AuthObjBean that has been risk profiled.<br>
	 * Field data update is determined by conditions expressed in FieldBean fieldBean that will replace the old one,<br>
	 * AuthObjBean to which this field is associated with, and riskProfileBean to which the object is associated with
	 * @param fieldBean			> FieldBean updated object
	 * @param authObjBean		> search condition with parent object
	 * @param riskProfileBean	> search condition with routing infos
	 * @throws BackendException
	 */
	public void updateField(FieldBean fieldBean, AuthObjBean authObjBean, RiskProfileBean riskProfileBean) throws BackendException {
		String dbUser = cntSQL.dbUser;

		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(fieldBean == null){
			throw new DBMSException(310); // Object equals null
		}
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setAttr1(authObjBean.getName());
		pgAO.setValue(""+authObjBean.getId());
		pgAO.setCondition(authObjBean.getRiskCondition());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
	
		// pgAObj Field di Find
		ProfileGroup pgAOF = new ProfileGroup();
		pgAOF.setType(2L);
		pgAOF.setRoot(pgRoot.getId());
		pgAOF.setParent(pgAO.getId());
		pgAOF.setCondition(0L);
		pgAOF.setAttr1(fieldBean.getName());
		if (fieldBean.getId() != null && fieldBean.getId() > 0L){
			pgAOF.setId(fieldBean.getId());
		} else {
			logger.warn("ProfileGroup id for AuthObject Field "+fieldBean.getName()+" is not present");
		}
		pgAOF = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOF, true);
		// attr3 is set only after the lookup, so the row is found by name and id, not by the eq
		// condition being replaced.
		pgAOF.setAttr3(storedEqCondition(fieldBean));
		pgAOF = (ProfileGroup)cntSQL.cmdHome.saveORupdate(pgAOF);
	}
	
	/**
	 * Add an AuthObjBean associated to an application that has been risk profiled.<br>
	 * New data to be saved in database are indicated in  AuthObjBean and RiskProfileBean
	 * and parameters insertAuthObjectIfNotExist<br>
	 * returns the AuthObjBean with its risk condition
	 * @param authObjBean				> the instance of the entity that you want to persist in the database
	 * @param profileBean				> RiskProfileBean instance to which it is supposed authObjBean must be associated 
	 * @param insertAuthObjectIfNotExist	> saves the AuthObj if it does not exist yet
	 * @return AuthObjBean				> new object
	 * @throws BackendException
	 */
	public AuthObjBean addAuthObj(AuthObjBean authObjBean, RiskProfileBean profileBean, boolean insertAuthObjectIfNotExist ) throws BackendException {
		String dbUser = cntSQL.dbUser;

		logger.debug("START ");
		if(profileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(profileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// ao
		AuthObj ao = (AuthObj)ccsConverter.AB2HB(authObjBean);
		if (insertAuthObjectIfNotExist){
			ao.setApplication(ent.getApplication());
			// The application is set before the lookup, so an existing auth object is searched
			// within the entitlement's application. A new one is saved only when none is found.
			// When the flag is false, ao is the converted bean and is neither looked up nor saved.
			ao = (AuthObj)cntSQL.cmdHome.checkID(ao, false);
			// now I have a new AutObj
			if(ao.getKey()==null){
				ao = (AuthObj)cntSQL.cmdHome.saveORupdate(ao);
			}
		}
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgP 
		ProfileGroup pgT = new ProfileGroup();
		pgT.setType(4L);
		pgT.setRoot(pgRoot.getId());
		pgT.setParent(pgRoot.getId());
		pgT = (ProfileGroup)cntSQL.cmdHome.checkID(pgT, true);
		
		// authObject
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		// This uses the same parent as removeAuthObj and modifyAuthObj, so all three address rows
		// under the same type 4 node.
		pgAO.setParent(pgT.getId());
		pgAO.setAttr1(ao.getName());
		pgAO.setValue(""+ao.getId());
		pgAO.setAttr2(""+ent.getApplicationId());
		pgAO.setCondition(0L);
		if (authObjBean.getRiskCondition() != null && authObjBean.getRiskCondition().longValue() == 1L) {
			pgAO.setCondition(authObjBean.getRiskCondition()); // only 1 is kept, any other condition is stored as 0
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, false);
		if(pgAO.getKey() == null){
			// A temporary name is written before the first save and then replaced by the id that
			// the save assigns.
			pgAO.setName(""+System.currentTimeMillis());
			pgAO = (ProfileGroup)cntSQL.cmdHome.saveORupdate(pgAO);
			pgAO.setName(""+pgAO.getId());
		}
		AuthObjBean aoBean = (AuthObjBean)ccsConverter.HB2AB(ao);
		aoBean.setRiskCondition(pgAO.getCondition());
		return aoBean;
	}
	
	/**
	 * Modifies data of an AuthObjBean associated to an application that has been risk profiled.<br>
	 * data to be modified are determined by conditions expressed by AuthObjBean and RiskProfileBean 
	 * @param authObjBean	> the instance of the entity that you want to persist in the database 
	 * @param profileBean	> RiskProfileBean instance to which it is supposed authObjBean must be associated
	 * @throws BackendException
	 */
	public void modifyAuthObj(AuthObjBean authObjBean, RiskProfileBean profileBean ) throws BackendException {
		String dbUser = cntSQL.dbUser;
		logger.debug("START ");
		if(profileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(profileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// ao
		AuthObj ao = (AuthObj)ccsConverter.AB2HB(authObjBean);
		ao = (AuthObj)cntSQL.cmdHome.checkID(ao, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		ProfileGroup pgT = new ProfileGroup();
		pgT.setType(4L);
		pgT.setRoot(pgRoot.getId());
		pgT.setParent(pgRoot.getId());
		pgT = (ProfileGroup)cntSQL.cmdHome.checkID(pgT, true);
		
		// authObject
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setParent(pgT.getId());
		pgAO.setAttr1(ao.getName());
		pgAO.setValue(""+ao.getId());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
		
		// The condition is set after the lookup, so the row is matched whatever its stored
		// condition is. Only 0 or 1 is then written.
		if (authObjBean.getRiskCondition() != null && authObjBean.getRiskCondition().longValue() == 1L) {
			pgAO.setCondition(authObjBean.getRiskCondition()); // only 1 is kept, any other condition is stored as 0
		} else {
			pgAO.setCondition(0L);
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.saveORupdate(pgAO);
	}
	
	/**
	 * Insert a FieldBean, that is associated to some AuthObjBean linked to an application
	 * AuthObjBean that has been risk profiled, in database path line.<br>
	 * Field data to be insert in database are expressed in FieldBean instance,<br>
	 * valueList BeanList<FieldValueBean> instance, AuthObjBean to which this field is associated with,<br>
	 * and RiskProfileBean to which the object is associated with
	 * @param fieldBean			> field object to be saved
	 * @param valueList			> list of FieldValueBean object value of the field object to save
	 * @param authObjBean		> search condition with parent object
	 * @param riskProfileBean	> search condition with routing infos
	 * @throws BackendException
	 */
	public void insertAuthObjectField(FieldBean fieldBean, BeanList<FieldValueBean> valueList, AuthObjBean authObjBean, RiskProfileBean riskProfileBean) throws BackendException {
		String dbUser = cntSQL.dbUser;

		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(fieldBean == null){
			throw new DBMSException(310); // Object equals null
		}
		
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setAttr1(authObjBean.getName());
		pgAO.setValue(""+authObjBean.getId());
		pgAO.setCondition(authObjBean.getRiskCondition());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
		
		// pgAObj Field
		ProfileGroup pgAOF = new ProfileGroup();
		pgAOF.setType(2L);
		pgAOF.setRoot(pgRoot.getId());
		pgAOF.setParent(pgAO.getId());
		pgAOF.setAttr1(fieldBean.getName());
		pgAOF.setAttr2(""+ent.getApplicationId());
		pgAOF.setAttr3(storedEqCondition(fieldBean));
		pgAOF.setCondition(0L);
		pgAOF = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOF, false);
		if(pgAOF.getKey() == null){
			pgAOF.setName(""+System.currentTimeMillis());
			pgAOF = (ProfileGroup)cntSQL.cmdHome.saveORupdate(pgAOF);
			pgAOF.setName(""+pgAOF.getId());
		}
		
		// With a null or empty list, only the field row is ensured.
		if (valueList != null && valueList.size() > 0) {
			// count starts at 0 and is incremented before use, so the first suffix is 1.
			long count = 0;
			for (FieldValueBean fieldValueBean : valueList) {
				++count;
				
				// field value, saved only if not already present
				ProfileGroup pgAOFV = new ProfileGroup();
				pgAOFV.setType(1L);
				pgAOFV.setRoot(pgRoot.getId());
				pgAOFV.setParent(pgAOF.getId());
				pgAOFV.setAttr1(fieldValueBean.getValue());
				pgAOFV.setAttr2(""+ent.getApplicationId());
				pgAOFV.setCondition(0L);
				// A value already stored under this field is reused rather than saved again.
				pgAOFV = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOFV, false);
				if(pgAOFV.getKey() == null){
					// ""+millis+count is string concatenation, not addition. For example, 1000
					// with count 2 gives "10002", so values saved in the same millisecond differ
					// by their suffix.
					pgAOFV.setName(""+System.currentTimeMillis()+count); // Cannot use equal  name
					pgAOFV = (ProfileGroup)cntSQL.cmdHome.saveORupdate(pgAOFV);
					pgAOFV.setName(""+pgAOFV.getId());
				}
			}
		}
	}
	
	/**
	 * Insert values for a field, that is associated to some AuthObjBean linked to an application
	 * AuthObjBean that has been risk profiled in database path line.<br>
	 * fieldBean instance to which the values are to be associated, valueList list of FieldValueBean values to be added,<br>
	 * AuthObjBean to which this field is associated with, and RiskProfileBean to which the object is associated with
	 * @param fieldBean			> search condition with parent object
	 * @param valueList			> list of values to insert
	 * @param authObjBean		> search condition with parent object
	 * @param riskProfileBean	> search condition with routing infos
	 * @throws BackendException
	 */
	public void insertFieldValues(FieldBean fieldBean, BeanList<FieldValueBean> valueList,
								AuthObjBean authObjBean, RiskProfileBean riskProfileBean) throws BackendException {
		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(fieldBean == null){
			throw new DBMSException(310); // Object equals null
		}
		
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setAttr1(authObjBean.getName());
		pgAO.setValue(""+authObjBean.getId());
		pgAO.setCondition(authObjBean.getRiskCondition());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
		
		// pgAObj Field
		ProfileGroup pgAOF = new ProfileGroup();
		pgAOF.setType(2L);
		pgAOF.setRoot(pgRoot.getId());
		pgAOF.setParent(pgAO.getId());
		pgAOF.setCondition(0L);
		pgAOF.setAttr1(fieldBean.getName());
		pgAOF.setAttr3(storedEqCondition(fieldBean));
		if (fieldBean.getId() != null && fieldBean.getId() > 0L){
			pgAOF.setId(fieldBean.getId());
		} else {
			logger.warn("ProfileGroup id for AuthObject Field "+fieldBean.getName()+" is not present");
		}
		pgAOF = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOF, true);
		
		if (valueList != null && valueList.size() > 0) {
			for (FieldValueBean fieldValueBean : valueList) {
				// Empty strings are skipped as well. No lookup is made first, so a value already
				// stored under this field gets another row.
				if (fieldValueBean.getValue() != null && !fieldValueBean.getValue().equals("")){ // NOT NULL !!!
					// new field value
					ProfileGroup pgAOFV = new ProfileGroup();
					pgAOFV.setType(1L);
					pgAOFV.setRoot(pgRoot.getId());
					pgAOFV.setParent(pgAOF.getId());
					pgAOFV.setAttr2(""+ent.getApplicationId());
					pgAOFV.setCondition(0L);
					pgAOFV.setAttr1(fieldValueBean.getValue());
					pgAOFV.setName(""+System.currentTimeMillis());
					pgAOFV = (ProfileGroup)cntSQL.cmdHome.saveORupdate(pgAOFV);
					pgAOFV.setName(""+pgAOFV.getId());
				}
			}
		}
	}
	
	/**
	 * Remove the values of a field, that is associated to some AuthObjBean linked to an application
	 * AuthObjBean that has been risk profiled in database path line.<br>
	 * FieldBean instance fieldBean to which the values are to be associated,<br>
	 * valueList list of FieldValueBean values to be removed,<br>
	 * authObjBean AuthObjBean to which this field is associated with, and <br>
	 * RiskProfileBean to which the object is associated with
	 * @param fieldBean			>  Field object whose values are removed
	 * @param valueList			> List of FieldValueBean object values for that field
	 * @param authObjBean		> search condition with parent object
	 * @param riskProfileBean	> search condition with routing infos
	 * @throws BackendException
	 */
	public void deleteFieldValues(FieldBean fieldBean, BeanList<FieldValueBean> valueList, AuthObjBean authObjBean, RiskProfileBean riskProfileBean) throws BackendException {
		if(riskProfileBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(authObjBean == null){
			throw new DBMSException(310); // Object equals null
		}
		if(fieldBean == null){
			throw new DBMSException(310); // Object equals null
		}
		
		// ent
		Entitlement ent = new Entitlement();
		ent.setId(riskProfileBean.getId());
		ent = (Entitlement)cntSQL.cmdHome.checkID(ent, true);
		
		// pgRoot
		ProfileGroup pgRoot = new ProfileGroup();
		pgRoot.setPermission(ent);
		pgRoot.setAttr1(ent.getName());
		pgRoot.setAttr2(""+ent.getApplicationId());
		pgRoot = (ProfileGroup)cntSQL.cmdHome.checkID(pgRoot, true);
		
		// pgAO
		ProfileGroup pgAO = new ProfileGroup();
		pgAO.setType(3L);
		pgAO.setRoot(pgRoot.getId());
		pgAO.setAttr1(authObjBean.getName());
		pgAO.setValue(""+authObjBean.getId());
		pgAO.setCondition(authObjBean.getRiskCondition());
		if (authObjBean.getValue() != null && !authObjBean.getValue().equals("")){
			try {
				pgAO.setId(Long.valueOf(authObjBean.getValue()));
			} catch (NumberFormatException e) {
				logger.warn("Invalid ProfileGroup id for AuthObject "+authObjBean.getName());
			}
		} else {
			logger.warn("ProfileGroup id for AuthObject "+authObjBean.getName()+" is not present");
		}
		pgAO = (ProfileGroup)cntSQL.cmdHome.checkID(pgAO, true);
		
		// pgAObj Field di Find
		ProfileGroup pgAOF = new ProfileGroup();
		pgAOF.setType(2L);
		pgAOF.setRoot(pgRoot.getId());
		pgAOF.setParent(pgAO.getId());
		pgAOF.setAttr1(fieldBean.getName());
		pgAOF.setAttr3(storedEqCondition(fieldBean));
		pgAOF.setCondition(0L);
		if (fieldBean.getId() != null && fieldBean.getId() > 0L){
			pgAOF.setId(fieldBean.getId());
		} else {
			logger.warn("ProfileGroup id for AuthObject Field "+fieldBean.getName()+" is not present");
		}
		pgAOF = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOF, true);
		
		if (valueList != null && valueList.size() > 0) {
			for (FieldValueBean fieldValueBean : valueList) {
				ProfileGroup pgAOFV = new ProfileGroup();
				pgAOFV.setType(1L);
				pgAOFV.setRoot(pgRoot.getId());
				pgAOFV.setParent(pgAOF.getId());
				pgAOFV.setCondition(0L);
				pgAOFV.setAttr1(fieldValueBean.getValue());
				// Values not found under this field are skipped. Only matching rows are deleted.
				pgAOFV = (ProfileGroup)cntSQL.cmdHome.checkID(pgAOFV, false);
				if(pgAOFV.getKey()!=null){
					cntSQL.cmdHome.delete(pgAOFV);
				}
			}
		}
	}

	/**
	 * The eq condition as attr3 holds it. A null eq condition is stored as "0" so that findField
	 * can read attr3 back with Long.valueOf, and the lookups find the field stored that way.
	 */
	private static String storedEqCondition(FieldBean fieldBean) {
		return fieldBean.getEqCondition() != null ? ""+fieldBean.getEqCondition() : "0";
	}
}
