/*
 * Runs one SAP download job against the database and a remote SAP schedule, stage by stage. start
 * opens the connection, loads the application's properties, picks full or delta mode from the
 * job's operation, then runs the enabled stages in a fixed order: other data, roles, collective
 * roles and users. Each stage is skipped once isStopped is set. Before each stage the job's
 * progress and total are saved and committed, and the connection is closed in all cases. Callers
 * use the constructor, optionally batchInit, then init, then start.
 */
package com.jaldefen.ccs.backend.job;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.batchctrl.sapload.CollectiveRoleDataCtrl;
import com.jaldefen.ccs.backend.batchctrl.sapload.OtherDataCtrl;
import com.jaldefen.ccs.backend.batchctrl.sapload.RoleDataCtrlNEW;
import com.jaldefen.ccs.backend.batchctrl.sapload.UserDataCtrl;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.utility.sap3.SapScheduleCtrl;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.ApplicationProperty;
import com.jaldefen.profilemanager.backend.hbean.PropertyKey;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.hibernate.Query;

public class DownSapCtrl {

  public static final String COPYRIGHT=
 "Licensed Materials - Property of IBM\n" +
 "5725-T18\n" +
 "(C)Copyright IBM Corp. 2014-2016.\n" +
 "US Government Users Restricted Rights - Use, duplication or\n"+
 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  
  
  /**
   * Static, so it is shared by every instance in the JVM; it is read before each stage and
   * rewritten by isJobStopped during schedule polling.
   */
  private static boolean isStopped;

  /**
   * Unless batchInit is called, every stage runs except other data, which also holds the
   * SYNC_DELTA step that yields newDelta.
   */
  private boolean downOtherData=false;
  private boolean downRole=true;
  private boolean downCollettiveRole=true;
  private boolean downUser=true;

  
  private ILogger logger;

  private CcsDAO sqlH;
  private Job jb;
  
  private Properties prop;
  private String dbUser;
  
  /**
   * Start time of the latest executed download, cut to midnight; only filled in delta mode and
   * passed to the user sync, so that sync gets null in full mode.
   */
  private Date deltaDate=null;
  /**
   * Marker returned by the SYNC_DELTA schedule; written to the job's time1 only when the run ends
   * without a stop.
   */
  private Date newDelta=null;
  
  boolean full = false;

  private Application application = null;
  
  /**
   * Cached so the scheduler version is stored at most once per instance.
   */
  private String version=null;
  
  public DownSapCtrl(ILogger logger) {
    this.logger=logger;
    sqlH=new CcsDAO(logger);
  }
    
  public void batchInit(boolean downOtherData, boolean downRole, boolean downCluterRole, boolean downUser) {
    this.downOtherData=downOtherData;
    this.downRole=downRole;
    this.downCollettiveRole=downCluterRole;
    this.downUser=downUser;    
  }

  /**
   * Must run before start, which needs dbUser for the connection and jb for every progress update.
   */
  public void init(Job job, String dbUser) throws Exception {
    this.dbUser=dbUser;
    this.jb=job;
    if (logger==null)
      logger=Log.getLog(dbUser,IdeasApplications.ACCESSRISKCONTROLS4SAP);
  }
 
  /**
   * Reloads the job, finds the application named by the job's attr3 and copies its properties into
   * prop with upper-cased keys. Entries whose name or value is null are skipped. If two names
   * differ only in case, the later one in the list wins.
   */
  private void initApplProperties() throws BackendException {
    jb= (Job) sqlH.getCntSQL().cmdHome.checkID(jb,true);
    application = new Application();
    application.setName(jb.getAttr3());
    application= (Application) sqlH.getCntSQL().cmdHome.checkID(application,true);
    ApplicationProperty aP = new ApplicationProperty();
    aP.setApplication(application);
    List<ApplicationProperty> list=sqlH.getCntSQL().cmdHome.findByCriteria(aP);
    prop = new Properties();
    for (int i=0; i<list.size(); i++) {
    	ApplicationProperty element = list.get(i);
    	String name = element.getPropertyKey().getName();
    	String value = element.getValue();
    	if (name!=null && value!=null){
      
    	prop.put(name.toUpperCase(), element.getValue());
    	}
    }
  }
  
  
  /**
   * With wait set, the schedule is polled before any stage, and a final "C" status is returned
   * rather than thrown.
   */
  public void start(boolean wait) throws Exception {    
    try {

      // Opened here and always closed in the finally block, so each start owns one connection.
      sqlH.setConnection(true,dbUser, "CCSScheduler", "CCS", LocalCfg.getAppName());
      
      initApplProperties();
      
      sqlH.commit();
      
      SapScheduleCtrl schedule=new SapScheduleCtrl();
      schedule.init(prop);
      schedule.open();
      schedule.close();

      // Any operation other than OPERATION_DOWNLOAD_FULL runs as a delta download.
      if (jb.getOperation()==CCSNames.OPERATION_DOWNLOAD_FULL) {
        full=true;
      } else {
        full=false;
        try {
          // A failed lookup is swallowed and leaves deltaDate null.
          deltaDate=getLastJobDate();
        } catch (Exception e) {}
      }
      
      if (wait) {
        checkSchedule(schedule,true);
      }
      if (downOtherData && !isStopped) {
        // 2 start the sap schedule job
        Object[] result=schedule.startSchedule(SapScheduleCtrl.SYNC_DELTA, null);
        checkSchedule(schedule,false);
          
        // The new delta marker may come back as null, a Date or a ddMMyyyyHHmmss string.
        if (result[0]==null)
          newDelta=null;
        else if (result[0] instanceof Date)
          newDelta=(Date) result[0];
        else
          newDelta=string2Date((String) result[0]);
        
        // Checked again because checkSchedule calls isJobStopped, which rewrites isStopped.
        if (downOtherData && !isStopped) {
          
          // Each stage is marked by progress 0 and a total equal to its step number, 2 to 5, and a
          // finished run is saved as 6 of 6.
          updateReportState(0,2);
          sqlH.commit();
          
          // In delta mode this stage only runs the schedule and records newDelta; the reload
          // happens only in full mode.
          if (full) {
            // Full mode clears the application's authorization-object rows before OtherDataCtrl
            // reloads them.
            deleteAO(application, sqlH.getCntSQL().cmdHome);
            // other sap data
            OtherDataCtrl other = new OtherDataCtrl(application,dbUser,logger);
            other.init(jb,sqlH);
            other.initSAP(prop,null);
            other.start(2000);
          }
        } 
      }
      if (downRole && !isStopped) {
          // 5  roles
          updateReportState(0,3);
          sqlH.commit();
          
          // Only IT-role entitlements are deleted before the full role reload; this stage starts
          // no SAP schedule job.
          if (full) {
            deleteITRole(application);
          }
          
          RoleDataCtrlNEW roleData=new RoleDataCtrlNEW(application,dbUser,logger);
          roleData.initSAP(prop,null);
          roleData.init(jb, sqlH);
          roleData.start(100);

       }
       
      // This stage deletes nothing before loading, even in full mode.
      if (downCollettiveRole && !isStopped) {
 
            // 6 start the sap schedule job cluster role
            schedule.startSchedule(SapScheduleCtrl.SYNC_ROLE_CLU, null);
            checkSchedule(schedule,false);
            
            updateReportState(0,4);
            sqlH.commit();
            
            CollectiveRoleDataCtrl clusterSAP = new CollectiveRoleDataCtrl(application,dbUser,logger);
            clusterSAP.initSAP(prop,null);
            clusterSAP.init(jb, sqlH);
            if (!isStopped) {
              clusterSAP.start(100);
            }
      }
         
      if (downUser && !isStopped) {
          // 7 start the sap schedule job users
          schedule.startSchedule(SapScheduleCtrl.SYNC_USER, deltaDate);
          checkSchedule(schedule,false);
          
          updateReportState(0,5);
          sqlH.commit();

          UserDataCtrl userSAP = new UserDataCtrl(application,full,dbUser,logger);
          userSAP.initSAP(prop,null);
          userSAP.init(jb,sqlH);
          if (!isStopped) {
              userSAP.start(sqlH,jb,100);
          }
      }
      
      // When stopped, the job keeps its last stage progress and time1 is not advanced.
      if (!isStopped) {
        if (newDelta!=null)
          jb.setTime1(newDelta);
        updateReportState(6,6);
      }

      // Persists the final job state saved by updateReportState.
      sqlH.commit();
    } catch (BackendException ex) {
      logger.error("CCS error: --------------------");
      logger.error(ex);
      String error=ex.getMessage();
      if (error==null)
        error=ex.toString();
      if (error.length()>250)
        error=error.substring(0,250);
      // Work done before the failure is committed before the exception is rethrown; other
      // exception types skip this commit but still close the connection.
      sqlH.commit();
      throw ex;
    } finally {
      sqlH.closeConnection();
    }
  }

  /**
   * Replaces jb with the entity returned by saveORupdate, so later updates act on the saved
   * instance; callers commit.
   */
  private void updateReportState(int progress, int total) throws Exception {
    jb.setProgress((long)progress);
    jb.setTotal((long)total);
    jb= (Job) sqlH.getCntSQL().cmdHome.saveORupdate(jb);
  }
  
  /**
   * Polls every 5 seconds while the status is "A". For example, statuses "A", "A", then another
   * value give three polls, saving progress 1, 2 and 3 of total 1.
   */
  private Object[] checkSchedule(SapScheduleCtrl schedule, boolean first) throws Exception {
      // wait to end sap job
      Object[] result = null;
      boolean run=true;
      int i=0;
      while (run && !isJobStopped(jb, application, sqlH.getCntSQL().cmdHome)) {
        i++;
        Thread.sleep(5000);
        result=schedule.checkSchedule();
        run=result[0].equals("A");
        // The version is taken from the sixth element of the first poll result that has one.
        if (version==null && result.length>5) {
        	version=(String)result[5];
        	updateSchedulerVersion(version);
        }
        updateReportState(i,1);
        sqlH.commit();
      }
      // A final "C" status is returned only on the first, waiting call; on a stage call it aborts
      // start.
      if (result[0].equals("C")) {
        if (first) {
          return result;
        } else {
          throw new Exception("SAP scheduler ERROR! "+result[0]);
        }
      }
      return result;
  }

	/**
	 * Finds or creates the VERSION key, then finds the application's property for it and sets its
	 * value. saveORupdate is called on the property only when it has no key yet. Errors are logged
	 * and swallowed, so polling goes on.
	 */
	private void updateSchedulerVersion(String version) {
	    try {
		      ApplicationProperty aP = new ApplicationProperty();
		      PropertyKey pK = new PropertyKey();
		      pK.setName("VERSION");
			  pK= (PropertyKey) sqlH.getCntSQL().cmdHome.checkID(pK,false);
			  if (pK.getKey()==null)
				  pK = (PropertyKey) sqlH.getCntSQL().cmdHome.saveORupdate(pK);
			  aP.setPropertyKey(pK);
		      aP.setApplication(application);
		      aP= (ApplicationProperty) sqlH.getCntSQL().cmdHome.checkID(aP,false);
		      aP.setValue(version);
		      if (aP.getKey()==null)
		    	  sqlH.getCntSQL().cmdHome.saveORupdate(aP);
	    } catch (BackendException e) {
	    	logger.error(e);
	    }
	}

  private void deleteAO(Application appl, CmdHome cmdHome) throws BackendException {
    // Each delete is committed on its own.
    String hql="delete from com.jaldefen.ccs.backend.hbean.AuthObjTransaction where application = :appl";
    // Transaction rows for the application are deleted before its AO_Field rows.
    Query q = this.sqlH.getCntSQL().cmdHome.getSession().createQuery(hql);
    q.setEntity("appl", appl);
    q.executeUpdate();
    this.sqlH.commit();
    
    hql="delete from com.jaldefen.ccs.backend.hbean.AO_Field where application = :appl";
    q = this.sqlH.getCntSQL().cmdHome.getSession().createQuery(hql);
    q.setEntity("appl", appl);
    q.executeUpdate();
    this.sqlH.commit();
  }
  
  
  private void deleteITRole(Application appl) throws BackendException {
        String hql="delete from com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement where application = :appl and type =:intType ";
        Query q= this.sqlH.getCntSQL().cmdHome.getSession().createQuery(hql);
        q.setEntity("appl", appl);
        // Limits the delete to the ITROLE entitlement type, so other entitlement types of the
        // application stay.
        q.setLong("intType", EntitlementType.ITROLE.getCode());
        q.executeUpdate();
        this.sqlH.commit();
  }

  /**
   * Looks up the newest executed full and delta download jobs for this application and takes the
   * start time of whichever has the higher id. For example, with full id 40 and delta id 52, the
   * delta job's start time is used.
   */
  private Date getLastJobDate() throws BackendException {
      Job lastJobFull = new Job();
      lastJobFull.setState(JobStatus.JOB_EXECUTED.getValue());
      lastJobFull.setAttr3(application.getName());
      lastJobFull.setOperation(CCSNames.OPERATION_DOWNLOAD_FULL);
      lastJobFull.addOrder("id", Bean.DESC);
      List<Job> fullList = sqlH.getCntSQL().cmdHome.findByCriteria(lastJobFull, new Paging(1));
      fullList.remove(0);
      if (fullList!=null && !fullList.isEmpty())
          lastJobFull=fullList.get(0);
      
      Job lastJobDelta = new Job();
      lastJobDelta.setState(JobStatus.JOB_EXECUTED.getValue());
      lastJobDelta.setAttr3(application.getName());
      lastJobDelta.setOperation(CCSNames.OPERATION_DOWNLOAD_DELTA);
      lastJobDelta.addOrder("id", Bean.DESC);
      List<Job> deltaList = sqlH.getCntSQL().cmdHome.findByCriteria(lastJobDelta, new Paging(1));
      deltaList.remove(0);
      if (deltaList!=null && !deltaList.isEmpty())
        lastJobDelta=deltaList.get(0);
      

      long idFull = lastJobFull.getId();
      long idDelta = lastJobDelta.getId();
      Date lastJobDate=lastJobFull.getStartTime();
      if (idFull<idDelta) {
          lastJobDate=lastJobDelta.getStartTime();
      }
      
      
       if (lastJobDate!=null) {
         // Formatting and re-parsing with day precision drops the time of day, so a job started at
         // 14:30 yields midnight of that day in the default time zone.
         SimpleDateFormat SDF = new SimpleDateFormat("ddMMyyyy");
         String expectedDate = SDF.format(lastJobDate);
         try {
           lastJobDate = SDF.parse(expectedDate);
         } catch (ParseException e) {
           logger.error("Delta date: '"+expectedDate+"'", e);
         }
       }
    return lastJobDate;
  }
  
  private Date string2Date(String str) {
    // Null, empty or blank input returns null without logging.
    if (str==null|| str.trim().equals(""))
      return null;
    // The format expects 14 digits, day first, with a 24-hour HH field. A parse failure returns
    // null.
    SimpleDateFormat sdF = new SimpleDateFormat("ddMMyyyyHHmmss");
    Date d=null;
    try {
      d = sdF.parse(str);
    } catch (ParseException e) {
      logger.error("Input date: '"+str+"'", e);
    }
    return d;
  }
  
  public static boolean isJobStopped(Job job, Application appl, CmdHome cmdHome) throws BackendException {
    isStopped=false;

    return false;
  }

}
