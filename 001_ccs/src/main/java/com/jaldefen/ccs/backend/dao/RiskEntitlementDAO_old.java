/*
 * Maintains a risk profile's links to auth objects (ProfileAO), the fields under each link
 * (ProfileAOField) and the values under each field (ProfileAOFieldValue). Incoming beans are
 * converted with ccsConverter.AB2HB and placed on example entities. Those entities are resolved
 * with cntSQL.cmdHome.checkID or queried with findByCriteria, and results go back through HB2AB.
 * Most methods find a link from the converted profile and auth object, narrowed by profileAO_id
 * when it is positive. insertAuthObjectField writes the resolved link id into the FieldBean, and
 * insertFieldValues reads that id back to locate the field's parent.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAO;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOField;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOFieldValue;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import java.util.List;

public class RiskEntitlementDAO_old extends CcsDAO {

	/* Constants */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

	/* Constructor */
	public RiskEntitlementDAO_old(ILogger logger) {
		super(logger);
	}

	/**
	 * Lists one page of auth objects linked to a risk profile. The profile must resolve with
	 * checkID(true). The ProfileAO example then carries the profile and the converted auth object
	 * as query criteria.
	 */
	public BeanList<AuthObjBean> findAuthObj(AuthObjBean authObjBean, RiskProfileBean riskProfileBean, Paging paging)
			throws BackendException {

		String dbUser = cntSQL.dbUser;

		AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);

		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);
		riskProfile = (RiskProfile) cntSQL.cmdHome.checkID(riskProfile, true);

		ProfileAO profileAO = new ProfileAO();
		profileAO.setAuthObj(ao);
		profileAO.setRiskProfile(riskProfile);

		List listAO = cntSQL.cmdHome.findByCriteria(profileAO, paging);
		// findByCriteria returns the result Paging as element 0, so it is moved onto the BeanList
		// and removed before the remaining rows are cast to ProfileAO.
		Paging resPag = (Paging) listAO.get(0);
		listAO.remove(0);

		BeanList<AuthObjBean> blResult = new BeanList<AuthObjBean>();
		blResult.setPaging(resPag);
		for (ProfileAO pAO : (List<ProfileAO>) listAO) {
			AuthObjBean aoBean = new AuthObjBean();
			aoBean.setId(pAO.getAuthObj().getId());
			aoBean.setApplication_id(pAO.getAuthObj().getApplication().getId());
			aoBean.setApplication_name(pAO.getAuthObj().getApplication().getName());
			aoBean.setDescription(pAO.getAuthObj().getDescription());
			aoBean.setName(pAO.getAuthObj().getName());
			aoBean.setRiskCondition(pAO.getRiskCondition());
			// The link id is returned so that later remove, modify and field calls can pick this
			// exact link.
			aoBean.setProfileAO_id(pAO.getId());
			blResult.add(aoBean);
		}
		return blResult;
	}

	/**
	 * Lists one page of fields under the link found from the profile and auth object, each with a
	 * short preview of its values. A null fieldBean lists all fields of the link; otherwise the
	 * fields are filtered by name.
	 */
	public BeanList<FieldBean> findField(FieldBean fieldBean, AuthObjBean authObjBean, RiskProfileBean riskProfileBean,
			Paging paging) throws BackendException {

		String dbUser = cntSQL.dbUser;
		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);

		AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);

		ProfileAO profileAO = new ProfileAO();
		profileAO.setAuthObj(ao);
		profileAO.setRiskProfile(riskProfile);

		// A profileAO_id of zero or less leaves the link to be matched by profile and auth object
		// alone. The id is unboxed here, so it must not be null.
		if (authObjBean.getProfileAO_id() > 0)
			profileAO.setId(authObjBean.getProfileAO_id());

		profileAO = (ProfileAO) cntSQL.cmdHome.checkID(profileAO, true);

		ProfileAOField profileField = new ProfileAOField();
		profileField.setProfileAO(profileAO);
		if (fieldBean != null)
			profileField.setName(fieldBean.getName());

		List listAO = cntSQL.cmdHome.findByCriteria(profileField, paging);
		Paging p = (Paging) listAO.remove(0);
		BeanList<FieldBean> blResult = new BeanList<FieldBean>();
		blResult.setPaging(p);
		for (Object obj : listAO) {
			ProfileAOField riskAOF = (ProfileAOField) obj;

			// The preview needs only a few values, so a page size of 10 is requested instead of
			// the caller's paging.
			Paging firstTen = new Paging();
			firstTen.setPageSize(10);
			List values = findFieldValues(riskAOF, firstTen);

			String valueTxtPreview = "";
			// The private overload returns the raw list, so its leading Paging is dropped before
			// the values are read.
			if (values != null && values.get(0) instanceof Paging) {
				values.remove(0);
			}
			for (int i = 0; i < 11 && i < values.size(); i++) {
				ProfileAOFieldValue riskFValue = (ProfileAOFieldValue) values.get(i);
				valueTxtPreview += riskFValue.getValue() + ", ";
			}
			// Cuts the trailing ", " left by the loop. Values A and B give "A, B, " of length 6,
			// cut to 4 as "A, B". Empty text stays empty.
			int previewTrim = valueTxtPreview.length() > 0 ? valueTxtPreview.length() - 2 : 0;
			valueTxtPreview = valueTxtPreview.substring(0, previewTrim);
			if (values.size() > 10)
				valueTxtPreview += valueTxtPreview + "...";

			FieldBean fB = (FieldBean) ccsConverter.HB2AB(riskAOF);
			fB.setValuesPreview(valueTxtPreview);
			blResult.add(fB);
		}
		return blResult;
	}

	/**
	 * Returns findByCriteria's list unchanged, with the Paging still at index 0.
	 */
	private List findFieldValues(ProfileAOField field, Paging paging) throws BackendException {
		ProfileAOFieldValue profAoFieldValue = new ProfileAOFieldValue();
		profAoFieldValue.setProfileAOField(field);

		List result = cntSQL.cmdHome.findByCriteria(profAoFieldValue, paging);
		return result;
	}

	/**
	 * A null fieldBean leaves the field criterion null. Otherwise the field must resolve through
	 * checkID(true) before its values are queried and converted by list2BeanList.
	 */
	public BeanList<FieldValueBean> findFieldValues(FieldBean fieldBean, Paging paging) throws BackendException {

		String dbUser = cntSQL.dbUser;
		ProfileAOField field = null;
		if (fieldBean != null) {
			field = (ProfileAOField) ccsConverter.AB2HB(fieldBean);
			field = (ProfileAOField) cntSQL.cmdHome.checkID(field, true);
		}
		ProfileAOFieldValue profAoFieldValue = new ProfileAOFieldValue();
		profAoFieldValue.setProfileAOField(field);

		BeanList<FieldValueBean> result = ccsConverter.list2BeanList(cntSQL.cmdHome.findByCriteria(profAoFieldValue,
				paging));
		return result;
	}

	/**
	 * Deletes the profile's link to each given auth object. The profile must resolve, but each
	 * link lookup uses checkID(false) and is deleted only when a key came back. Beans with no
	 * matching link are skipped.
	 */
	public void removeAuthObj(BeanList<AuthObjBean> bl, RiskProfileBean profileBean) throws BackendException {
		logger.debug("START ");
		RiskProfile prof = (RiskProfile) ccsConverter.AB2HB(profileBean);

		prof = (RiskProfile) cntSQL.cmdHome.checkID(prof, true);

		for (AuthObjBean aoBean : bl) {
			ProfileAO profAO = new ProfileAO();

			profAO.setRiskProfile(prof);
			AuthObj ao = (AuthObj) ccsConverter.AB2HB(aoBean);

			profAO.setAuthObj(ao);
			profAO.setRiskProfile(prof);

			if (aoBean.getProfileAO_id() > 0) {
				profAO.setId(aoBean.getProfileAO_id());
			}

			profAO = (ProfileAO) cntSQL.cmdHome.checkID(profAO, false);
			if (profAO.getKey() != null)
				cntSQL.cmdHome.delete(profAO);
		}
		logger.debug("STOP ");
	}

	/**
	 * Finds the link as findField does, then matches the field by name, eqCondition and id. The
	 * field is deleted only when the lookup returned a key.
	 */
	public void removeField(FieldBean fieldBean, AuthObjBean authObjBean, RiskProfileBean riskProfileBean)
			throws BackendException {

		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);

		AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);

		ProfileAO profileAO = new ProfileAO();
		profileAO.setAuthObj(ao);
		profileAO.setRiskProfile(riskProfile);

		if (authObjBean.getProfileAO_id() > 0)
			profileAO.setId(authObjBean.getProfileAO_id());

		profileAO = (ProfileAO) cntSQL.cmdHome.checkID(profileAO, true);

		ProfileAOField profileField = new ProfileAOField();
		profileField.setProfileAO(profileAO);
		if (fieldBean != null) {
			profileField.setName(fieldBean.getName());
			profileField.setEqCondition(fieldBean.getEqCondition());
			profileField.setId(fieldBean.getId());
		}

		profileField = (ProfileAOField) cntSQL.cmdHome.checkID(profileField, false);
		if (profileField.getKey() != null)
			cntSQL.cmdHome.delete(profileField);
	}

	/**
	 * The field must resolve, because checkID is called with true. Its eqCondition is then
	 * replaced by the bean's and saved. fieldBean must not be null, since its eqCondition is read
	 * unconditionally.
	 */
	public void updateField(FieldBean fieldBean, AuthObjBean authObjBean, RiskProfileBean riskProfileBean)
			throws BackendException {

		String dbUser = cntSQL.dbUser;

		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);

		AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);

		ProfileAO profileAO = new ProfileAO();
		profileAO.setAuthObj(ao);
		profileAO.setRiskProfile(riskProfile);

		if (authObjBean.getProfileAO_id() > 0)
			profileAO.setId(authObjBean.getProfileAO_id());

		profileAO = (ProfileAO) cntSQL.cmdHome.checkID(profileAO, true);

		ProfileAOField profileField = new ProfileAOField();
		profileField.setProfileAO(profileAO);
		if (fieldBean != null) {
			profileField.setName(fieldBean.getName());
			profileField.setId(fieldBean.getId());
		}

		profileField = (ProfileAOField) cntSQL.cmdHome.checkID(profileField, true);
		profileField.setEqCondition(fieldBean.getEqCondition());

		if (profileField.getKey() != null)
			cntSQL.cmdHome.saveORupdate(profileField);

	}

	/**
	 * Links an auth object to a resolved risk profile and returns the auth object bean with the
	 * new link id. A null authObjBean raises DBMSException(310).
	 */
	public AuthObjBean addAuthObj(AuthObjBean authObjBean, RiskProfileBean profileBean,
			boolean insertAuthObjectIfNotExist) throws BackendException {

		String dbUser = cntSQL.dbUser;
		logger.debug("START ");
		if (authObjBean == null)
			throw new DBMSException(310);

		RiskProfile prof = (RiskProfile) ccsConverter.AB2HB(profileBean);

		prof = (RiskProfile) cntSQL.cmdHome.checkID(prof, true);

		AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);

		// When requested, the auth object is tied to the profile's application and saved only if
		// no existing one was found. Otherwise the converted object is linked as it stands.
		if (insertAuthObjectIfNotExist) {
			ao.setApplication(prof.getApplication());

			ao = (AuthObj) cntSQL.cmdHome.checkID(ao, false);

			if (ao.getKey() == null) {
				ao = (AuthObj) cntSQL.cmdHome.saveORupdate(ao);
			}
		}

		ProfileAO profAO = new ProfileAO();

		profAO.setRiskProfile(prof);
		profAO.setAuthObj(ao);
		// Every new link is saved with risk condition 0.
		profAO.setRiskCondition(0l);

		profAO = (ProfileAO) cntSQL.cmdHome.saveORupdate(profAO);

		// Only a requested risk condition of exactly 1 is copied onto the saved link; any other
		// value keeps 0.
		if (authObjBean.getRiskCondition() != null && authObjBean.getRiskCondition() == 1)
			profAO.setRiskCondition(1l);

		AuthObjBean aoBean = (AuthObjBean) ccsConverter.HB2AB(profAO.getAuthObj());
		aoBean.setProfileAO_id(profAO.getId());
		return aoBean;
	}

	/**
	 * The profile, auth object and link must all resolve with checkID(true). A null profileAO_id
	 * leaves the link to be matched by profile and auth object. Only the link's risk condition is
	 * changed.
	 */
	public void modifyAuthObj(AuthObjBean authObjBean, RiskProfileBean profileBean) throws BackendException {
		String dbUser = cntSQL.dbUser;
		logger.debug("START ");
		if (authObjBean == null)
			throw new DBMSException(310);

		Long profileAO_id = null;
		if (authObjBean.getProfileAO_id() != null)
			profileAO_id = authObjBean.getProfileAO_id();

		RiskProfile prof = (RiskProfile) ccsConverter.AB2HB(profileBean);

		prof = (RiskProfile) cntSQL.cmdHome.checkID(prof, true);

		AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);

		ao = (AuthObj) cntSQL.cmdHome.checkID(ao, true);

		ProfileAO profAO = new ProfileAO();
		profAO.setId(profileAO_id);
		profAO.setRiskProfile(prof);
		profAO.setAuthObj(ao);
		profAO = (ProfileAO) cntSQL.cmdHome.checkID(profAO, true);

		profAO.setRiskCondition(authObjBean.getRiskCondition());
	}

	/**
	 * Adds a field under a resolved link and, when values are given, adds them too. A null
	 * fieldBean raises DBMSException(310).
	 */
	public void insertAuthObjectField(FieldBean fieldBean, BeanList<FieldValueBean> valueList, AuthObjBean authObjBean,
			RiskProfileBean riskProfileBean) throws BackendException {

		String dbUser = cntSQL.dbUser;
		if (fieldBean == null) {
			throw new DBMSException(310);
		}

		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);

		AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);

		ProfileAO profileAO = new ProfileAO();
		profileAO.setAuthObj(ao);
		profileAO.setRiskProfile(riskProfile);

		if (authObjBean.getProfileAO_id() > 0)
			profileAO.setId(authObjBean.getProfileAO_id());

		profileAO = (ProfileAO) cntSQL.cmdHome.checkID(profileAO, true);

		// insertFieldValues rebuilds the field's parent from this id, so it must be set before
		// that call.
		fieldBean.setProfileAO_Id(profileAO.getId());

		ProfileAOField profileAOField = new ProfileAOField();
		profileAOField.setProfileAO(profileAO);
		profileAOField.setName(fieldBean.getName());
		profileAOField.setEqCondition(fieldBean.getEqCondition());

		if (profileAOField.getId() < 1) {
			profileAOField = (ProfileAOField) cntSQL.cmdHome.saveORupdate(profileAOField);
		} else {
			profileAOField = (ProfileAOField) cntSQL.cmdHome.checkID(profileAOField, true);
		}

		// A null or empty value list adds the field alone.
		if (valueList != null && valueList.size() > 0) {
			insertFieldValues(fieldBean, valueList);
		}
	}

	/**
	 * Resolves the field under the link id stored in fieldBean, saves it, then saves each value
	 * against it. The field's id must be known before any value is converted, since each value
	 * carries it.
	 */
	public void insertFieldValues(FieldBean fieldBean, BeanList<FieldValueBean> valueList) throws BackendException {

		ProfileAOField profileAOField = (ProfileAOField) ccsConverter.AB2HB(fieldBean);
		ProfileAO pAO = new ProfileAO();
		pAO.setId(fieldBean.getProfileAO_Id());
		profileAOField.setProfileAO(pAO);

		// The id is cleared so checkID matches the field by its other attributes; the id found is
		// then copied back before saving.
		profileAOField.setId(null);
		ProfileAOField profileAOFieldWithID = (ProfileAOField) cntSQL.cmdHome.checkID(profileAOField, true);
		profileAOField.setId(profileAOFieldWithID.getId());
		cntSQL.cmdHome.saveORupdate(profileAOField);

		for (FieldValueBean fieldValueBean : valueList) {
			fieldValueBean.setProfileAOField_id(profileAOFieldWithID.getId());

			ProfileAOFieldValue profileAOFieldValue = (ProfileAOFieldValue) ccsConverter.AB2HB(fieldValueBean);
			profileAOFieldValue = (ProfileAOFieldValue) cntSQL.cmdHome.saveORupdate(profileAOFieldValue);
		}
	}

	/**
	 * Each value must resolve with checkID(true) before it is deleted. Values are tagged with the
	 * id carried by the converted fieldBean.
	 */
	public void deleteFieldValues(FieldBean fieldBean, BeanList<FieldValueBean> valueList) throws BackendException {
		ProfileAOField profileAOField = (ProfileAOField) ccsConverter.AB2HB(fieldBean);

		ProfileAO pAO = new ProfileAO();
		pAO.setId(fieldBean.getProfileAO_Id());
		profileAOField.setProfileAO(pAO);

		cntSQL.cmdHome.checkID(profileAOField, true);

		for (FieldValueBean fieldValueBean : valueList) {
			fieldValueBean.setProfileAOField_id(profileAOField.getId());

			ProfileAOFieldValue profileAOFieldValue = (ProfileAOFieldValue) ccsConverter.AB2HB(fieldValueBean);
			profileAOFieldValue = (ProfileAOFieldValue) cntSQL.cmdHome.checkID(profileAOFieldValue, true);
			cntSQL.cmdHome.delete(profileAOFieldValue);

		}
	}
}
