/*
 * Looks up authorization objects and their field values linked to a transaction within an
 * application, and inserts or updates transactions. It builds on SQLH rather than CcsDAO. Each
 * method creates its own CCSConverterImpl to move between beans and entities, and checkAB also
 * installs one before deferring to the parent.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.AuthObjTransaction;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.util.CCSConverterImpl;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.BackendException;

import common.errorhandling.PMSecurityException;

import java.util.List;

public class TransactionDAO extends SQLH {
  
  public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5725-T18\n(C)Copyright Sample Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  public TransactionDAO(ILogger log) {
    super(log);
  }

  
  
  public BeanList<AuthObjBean>  findAuthObj(AuthObjBean aoBean, TransactionBean transactionBean, ApplicationBean applBean, Paging p) throws PMSecurityException {
    CCSConverterImpl converter = new CCSConverterImpl(logger);
    AuthObj ao = null;
    Transaction trans = null;
    Application appl = null;
    
    try {
      trans = (Transaction) converter.AB2HB(transactionBean);
      ao = (AuthObj) converter.AB2HB(aoBean);

      appl = (Application) converter.AB2HB(applBean);
    } catch (BackendException e1) {
      throw e1;
    }

    // Any failure while resolving the application or the transaction, including a null transaction
    // bean, is reported as error 611.
    try {
      appl = (Application) cntSQL.cmdHome.checkID(appl, true);
      trans.setApplication(appl);
      trans = (Transaction) cntSQL.cmdHome.checkID(trans, true);
    } catch (Exception e) {
      throw new PMSecurityException(611);
    }
    AuthObjTransaction aoT = new AuthObjTransaction();
    aoT.setTransaction(trans);
    // A null auth object is passed as is, so it adds no filter on the object; the objReturn
    // setting asks for the linked objects to be returned.
    aoT.setAuthObj(ao);
    aoT.setApplication (appl);
    aoT.setObjReturn("authObj");
    List<AuthObj> list = cntSQL.cmdHome.findByCriteria(aoT, p);
    BeanList<AuthObjBean> bl = null;
    try {
      bl = converter.list2BeanList(list);
    } catch (BackendException e) {
      throw e;
    }
    return bl;
    
  }
  

  
  
  public BeanList<FieldBean> findFields(FieldBean fb, AuthObjBean aoBean, 
                                        TransactionBean transBean, ApplicationBean applBean, Paging paging) throws PMSecurityException {
    
    CCSConverterImpl converter = new CCSConverterImpl(logger);
    AuthObj ao = null;
    Transaction t = null;
    Application appl = null;
    AuthObjTransaction aoT = null;
    
    try {
      // Field bean data is copied onto a fresh link entity, and a null result is replaced with an
      // empty one.
      appl = (Application) converter.AB2HB(applBean);
      t = (Transaction) converter.AB2HB(transBean);
      ao = (AuthObj) converter.AB2HB(aoBean);
      aoT = (AuthObjTransaction) converter.AB2HB(fb,new AuthObjTransaction());
      if (aoT == null) {
        aoT = new AuthObjTransaction();
      }
    } catch (BackendException e) {
      throw e;
    }
    
    try {
      appl = (Application) cntSQL.cmdHome.checkID(appl, true);
    } catch (Exception e1) {
      throw new PMSecurityException(611);
    }
    aoT.setApplication (appl);
        
    
    // The object and transaction are added as filters only when given. Unlike findAuthObj they are
    // not resolved first, so the lookup uses them as converted from the beans.
    if(ao!=null){
      aoT.setAuthObj (ao);
    }    
    if(t!=null){
      aoT.setTransaction (t);
    }
    
    List<AuthObjTransaction> list = cntSQL.cmdHome.findByCriteria(aoT, paging);
    
    BeanList<FieldBean> bl  = null;
    try {
      bl = converter.list2BeanList(list);
    } catch (BackendException e) {
      throw e;
    }
    return bl;

  }
  
  
  public TransactionBean insert(TransactionBean tBean) throws BackendException {
    
    
    CCSConverterImpl converter = new CCSConverterImpl(logger);
    
    Transaction t = (Transaction) converter.AB2HB(tBean);
    
    // The transaction is saved only when the lookup returns an id below 1. The returned bean comes
    // from either the stored transaction or the saved one.
    t = (Transaction) cntSQL.cmdHome.checkID(t, false);
    if(t.getId()<1)
      t = (Transaction) cntSQL.cmdHome.saveORupdate(t);
    
    TransactionBean result = (TransactionBean) converter.HB2AB(t);
    return result;
    
  }
  
  
  
  
  public TransactionBean modify(TransactionBean tBean) throws PMSecurityException  {
    
    CCSConverterImpl converter = new CCSConverterImpl(logger);
    
    // The transaction is loaded by id alone, and only its value is copied from the bean. The
    // result bean is built from that loaded entity.
    Transaction t = new Transaction();
    t.setId(tBean.getId());
    t = (Transaction) cntSQL.cmdHome.checkID(t, true);
    t.setValue(tBean.getValue());
      
    TransactionBean result = (TransactionBean) converter.HB2AB(t);
    return result;
    
  }


  @Override
  public AbstractBean checkAB(AbstractBean bean, boolean atLeastOne) throws BackendException {
    // Installs a CCS converter in the inherited converter field before delegating, so the parent's
    // check converts CCS beans with it.
    converter = new CCSConverterImpl(logger);
    return super.checkAB(bean, atLeastOne);
  }

  
}
