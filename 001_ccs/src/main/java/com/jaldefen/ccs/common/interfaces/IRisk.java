/*
 * Declares the calls that edit a risk profile's contents: the auth objects it holds, each auth
 * object's fields and each field's values. The arguments follow that nesting, so a field call
 * names its auth object and risk profile, and a value call names its field as well. Every call
 * takes token and realm last and declares BackendException.
 */
package com.jaldefen.ccs.common.interfaces;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.BackendException;

public interface IRisk 
{
    
    /*
     * Inizio stringa Copyright
     */

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
            + "5725-T18\n"
            + "(C)Copyright Example Holdings 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

/*AuthObj*/
    public BeanList<AuthObjBean> findAuthObj(AuthObjBean authObjBean, RiskProfileBean riskProfileBean, 
            Paging paging, String token, String realm) 
            throws BackendException;
    
    
    /**
     * Adds one auth object per call and carries an extra boolean flag, while removeAuthObj takes a
     * whole BeanList.
     */
    public void addAuthObj(AuthObjBean authObj, RiskProfileBean riskProfileBean, 
            boolean insertAuthObjectIfNotExist, String token, String realm) 
            throws BackendException;
    
    
    public void removeAuthObj(BeanList<AuthObjBean> authObjBeans, RiskProfileBean riskProfile, 
            String token, String realm) 
            throws BackendException;
    
/*Field*/    
    public BeanList<FieldBean> findField(FieldBean findField, AuthObjBean authObjBean, RiskProfileBean riskProfileBean , 
            Paging paging, String token, String realm) 
            throws BackendException;
    
    
    /**
     * Returns the values of the given field as FieldValueBeans, within the given auth object and
     * profile, with paging.
     */
    public BeanList<FieldValueBean> findFieldValue(FieldBean findField,AuthObjBean aoBean,RiskProfileBean riskProfileBean, Paging paging,
            String token, String realm) 
            throws BackendException;
    
    /**
     * addField receives the field together with a list of its values; insertFieldValues and
     * deleteFieldValues take value lists for a field passed alongside them.
     */
    public void addField(FieldBean fieldBean, BeanList<FieldValueBean> fieldValues, AuthObjBean authObjBean, 
            RiskProfileBean riskProfileBean,
            String token, String realm) 
            throws BackendException;
    
    public void insertFieldValues(FieldBean field,BeanList<FieldValueBean> value, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, 
            String token, String realm) 
            throws BackendException;
    
    public void deleteFieldValues(FieldBean field, BeanList<FieldValueBean> value, AuthObjBean authObjBean,RiskProfileBean riskProfile, 
            String token, String realm) 
            throws BackendException;
    
    /**
     * Takes a single field, together with its auth object and profile.
     */
    public void deleteField(FieldBean fieldToDelete, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, 
            String token, String realm) 
            throws BackendException;

	public void updateField(FieldBean updateFieldBean, AuthObjBean finalAuthObjBean, RiskProfileBean riskProfileBean, 
		String token, String realm)
    		throws BackendException;
	
	/**
	 * The only call in this interface that also takes an ApplicationBean.
	 */
	public void modifyAuthObj(AuthObjBean authObjBean, RiskProfileBean riskProfileBean, ApplicationBean application,
			String token, String realm)
				throws BackendException;
	
}
