/*
 * Queues a CCS download job. modify turns a ReportBean into a JobBean in the queued state and
 * inserts it through the job module's direct interface. It passes this bean's own DAO to the
 * insert, so the insert runs on the connection opened here. The job is named full or delta from
 * the report type and records the Work class name. Unlike the entitlement bean, this class
 * declares no authorization annotations.
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.common.bean.ReportBean;
import com.jaldefen.ccs.common.interfaces.local.ReportLocal;
import com.jaldefen.ccs.common.interfaces.remote.ReportRemote;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import common.direct.DirectFactory;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

@Interceptors({ Interceptor.class, AuthInterceptor.class })
@Stateless(name = "ccs.ReportEJB")
@TransactionManagement(value = TransactionManagementType.BEAN)
public class ReportEJB extends CcsEJB implements ReportLocal, ReportRemote
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	  
  // Obtained from DirectFactory under the name "job.JobEJB" each time a bean instance is
  // constructed.
  private IJobDirect jobDirect = (IJobDirect)DirectFactory.getDirectInterface("job.JobEJB");
 
	// Stored on the job as its class name, so this string must match the fully qualified name of
	// the CCS Work class.
	private static String CCSWORK_CLASS = "com.jaldefen.ccs.backend.job.Work";
  @Override
  public void modify(ReportBean reportBean, ApplicationBean applBean, String token, String realm) throws BackendException
  {
    // Declared null before the try so the catch can still hand it to ExceptionChecker when the DAO
    // constructor itself throws.
    CcsDAO dao = null;
    JobBean jobBean = null;
    long type;
   
    try
    {
      dao = new CcsDAO(getLogger(dbUser));
      dao.setConnection(true,dbUser,getReadToken().getLastModUser(),generateCod_Operation(),getApplication());
    
      // Estraggo i dati aggiuntivi per la definizione del job
      jobBean = new JobBean();
      
      // The text application name and the ACCESSRISKCONTROLS4SAP enum passed to insert below name
      // the same application.
      jobBean.setApplication("AccessRiskControls4Sap");

      jobBean.setAttr4("0");
      jobBean.setClassName(CCSWORK_CLASS);
      // The report's application name travels in attr3 and the report's user in userId.
      jobBean.setAttr3(reportBean.getApplication_name());
      jobBean.setUserId(reportBean.getUserid());
      type=reportBean.getType();
      // Any type other than OPERATION_DOWNLOAD_FULL, including unexpected values, produces the
      // delta name. For example, a full-download type gives CCS_DOWNLOAD_FULL and every other
      // value gives CCS_DOWNLOAD_DELTA, while setOperation below still stores the raw type.
      if(type==CCSNames.OPERATION_DOWNLOAD_FULL) 
    	  jobBean.setName("CCS_DOWNLOAD_FULL");
      else
    	  jobBean.setName("CCS_DOWNLOAD_DELTA");
      jobBean.setTime1(reportBean.getDeltaTime());
      jobBean.setDescription(reportBean.getDescription());
      jobBean.setOperation(type);
      jobBean.setProgress(reportBean.getProgress());
      jobBean.setTotal(reportBean.getTotal());
      // New jobs always start queued, but progress and total are copied from the report rather
      // than reset.
      jobBean.setState(JobStatus.JOB_QUEUED.getValue());
      // Inserisco il job
      this.jobDirect.insert(jobBean,null,IdeasApplications.ACCESSRISKCONTROLS4SAP,dao);

      // Closed only after the insert returns, because the insert shares this connection.
      dao.closeConnection();
    } catch (Exception ex)
    {
      ExceptionChecker.check( ex, dao, getLogger(dbUser));
      throw new BackendException(0);
    }
  }
  
}
