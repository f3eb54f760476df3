/*
 * Client-side RMI-IIOP proxy for three entitlement task operations (remove, find, add). Each call
 * either marshals its arguments into a CORBA request and reads the reply, or, when the target
 * servant is in the same ORB, calls it directly on copies of the arguments. Both paths run inside
 * a loop that starts again on a remarshal signal or when no local servant can be obtained. Class
 * objects for marshalling and local dispatch are looked up by name on first use and cached in
 * shared static fields. PMSecurityException reaches the caller unchanged, transaction rollbacks
 * become EJBTransactionRolledbackException, and other RemoteExceptions become EJBException.
 */
package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.IEntitlement;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.rpd.common.bean.TaskBean;

import common.errorhandling.PMSecurityException;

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

public class _EntitlementRemote_Stub extends Stub implements EntitlementRemote, Remote
{

    /**
     * Repository ids reported by _ids(), which the ORB uses to match this proxy to the remote
     * object's type. The second entry names IEntitlement, the type the local servant is cast to.
     */
    private static final String _type_ids[] = {
        "RMI:com.jaldefen.ccs.common.interfaces.remote.EntitlementRemote:0000000000000000", "RMI:com.jaldefen.ccs.common.interfaces.IEntitlement:0000000000000000"
    };

    /**
     * The first call that needs each of these Class fields fills it through classForName, and
     * later calls reuse it. There is no locking, so two first calls may both look the class up,
     * but both store the same Class for the same loader.
     */
    static Class beanListClass;
    static Class entitlementBeanClass;
    static Class environmentBeanClass;
    /**
     * Shared by both String arguments, token and realm, in every operation.
     */
    static Class stringClass;
    static Class pmSecurityExceptionClass;
    static Class iEntitlementClass;
    static Class taskBeanClass;
    static Class pagingClass;

    /**
     * Returns the shared static array itself rather than a copy, so callers must not modify it.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * The remote path needs no reply body because the method returns nothing. Only
     * PMSecurityException escapes as a checked exception.
     */
    public void removeTask(BeanList task, EntitlementBean entitlement, EnvironmentBean environment, String token, String realm)
        throws PMSecurityException
    {
        try
        {
            do
            {
                // A non-local reference goes over the wire. A local one skips this block and falls
                // through to direct servant dispatch below.
                if(!Util.isLocal(this))
                    try
                    {
                        InputStream _in = null;
                        try
                        {
                            // Passing true asks for a reply, so _invoke waits for the server even
                            // for a void operation; that is how server exceptions come back. The
                            // operation name must match the name the server dispatches on.
                            OutputStream _out = (OutputStream)_request("removeTask", true);
                            // Values are written in parameter order, and the server reads them in
                            // the same order. Reordering these writes would break the call.
                            _out.write_value(task, beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                            _out.write_value(entitlement, entitlementBeanClass != null ? entitlementBeanClass : (entitlementBeanClass = classForName("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
                            _out.write_value(environment, environmentBeanClass != null ? environmentBeanClass : (environmentBeanClass = classForName("com.jaldefen.rpd.common.bean.EnvironmentBean")));
                            _out.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _out.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _invoke(_out);
                            return;
                        }
                        catch(ApplicationException _ex)
                        {
                            // An ApplicationException carries a declared server exception, and its
                            // stream begins with that exception's repository id.
                            _in = (InputStream)_ex.getInputStream();
                            String _id = _in.read_string();
                            // Only the security exception's id is recognised. Any other id becomes
                            // UnexpectedException, a RemoteException, which the outer handler
                            // turns into EJBException.
                            if(_id.equals("IDL:common/errorhandling/PMSecurityEx:1.0"))
                                throw (PMSecurityException)_in.read_value(pmSecurityExceptionClass != null ? pmSecurityExceptionClass : (pmSecurityExceptionClass = classForName("common.errorhandling.PMSecurityException")));
                            else
                                throw new UnexpectedException(_id);
                        }
                        catch(RemarshalException _ex)
                        {
                            // The ORB asked for the request to be sent again, so the loop restarts
                            // and builds a fresh request from the same arguments.
                            continue;
                        }
                        finally
                        {
                            // On success or remarshal _in is still null here. It is set only when
                            // an exception reply stream was read.
                            _releaseReply(_in);
                        }
                    }
                    catch(SystemException _ex)
                    {
                        // The CORBA system exception is mapped to a RemoteException subtype and
                        // thrown to the outer handlers. A rolled-back transaction maps to
                        // TransactionRolledbackException and gets its own wrapper.
                        throw Util.mapSystemException(_ex);
                    }
                // Local dispatch asks the ORB for the servant as an IEntitlement. A null result
                // means it cannot be used now, so the loop runs again and rechecks Util.isLocal,
                // which may send the call remotely instead.
                ServantObject _so = _servant_preinvoke("removeTask", iEntitlementClass != null ? iEntitlementClass : (iEntitlementClass = classForName("com.jaldefen.ccs.common.interfaces.IEntitlement")));
                if(_so == null)
                    continue;
                try
                {
                    // local call: copy the arguments to keep pass-by-value semantics
                    Object _arguments[] = Util.copyObjects(new Object[] {
                        task, entitlement, environment
                    }, _orb());
                    // The parameters are replaced by their copies. The token and realm Strings are
                    // passed as they are.
                    task = (BeanList)_arguments[0];
                    entitlement = (EntitlementBean)_arguments[1];
                    environment = (EnvironmentBean)_arguments[2];
                    ((IEntitlement)_so.servant).removeTask(task, entitlement, environment, token, realm);
                    return;
                }
                catch(Throwable _ex)
                {
                    // The thrown object is copied as well, so the caller never holds the servant's
                    // own exception instance. Whatever Util.wrapException returns is thrown; if it
                    // is a RemoteException, the outer handlers convert it.
                    Object _exCopy = Util.copyObject(_ex, _orb());
                    if(_exCopy instanceof PMSecurityException)
                        throw (PMSecurityException)_exCopy;
                    else
                        throw Util.wrapException((Throwable)_exCopy);
                }
                finally
                {
                    // Runs after every successful preinvoke, including when the servant throws, so
                    // the ORB can end the local dispatch.
                    _servant_postinvoke(_so);
                }
            } while(true);
        }
        catch(TransactionRolledbackException ex)
        {
            // No message of its own; the rolled-back transaction is kept as the cause.
            throw new EJBTransactionRolledbackException(null, ex);
        }
        catch(RemoteException ex)
        {
            // Any remaining RemoteException, such as UnexpectedException or a mapped system
            // exception, becomes an unchecked EJBException.
            throw new EJBException(ex);
        }
    }

    /**
     * Uses the same request, retry and local-dispatch protocol as removeTask, with four value
     * arguments, including Paging, and a BeanList result read from the reply.
     */
    public BeanList findTask(TaskBean task, EntitlementBean entitlement, EnvironmentBean environment, Paging paging, String token, String realm)
        throws PMSecurityException
    {
        try
        {
            do
            {
                if(!Util.isLocal(this))
                    try
                    {
                        InputStream _in = null;
                        try
                        {
                            OutputStream _out = (OutputStream)_request("findTask", true);
                            _out.write_value(task, taskBeanClass != null ? taskBeanClass : (taskBeanClass = classForName("com.jaldefen.rpd.common.bean.TaskBean")));
                            _out.write_value(entitlement, entitlementBeanClass != null ? entitlementBeanClass : (entitlementBeanClass = classForName("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
                            _out.write_value(environment, environmentBeanClass != null ? environmentBeanClass : (environmentBeanClass = classForName("com.jaldefen.rpd.common.bean.EnvironmentBean")));
                            _out.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
                            _out.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _out.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            // The reply stream is kept in _in so the finally block releases it
                            // after the result has been read. The return expression is evaluated
                            // before that release runs.
                            _in = (InputStream)_invoke(_out);
                            // The result is read as a BeanList value from the same stream the
                            // arguments were answered on.
                            return (BeanList)_in.read_value(beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                        }
                        catch(ApplicationException _ex)
                        {
                            _in = (InputStream)_ex.getInputStream();
                            String _id = _in.read_string();
                            if(_id.equals("IDL:common/errorhandling/PMSecurityEx:1.0"))
                                throw (PMSecurityException)_in.read_value(pmSecurityExceptionClass != null ? pmSecurityExceptionClass : (pmSecurityExceptionClass = classForName("common.errorhandling.PMSecurityException")));
                            else
                                throw new UnexpectedException(_id);
                        }
                        catch(RemarshalException _ex)
                        {
                            continue;
                        }
                        finally
                        {
                            _releaseReply(_in);
                        }
                    }
                    catch(SystemException _ex)
                    {
                        throw Util.mapSystemException(_ex);
                    }
                // Same local path as in removeTask: a null servant sends control back to the top
                // of the loop.
                ServantObject _so = _servant_preinvoke("findTask", iEntitlementClass != null ? iEntitlementClass : (iEntitlementClass = classForName("com.jaldefen.ccs.common.interfaces.IEntitlement")));
                if(_so == null)
                    continue;
                // Declared outside the try block so it can be returned after _servant_postinvoke
                // has run in the finally block.
                BeanList beanlist;
                try
                {
                    // local call: copy the arguments and the result to keep pass-by-value semantics
                    Object _arguments[] = Util.copyObjects(new Object[] {
                        task, entitlement, environment, paging
                    }, _orb());
                    task = (TaskBean)_arguments[0];
                    entitlement = (EntitlementBean)_arguments[1];
                    environment = (EnvironmentBean)_arguments[2];
                    paging = (Paging)_arguments[3];
                    // The servant's result is copied before it is returned, so the caller and the
                    // servant never share the returned list.
                    beanlist = (BeanList)Util.copyObject(((IEntitlement)_so.servant).findTask(task, entitlement, environment, paging, token, realm), _orb());
                }
                catch(Throwable _ex)
                {
                    Object _exCopy = Util.copyObject(_ex, _orb());
                    if(_exCopy instanceof PMSecurityException)
                        throw (PMSecurityException)_exCopy;
                    else
                        throw Util.wrapException((Throwable)_exCopy);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                // Reached only when the servant call and both copies succeeded. Every failure has
                // already thrown out of the loop.
                return beanlist;
            } while(true);
        }
        catch(TransactionRolledbackException ex)
        {
            throw new EJBTransactionRolledbackException(null, ex);
        }
        catch(RemoteException ex)
        {
            throw new EJBException(ex);
        }
    }

    /**
     * Same steps as removeTask except for the operation name sent to the server and the servant
     * method called locally.
     */
    public void addTask(BeanList task, EntitlementBean entitlement, EnvironmentBean environment, String token, String realm)
        throws PMSecurityException
    {
        try
        {
            do
            {
                if(!Util.isLocal(this))
                    try
                    {
                        InputStream _in = null;
                        try
                        {
                            // The operation name string is the only thing on the wire that tells
                            // the server this is an add and not a remove.
                            OutputStream _out = (OutputStream)_request("addTask", true);
                            _out.write_value(task, beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                            _out.write_value(entitlement, entitlementBeanClass != null ? entitlementBeanClass : (entitlementBeanClass = classForName("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
                            _out.write_value(environment, environmentBeanClass != null ? environmentBeanClass : (environmentBeanClass = classForName("com.jaldefen.rpd.common.bean.EnvironmentBean")));
                            _out.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _out.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _invoke(_out);
                            return;
                        }
                        catch(ApplicationException _ex)
                        {
                            _in = (InputStream)_ex.getInputStream();
                            String _id = _in.read_string();
                            if(_id.equals("IDL:common/errorhandling/PMSecurityEx:1.0"))
                                throw (PMSecurityException)_in.read_value(pmSecurityExceptionClass != null ? pmSecurityExceptionClass : (pmSecurityExceptionClass = classForName("common.errorhandling.PMSecurityException")));
                            else
                                throw new UnexpectedException(_id);
                        }
                        catch(RemarshalException _ex)
                        {
                            continue;
                        }
                        finally
                        {
                            _releaseReply(_in);
                        }
                    }
                    catch(SystemException _ex)
                    {
                        throw Util.mapSystemException(_ex);
                    }
                // The operation name given here must match the method called on the servant below.
                ServantObject _so = _servant_preinvoke("addTask", iEntitlementClass != null ? iEntitlementClass : (iEntitlementClass = classForName("com.jaldefen.ccs.common.interfaces.IEntitlement")));
                if(_so == null)
                    continue;
                try
                {
                    // local call: copy the arguments to keep pass-by-value semantics
                    Object _arguments[] = Util.copyObjects(new Object[] {
                        task, entitlement, environment
                    }, _orb());
                    task = (BeanList)_arguments[0];
                    entitlement = (EntitlementBean)_arguments[1];
                    environment = (EnvironmentBean)_arguments[2];
                    ((IEntitlement)_so.servant).addTask(task, entitlement, environment, token, realm);
                    return;
                }
                catch(Throwable _ex)
                {
                    // Handles exceptions the same way as removeTask: a PMSecurityException copy is
                    // thrown as is, and anything else goes through Util.wrapException.
                    Object _exCopy = Util.copyObject(_ex, _orb());
                    if(_exCopy instanceof PMSecurityException)
                        throw (PMSecurityException)_exCopy;
                    else
                        throw Util.wrapException((Throwable)_exCopy);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            } while(true);
        }
        catch(TransactionRolledbackException ex)
        {
            throw new EJBTransactionRolledbackException(null, ex);
        }
        catch(RemoteException ex)
        {
            throw new EJBException(ex);
        }
    }

    /**
     * Resolves the declared argument and result types for the cached Class fields.
     */
    static Class classForName(String className)
    {
        try
        {
            // The one-argument Class.forName loads through this class's own class loader.
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            // The checked ClassNotFoundException becomes an unchecked error, so the cache
            // expressions can call this method inline without a handler. A missing class therefore
            // fails the call with NoClassDefFoundError.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
