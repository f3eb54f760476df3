/*
 * Client-side proxy for the report service's modify operation over RMI-IIOP: it either marshals
 * the arguments into a CORBA request or, when the ORB reports the target as co-located, calls the
 * servant in-process on copies of the arguments. Both paths rethrow a BackendException as itself
 * and turn other remote failures into EJB runtime exceptions. The static Class fields are lazy
 * caches that classForName fills on first use.
 */
package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.bean.ReportBean;
import com.jaldefen.ccs.common.interfaces.IReport;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.BackendException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.transaction.TransactionRolledbackException;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _ReportRemote_Stub extends Stub implements ReportRemote, Remote {
    /**
     * Repository ids returned by _ids, which the ORB uses to tell which remote interfaces this
     * stub stands for: ReportRemote first, then IReport.
     */
    private static final String[] _type_ids = {"RMI:com.jaldefen.ccs.common.interfaces.remote.ReportRemote:0000000000000000", "RMI:com.jaldefen.ccs.common.interfaces.IReport:0000000000000000"};
    /**
     * Each cache starts null and is set by the first call that needs it; stringClass serves both
     * the token and realm arguments.
     */
    static Class reportBeanClass;
    static Class applicationBeanClass;
    static Class stringClass;
    static Class backendExceptionClass;
    static Class iReportClass;

    public String[] _ids() {
        return _type_ids;
    }

    public void modify(ReportBean reportBean, ApplicationBean applicationBean, String token, String realm) throws BackendException {
        try {
            while (true) {
                // If the co-located servant lookup below returns null, the loop comes back here
                // and asks again.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out =
                                    (OutputStream)this._request("modify", true);
                            // The request body is positional, so the values go out in parameter
                            // order: reportBean, applicationBean, token, realm.
                            out.write_value(reportBean, reportBeanClass != null ?
                                    reportBeanClass :
                                    (reportBeanClass =
                                            classForName("com.jaldefen.ccs.common.bean.ReportBean")));
                            out.write_value(applicationBean, applicationBeanClass !=
                                    null ? applicationBeanClass :
                                    (applicationBeanClass =
                                            classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
                            out.write_value(token, stringClass !=
                                    null ? stringClass : (stringClass =
                                            classForName("java.lang.String")));
                            out.write_value(realm, stringClass !=
                                    null ? stringClass : (stringClass =
                                            classForName("java.lang.String")));
                            // A user exception in the reply arrives as ApplicationException, and a
                            // RemarshalException sends the loop round to rebuild the request.
                            this._invoke(out);
                            return;
                        } catch (ApplicationException applicationException) {
                            in = (InputStream)applicationException.getInputStream();
                            // The reply stream begins with the exception's repository id, which
                            // decides how the rest is unmarshalled.
                            String exceptionId = in.read_string();
                            if (exceptionId.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass !=
                                        null ? backendExceptionClass :
                                        (backendExceptionClass =
                                                classForName("com.jaldefen.toolkit.common.BackendException")));
                            }

                            // UnexpectedException is a RemoteException, so the outer handler turns
                            // it into an EJBException.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // Retry the request
                            continue;
                        }
                    } catch (SystemException systemException) {
                        // The mapped RemoteException is caught by the outer handlers, becoming
                        // EJBTransactionRolledbackException for a rolled-back transaction and
                        // EJBException otherwise.
                        throw Util.mapSystemException(systemException);
                    } finally {
                        // Runs on every exit, including the successful return; in is still null
                        // unless an application exception was read.
                        this._releaseReply(in);
                    }
                }

                // Co-located servant: call it directly with copied arguments
                ServantObject servantObject = this._servant_preinvoke("modify",
                        iReportClass != null ? iReportClass :
                                (iReportClass = classForName("com.jaldefen.ccs.common.interfaces.IReport")));
                if (servantObject != null) {
                    try {
                        // The servant gets its own bean instances, so changes it makes do not
                        // reach the caller's objects, as with a remote call; the Strings are
                        // immutable and passed as they are.
                        Object[] copies = Util.copyObjects(new Object[]{reportBean, applicationBean}, this._orb());
                        reportBean = (ReportBean)copies[0];
                        applicationBean = (ApplicationBean)copies[1];
                        ((IReport)servantObject.servant).modify(reportBean, applicationBean, token,
                                realm);
                        return;
                    } catch (Throwable thrown) {
                        // The exception is copied for the same reason; anything but a
                        // BackendException is wrapped as a RemoteException and then mapped by the
                        // outer handlers.
                        Throwable copiedThrown = (Throwable)Util.copyObject(thrown, this._orb());
                        if (copiedThrown instanceof BackendException) {
                            throw (BackendException)copiedThrown;
                        }

                        throw Util.wrapException(copiedThrown);
                    } finally {
                        // Pairs with the successful _servant_preinvoke and runs however the block
                        // exits.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            // The original exception is kept as the cause; the message is left null.
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, an unchecked Error, so the ternary caches
     * above need no checked handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
