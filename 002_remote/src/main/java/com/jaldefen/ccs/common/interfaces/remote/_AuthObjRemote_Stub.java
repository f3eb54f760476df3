/*
 * Client-side proxy for three lookup calls that each return a BeanList, sending every call either
 * over IIOP to a remote object or straight to a servant in the same ORB. Each method runs the same
 * loop. On the remote path it writes the arguments in a fixed order, invokes, and reads the reply.
 * On the local path it gets the servant from _servant_preinvoke, copies the bean arguments and the
 * result, and calls the servant directly. Both paths retry on a remarshal request or a missing
 * servant, rethrow BackendException as is, and turn other RMI failures into EJB runtime
 * exceptions.
 */
package com.jaldefen.ccs.common.interfaces.remote;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;

/**
 * The Stub superclass supplies _request, _invoke, _releaseReply, _orb and the servant
 * pre/post-invoke hooks that every method below relies on; callers see this object only through
 * AuthObjRemote.
 */
public class _AuthObjRemote_Stub
    extends javax.rmi.CORBA.Stub
    implements com.jaldefen.ccs.common.interfaces.remote.AuthObjRemote, java.rmi.Remote
{
    
    /**
     * Repository ids the ORB checks when narrowing or type-testing this reference; the most
     * derived interface, AuthObjRemote, comes first and its base IAuthObj after it.
     */
    private static final String _type_ids[] = {
        "RMI:com.jaldefen.ccs.common.interfaces.remote.AuthObjRemote:0000000000000000", 
        "RMI:com.jaldefen.ccs.common.interfaces.IAuthObj:0000000000000000"
    };

    public String[] _ids()
    {
        // Hands out the shared static array itself rather than a copy, so callers must not change
        // its elements.
        return _type_ids;
    }

    /**
     * Sends the transaction search, with the six arguments in declared order, and returns the
     * matching BeanList; the token and realm strings travel along with every call.
     */
    public com.jaldefen.pm.entity.BeanList findTransactions (com.jaldefen.ccs.common.bean.TransactionBean find, com.jaldefen.ccs.common.bean.AuthObjBean authObj, com.jaldefen.profilemanager.common.bean.ApplicationBean application, com.jaldefen.pm.entity.Paging paging, String token, String realm) throws com.jaldefen.toolkit.common.BackendException
    {        
        // Both branches are wrapped here. The TransactionRolledbackException catch comes before
        // RemoteException, its superclass, so a rollback surfaces as
        // EJBTransactionRolledbackException rather than a plain EJBException.
        try {
            // The loop ends only by return or throw. A continue restarts the whole call and
            // decides again between the local and remote path.
            while(true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {        
                    // Kept outside the try as null so that the finally block can release the reply
                    // even when _invoke never returned one.
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        // The operation name must match what the server dispatches on, and true
                        // asks for a two-way request that waits for a reply.
                        org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("findTransactions", true);
                        // The write order and the declared classes must match the order the server
                        // reads them in; reordering breaks the call. A null bean is written as a
                        // null value.
                        _os.write_value(find, 
                             com.jaldefen.ccs.common.bean.TransactionBean.class);
                        _os.write_value(authObj, 
                             com.jaldefen.ccs.common.bean.AuthObjBean.class);
                        _os.write_value(application, 
                             com.jaldefen.profilemanager.common.bean.ApplicationBean.class);
                        _os.write_value(paging, 
                             com.jaldefen.pm.entity.Paging.class);
                        _os.write_value(token, 
                             java.lang.String.class);
                        _os.write_value(realm, 
                             java.lang.String.class);
                        // Blocks until the reply arrives; user exceptions come back as
                        // ApplicationException and retry requests as RemarshalException.
                        _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                        return (com.jaldefen.pm.entity.BeanList) _is.read_value(
                            com.jaldefen.pm.entity.BeanList.class);
                    } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                        // A user-exception reply starts with the exception's repository id,
                        // followed by the exception value.
                        _is = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                        String _id = _is.read_string();
                        // Only the BackendException id is recognised. Any other id becomes an
                        // UnexpectedException, which is a RemoteException and so ends up as an
                        // EJBException in the outer catch.
                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                            throw (com.jaldefen.toolkit.common.BackendException) _is.read_value(
                                com.jaldefen.toolkit.common.BackendException.class);
                        else
                            throw new java.rmi.UnexpectedException(_id);
                    } catch(org.omg.CORBA.portable.RemarshalException _rm) {
                        // The ORB asked for the request to be sent again, so the loop rebuilds and
                        // resends it from scratch.
                        continue;
                    } catch(org.omg.CORBA.SystemException _sysEx) {
                        // Converts the CORBA system exception into its RMI counterpart; a
                        // resulting RemoteException is then wrapped by the outer catch.
                        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                    } finally {
                        // Runs on every exit from the remote branch, including the retry case.
                        _releaseReply(_is);
                    }
                } else {
                    // Returns null when the servant cannot be used in-process; the continue then
                    // retries, and isLocal may then pick the remote path.
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("findTransactions", 
                               com.jaldefen.ccs.common.interfaces.IAuthObj.class);
                    if(_so == null)
                        continue;
                    try {
                        // Copying keeps pass-by-value semantics even in the same ORB. The servant
                        // works on its own beans, so its changes never leak back to the caller's
                        // objects. The token and realm strings are immutable and are passed without a
                        // copy.
                        Object _orig[] = javax.rmi.CORBA.Util.copyObjects(
                            new Object[] {find, authObj, application, paging}, _orb());
                        // The copies go back in the same index order as the array built above,
                        // replacing the caller's references for the servant call.
                        find = (com.jaldefen.ccs.common.bean.TransactionBean)_orig[0];
                        authObj = (com.jaldefen.ccs.common.bean.AuthObjBean)_orig[1];
                        application = (com.jaldefen.profilemanager.common.bean.ApplicationBean)_orig[2];
                        paging = (com.jaldefen.pm.entity.Paging)_orig[3];
                        // Calls the servant directly with no marshalling, through the base
                        // interface IAuthObj named in the preinvoke call.
                        Object _ret = ((com.jaldefen.ccs.common.interfaces.IAuthObj)_so.servant).findTransactions(find, authObj, application, paging, token, realm);
                        // The result is copied too, so the caller and the servant never share the
                        // returned list.
                        return (com.jaldefen.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(_ret, _orb());
                    } catch(Throwable _ex) {
                        // Exceptions are copied as well. A BackendException is rethrown unchanged,
                        // and anything else goes through wrapException, whose RemoteException
                        // result the outer catch turns into an EJBException.
                        Object ex = javax.rmi.CORBA.Util.copyObject(_ex, _orb());
                        if(ex instanceof com.jaldefen.toolkit.common.BackendException)
                            throw (com.jaldefen.toolkit.common.BackendException) ex;
                        throw javax.rmi.CORBA.Util.wrapException((Throwable) ex);
                    } finally {
                        // Must follow every successful _servant_preinvoke, whether the servant
                        // returned or threw, which the finally guarantees.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            // The message is null and the original rollback is kept as the cause.
            throw new EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            // Callers of the interface therefore see BackendException as the only checked
            // exception.
            throw new EJBException(_ex);
        }
    }

    /**
     * Runs the authorization-object search using the same protocol as findTransactions, with five
     * arguments and no separate authObj bean.
     */
    public com.jaldefen.pm.entity.BeanList findAuthObj (com.jaldefen.ccs.common.bean.AuthObjBean find, com.jaldefen.profilemanager.common.bean.ApplicationBean application, com.jaldefen.pm.entity.Paging paging, String token, String realm) throws com.jaldefen.toolkit.common.BackendException
    {        
        try {
            while(true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {        
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAuthObj", true);
                        _os.write_value(find, 
                             com.jaldefen.ccs.common.bean.AuthObjBean.class);
                        _os.write_value(application, 
                             com.jaldefen.profilemanager.common.bean.ApplicationBean.class);
                        _os.write_value(paging, 
                             com.jaldefen.pm.entity.Paging.class);
                        _os.write_value(token, 
                             java.lang.String.class);
                        _os.write_value(realm, 
                             java.lang.String.class);
                        _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                        return (com.jaldefen.pm.entity.BeanList) _is.read_value(
                            com.jaldefen.pm.entity.BeanList.class);
                    } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                        // As above: the id string is read first, and only the BackendException id
                        // is rethrown as that type.
                        _is = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                        String _id = _is.read_string();
                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                            throw (com.jaldefen.toolkit.common.BackendException) _is.read_value(
                                com.jaldefen.toolkit.common.BackendException.class);
                        else
                            throw new java.rmi.UnexpectedException(_id);
                    } catch(org.omg.CORBA.portable.RemarshalException _rm) {
                        // A remarshal request restarts the loop and resends the request.
                        continue;
                    } catch(org.omg.CORBA.SystemException _sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_is);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("findAuthObj", 
                               com.jaldefen.ccs.common.interfaces.IAuthObj.class);
                    // With no usable local servant, the loop retries and checks locality again.
                    if(_so == null)
                        continue;
                    try {
                        // Only the three beans are copied; token and realm go to the servant as
                        // they are.
                        Object _orig[] = javax.rmi.CORBA.Util.copyObjects(
                            new Object[] {find, application, paging}, _orb());
                        find = (com.jaldefen.ccs.common.bean.AuthObjBean)_orig[0];
                        application = (com.jaldefen.profilemanager.common.bean.ApplicationBean)_orig[1];
                        paging = (com.jaldefen.pm.entity.Paging)_orig[2];
                        // The arguments passed are the copies, in the same order the remote path
                        // writes them.
                        Object _ret = ((com.jaldefen.ccs.common.interfaces.IAuthObj)_so.servant).findAuthObj(find, application, paging, token, realm);
                        return (com.jaldefen.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(_ret, _orb());
                    } catch(Throwable _ex) {
                        // Exceptions from the servant are copied before their type is tested, so a
                        // BackendException thrown to the caller is a copy of the servant's.
                        Object ex = javax.rmi.CORBA.Util.copyObject(_ex, _orb());
                        if(ex instanceof com.jaldefen.toolkit.common.BackendException)
                            throw (com.jaldefen.toolkit.common.BackendException) ex;
                        throw javax.rmi.CORBA.Util.wrapException((Throwable) ex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            throw new EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            throw new EJBException(_ex);
        }
    }

    /**
     * Runs the field search inside an authorization object; it follows the same protocol, with a
     * FieldBean filter and the bean parameter named applicationBean.
     */
    public com.jaldefen.pm.entity.BeanList findFields (com.jaldefen.ccs.common.bean.FieldBean find, com.jaldefen.ccs.common.bean.AuthObjBean authObj, com.jaldefen.profilemanager.common.bean.ApplicationBean applicationBean, com.jaldefen.pm.entity.Paging paging, String token, String realm) throws com.jaldefen.toolkit.common.BackendException
    {        
        try {
            while(true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {        
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        // The operation name must match the server's dispatch for the field
                        // search.
                        org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("findFields", true);
                        _os.write_value(find, 
                             com.jaldefen.ccs.common.bean.FieldBean.class);
                        _os.write_value(authObj, 
                             com.jaldefen.ccs.common.bean.AuthObjBean.class);
                        _os.write_value(applicationBean, 
                             com.jaldefen.profilemanager.common.bean.ApplicationBean.class);
                        _os.write_value(paging, 
                             com.jaldefen.pm.entity.Paging.class);
                        _os.write_value(token, 
                             java.lang.String.class);
                        _os.write_value(realm, 
                             java.lang.String.class);
                        _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                        return (com.jaldefen.pm.entity.BeanList) _is.read_value(
                            com.jaldefen.pm.entity.BeanList.class);
                    } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                        _is = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                        String _id = _is.read_string();
                        // An unrecognised exception id becomes UnexpectedException and then an
                        // EJBException.
                        if(_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
                            throw (com.jaldefen.toolkit.common.BackendException) _is.read_value(
                                com.jaldefen.toolkit.common.BackendException.class);
                        else
                            throw new java.rmi.UnexpectedException(_id);
                    } catch(org.omg.CORBA.portable.RemarshalException _rm) {
                        // The whole request is rebuilt after a remarshal.
                        continue;
                    } catch(org.omg.CORBA.SystemException _sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_is);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("findFields", 
                               com.jaldefen.ccs.common.interfaces.IAuthObj.class);
                    if(_so == null)
                        continue;
                    try {
                        // Copies the four beans so the servant cannot change the caller's filter,
                        // authObj, application or paging objects.
                        Object _orig[] = javax.rmi.CORBA.Util.copyObjects(
                            new Object[] {find, authObj, applicationBean, paging}, _orb());
                        find = (com.jaldefen.ccs.common.bean.FieldBean)_orig[0];
                        authObj = (com.jaldefen.ccs.common.bean.AuthObjBean)_orig[1];
                        applicationBean = (com.jaldefen.profilemanager.common.bean.ApplicationBean)_orig[2];
                        paging = (com.jaldefen.pm.entity.Paging)_orig[3];
                        Object _ret = ((com.jaldefen.ccs.common.interfaces.IAuthObj)_so.servant).findFields(find, authObj, applicationBean, paging, token, realm);
                        // The copied result keeps the returned list separate from the servant's
                        // own object.
                        return (com.jaldefen.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(_ret, _orb());
                    } catch(Throwable _ex) {
                        Object ex = javax.rmi.CORBA.Util.copyObject(_ex, _orb());
                        if(ex instanceof com.jaldefen.toolkit.common.BackendException)
                            throw (com.jaldefen.toolkit.common.BackendException) ex;
                        throw javax.rmi.CORBA.Util.wrapException((Throwable) ex);
                    } finally {
                        // Releases the servant after the call, even when it threw.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch(javax.transaction.TransactionRolledbackException _ex) {
            throw new EJBTransactionRolledbackException(null, _ex);
        } catch(java.rmi.RemoteException _ex) {
            // Any remaining RemoteException leaves this method as an unchecked EJBException.
            throw new EJBException(_ex);
        }
    }
}
