/*
 * Puts a report bean on a JMS queue from a Runnable. run builds a JNDI environment only when both
 * MDB context parameters are set. When either is missing, the InitialContext gets a null
 * environment and uses its default settings. It then looks up the connection factory and queue
 * named in the global settings, sends through a short-lived connection and closes the context
 * before the final outcome is logged.
 */
package com.jaldefen.ccs.backend.utility;

import com.jaldefen.ccs.common.bean.ReportBean;
import com.jaldefen.ccs.common.util.CCSConfig;
import com.jaldefen.profilemanager.setting.GlobalSetting;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sends the report bean to the MDB's queue, with one retry, through a JNDI context built from
 * global settings. Every failure is logged under dbUser and ends the run without rethrowing.
 */
public class JmsRun implements Runnable
{
    /**
     * Becomes the body of an ObjectMessage, so ReportBean has to be Serializable.
     */
    private ReportBean reportBean;
    
    /**
     * Used only to choose the log that errors are written to.
     */
    private String dbUser;

    public JmsRun(ReportBean repBean, String dbUser)
    {
        this.reportBean = repBean;
        this.dbUser = dbUser;
    }
    
    @Override
    public void run()
    {
        Properties enviroment = null;
        try
        {
            // Both values must be non-null for a custom environment to be built; a
            // BackendException from either read ends the run before any context exists.
            Object mdbInitCtxFactory = GlobalSetting.getParameter("MDB_INITIAL_CONTEXT_FACTORY");
            Object mdbProvUrl = GlobalSetting.getParameter("MDB_PROVIDER_URL");
            if (mdbInitCtxFactory != null && mdbProvUrl != null)
            {
                enviroment = new Properties();
                enviroment.put(Context.INITIAL_CONTEXT_FACTORY, GlobalSetting.getParameter("MDB_INITIAL_CONTEXT_FACTORY"));
                enviroment.put(Context.PROVIDER_URL, GlobalSetting.getParameter("MDB_PROVIDER_URL"));
            }
        }
        catch (BackendException ex)
        {
            Log.getLog(dbUser, IdeasApplications.ACCESSRISKCONTROLS4SAP).error("Errore Environment " + ex.toString(), ex);
            return;
        }

        Context ctx = null;
        String exception;
        // Counts failed send attempts; a success leaves the loop by break with k still 0 or 1.
        int k;
        try
        {
            ctx = new InitialContext(enviroment);
            exception = "";
            k = 0;
        }
        catch (NamingException ex)
        {
            Log.getLog(dbUser, IdeasApplications.ACCESSRISKCONTROLS4SAP).error("Errore Context MDB " + ex.toString(), ex);
            return;
        }
        // Each attempt repeats both lookups, so a failed lookup is retried as well as a failed
        // send. Example: the first send throws, so k becomes 1; the second succeeds and breaks,
        // and nothing is logged. Two failures leave k at 2.
        while (k < 2)
        {
            try
            {
                ConnectionFactory factory = (ConnectionFactory) ctx.lookup((String) GlobalSetting.getParameter(CCSConfig.MDB_JNDI_FACTORY));
                Queue queue = (Queue) ctx.lookup((String) GlobalSetting.getParameter("MDB_QUEUE"));
                // Try-with-resources closes the connection after every attempt, and closing a JMS
                // connection also closes its session and producer.
                try (Connection connection = factory.createConnection())
                {
                    // The session is not transacted, so the send takes effect without a commit.
                    Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                    session.createProducer(queue).send(session.createObjectMessage(reportBean));
                }
                break;
            }
            catch (Exception ex)
            {
                // Overwritten on each failure, so only the last attempt's error reaches the log.
                exception = ex.toString();
                k++;
            }
        }
        try
        {
            ctx.close();
        }
        catch (NamingException ex)
        {
            // the message is sent or its failure is logged below; a context that fails to close
            // changes neither
        }
        if (k == 2)
        {
            Log.getLog(dbUser, IdeasApplications.ACCESSRISKCONTROLS4SAP).error("Errore MDB " + exception);
            return;
        }
    }
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft"
                                          + "\n5725-T18" + "\n(C)Copyright ExampleSoft"
                                          + " 2014-2016."
                                          + "\nUS Government Users Restricted"
                                          + " Rights - Use, duplication or"
                                          + "\ndisclosure restricted by GSA"
                                          + " ADP Schedule Contract with ExampleSoft."
                                          + "\n\n";
}
