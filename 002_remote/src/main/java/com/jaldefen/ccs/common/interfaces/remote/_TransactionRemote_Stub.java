/*
 * Acts as the client-side RMI-IIOP proxy for TransactionRemote. Each of its four business calls
 * either marshals its arguments into a CORBA request and reads the typed reply, or, when the
 * target lives in the same ORB, calls the ITransaction servant directly on copied arguments. Both
 * paths loop until they get a result or an exception, going round again on a remarshal request or
 * when local dispatch is refused. BackendException reaches the caller as is, transaction rollbacks
 * become EJBTransactionRolledbackException, and other RemoteException failures become
 * EJBException. The Class objects used for value marshaling are looked up by name once and cached
 * in static fields shared by all calls.
 */
package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.interfaces.ITransaction;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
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

/**
 * Extends javax.rmi.CORBA.Stub, so the ORB delegate, request creation, reply release and local
 * servant dispatch all come from the superclass. This class only adds the per-method marshaling
 * and exception mapping.
 */
public class _TransactionRemote_Stub extends Stub implements TransactionRemote, Remote {

    /**
     * These repository ids are returned by _ids() and tell the ORB which remote interfaces the
     * referenced object is expected to support. The most specific interface comes first, followed
     * by the inherited ITransaction.
     */
    private static final String[] _type_ids = {
            "RMI:com.jaldefen.ccs.common.interfaces.remote.TransactionRemote:0000000000000000",
            "RMI:com.jaldefen.ccs.common.interfaces.ITransaction:0000000000000000"
    };

    /**
     * Each static Class field starts null and is filled the first time a method needs it, through
     * classForName. Filling is unsynchronized, but two threads racing only repeat the same lookup
     * and store the same Class.
     */
    static Class transactionBeanClass;

    static Class stringClass;

    static Class backendExceptionClass;

    static Class iTransactionClass;

    static Class authObjBeanClass;

    static Class applicationBeanClass;

    static Class pagingClass;

    static Class beanListClass;

    static Class fieldBeanClass;

    /**
     * Returns the shared array itself rather than a copy, so callers must not modify it.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Sends a TransactionBean plus token and realm, and returns the bean the server replies with.
     * The local path returns a copy of the servant's result, so the caller never holds the
     * servant's own object.
     */
    public TransactionBean modify(TransactionBean transaction, String token, String realm) throws BackendException {
        try {
            while (true) {
                // Util.isLocal is true only when the stub's delegate can reach the servant in this
                // process. Otherwise the call goes over the wire.
                if (!Util.isLocal(this)) {
                    InputStream _is = null;
                    try {
                        try {
                            // The second argument true asks for a reply. The arguments are then
                            // written in the exact order of the method's parameters, and the
                            // server reads them back in that same order.
                            OutputStream _os = (OutputStream) _request("modify", true);
                            _os.write_value(transaction, transactionBeanClass != null ? transactionBeanClass : (transactionBeanClass = classForName("com.jaldefen.ccs.common.bean.TransactionBean")));
                            // Strings are sent as value types, so a null token or realm arrives as
                            // null.
                            _os.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _os.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            // _invoke sends the request and blocks for the reply. A user exception
                            // comes back as ApplicationException, and a forwarding or retry
                            // condition comes back as RemarshalException.
                            _is = (InputStream) _invoke(_os);
                            // The result is read as a value of the declared bean class, so a null
                            // returned by the server arrives here as null.
                            return (TransactionBean) _is.read_value(transactionBeanClass != null ? transactionBeanClass : (transactionBeanClass = classForName("com.jaldefen.ccs.common.bean.TransactionBean")));
                        } catch (ApplicationException _ex) {
                            // In a user-exception reply, the stream begins with the exception's
                            // repository id string, and the exception value follows it.
                            _is = (InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            // Only BackendException is declared by this method, so it is the only
                            // id decoded into a typed exception.
                            if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException) _is.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                            }
                            // UnexpectedException is a RemoteException, so an unrecognised
                            // exception id is caught by the outer handler and reaches the caller
                            // wrapped in EJBException.
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            // retry the request
                        }
                    } catch (SystemException _ex) {
                        // mapSystemException turns CORBA system exceptions into RemoteException
                        // subclasses. A TRANSACTION_ROLLEDBACK, for example, becomes
                        // TransactionRolledbackException, which the outer catch then converts into
                        // EJBTransactionRolledbackException.
                        throw Util.mapSystemException(_ex);
                    } finally {
                        // The reply stream is released on every exit from the remote branch. _is
                        // is still null when _invoke itself failed.
                        _releaseReply(_is);
                    }
                } else {
                    // _servant_preinvoke returns null when the servant cannot be used locally. In
                    // that case the if below is skipped and the while loop runs again, re-checking
                    // isLocal.
                    ServantObject _so = _servant_preinvoke("modify", iTransactionClass != null ? iTransactionClass : (iTransactionClass = classForName("com.jaldefen.ccs.common.interfaces.ITransaction")));
                    if (_so != null) {
                        try {
                            // The argument is copied with RMI semantics, so the servant can change
                            // its bean without affecting the caller's object. The token and realm
                            // are immutable Strings and are passed through without copying.
                            TransactionBean transactionBean = (TransactionBean) Util.copyObject(transaction, _orb());
                            return (TransactionBean) Util.copyObject(((ITransaction) _so.servant).modify(transactionBean, token, realm), _orb());
                        } catch (Throwable th) {
                            // The thrown object is copied as well, so the caller does not share
                            // the exception instance created on the servant side.
                            Throwable _ex2 = (Throwable) Util.copyObject(th, _orb());
                            if (_ex2 instanceof BackendException) {
                                throw ((BackendException) _ex2);
                            }
                            // Anything other than BackendException is handed to
                            // Util.wrapException. The RemoteException it produces is mapped by the
                            // outer handlers below.
                            throw Util.wrapException(_ex2);
                        } finally {
                            // Pairs with _servant_preinvoke and must run even when the servant
                            // throws, because the ORB holds per-call state for the local dispatch
                            // until it is released.
                            _servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            // This catch comes before the RemoteException one because
            // TransactionRolledbackException is itself a RemoteException. In the reverse order,
            // rollbacks would be reported as plain EJBException.
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            // Wraps any other RemoteException, whether from the wire, from exception mapping or
            // from an unknown exception id, in the unchecked EJBException. That keeps
            // BackendException as the only checked exception callers see.
            throw new EJBException(ex);
        }
    }

    /**
     * Has the same structure and exception mapping as modify, but targets the remote "insert"
     * operation. The bean it returns is the server's version of the inserted transaction.
     */
    public TransactionBean insert(TransactionBean transaction, String token, String realm) throws BackendException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _is = null;
                    try {
                        try {
                            OutputStream _os = (OutputStream) _request("insert", true);
                            _os.write_value(transaction, transactionBeanClass != null ? transactionBeanClass : (transactionBeanClass = classForName("com.jaldefen.ccs.common.bean.TransactionBean")));
                            _os.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _os.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _is = (InputStream) _invoke(_os);
                            return (TransactionBean) _is.read_value(transactionBeanClass != null ? transactionBeanClass : (transactionBeanClass = classForName("com.jaldefen.ccs.common.bean.TransactionBean")));
                        } catch (ApplicationException _ex) {
                            _is = (InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException) _is.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                            }
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            // retry the request
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("insert", iTransactionClass != null ? iTransactionClass : (iTransactionClass = classForName("com.jaldefen.ccs.common.interfaces.ITransaction")));
                    if (_so != null) {
                        try {
                            TransactionBean transactionBean = (TransactionBean) Util.copyObject(transaction, _orb());
                            return (TransactionBean) Util.copyObject(((ITransaction) _so.servant).insert(transactionBean, token, realm), _orb());
                        } catch (Throwable th) {
                            Throwable _ex2 = (Throwable) Util.copyObject(th, _orb());
                            if (_ex2 instanceof BackendException) {
                                throw ((BackendException) _ex2);
                            }
                            throw Util.wrapException(_ex2);
                        } finally {
                            _servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Sends four bean filters plus token and realm, and returns the server's BeanList. The call is
     * otherwise identical in flow and error handling to modify.
     */
    public BeanList findAuthObj(AuthObjBean authObj, TransactionBean transaction, ApplicationBean application, Paging paging, String token, String realm) throws BackendException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _is = null;
                    try {
                        try {
                            OutputStream _os = (OutputStream) _request("findAuthObj", true);
                            _os.write_value(authObj, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                            _os.write_value(transaction, transactionBeanClass != null ? transactionBeanClass : (transactionBeanClass = classForName("com.jaldefen.ccs.common.bean.TransactionBean")));
                            _os.write_value(application, applicationBeanClass != null ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
                            _os.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
                            _os.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _os.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _is = (InputStream) _invoke(_os);
                            return (BeanList) _is.read_value(beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                        } catch (ApplicationException _ex) {
                            _is = (InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException) _is.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                            }
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            // retry the request
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findAuthObj", iTransactionClass != null ? iTransactionClass : (iTransactionClass = classForName("com.jaldefen.ccs.common.interfaces.ITransaction")));
                    if (_so != null) {
                        try {
                            // copyObjects copies the four beans as one group, so if two arguments
                            // refer to the same object, the servant also sees one shared copy
                            // rather than two.
                            Object[] _args = Util.copyObjects(new Object[]{authObj, transaction, application, paging}, _orb());
                            // The copied array keeps the input order: 0 is authObj, 1 is
                            // transaction, 2 is application and 3 is paging. Reordering the input
                            // array would change which cast applies to which value.
                            AuthObjBean authObjBean = (AuthObjBean) _args[0];
                            TransactionBean transactionBean = (TransactionBean) _args[1];
                            ApplicationBean applicationBean = (ApplicationBean) _args[2];
                            Paging paging2 = (Paging) _args[3];
                            // Token and realm are passed through uncopied, and only the BeanList
                            // result is copied back to the caller.
                            return (BeanList) Util.copyObject(((ITransaction) _so.servant).findAuthObj(authObjBean, transactionBean, applicationBean, paging2, token, realm), _orb());
                        } catch (Throwable th) {
                            Throwable _ex2 = (Throwable) Util.copyObject(th, _orb());
                            if (_ex2 instanceof BackendException) {
                                throw ((BackendException) _ex2);
                            }
                            throw Util.wrapException(_ex2);
                        } finally {
                            _servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Behaves like findAuthObj, with a FieldBean added as the first argument, so the wire order
     * starts with field and then follows the findAuthObj order.
     */
    public BeanList findFields(FieldBean field, AuthObjBean authObj, TransactionBean transaction, ApplicationBean application, Paging paging, String token, String realm) throws BackendException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _is = null;
                    try {
                        try {
                            OutputStream _os = (OutputStream) _request("findFields", true);
                            _os.write_value(field, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                            _os.write_value(authObj, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                            _os.write_value(transaction, transactionBeanClass != null ? transactionBeanClass : (transactionBeanClass = classForName("com.jaldefen.ccs.common.bean.TransactionBean")));
                            _os.write_value(application, applicationBeanClass != null ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
                            _os.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
                            _os.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _os.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                            _is = (InputStream) _invoke(_os);
                            return (BeanList) _is.read_value(beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                        } catch (ApplicationException _ex) {
                            _is = (InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException) _is.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                            }
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            // retry the request
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFields", iTransactionClass != null ? iTransactionClass : (iTransactionClass = classForName("com.jaldefen.ccs.common.interfaces.ITransaction")));
                    if (_so != null) {
                        try {
                            // Here index 0 is field, 1 authObj, 2 transaction, 3 application and 4
                            // paging. These positions must match the casts below.
                            Object[] _args = Util.copyObjects(new Object[]{field, authObj, transaction, application, paging}, _orb());
                            FieldBean fieldBean = (FieldBean) _args[0];
                            AuthObjBean authObjBean = (AuthObjBean) _args[1];
                            TransactionBean transactionBean = (TransactionBean) _args[2];
                            ApplicationBean applicationBean = (ApplicationBean) _args[3];
                            Paging paging2 = (Paging) _args[4];
                            return (BeanList) Util.copyObject(((ITransaction) _so.servant).findFields(fieldBean, authObjBean, transactionBean, applicationBean, paging2, token, realm), _orb());
                        } catch (Throwable th) {
                            Throwable _ex2 = (Throwable) Util.copyObject(th, _orb());
                            if (_ex2 instanceof BackendException) {
                                throw ((BackendException) _ex2);
                            }
                            throw Util.wrapException(_ex2);
                        } finally {
                            _servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (TransactionRolledbackException ex) {
            throw new EJBTransactionRolledbackException(null, ex);
        } catch (RemoteException ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Loads a class through the defining loader of this stub. It is used only to fill the static
     * Class caches.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing class is rethrown as an Error instead of a checked exception, since the
            // marshaling code that calls this cannot recover from it.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
