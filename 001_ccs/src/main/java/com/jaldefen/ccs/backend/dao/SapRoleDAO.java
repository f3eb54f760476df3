/*
 * Keeps the links between a role entitlement and its transactions, authorization objects and field
 * values, and reads and removes its warnings. Most methods first turn the incoming entitlement
 * bean into an entity and resolve it through cntSQL.cmdHome.checkID, then use its application to
 * scope every lookup. Query methods fill an example entity with only the filters that were given
 * and pass it to findByCriteria. In findTransactions, findFields and checkTrans, the first element
 * of that result is read as the paging info. Write methods build link entities per bean and save
 * or delete them one at a time.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.Cnm;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.backend.hbean.Warning;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import common.errorhandling.PMSecurityException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

public class SapRoleDAO extends CcsDAO {
  
  public static final String COPYRIGHT           = "Licensed Materials - Property of Sample Vendor\n5725-T18\n(C)Copyright Sample Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  public SapRoleDAO(ILogger log) {
    super(log);
  }

  
  public BeanList<AuthObjBean> findAuthObj(AuthObjBean aoBean, EntitlementBean itRBean, Paging p) throws BackendException {
    Entitlement itR = (Entitlement) ccsConverter.AB2HB(itRBean);
    itR = (Entitlement) cntSQL.cmdHome.checkID(itR, true);
    AO_Entitlement ao_itRole = new AO_Entitlement();
    if (aoBean != null && aoBean.getName() != null) {
      ao_itRole.setAOName(aoBean.getName());
    }
    ao_itRole.setEntitlement(itR);
    ao_itRole.setApplication(itR.getApplication());
    ao_itRole.setObjReturn("authObj");
    List list = cntSQL.cmdHome.findByCriteria(ao_itRole, p);
    BeanList<AuthObjBean> bl = ccsConverter.list2BeanList(list);
    return bl;
    
  }

  /**
   * The transaction bean's group is matched against the link's name, and its name against the
   * link's transName; with a null bean only entitlement and application filter the rows.
   */
  public BeanList<TransactionBean> findTransactions(TransactionBean transBean, EntitlementBean itRBean, Paging p) throws PMSecurityException {
    Entitlement itR = (Entitlement) ccsConverter.AB2HB(itRBean);
    itR = (Entitlement) cntSQL.cmdHome.checkID(itR, true);
    TransactionRole tRole = new TransactionRole();      
    // The list must be non-empty, since element 0 is read as the paging info before any rows are
    // read.
    tRole.setName(null);

    if (transBean != null) {
      tRole.setName(transBean.getGroup());
      tRole.setDescription(transBean.getDescription());
    }
    tRole.setApplication(itR.getApplication());
    tRole.setEntitlement(itR);
    if (transBean != null && transBean.getName() != null) {
      tRole.setTransName(transBean.getName());
    }
    List list = cntSQL.cmdHome.findByCriteria(tRole, p);
    BeanList<TransactionBean> bl = new BeanList<TransactionBean>();
    // the first element of the result holds the paging info
    Paging returnPaging = (Paging) list.get(0);
    list.remove(0);
    bl.setPaging(returnPaging);
    // The link row holds only the transaction name, so each one is matched back to its Transaction
    // by name and application to fill in the description.
    for(Iterator<?> i=list.iterator();i.hasNext();) {
      TransactionRole trProfile = (TransactionRole) i.next();
      Transaction t = new Transaction();
      t.setName(trProfile.getTransName());
      t.setApplication(itR.getApplication());
      t = (Transaction) cntSQL.cmdHome.checkID(t, false);
      TransactionBean tB = new TransactionBean();
      tB.setName(t.getName());
      tB.setDescription(t.getDescription());
      tB.setGroup(trProfile.getName());
      bl.add(tB);
    }
    return bl;
  }



  /**
   * The paging argument is ignored; the call goes straight to the two-argument overload.
   */
  @Deprecated
  public void addTransactions(BeanList<TransactionBean> bl, EntitlementBean sapRole, Paging p) throws BackendException {
    addTransactions(bl, sapRole);
  }

  /**
   * Each bean's transaction is resolved, and a link is built with name and transName both set to
   * the transaction name. It is saved under type "2", the same type code addAuthObject gives its
   * links.
   */
  public void addTransactions(BeanList<TransactionBean> bl, EntitlementBean sapRole) throws BackendException {
    Entitlement itR = (Entitlement) ccsConverter.AB2HB(sapRole);
    itR = (Entitlement) cntSQL.cmdHome.checkID(itR, true);
    for(Iterator<TransactionBean> i=bl.iterator();i.hasNext();) {
      Transaction t = (Transaction) ccsConverter.AB2HB(i.next());
      t = (Transaction) cntSQL.cmdHome.checkID(t, true);

      TransactionRole tr = new TransactionRole();
      tr.setTransaction(t);
      tr.setEntitlement(itR);
      tr.setType("2");
      tr.setTransName(t.getName());
      tr.setName(t.getName());
      tr.setApplication(itR.getApplication());
      // The link is looked up by the fields just set, and the lookup result, not the newly built
      // object, is what gets saved.
      tr = (TransactionRole) cntSQL.cmdHome.checkID(tr, false);
      tr = (TransactionRole) cntSQL.cmdHome.saveORupdate(tr);
    }
  }

  public void removeTransactions(BeanList<TransactionBean> bl, EntitlementBean sapRole) throws BackendException {
    Entitlement itR = (Entitlement) ccsConverter.AB2HB(sapRole);
    itR = (Entitlement) cntSQL.cmdHome.checkID(itR, true);
    for(Iterator<TransactionBean> i=bl.iterator();i.hasNext();) {

      Transaction t = (Transaction) ccsConverter.AB2HB(i.next());
      // Transactions that resolve to no key are skipped, and a link is deleted only when the
      // lookup returns one with a key, so unknown entries are passed over silently.
      t = (Transaction) cntSQL.cmdHome.checkID(t, false);
      if (t.getKey() == null) {
        continue;
      } else {
        TransactionRole tr = new TransactionRole();
        tr.setTransaction(t);
        tr.setEntitlement(itR);
        tr = (TransactionRole) cntSQL.cmdHome.checkID(tr, false);
        if (tr.getKey() != null) {
          cntSQL.cmdHome.delete(tr);
        }
      }
    }
  }

  /**
   * The application is resolved from the bean's application name and id. A transaction is saved
   * only when the lookup gives an id below 1; existing ones are left unchanged.
   */
  public void insertTransaction(BeanList<TransactionBean> bl) throws BackendException {
    for(Iterator<TransactionBean> i=bl.iterator();i.hasNext();) {
      TransactionBean transactionBean = i.next();
      Transaction t = (Transaction) ccsConverter.AB2HB(transactionBean);
      
      Application appl = new Application();
      appl.setName(transactionBean.getApplication_name());
      appl.setId(transactionBean.getApplication_id());
      appl = (Application) cntSQL.cmdHome.checkID(appl, true);

      t.setApplication(appl);
      
      t = (Transaction) cntSQL.cmdHome.checkID(t, false);
     
      
      if (t.getId() < 1) {
        cntSQL.cmdHome.saveORupdate(t);
      }
    }
  }

  @Deprecated
  public void addAuthObject(BeanList<AuthObjBean> bl, EntitlementBean sapRole, FieldBean fBean, Paging p) throws BackendException {
    addAuthObject(bl, sapRole, fBean);
  }
  public void addAuthObject(BeanList<AuthObjBean> bl, EntitlementBean sapRole, FieldBean fBean) throws BackendException {
    // A missing field bean becomes an empty one, so the links are saved with null field name, min
    // and max values instead of failing.
    if (fBean == null) {
      fBean = new FieldBean();
    }
    Entitlement itR = (Entitlement) ccsConverter.AB2HB(sapRole);
    itR = (Entitlement) cntSQL.cmdHome.checkID(itR, true);
    for(Iterator<AuthObjBean> i=bl.iterator();i.hasNext();) {
     
      AuthObjBean authObjBean = i.next();
      AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);
      ao = (AuthObj) cntSQL.cmdHome.checkID(ao, false);
      // An authorization object that resolves to no key is created first and marked as loaded by
      // the user, so the link below always points to a stored object.
      if (ao.getKey() == null) {
        ao.setType(Cnm.LOADED_BY_USER);      
        ao = (AuthObj) cntSQL.cmdHome.saveORupdate(ao);
      }
      AO_Entitlement aoEntitlement = new AO_Entitlement();
      aoEntitlement.setAuthObj(ao);
      aoEntitlement.setEntitlement(itR);
      aoEntitlement.setType("2");
      aoEntitlement.setAOName(ao.getName());
      aoEntitlement.setApplication(itR.getApplication());
      aoEntitlement.setFieldName(fBean.getName());
      aoEntitlement.setMinValue(fBean.getMinValue());
      aoEntitlement.setMaxValue(fBean.getMaxValue());
      // Unlike addTransactions, the link is saved directly without first looking up an existing
      // one.
      aoEntitlement = (AO_Entitlement) cntSQL.cmdHome.saveORupdate(aoEntitlement);
    }
  }

  /**
   * Takes the same steps as the single-bean insertAuthObject but returns nothing: resolve the
   * application, then save the object only if the lookup returns an id below 1.
   */
  public void insertAuthObject(BeanList<AuthObjBean> bl) throws BackendException {
    for(Iterator<AuthObjBean> i=bl.iterator();i.hasNext();) {

      AuthObjBean aoBean = i.next();
      
      Application appl = new Application();
      appl.setName(aoBean.getApplication_name());
      appl.setId(aoBean.getApplication_id());
      appl = (Application) cntSQL.cmdHome.checkID(appl, true);

      AuthObj ao = (AuthObj) ccsConverter.AB2HB(aoBean);
      ao.setApplication(appl);
      
      ao = (AuthObj) cntSQL.cmdHome.checkID(ao, false);
     
      if (ao.getId() < 1) {
        cntSQL.cmdHome.saveORupdate(ao);
      }
    }
  }

  /**
   * The returned bean is converted from either the already stored object or the newly saved one,
   * so callers get its id in both cases.
   */
  public AuthObjBean insertAuthObject(AuthObjBean aoBean) throws BackendException {
    
    Application appl = new Application();
    appl.setName(aoBean.getApplication_name());
    appl.setId(aoBean.getApplication_id());
    

    appl = (Application) cntSQL.cmdHome.checkID(appl, true);

    AuthObj ao = (AuthObj) ccsConverter.AB2HB(aoBean);
    ao.setApplication(appl);
    
    ao = (AuthObj) cntSQL.cmdHome.checkID(ao, false);
   
    if (ao.getId() < 1) {
      ao = (AuthObj) cntSQL.cmdHome.saveORupdate(ao);
    }
    AuthObjBean ab = (AuthObjBean) ccsConverter.HB2AB(ao);
    return ab;
    
  }
  
  
  public void removeAuthObject(BeanList<AuthObjBean> bl, EntitlementBean sapRole) throws BackendException {
    // A null role means there is nothing to unlink, so the method returns without touching the
    // list.
    if (sapRole == null) {
      return;
    }
    Entitlement itR = (Entitlement) ccsConverter.AB2HB(sapRole);
    itR = (Entitlement) cntSQL.cmdHome.checkID(itR, true);

    for(Iterator<AuthObjBean> i=bl.iterator();i.hasNext();) {
      AuthObjBean authObjBean = i.next();
      AuthObj ao = (AuthObj) ccsConverter.AB2HB(authObjBean);
      // Both the object and the link are resolved with the true flag, and unlike
      // removeTransactions the link is deleted without a key check.
      ao = (AuthObj) cntSQL.cmdHome.checkID(ao, true);

      AO_Entitlement aoEntitlement = new AO_Entitlement();
      aoEntitlement.setAuthObj(ao);
      aoEntitlement.setEntitlement(itR);
      aoEntitlement.setApplication(itR.getApplication());

      aoEntitlement = (AO_Entitlement) cntSQL.cmdHome.checkID(aoEntitlement, true);
      cntSQL.cmdHome.delete(aoEntitlement);

    }
  }

  

  public BeanList<WarningBean> findWarning(WarningBean warningBean, EntitlementBean itRoleBean, Paging p) throws BackendException {
    Entitlement itR = (Entitlement) ccsConverter.AB2HB(itRoleBean);
    itR = (Entitlement) cntSQL.cmdHome.checkID(itR, true);
    Warning warning = new Warning();
    // Entitlement and application always filter; code, severity, verifiedBy and verified are added
    // only when they carry a real value.
    warning.setEntitlement(itR);     
    warning.setApplication(itR.getApplication());
    
    String tmp = "";
    if (warningBean != null) {
      tmp = warningBean.getCode();
      if (tmp != null && tmp.compareTo("") != 0) {
        warning.setCode(tmp);
      }
    }
    // severity -1 and 0 mean "no filter"
    if (warningBean != null && warningBean.getSeverity() != null) {
      // The Long severity goes through a string before the checks; for example 3 becomes "3" and
      // is set as 3L, while 0 or -1 add no filter.
      tmp = warningBean.getSeverity() + "";
      if (tmp != null && tmp.compareTo("") != 0 && tmp.compareToIgnoreCase("-1") != 0 && tmp.compareToIgnoreCase("0") != 0) {
        warning.setSeverity(new Long(tmp));
      }
    }
    if (warningBean != null ) {
      tmp = warningBean.getVerifiedBy();
      if (tmp != null && tmp.compareTo("") != 0) {
        warning.setVerifiedBy(tmp);
      }
    }
    if (warningBean != null ) {
      Long lg = warningBean.getVerified();
      // Only positive verified values filter; null, 0 or negative leave the field open.
      if (lg != null && lg > 0) {
        warning.setVerified(lg);
      }
    }
    List<?> list = cntSQL.cmdHome.findByCriteria(warning, p);
    BeanList<WarningBean> bl = ccsConverter.list2BeanList(list);
    
    return bl;
  }


  /**
   * Counts warnings per code for one application with a native SQL query, with the table qualified
   * by the configured database user. The application id is bound as a parameter.
   */
  public ArrayList<String[]> findWarningStats(ApplicationBean applBean) throws Exception{
    
    Application appl = (Application) ccsConverter.AB2HB(applBean);
    appl = (Application) cntSQL.cmdHome.checkID(appl, true);
    String sql = "select w.code, count(*) from " + cntSQL.dbUser + ".warning w where w.application = :appl group by w.code";
    Query query = cntSQL.cmdHome.getSession().createSQLQuery(sql);
    query.setLong("appl", appl.getId());
    List<?> rows = query.list();


    // each row is {warning code, number of warnings}
    ArrayList<String[]> dati = new ArrayList<String[]>();
    for(int i=0;i<rows.size();i++){
      Object[] row = (Object[]) rows.get(i);
      
      // Both columns are turned into text by string concatenation; for example a row with code X
      // and count 5 becomes {"X", "5"}, and a null code becomes "null".
      dati.add(new String[]{row[0]+"",row[1]+""});
    }
    return dati;  
  }


  public BeanList<FieldBean> findFields(FieldBean fb, AuthObjBean aoBean, EntitlementBean itRBean, Paging paging)
      throws Exception {

    Entitlement itr = (Entitlement) ccsConverter.AB2HB(itRBean);
    itr = (Entitlement) cntSQL.cmdHome.checkID(itr, true);
    // The field bean is copied onto a fresh link entity; a null result is replaced so the filters
    // below can still be set.
    AO_Entitlement aoITR = (AO_Entitlement) ccsConverter.AB2HB(fb, new AO_Entitlement());
    if (aoITR == null) {
      aoITR = new AO_Entitlement();
    }
    // An empty field name is treated as no filter, while the object name filters whenever it is
    // non-null, even if empty.
    if (fb != null && fb.getName() != null && !fb.getName().equals("")) {
      aoITR.setFieldName(fb.getName());
    }
    aoITR.setEntitlement(itr);
    if (aoBean != null && aoBean.getName() != null) {
      aoITR.setAOName(aoBean.getName());
    }


    List list = cntSQL.cmdHome.findByCriteria(aoITR, paging);
    
    BeanList<FieldBean> bl = new BeanList<FieldBean>();
    // the first element of the result holds the paging info
    bl.setPaging((Paging) list.remove(0));
    // Each link row gives only the object name, so the AuthObj is looked up by name within the
    // entitlement's application to add its id, name and description to the field bean.
    for (Iterator<AO_Entitlement> i = list.iterator(); i.hasNext();) {
      AO_Entitlement aoEntitlement = i.next();
      AuthObj ao = new AuthObj();
      ao.setApplication(itr.getApplication());
      ao.setName(aoEntitlement.getAOName());
      ao = (AuthObj) cntSQL.cmdHome.checkID(ao, false);

      FieldBean fB = (FieldBean) ccsConverter.HB2AB(aoEntitlement);
      fB.setName(aoEntitlement.getFieldName());
      fB.setAuthObj_id(ao.getId());
      fB.setAuthObj_name(ao.getName());
      fB.setAuthObj_description(ao.getDescription());
      bl.add(fB);
    }
    return bl;

  }


  public boolean checkTrans(EntitlementBean itRoleBean) throws BackendException{
    if(itRoleBean==null){
      // A null role is rejected with error 310 before any lookup.
      throw new DBMSException(310);
    }
    
    String dbUser = this.cntSQL.dbUser;
    logger.debug("START ");
    Entitlement itr = (Entitlement) ccsConverter.AB2HB(itRoleBean);
    itr = (Entitlement) cntSQL.cmdHome.checkID(itr, true);
    TransactionRole tr = new TransactionRole();
    tr.setEntitlement(itr);
    tr.setApplication(itr.getApplication());
    // A null paging argument is passed, so the query is not limited to a page.
    List list = cntSQL.cmdHome.findByCriteria(tr, null);
    logger.debug("STOP ");
    // the first element is the paging info, so more than one means at least one transaction
    if(list.size()>1){
      return true;
    }
    return false;
  }

  public void deleteWarning(BeanList<WarningBean> warningBeanList) throws BackendException {
    
    // Every bean is resolved to its stored Warning first, and the whole list is then removed in a
    // single call.
    BeanList<Warning> list = new BeanList<Warning>();
    for(Iterator<WarningBean> i = warningBeanList.iterator();i.hasNext();){
      WarningBean wB = i.next();
      list.add((Warning) cntSQL.cmdHome.checkID(ccsConverter.AB2HB(wB), false));
    }    
    cntSQL.cmdHome.remove(list);
    
  }
}
