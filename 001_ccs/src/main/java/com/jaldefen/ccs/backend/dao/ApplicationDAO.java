/*
 * Data-access layer for connected applications, built on CcsDAO's bean-to-entity converter
 * (ccsConverter) and its persistence helper (cntSQL.cmdHome). Inserting, renaming or deleting an
 * application keeps rule-engine flows in step with its name: one flow named after the application
 * and one per prefix in flowProcessesPrefix. It also builds SAP connection properties from an
 * application's stored property rows, either to test connectivity or to download one role. It
 * manages risk profiles with their profile-group rows, domain link and incompatibility counters,
 * and lists warnings and the users employed on an application. Many methods first resolve the
 * passed bean to its stored entity with checkID.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.batchctrl.sapload.RoleDataCtrlNEW;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.Warning;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.ccs.common.errorhandling.ArcsException;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.application.ApplicationPropertyDAO;
import com.jaldefen.profilemanager.backend.dao.procedure.PMQueries;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.ApplicationProperty;
import com.jaldefen.profilemanager.backend.hbean.Employment;
import com.jaldefen.profilemanager.backend.hbean.FunctionalityType;
import com.jaldefen.profilemanager.backend.hbean.Group;
import com.jaldefen.profilemanager.backend.hbean.GroupPerson;
import com.jaldefen.profilemanager.backend.hbean.Hierarchy;
import com.jaldefen.profilemanager.backend.hbean.Person;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.utility.GenericFilterBuilder;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.GroupBean;
import com.jaldefen.profilemanager.common.bean.HierarchyBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.profilemanager.setting.RealmSetting;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.backend.hbean.ProfileGroup;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;
import com.jaldefen.rpd.common.bean.DomainBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.hibernate.Query;

public class ApplicationDAO extends CcsDAO
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  /**
   * Name prefixes for per-application flows, filled by the constructor. Insert, update and delete
   * each loop over this list, so adding a prefix changes which flows all three create, rename and
   * delete.
   */
  private ArrayList<String> flowProcessesPrefix = new ArrayList<String>();

  /**
   * Hands the logger to CcsDAO and registers the five flow-name prefixes, in the order the flow
   * loops later visit them.
   */
  public ApplicationDAO(ILogger logger)
  {
    super(logger);
    this.flowProcessesPrefix.add("BEFORE_ALL_SAP_DOWNLOAD_");
    this.flowProcessesPrefix.add("AFTER_ALL_SAP_DOWNLOAD_");
    this.flowProcessesPrefix.add("SAP_DOWNLOAD_ADD_ROLE_");
    this.flowProcessesPrefix.add("SAP_DOWNLOAD_REMOVE_ROLE_");
    this.flowProcessesPrefix.add("SAP_DOWNLOAD_SINGLE_ROLE_");
  }
  /**
   * Property names that insertApplication creates with empty values for every new application.
   * checkSAPConnection and downloadSingleRole later read an application's stored properties back
   * to configure the SAP connection.
   */
  public static final String[] APPLICATION_PROPERTIES_KEYS = {
    "SAP_CLIENT", "USER_ID", "PASSWORD", "LANGUAGE", "HOST_NAME", "SYSTEM_NUMBER", "GATEWAY_HOST", "PACKET_SIZE", 
    "TRACE", "CPIC_TRACE", "SNC_MYNAME", "SNC_PARTNERNAME", "SNC_QOP", "X509CERT" };

  /**
   * A null filter bean is replaced by an empty one, so every authorization object of the
   * application matches. The application is resolved to its stored entity and set on the example
   * object, which then drives a paged criteria query; the entities are converted back to beans.
   */
  public BeanList<AuthObjBean> findAuthObj(AuthObjBean aoBean, ApplicationBean applBean, Paging p)
    throws BackendException
  {
    if (aoBean == null) {
      aoBean = new AuthObjBean();
    }
    Application appl = (Application)this.ccsConverter.AB2HB(applBean);
    appl = (Application)this.cntSQL.cmdHome.checkID(appl, true);
    AuthObj ao = (AuthObj)this.ccsConverter.AB2HB(aoBean);
    ao.setApplication(appl);
    List list = this.cntSQL.cmdHome.findByCriteria(ao, p);
    BeanList bl = this.ccsConverter.list2BeanList(list);
    return bl;
  }

  /**
   * Same pattern as findAuthObj, applied to transactions: an empty filter when null, scoped to the
   * resolved application, paged, and converted to beans.
   */
  public BeanList<TransactionBean> findTransactions(TransactionBean transactionBean, ApplicationBean applBean, Paging p)
    throws BackendException
  {
    if (transactionBean == null) {
      transactionBean = new TransactionBean();
    }
    Application appl = (Application)this.ccsConverter.AB2HB(applBean);
    appl = (Application)this.cntSQL.cmdHome.checkID(appl, true);
    Transaction trans = (Transaction)this.ccsConverter.AB2HB(transactionBean);
    trans.setApplication(appl);
    List list = this.cntSQL.cmdHome.findByCriteria(trans, p);
    BeanList bl = this.ccsConverter.list2BeanList(list);
    return bl;
  }

  /**
   * Loads every property row of the application into a Properties object with upper-cased names.
   * For example, a stored "host_name" becomes "HOST_NAME". It then initializes, opens and checks a
   * SapDataParser and returns the check result.
   */
  public boolean checkSAPConnection(ApplicationBean applBean)
    throws BackendException
  {
    Application appl = (Application)this.ccsConverter.AB2HB(applBean);
    appl = (Application)this.cntSQL.cmdHome.checkID(appl, true);
    ApplicationProperty aP = new ApplicationProperty();
    aP.setApplication(appl);
    List<ApplicationProperty> list = this.cntSQL.cmdHome.findByCriteria(aP);
    Properties prop = new Properties();
    for (int i = 0; i < list.size(); ++i) {
      ApplicationProperty element = list.get(i);
      String name = element.getPropertyKey().getName();
      String value = element.getValue();
      // Rows with a null name or null value are left out, so such settings are simply absent from
      // the connection properties.
      if ((name == null) || (value == null))
        continue;
      prop.put(name.toUpperCase(), element.getValue());
    }
    try {
      this.logger.debug("step1 - Inizio instanza sapConnection");
      SapDataParser sapConn = new SapDataParser();
      this.logger.debug("step2 - Fine instanza sapConnection");

      sapConn.init(prop);
      this.logger.debug("step2 - Fine fine init");

      this.logger.debug("step2 - Inizio Open Connection");
      sapConn.open();
      this.logger.debug("step2 - Fine Open Connection");

      boolean result;
      // close runs in finally, so the connection is released even when check throws; the exception
      // still reaches the outer handlers.
      try {
        result = sapConn.check();
      } finally {
        this.logger.debug("step2 - Inizio Close Connection");
        sapConn.close();
        this.logger.debug("step2 - Fine Close Connection");
      }

      return result;
    } catch (Exception e) {
      this.logger.error("", e);
      throw new ArcsException(1000);
    } catch (Throwable ex) {
      this.logger.error("", ex);
      throw new ArcsException(1001);
    }
  }

  /**
   * Adds an application through the profile-manager DAO, which shares this DAO via setDAO. That
   * insert must come first because the property rows, the flows' attr1 and the functionality type
   * all need the id it assigns. It then creates the flows, a RISK_ENTITLEMENT functionality type,
   * and the "ALL" domain in the working environment if that domain is missing.
   */
  public ApplicationBean insertApplication(ApplicationBean aBean) throws Exception
  {
    if (aBean != null) {
      aBean.setEnableSOD(0L);
    }
    Application checkDefApp = new Application();
    checkDefApp.setAttr5("1");
    List listDefApp = this.cntSQL.cmdHome.findByCriteria(checkDefApp);
    // When no stored application has attr5 "1", the new one receives it, so the first application
    // inserted carries that marker; deleteApplication passes it on when that application is
    // removed.
    if ((listDefApp == null) || (listDefApp.size() < 1)) {
      aBean.setAttr5("1");
    }
    com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO pmApplDao = new com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO(this.logger);
    pmApplDao.setDAO(this);

    aBean = pmApplDao.insertApplication(aBean);

    // One PropertyBean per key, each with an empty value; the 14 keys give 14 property rows for
    // the new application.
    BeanList blProperty = new BeanList();
    for (String key : APPLICATION_PROPERTIES_KEYS) {
      PropertyBean p = new PropertyBean();

      p.setPropertyKey_name(key);
      p.setValue("");
      blProperty.add(p);
    }

    ApplicationPropertyDAO applPropDao = new ApplicationPropertyDAO(this.logger);
    applPropDao.setDAO(pmApplDao);
    applPropDao.addProperties(blProperty, aBean);

    // The main flow uses context ADVANCED, event type "<Empty>", the application name, and attr1
    // set to the application id as text. checkAB with false looks up a match, and the flow is
    // inserted only when the id that comes back is null or below 1, so an existing flow is not
    // duplicated.
    FlowBean flowBean = new FlowBean();
    flowBean.setFlowEventType_name("<Empty>");
    flowBean.setFlowContext_id(Long.valueOf(FlowContext.ADVANCED.getValue()));
    flowBean.setName(aBean.getName());
    flowBean.setAttr1(aBean.getId() + "");
    RuleDAONew rDao = new RuleDAONew(this.logger);
    rDao.setDAO(this);
    flowBean = (FlowBean)rDao.checkAB(flowBean, false);
    if ((flowBean.getId() == null) || (flowBean.getId() < 1L)) {
      rDao.insertFlow(flowBean);
    }
    // Each prefix yields one more flow. For an application named "PRD" the first is
    // "BEFORE_ALL_SAP_DOWNLOAD_PRD", and each is created only when the lookup finds none.
    for (String prefix : this.flowProcessesPrefix) {
      FlowBean flowSAP = new FlowBean();
      flowSAP.setFlowEventType_name("<Empty>");
      flowSAP.setFlowContext_id(Long.valueOf(FlowContext.ADVANCED.getValue()));
      flowSAP.setName(prefix + aBean.getName());
      flowSAP.setAttr1(aBean.getId() + "");
      flowSAP = (FlowBean)rDao.checkAB(flowSAP, false);
      if ((flowSAP.getId() == null) || (flowSAP.getId() < 1L)) {
        rDao.insertFlow(flowSAP);
      }
    }
    // Reloads the newly stored application by id so the functionality type can point at the
    // entity.
    Application a = new Application();
    a.setId(aBean.getId());
    a = (Application)this.cntSQL.cmdHome.checkID(a, true);

    // insertRiskProfile later resolves a risk profile's functionality type within its application,
    // so every application needs at least this type to exist.
    FunctionalityType permissionType = new FunctionalityType();
    permissionType.setApplication(a);
    permissionType.setName("RISK_ENTITLEMENT");
    permissionType.setDescription("RISK_ENTITLEMENT");
    permissionType = (FunctionalityType)this.cntSQL.cmdHome.saveORupdate(permissionType);

    // The working environment is the one with working = 1; the "ALL" domain is looked up inside
    // it.
    EnvironmentBean envBean = new EnvironmentBean();
    envBean.setWorking(Long.valueOf(1L));
    envBean = (EnvironmentBean)checkAB(envBean, true);

    DomainBean tmpDomainBean = new DomainBean();
    tmpDomainBean.setName("ALL");
    tmpDomainBean.setEnvironment_id(envBean.getId());
    tmpDomainBean = (DomainBean)checkAB(tmpDomainBean, false);
    // An id that is null or below 1 means no "ALL" domain was found, so DomainDAO creates it in
    // that environment.
    if ((tmpDomainBean.getId() == null) || (tmpDomainBean.getId() < 1L)) {
      DomainBean domainBean = new DomainBean();
      domainBean.setName("ALL");
      com.jaldefen.rpd.backend.dao.DomainDAO domainDao = new com.jaldefen.rpd.backend.dao.DomainDAO(this.logger);
      domainDao.setDAO(this);
      domainDao.insertDomain(domainBean, envBean);
    }
    return aBean;
  }

  /**
   * Reads the stored, old name before anything changes, because flows are found by name. The main
   * flow and each prefixed flow are located under the old name and renamed to the bean's new name.
   * Only after that does the profile-manager DAO update the application itself; running it first
   * would make the old name unavailable.
   */
  public void updateApplication(ApplicationBean aBean) throws Exception {
    Application tmp = new Application();
    tmp.setId(aBean.getId());
    tmp = (Application)this.cntSQL.cmdHome.checkID(tmp, true);
    String oldName = tmp.getName();
    FlowBean flowBean = new FlowBean();
    flowBean.setFlowEventType_name("<Empty>");
    flowBean.setFlowContext_id(Long.valueOf(FlowContext.ADVANCED.getValue()));
    flowBean.setName(oldName);
    RuleDAONew rDao = new RuleDAONew(this.logger);
    rDao.setDAO(this);
    flowBean = (FlowBean)rDao.checkAB(flowBean, false);
    flowBean.setName(aBean.getName());
    rDao.updateFlow(flowBean);
    for (String prefix : this.flowProcessesPrefix) {
      FlowBean flowSAP = new FlowBean();
      flowSAP.setFlowEventType_name("<Empty>");
      flowSAP.setFlowContext_id(Long.valueOf(FlowContext.ADVANCED.getValue()));
      flowSAP.setName(prefix + oldName);
      flowSAP = (FlowBean)rDao.checkAB(flowSAP, false);
      flowSAP.setName(prefix + aBean.getName());
      rDao.updateFlow(flowSAP);
    }
    com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO pmApplDao = new com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO(this.logger);
    pmApplDao.setDAO(this);
    pmApplDao.updateApplication(aBean);
  }

  /**
   * Deletes the main flow and each prefixed flow by the stored name, then removes the application
   * through the profile-manager DAO. The bean's own name is kept only for the log line in
   * deleteUnemployedUsers.
   */
  public void deleteApplication(ApplicationBean aBean) throws Exception
  {
    String sapName = aBean.getName();
    Application tmp = new Application();
    tmp.setId(aBean.getId());
    tmp = (Application)this.cntSQL.cmdHome.checkID(tmp, true);

    FlowBean flowBean = new FlowBean();
    flowBean.setFlowEventType_name("<Empty>");
    flowBean.setFlowContext_id(Long.valueOf(FlowContext.ADVANCED.getValue()));
    flowBean.setName(tmp.getName());
    RuleDAONew rDao = new RuleDAONew(this.logger);
    rDao.setDAO(this);
    rDao.deleteFlow(flowBean);
    for (String prefix : this.flowProcessesPrefix) {
      FlowBean flowSAP = new FlowBean();
      flowSAP.setFlowEventType_name("<Empty>");
      flowSAP.setFlowContext_id(Long.valueOf(FlowContext.ADVANCED.getValue()));
      flowSAP.setName(prefix + tmp.getName());
      rDao.deleteFlow(flowSAP);
    }

    com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO pmApplDao = new com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO(this.logger);
    pmApplDao.setDAO(this);
    pmApplDao.deleteApplication(aBean);
    // If the deleted application carried attr5 "1", the marker moves to the first application the
    // unfiltered query returns, if any remain.
    if ((aBean.getAttr5() != null) && (aBean.getAttr5().equals("1"))) {
      Application tmpApp = new Application();
      List listApp = this.cntSQL.cmdHome.findByCriteria(tmpApp);
      if ((listApp != null) && (listApp.size() > 0)) {
        Application firstApp = (Application)listApp.get(0);
        firstApp.setAttr5("1");
        this.cntSQL.cmdHome.saveORupdate(firstApp);
      }
    }
    // Flushing writes this session's pending changes to the database before the native SQL runs,
    // so the delete below sees them.
    this.cntSQL.cmdHome.getSession().flush();
    deleteUnemployedUsers(sapName);
  }

  /**
   * Native SQL in the dbUser schema removes every PERSON row whose id is absent from
   * EMPLOYMENT.person. It covers all applications, not just the one removed. The number of deleted
   * rows is logged against the application name.
   */
  private void deleteUnemployedUsers(String sapName)
    throws BackendException
  {
    String sql = "delete from " + this.cntSQL.dbUser + ".PERSON p where p.id not in (select empl.person from " + this.cntSQL.dbUser + ".EMPLOYMENT empl)";

    Query query = this.cntSQL.cmdHome.getSession().createSQLQuery(sql);

    int result = query.executeUpdate();
    this.logger.info("SAP system " + sapName + " removed. Deleted " + result + " unemployed users.");
  }

  /**
   * Builds connection properties exactly as checkSAPConnection does and initializes
   * RoleDataCtrlNEW: init first, then initSAP. It asks that object to download the named role.
   * Only when the download reports success is an existing ITROLE entitlement of that name replaced
   * by a fresh one. The result is returned; false leaves stored roles untouched.
   */
  public boolean downloadSingleRole(String sapRoleName, ApplicationBean applBean)
    throws Exception
  {
    String dbUser = this.cntSQL.dbUser;
    Application application = null;
    try {
      application = (Application)this.ccsConverter.AB2HB(applBean);
    } catch (BackendException e1) {
      throw e1;
    }
    application = (Application)this.cntSQL.cmdHome.checkID(application, true);

    ApplicationProperty aP = new ApplicationProperty();
    aP.setApplication(application);
    List<ApplicationProperty> list = getCntSQL().cmdHome.findByCriteria(aP);
    Properties prop = new Properties();
    for (int i = 0; i < list.size(); ++i) {
      ApplicationProperty element = list.get(i);
      String name = element.getPropertyKey().getName();
      String value = element.getValue();
      if ((name == null) || (value == null))
        continue;
      prop.put(name.toUpperCase(), element.getValue());
    }

    boolean esito = false;
    try
    {
      RoleDataCtrlNEW roleData = new RoleDataCtrlNEW(application, dbUser, this.logger);
      roleData.init(null, this);
      roleData.initSAP(prop, null);

      esito = roleData.downloadSingleRole(sapRoleName);
      if (esito) {
        Entitlement role = new Entitlement();
        role.setType(EntitlementType.ITROLE.getCode());
        role.setName(sapRoleName);
        // The role is matched by type ITROLE, name and application; checkID with false leaves the
        // key null when nothing is stored, which the next test relies on.
        application = (Application)this.cntSQL.cmdHome.checkID(application, true);
        role.setApplication(application);
        role = (Entitlement)getCntSQL().cmdHome.checkID(role, false);
        if (role.getKey() != null) {
          getCntSQL().cmdHome.delete(role);
          // The deletion is committed, and a new operation code is set, before the replacement
          // role is started.
          getCntSQL().cmdHome.commit();

          setCodOperation(generateCod_Operation());
        }
        // The replacement is a new, unsaved entitlement with the same type, name and application.
        // startSingleRole and the post-download hook then run in that order.
        Entitlement role2 = new Entitlement();
        role2.setType(EntitlementType.ITROLE.getCode());
        role2.setName(sapRoleName);
        role2.setApplication(application);
        roleData.startSingleRole(role2, 0);
        roleData.postSapDownloadSingleRole(role2);
      }
      // Exceptions from the role download are logged and mapped to ArcsException 1000, and other
      // throwables to 1001, mirroring checkSAPConnection.
      return esito;
    } catch (Exception e) {
      this.logger.error("", e);
      throw new ArcsException(1000);
    } catch (Throwable ex) {
      this.logger.error("", ex);
      throw new ArcsException(1001);
    }
  }

  /**
   * A null filter returns all risk profiles; otherwise the converted bean serves as the example
   * for a paged criteria query.
   */
  public BeanList<RiskProfileBean> findRiskProfile(RiskProfileBean riskProfileBean, Paging paging)
    throws BackendException
  {
    this.logger.debug("START ");

    String dbUser = this.cntSQL.dbUser;

    if (riskProfileBean == null) {
      riskProfileBean = new RiskProfileBean();
    }
    RiskProfile riskProfile = (RiskProfile)this.ccsConverter.AB2HB(riskProfileBean);

    List list = this.cntSQL.cmdHome.findByCriteria(riskProfile, paging);

    BeanList result = this.ccsConverter.list2BeanList(list);
    this.logger.debug("STOP ");
    return result;
  }

  /**
   * A null bean is ignored. Name, description and risk condition are copied onto the stored
   * profile. The type-5 profile group that uses the profile id as its permission gets attr1 set to
   * the new name. Its type-4 child, with root and parent equal to that group's id, gets the new
   * risk condition. These are the rows insertRiskProfile creates.
   */
  public void modifyRiskProfile(RiskProfileBean riskProfileBean)
    throws Exception
  {
    this.logger.debug("START ");

    String dbUser = this.cntSQL.dbUser;

    if (riskProfileBean == null) {
      return;
    }
    RiskProfile modifiedBean = (RiskProfile)this.ccsConverter.AB2HB(riskProfileBean);

    modifiedBean = (RiskProfile)this.cntSQL.cmdHome.checkID(modifiedBean, true);

    modifiedBean.setName(riskProfileBean.getName());
    modifiedBean.setDescription(riskProfileBean.getDescription());
    modifiedBean.setRiskCondition(riskProfileBean.getRiskCondition());

    this.cntSQL.cmdHome.saveORupdate(modifiedBean);

    Entitlement ent = new Entitlement();
    ent.setId(modifiedBean.getId());

    ProfileGroup pgRoot = new ProfileGroup();
    pgRoot.setType(Long.valueOf(5L));
    pgRoot.setPermission(ent);
    pgRoot = (ProfileGroup)this.cntSQL.cmdHome.checkID(pgRoot, true);
    pgRoot.setAttr1(riskProfileBean.getName());
    pgRoot = (ProfileGroup)this.cntSQL.cmdHome.saveORupdate(pgRoot);

    ProfileGroup pgT = new ProfileGroup();
    pgT.setType(Long.valueOf(4L));
    pgT.setRoot(pgRoot.getId());
    pgT.setParent(pgRoot.getId());
    pgT = (ProfileGroup)this.cntSQL.cmdHome.checkID(pgT, true);
    pgT.setCondition(riskProfileBean.getRiskCondition());
    pgT = (ProfileGroup)this.cntSQL.cmdHome.saveORupdate(pgT);

    this.logger.debug("STOP ");
  }

  /**
   * Resolves the profile's application and its functionality type within that application, and the
   * transaction, creating the transaction if absent. The profile value is set to the transaction
   * name. If no matching profile exists, the method saves it and builds its root and child profile
   * groups, domain link, incompatibility row and flat hierarchy alignment. If one exists, it only
   * copies that profile's id and code into the bean.
   */
  public void insertRiskProfile(RiskProfileBean riskProfileBean)
    throws Exception
  {
    this.logger.debug("START ");

    String dbUser = this.cntSQL.dbUser;

    if (riskProfileBean == null) {
      return;
    }

    RiskProfile riskProfile = (RiskProfile)this.ccsConverter.AB2HB(riskProfileBean);

    Application a = riskProfile.getApplication();
    a = (Application)this.cntSQL.cmdHome.checkID(a, true);
    riskProfile.setApplication(a);

    FunctionalityType fT = riskProfile.getFunctionalityType();
    fT.setApplication(a);
    fT = (FunctionalityType)this.cntSQL.cmdHome.checkID(fT, true);
    riskProfile.setFunctionalityType(fT);

    Transaction t = riskProfile.getTransaction();
    t.setApplication(a);
    t = (Transaction)this.cntSQL.cmdHome.checkID(t, false);
    // A null key means the transaction is not stored yet, so it is saved and becomes the profile's
    // transaction.
    if (t.getKey() == null) {
      t = (Transaction)this.cntSQL.cmdHome.saveORupdate(t);
      this.logger.debug("NEW TRANSACTION ADDED, TRANSACTION ID=" + t.getId());
    }

    riskProfile.setTransaction(t);

    riskProfile.setValue(t.getName());

    riskProfile = (RiskProfile)this.cntSQL.cmdHome.checkID(riskProfile, false);

    // An id below 1 is treated as "no stored profile"; new profiles get ext type 3 and a random
    // UUID as code.
    if (riskProfile.getId() < 1L)
    {
      riskProfile.setExtType(3);
      riskProfile.setCode(UUID.randomUUID().toString());

      riskProfile = (RiskProfile)this.cntSQL.cmdHome.saveORupdate(riskProfile);

      this.logger.debug("RISKPROFILE ID=" + riskProfile.getId());

      // The generated id and code are written back into the caller's bean.
      riskProfileBean.setId(riskProfile.getId());
      riskProfileBean.setCode(riskProfile.getCode());

      Entitlement ent = new Entitlement();
      ent.setId(riskProfile.getId());

      ProfileGroup pgRoot = new ProfileGroup();
      pgRoot.setType(Long.valueOf(5L));
      // The root's id is only known after saving, so root and name start with placeholder values
      // (current time, random UUID) and are then rewritten to the root's own id.
      pgRoot.setRoot(Long.valueOf(System.currentTimeMillis()));
      pgRoot.setPermission(ent);
      pgRoot.setAttr1(riskProfile.getName());
      pgRoot.setAttr2("" + a.getId());
      pgRoot.setCondition(Long.valueOf(0L));
      pgRoot.setName(UUID.randomUUID().toString());
      pgRoot = (ProfileGroup)this.cntSQL.cmdHome.saveORupdate(pgRoot);

      pgRoot.setRoot(pgRoot.getId());
      pgRoot.setName("" + pgRoot.getId());

      // The child group sits under the root, with root and parent both equal to the root id, and
      // records the transaction name, the transaction id and the application id.
      ProfileGroup pgT = new ProfileGroup();
      pgT.setType(Long.valueOf(4L));
      pgT.setRoot(pgRoot.getId());
      pgT.setParent(pgRoot.getId());
      pgT.setAttr1(t.getName());
      pgT.setValue("" + t.getId());
      pgT.setAttr2("" + a.getId());

      pgT.setCondition(Long.valueOf(0L));
      // The child condition stays 0 unless the bean's risk condition is exactly 1; a condition of
      // 2, for example, still yields 0.
      if ((riskProfileBean.getRiskCondition() != null) && (riskProfileBean.getRiskCondition().longValue() == 1L)) {
        pgT.setCondition(riskProfileBean.getRiskCondition());
      }
      pgT.setName(UUID.randomUUID().toString());
      pgT = (ProfileGroup)this.cntSQL.cmdHome.saveORupdate(pgT);
      pgT.setName("" + pgT.getId());

      EnvironmentBean envBean = new EnvironmentBean();
      envBean.setWorking(Long.valueOf(1L));
      envBean = (EnvironmentBean)checkAB(envBean, true);

      DomainBean tmpDomainBean = new DomainBean();
      tmpDomainBean.setName("ALL");
      tmpDomainBean.setEnvironment_id(envBean.getId());
      tmpDomainBean = (DomainBean)checkAB(tmpDomainBean, false);
      // Unlike insertApplication, this branch runs only when the "ALL" domain already exists, and
      // it adds the new profile to that domain.
      if ((tmpDomainBean.getId() != null) && (tmpDomainBean.getId() > 0L)) {
        DomainBean domainBean = new DomainBean();
        domainBean.setName("ALL");
        com.jaldefen.rpd.backend.dao.DomainDAO domainDao = new com.jaldefen.rpd.backend.dao.DomainDAO(this.logger);
        domainDao.setDAO(this);

        EntitlementBean eBean = new EntitlementBean();
        eBean.setId(riskProfile.getId());
        BeanList blProfile = new BeanList();
        blProfile.add(eBean);

        domainDao.addProfile(blProfile, domainBean, envBean);
      }

      // The incompatibility row is keyed by profile id and environment id and starts with all
      // counts and compTime at 0. findUserIncompByApplication requires compTime > 0, so this
      // profile's users do not appear there until compTime is raised.
      EntitlementIncompKey eiK = new EntitlementIncompKey(riskProfile.getId().longValue(), envBean.getId().longValue());
      EntitlementIncomp ei = new EntitlementIncomp(eiK);
      ei.setCompTime(Long.valueOf(0L));
      ei.setHigh(Integer.valueOf(0));
      ei.setMedium(Integer.valueOf(0));
      ei.setLow(Integer.valueOf(0));
      ei.setHigh2(Integer.valueOf(0));
      ei.setMedium2(Integer.valueOf(0));
      ei.setLow2(Integer.valueOf(0));
      this.cntSQL.cmdHome.saveORupdate(ei);

      PMQueries pmQuery = new PMQueries(this.logger);
      pmQuery.setDAO(this);
      // Aligns the flat entitlement hierarchy for the new profile id; the second argument is
      // passed as null.
      pmQuery.entitlementFlatHierAlign(riskProfile.getId(), null);
      this.logger.debug("STOP ");
    }
    else {
      // Existing profile: nothing is created, but its id and code are still returned through the
      // bean.
      this.logger.debug("RISKPROFILE ID=" + riskProfile.getId() + " NAME: " + riskProfile.getName() + " already exists");
      riskProfileBean.setId(riskProfile.getId());
      riskProfileBean.setCode(riskProfile.getCode());
    }
  }

  /**
   * A null bean is a no-op; otherwise the bean is resolved to the stored risk profile and that
   * entity is deleted.
   */
  public void deleteRiskProfile(RiskProfileBean riskProfileBean)
    throws Exception
  {
    this.logger.debug("START ");

    String dbUser = this.cntSQL.dbUser;

    if (riskProfileBean == null) {
      return;
    }

    RiskProfile riskProfile = (RiskProfile)this.ccsConverter.AB2HB(riskProfileBean);
    riskProfile = (RiskProfile)this.cntSQL.cmdHome.checkID(riskProfile, true);

    this.cntSQL.cmdHome.delete(riskProfile);

    this.logger.debug("STOP ");
  }

  /**
   * The warning bean must not be null, since it is read directly. The entitlement filter comes
   * from the IT role bean, with its name overridden when the warning names a non-blank
   * entitlement, and the application comes from that entitlement. Code, severity, verifiedBy and
   * verified are added only when they carry a real value.
   */
  public BeanList<WarningBean> findWarning(WarningBean warningBean, EntitlementBean itRoleBean, Paging p)
    throws BackendException
  {
    Entitlement itR = (Entitlement)this.ccsConverter.AB2HB(itRoleBean);
    if ((warningBean.getEntitlement_name() != null) && (!warningBean.getEntitlement_name().trim().equals("")))
    {
      itR.setName(warningBean.getEntitlement_name());
    }

    Warning warning = new Warning();
    warning.setEntitlement(itR);
    warning.setApplication(itR.getApplication());

    String tmp = warningBean.getCode();
    if ((tmp != null) && (tmp.compareTo("") != 0)) {
      warning.setCode(tmp);
    }
    // Severity is filtered only when it is set and is not -1 or 0; severity 3 filters on 3, while
    // 0 or -1 means any severity.
    tmp = warningBean.getSeverity() == null ? null : warningBean.getSeverity() + "";
    if (((tmp != null) && (tmp.compareTo("") != 0)) && (tmp.compareToIgnoreCase("-1") != 0) && (tmp.compareToIgnoreCase("0") != 0))
    {
      warning.setSeverity(new Long(tmp));
    }
    tmp = warningBean.getVerifiedBy();
    if ((tmp != null) && (tmp.compareTo("") != 0)) {
      warning.setVerifiedBy(tmp);
    }
    Long lg = warningBean.getVerified();
    // Verified filters only when greater than 0; null or 0 leaves it unfiltered.
    if ((lg != null) && (lg.longValue() > 0L)) {
      warning.setVerified(lg);
    }
    List list = this.cntSQL.cmdHome.findByCriteria(warning, p);
    BeanList bl = this.ccsConverter.list2BeanList(list);
    return bl;
  }

  /**
   * Application, hierarchy and group are required and raise DBMSException 310 when null. The
   * environment falls back to the realm default. The query starts from Employment, joining the
   * person (filtered from the user bean, limited to the group and hierarchy, ordered by code) and
   * an entitlement joined to the application. Each employment row yields one bean, so a person
   * employed on two entitlements of the application appears twice.
   */
  public BeanList<UserBean> findUserByApplication(UserBean userBean, GroupBean groupBean, HierarchyBean hierarchyBean, ApplicationBean appBean, EnvironmentBean envBean, boolean hier, Paging paging)
    throws BackendException
  {
    this.logger.debug("START ");
    if (appBean == null) {
      throw new DBMSException(310);
    }
    if (hierarchyBean == null) {
      throw new DBMSException(310);
    }
    if (groupBean == null) {
      throw new DBMSException(310);
    }
    Application application = (Application)this.ccsConverter.AB2HB(appBean);
    application = (Application)this.cntSQL.cmdHome.checkID(application, true);

    Environment environment = checkEnvironment(envBean, this.cntSQL.dbUser);
    environment = (Environment)this.cntSQL.cmdHome.checkID(environment, true);

    Hierarchy hierarchy = (Hierarchy)this.ccsConverter.AB2HB(hierarchyBean);
    hierarchy = (Hierarchy)this.cntSQL.cmdHome.checkID(hierarchy, true);

    Group group = (Group)this.ccsConverter.AB2HB(groupBean);
    group = (Group)this.cntSQL.cmdHome.checkID(group, true);
    GroupPerson groupPerson = new GroupPerson();
    groupPerson.setGroup(group);
    groupPerson.setHierarchy(hierarchy);

    Person person = (Person)this.ccsConverter.AB2HB(userBean);
    // When the user bean converts to null, an empty Person is used, so only the group and
    // hierarchy join restrict the users.
    if (person == null) {
      person = new Person();
    }

    GenericFilterBuilder.buildUserBean(userBean, person);

    person.addCriteria("groupPersons", groupPerson, Bean.JOIN);
    person.addOrder("code", Bean.ASC);

    Entitlement e = new Entitlement();
    e.addCriteria("application", application, Bean.JOIN);

    Employment emp = new Employment();
    emp.setPerson(person);
    emp.setEntitlement(e);

    List list = this.cntSQL.cmdHome.findByCriteria(emp, paging);
    // With paging, findByCriteria returns the Paging object as element 0; it is removed before the
    // rows are read and reattached to the result.
    paging = (Paging)list.get(0);
    list.remove(0);

    BeanList bl = new BeanList();
    for (Employment emp1 : (List<Employment>)list) {
      EntitlementIncomp ei = new EntitlementIncomp();
      ei.setEntitlement(emp1.getEntitlement());
      ei.setEnvironment(environment);
      ei = (EntitlementIncomp)this.cntSQL.cmdHome.checkID(ei, false);
      Person person1 = emp1.getPerson();
      UserBean pB = (UserBean)this.ccsConverter.HB2AB(person1);
      // Incompatibility data is added only when a row exists for this entitlement in the chosen
      // environment; otherwise the bean keeps its converted values.
      if (ei.getKey() != null) {
        pB.setIncompHigh(Boolean.valueOf(ei.getHigh().intValue() > 0));
        pB.setIncompMedium(Boolean.valueOf(ei.getMedium().intValue() > 0));
        pB.setIncompLow(Boolean.valueOf(ei.getLow().intValue() > 0));

        pB.setHighFSoD(ei.getHigh() == null ? 0 : ei.getHigh().intValue());
        pB.setMediumFSoD(ei.getMedium() == null ? 0 : ei.getMedium().intValue());
        pB.setLowFSoD(ei.getLow() == null ? 0 : ei.getLow().intValue());

        // The second counts go into attr2 to attr4 as text only when positive. For example, high2
        // = 3 gives attr2 "3", and high2 = 0 gives null.
        pB.setAttr2(ei.getHigh2().intValue() > 0 ? ei.getHigh2() + "" : null);
        pB.setAttr3(ei.getMedium2().intValue() > 0 ? ei.getMedium2() + "" : null);
        pB.setAttr4(ei.getLow2().intValue() > 0 ? ei.getLow2() + "" : null);
      }

      bl.add(pB);
    }

    bl.setPaging(paging);
    this.logger.debug("STOP ");
    return bl;
  }

  /**
   * Same inputs, checks and result shaping as findUserByApplication, but the entitlement is also
   * joined to its incompatibility row in the chosen environment. Only users whose counts match the
   * requested flags are returned, and the user bean must not be null because its flags are read.
   */
  public BeanList<UserBean> findUserIncompByApplication(UserBean userBean, GroupBean groupBean, HierarchyBean hierarchyBean, ApplicationBean appBean, EnvironmentBean envBean, boolean hier, Paging paging)
    throws BackendException
  {
    this.logger.debug("START ");
    if (appBean == null) {
      throw new DBMSException(310);
    }
    if (hierarchyBean == null) {
      throw new DBMSException(310);
    }
    if (groupBean == null) {
      throw new DBMSException(310);
    }
    Application application = (Application)this.ccsConverter.AB2HB(appBean);
    application = (Application)this.cntSQL.cmdHome.checkID(application, true);

    Environment environment = checkEnvironment(envBean, this.cntSQL.dbUser);
    environment = (Environment)this.cntSQL.cmdHome.checkID(environment, true);

    Hierarchy hierarchy = (Hierarchy)this.ccsConverter.AB2HB(hierarchyBean);
    hierarchy = (Hierarchy)this.cntSQL.cmdHome.checkID(hierarchy, true);

    Group group = (Group)this.ccsConverter.AB2HB(groupBean);
    group = (Group)this.cntSQL.cmdHome.checkID(group, true);
    GroupPerson groupPerson = new GroupPerson();
    groupPerson.setGroup(group);
    groupPerson.setHierarchy(hierarchy);

    Person person = (Person)this.ccsConverter.AB2HB(userBean);
    if (person == null) {
      person = new Person();
    }

    GenericFilterBuilder.buildUserBean(userBean, person);

    person.addCriteria("groupPersons", groupPerson, Bean.JOIN);
    person.addOrder("code", Bean.ASC);

    EntitlementIncomp ei = new EntitlementIncomp();
    ei.setEnvironment(environment);
    Boolean high = userBean.getIncompHigh();
    Boolean medium = userBean.getIncompMedium();
    Boolean low = userBean.getIncompLow();
    // For each level the flag is three-way: true requires the count to be above 0, false requires
    // exactly 0, and null leaves that level unfiltered.
    if (high != null) {
      if (high.booleanValue())
        ei.addCriteria("high", 0, Bean.GREATER);
      else {
        ei.setHigh(0);
      }
    }
    if (medium != null) {
      if (medium.booleanValue())
        ei.addCriteria("medium", 0, Bean.GREATER);
      else {
        ei.setMedium(0);
      }
    }
    if (low != null) {
      if (low.booleanValue())
        ei.addCriteria("low", 0, Bean.GREATER);
      else {
        ei.setLow(0);
      }
    }
    // Rows with compTime 0, such as those newly created by insertRiskProfile, are always excluded.
    ei.addCriteria("compTime", Long.valueOf(0L), Bean.GREATER);

    Entitlement e = new Entitlement();
    e.addCriteria("application", application, Bean.JOIN);
    e.addCriteria("entitlementIncomp", ei, Bean.JOIN);

    Employment emp = new Employment();
    emp.setPerson(person);
    emp.setEntitlement(e);

    List list = this.cntSQL.cmdHome.findByCriteria(emp, paging);
    // As above, element 0 is the Paging object and is stripped before the employments are read.
    paging = (Paging)list.get(0);
    list.remove(0);

    BeanList bl = new BeanList();
    for (Employment emp1 : (List<Employment>)list) {
      EntitlementIncomp ei1 = new EntitlementIncomp();
      ei1.setEntitlement(emp1.getEntitlement());
      ei1.setEnvironment(environment);
      ei1 = (EntitlementIncomp)this.cntSQL.cmdHome.checkID(ei1, false);
      Person person1 = emp1.getPerson();
      UserBean pB = (UserBean)this.ccsConverter.HB2AB(person1);
      if (ei1.getKey() != null) {
        pB.setIncompHigh(Boolean.valueOf(ei1.getHigh().intValue() > 0));
        pB.setIncompMedium(Boolean.valueOf(ei1.getMedium().intValue() > 0));
        pB.setIncompLow(Boolean.valueOf(ei1.getLow().intValue() > 0));

        pB.setHighFSoD(ei1.getHigh() == null ? 0 : ei1.getHigh().intValue());
        pB.setMediumFSoD(ei1.getMedium() == null ? 0 : ei1.getMedium().intValue());
        pB.setLowFSoD(ei1.getLow() == null ? 0 : ei1.getLow().intValue());

        pB.setAttr2(ei1.getHigh2().intValue() > 0 ? ei1.getHigh2() + "" : null);
        pB.setAttr3(ei1.getMedium2().intValue() > 0 ? ei1.getMedium2() + "" : null);
        pB.setAttr4(ei1.getLow2().intValue() > 0 ? ei1.getLow2() + "" : null);
      }

      bl.add(pB);
    }

    bl.setPaging(paging);
    this.logger.debug("STOP ");
    return bl;
  }

  /**
   * Converts the bean to an Environment, falling back to the realm's default environment for the
   * configured schema when the bean converts to null. It resolves that environment with checkID,
   * and any failure is logged and turned into BackendException 703.
   */
  private Environment checkEnvironment(EnvironmentBean envBean, String dbUser)
    throws BackendException
  {
    Environment env = (Environment)this.ccsConverter.AB2HB(envBean);
    if (env == null) {
      env = RealmSetting.getRpdEnv(this.cntSQL.dbUser);
    }
    try {
      env = (Environment)this.cntSQL.cmdHome.checkID(env, false);
      return env;
    } catch (Exception ex) {
      this.logger.error("ERROR ", ex);
      throw new BackendException(703);
    }
  }
}
