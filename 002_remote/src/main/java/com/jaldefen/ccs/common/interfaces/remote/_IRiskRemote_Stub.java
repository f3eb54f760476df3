/*
 * Client-side RMI-IIOP proxy for IRiskRemote that forwards each business call either over the wire
 * or straight to an IRisk servant in the same ORB. Util.isLocal picks the path on every call. The
 * remote path marshals the arguments into a two-way request and decodes the reply. The local path
 * copies the bean arguments, calls the servant and copies any result or exception back. Both paths
 * share one exception scheme. A server BackendException is rethrown as is. Other failures become
 * RemoteExceptions, which the stub turns into EJBException or EJBTransactionRolledbackException.
 * The static Class fields, filled lazily by classForName, give the value streams their types.
 */
package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.ccs.common.interfaces.IRisk;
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
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extending javax.rmi.CORBA.Stub supplies the ORB delegate behind _request, _invoke,
 * _releaseReply, _orb and the servant pre- and post-invoke calls. It also gives the stub its
 * hashCode, equals and toString. The ORB must set that delegate, as it does when the stub is
 * unmarshalled or connected, before any method here can run.
 */
public class _IRiskRemote_Stub extends Stub implements IRiskRemote, Remote {
   /**
    * These are the repository IDs that _ids reports: the remote interface first and its IRisk
    * parent second, so _is_a checks on this stub can succeed for either type.
    */
   private static final String[] _type_ids = new String[]{"RMI:com.jaldefen.ccs.common.interfaces.remote.IRiskRemote:0000000000000000", "RMI:com.jaldefen.ccs.common.interfaces.IRisk:0000000000000000"};
   /**
    * Class objects are looked up by classForName on first use and kept for later calls. If two
    * threads race, both store the Class that the same name resolves to.
    */
   static Class fieldBeanClass;
   /**
    * Serves two roles: it writes BeanList arguments, and it reads the BeanList results of the
    * three find methods.
    */
   static Class beanListClass;
   static Class authObjBeanClass;
   static Class riskProfileBeanClass;
   static Class stringClass;
   /**
    * Read only when a reply carries the BackendException repository ID, so it stays null until the
    * first such failure arrives.
    */
   static Class backendExceptionClass;
   /**
    * Never used for marshalling; it is only the expected type handed to _servant_preinvoke on the
    * local path, so the servant can be cast to IRisk.
    */
   static Class iRiskClass;
   /**
    * Needed only by modifyAuthObj, the one method that sends an ApplicationBean.
    */
   static Class applicationBeanClass;
   /**
    * Needed only by findFieldValue, findField and findAuthObj, which send paging along with their
    * query beans.
    */
   static Class pagingClass;

   /**
    * Returns the shared static array itself, so every stub instance reports the same ID list.
    */
   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Sends insertFieldValues with four beans and the token and realm strings. Callers get
    * BackendException as declared. Every other failure arrives as EJBException or
    * EJBTransactionRolledbackException.
    */
   public void insertFieldValues(FieldBean field, BeanList value, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, String token, String realm) throws BackendException {
      // Both the remote and the local branch run inside this try, so any RemoteException from
      // either one leaves through the same two catches at the end of the method.
      try {
         // Util.isLocal asks the stub's delegate whether the target object lives in this ORB.
         // False sends a real request, and true tries a direct servant call that skips
         // marshalling.
         if (!Util.isLocal(this)) {
            // Declared outside the inner try so the finally can release the stream taken from an
            // ApplicationException.
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  // Passing true asks for a two-way request, so _invoke waits for the reply and
                  // reports server exceptions instead of returning at once.
                  OutputStream _out_stream = (OutputStream)this._request("insertFieldValues", true);
                  // Arguments are written in the order of the operation's parameter list, and the
                  // receiving side reads them back by position. Swapping any two write_value calls
                  // would hand the server values in the wrong slots.
                  _out_stream.write_value(field, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                  _out_stream.write_value(value, beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                  _out_stream.write_value(authObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  // The token and realm strings are sent with write_value instead of
                  // write_string, so they travel as value types and a null string can be passed.
                  // Both strings share one cached Class field.
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  // For a void operation the reply stream returned by _invoke is dropped.
                  // _in_stream therefore stays null on success, and the finally has nothing of its
                  // own to release.
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  // The ORB raises ApplicationException when the server answered with a user
                  // exception. Its stream starts with the exception's repository ID string,
                  // followed by the exception value.
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  // BackendException is the only ID recognised, matching the throws clause. The
                  // value read next is the exception object itself, and it is rethrown unchanged.
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  // Any other ID means the server threw something this interface does not declare.
                  // UnexpectedException is a RemoteException carrying the ID as its message, so
                  // the outer catch reports it as EJBException.
                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  // RemarshalException asks the stub to marshal and send the request again. The
                  // method calls itself with the original arguments, and that call's outcome
                  // replaces this attempt's.
                  this.insertFieldValues(field, value, authObjBean, riskProfileBean, token, realm);
               } finally {
                  // Runs on success, on every exception and after a retry. _releaseReply accepts
                  // the null stream left when no ApplicationException occurred.
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               // CORBA system exceptions are mapped to their RMI counterparts. For example,
               // TRANSACTION_ROLLEDBACK becomes TransactionRolledbackException, which the catch
               // below turns into EJBTransactionRolledbackException.
               throw Util.mapSystemException(ex);
            }

         } else {
            // _servant_preinvoke returns the servant to call directly, or null when the object is
            // not local after all.
            ServantObject _so = this._servant_preinvoke("insertFieldValues", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               // A null ServantObject restarts the method from the top, where Util.isLocal is
               // checked again before a path is chosen.
               this.insertFieldValues(field, value, authObjBean, riskProfileBean, token, realm);
            } else {
               try {
                  // Only the bean arguments go into the copy array. token and realm are immutable
                  // Strings, so the servant can use the caller's references.
                  Object[] _args = new Object[]{field, value, authObjBean, riskProfileBean};
                  // copyObjects treats the array as one graph. If two arguments point to the same
                  // object, their copies still share one object, which matches what a remote call
                  // would deliver.
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  // Copies come back in the same positions as _args, so each cast below depends on
                  // the order of the array above.
                  FieldBean fieldCopy = (FieldBean)_copies[0];
                  BeanList valueCopy = (BeanList)_copies[1];
                  AuthObjBean authObjBeanCopy = (AuthObjBean)_copies[2];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[3];
                  ((IRisk)_so.servant).insertFieldValues(fieldCopy, valueCopy, authObjBeanCopy, riskProfileBeanCopy, token, realm);
               } catch (Throwable ex) {
                  // The thrown exception is copied as well, so the caller receives it with the
                  // same value semantics as an exception returned by a remote reply.
                  Object _exception = Util.copyObject(ex, this._orb());
                  // A copied BackendException goes straight to the caller as the declared checked
                  // exception. Anything else is handed to Util.wrapException.
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  // wrapException returns a RemoteException, which the outer catch below converts
                  // to EJBException.
                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  // Each successful preinvoke must be paired with postinvoke, whether the servant
                  // call returned or threw, so the ORB can end the local call it set up.
                  this._servant_postinvoke(_so);
               }

            }
         }
      } catch (TransactionRolledbackException ex) {
         // TransactionRolledbackException is a RemoteException subclass, so this catch must stay
         // ahead of the RemoteException one. It keeps the original as the cause and passes a null
         // message.
         throw new EJBTransactionRolledbackException(null, ex);
      } catch (RemoteException ex) {
         // UnexpectedException, mapped CORBA failures and wrapped local errors all end up here as
         // EJBException, with the RemoteException as its cause.
         throw new EJBException(ex);
      }
   }

   /**
    * Sends modifyAuthObj with the auth object, risk profile and application beans plus token and
    * realm. It follows the same remote and local paths as insertFieldValues and returns nothing,
    * so a completed _invoke ends the call.
    */
   public void modifyAuthObj(AuthObjBean authObjBean, RiskProfileBean riskProfileBean, ApplicationBean application, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("modifyAuthObj", true);
                  _out_stream.write_value(authObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  // ApplicationBean comes from a different package from the other beans, but it is
                  // marshalled the same way, as a value type with its own cached Class.
                  _out_stream.write_value(application, applicationBeanClass != null ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  // The retry rebuilds the whole request from the original arguments, not from the
                  // partly written stream of the failed attempt.
                  this.modifyAuthObj(authObjBean, riskProfileBean, application, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }

         } else {
            ServantObject _so = this._servant_preinvoke("modifyAuthObj", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               this.modifyAuthObj(authObjBean, riskProfileBean, application, token, realm);
            } else {
               try {
                  // The three beans are copied together. ApplicationBean is last, which the cast
                  // to index 2 below relies on.
                  Object[] _args = new Object[]{authObjBean, riskProfileBean, application};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  AuthObjBean authObjBeanCopy = (AuthObjBean)_copies[0];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[1];
                  ApplicationBean applicationCopy = (ApplicationBean)_copies[2];
                  ((IRisk)_so.servant).modifyAuthObj(authObjBeanCopy, riskProfileBeanCopy, applicationCopy, token, realm);
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends removeAuthObj with a BeanList of auth objects, a risk profile bean and the two strings.
    * Its first argument is a list, so it is written against the BeanList Class, not AuthObjBean.
    */
   public void removeAuthObj(BeanList authObjBeans, RiskProfileBean riskProfile, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("removeAuthObj", true);
                  _out_stream.write_value(authObjBeans, beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                  _out_stream.write_value(riskProfile, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  // Once the recursive retry returns normally, control falls through the finally
                  // and the method ends. Nothing from the failed attempt is used.
                  this.removeAuthObj(authObjBeans, riskProfile, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }

         } else {
            ServantObject _so = this._servant_preinvoke("removeAuthObj", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               // With no ServantObject the method starts over, and Util.isLocal decides again
               // between remote and local dispatch.
               this.removeAuthObj(authObjBeans, riskProfile, token, realm);
            } else {
               try {
                  // Index 0 holds the BeanList and index 1 the profile, and the two casts below
                  // depend on this order.
                  Object[] _args = new Object[]{authObjBeans, riskProfile};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  BeanList authObjBeansCopy = (BeanList)_copies[0];
                  RiskProfileBean riskProfileCopy = (RiskProfileBean)_copies[1];
                  ((IRisk)_so.servant).removeAuthObj(authObjBeansCopy, riskProfileCopy, token, realm);
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends findFieldValue with a field bean, an auth object, a risk profile, paging and the two
    * strings, and returns a BeanList. Unlike the void methods, every path here must either return
    * a list or throw.
    */
   public BeanList findFieldValue(FieldBean findField, AuthObjBean aoBean, RiskProfileBean riskProfileBean, Paging paging, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("findFieldValue", true);
                  _out_stream.write_value(findField, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                  _out_stream.write_value(aoBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  _out_stream.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  // Here the reply stream is kept, because the result is read from it. The finally
                  // releases it only after read_value has decoded the BeanList.
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stream);
                  // read_value decodes a null value as null, so a null result from the server
                  // reaches the caller unchanged.
                  BeanList _result = (BeanList)_in_stream.read_value(beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                  return _result;
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  // The retry's BeanList becomes this call's result, so the caller sees only the
                  // attempt that completed.
                  return this.findFieldValue(findField, aoBean, riskProfileBean, paging, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("findFieldValue", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               // The null-servant restart also returns its result, whereas the void methods just
               // call themselves again.
               return this.findFieldValue(findField, aoBean, riskProfileBean, paging, token, realm);
            } else {
               try {
                  Object[] _args = new Object[]{findField, aoBean, riskProfileBean, paging};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  FieldBean findFieldCopy = (FieldBean)_copies[0];
                  AuthObjBean aoBeanCopy = (AuthObjBean)_copies[1];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[2];
                  Paging pagingCopy = (Paging)_copies[3];
                  // The servant's result is held as Object because it goes straight into
                  // Util.copyObject.
                  Object _result = ((IRisk)_so.servant).findFieldValue(findFieldCopy, aoBeanCopy, riskProfileBeanCopy, pagingCopy, token, realm);
                  // The result is run through Util.copyObject before it leaves, so the caller gets
                  // the same pass-by-value result that a remote reply would give.
                  return (BeanList)Util.copyObject(_result, this._orb());
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends deleteField with the field to delete, its auth object and risk profile, and the two
    * strings. No result is returned.
    */
   public void deleteField(FieldBean fieldToDelete, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  // The operation name is a string literal, so renaming the Java method alone
                  // leaves the name sent on the wire unchanged.
                  OutputStream _out_stream = (OutputStream)this._request("deleteField", true);
                  _out_stream.write_value(fieldToDelete, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                  _out_stream.write_value(authObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  this.deleteField(fieldToDelete, authObjBean, riskProfileBean, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }

         } else {
            ServantObject _so = this._servant_preinvoke("deleteField", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               this.deleteField(fieldToDelete, authObjBean, riskProfileBean, token, realm);
            } else {
               try {
                  Object[] _args = new Object[]{fieldToDelete, authObjBean, riskProfileBean};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  FieldBean fieldToDeleteCopy = (FieldBean)_copies[0];
                  AuthObjBean authObjBeanCopy = (AuthObjBean)_copies[1];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[2];
                  ((IRisk)_so.servant).deleteField(fieldToDeleteCopy, authObjBeanCopy, riskProfileBeanCopy, token, realm);
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends addField with a field bean, a BeanList of field values, the auth object, the risk
    * profile and the two strings. It writes the same type sequence as insertFieldValues and
    * deleteFieldValues.
    */
   public void addField(FieldBean fieldBean, BeanList fieldValues, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  // The operation name is all that tells the server these six values mean addField
                  // and not insertFieldValues or deleteFieldValues, which write the same types.
                  OutputStream _out_stream = (OutputStream)this._request("addField", true);
                  _out_stream.write_value(fieldBean, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                  _out_stream.write_value(fieldValues, beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                  _out_stream.write_value(authObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  this.addField(fieldBean, fieldValues, authObjBean, riskProfileBean, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }

         } else {
            ServantObject _so = this._servant_preinvoke("addField", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               this.addField(fieldBean, fieldValues, authObjBean, riskProfileBean, token, realm);
            } else {
               try {
                  // Four objects are copied and the two strings pass through as they are,
                  // mirroring the remote path, where every argument is marshalled.
                  Object[] _args = new Object[]{fieldBean, fieldValues, authObjBean, riskProfileBean};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  FieldBean fieldBeanCopy = (FieldBean)_copies[0];
                  BeanList fieldValuesCopy = (BeanList)_copies[1];
                  AuthObjBean authObjBeanCopy = (AuthObjBean)_copies[2];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[3];
                  ((IRisk)_so.servant).addField(fieldBeanCopy, fieldValuesCopy, authObjBeanCopy, riskProfileBeanCopy, token, realm);
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends findField with a field bean as the query, the auth object, the risk profile, paging and
    * the two strings, and returns a BeanList. It uses the same argument types and order as
    * findFieldValue, and only the operation name differs.
    */
   public BeanList findField(FieldBean findField, AuthObjBean authObjBean, RiskProfileBean riskProfileBean, Paging paging, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("findField", true);
                  _out_stream.write_value(findField, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                  _out_stream.write_value(authObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  _out_stream.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stream);
                  BeanList _result = (BeanList)_in_stream.read_value(beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                  // Returning inside the try still runs the finally, so the reply stream is
                  // released after the result has been decoded.
                  return _result;
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  return this.findField(findField, authObjBean, riskProfileBean, paging, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("findField", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               return this.findField(findField, authObjBean, riskProfileBean, paging, token, realm);
            } else {
               try {
                  Object[] _args = new Object[]{findField, authObjBean, riskProfileBean, paging};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  FieldBean findFieldCopy = (FieldBean)_copies[0];
                  AuthObjBean authObjBeanCopy = (AuthObjBean)_copies[1];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[2];
                  Paging pagingCopy = (Paging)_copies[3];
                  Object _result = ((IRisk)_so.servant).findField(findFieldCopy, authObjBeanCopy, riskProfileBeanCopy, pagingCopy, token, realm);
                  return (BeanList)Util.copyObject(_result, this._orb());
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends findAuthObj with an auth object as the query, the risk profile, paging and the two
    * strings, and returns a BeanList. It has no field bean argument, so only three objects are
    * copied on the local path.
    */
   public BeanList findAuthObj(AuthObjBean authObjBean, RiskProfileBean riskProfileBean, Paging paging, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("findAuthObj", true);
                  _out_stream.write_value(authObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  // Paging is written after the query beans and before the strings, the same slot
                  // it takes in the other two find methods.
                  _out_stream.write_value(paging, pagingClass != null ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out_stream);
                  BeanList _result = (BeanList)_in_stream.read_value(beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                  return _result;
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  return this.findAuthObj(authObjBean, riskProfileBean, paging, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("findAuthObj", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               return this.findAuthObj(authObjBean, riskProfileBean, paging, token, realm);
            } else {
               try {
                  Object[] _args = new Object[]{authObjBean, riskProfileBean, paging};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  AuthObjBean authObjBeanCopy = (AuthObjBean)_copies[0];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[1];
                  Paging pagingCopy = (Paging)_copies[2];
                  Object _result = ((IRisk)_so.servant).findAuthObj(authObjBeanCopy, riskProfileBeanCopy, pagingCopy, token, realm);
                  return (BeanList)Util.copyObject(_result, this._orb());
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends addAuthObj with an auth object, a risk profile, the insertAuthObjectIfNotExist flag and
    * the two strings. It is the only method here with a primitive argument.
    */
   public void addAuthObj(AuthObjBean authObj, RiskProfileBean riskProfileBean, boolean insertAuthObjectIfNotExist, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("addAuthObj", true);
                  _out_stream.write_value(authObj, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  // The flag goes as a plain CDR boolean, not a value type. It needs no Class,
                  // cannot be null, and sits between the beans and the strings on the wire.
                  _out_stream.write_boolean(insertAuthObjectIfNotExist);
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  this.addAuthObj(authObj, riskProfileBean, insertAuthObjectIfNotExist, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }

         } else {
            ServantObject _so = this._servant_preinvoke("addAuthObj", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               this.addAuthObj(authObj, riskProfileBean, insertAuthObjectIfNotExist, token, realm);
            } else {
               try {
                  // The flag is left out of the copy array: a primitive is already passed by
                  // value, so it reaches the servant as is.
                  Object[] _args = new Object[]{authObj, riskProfileBean};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  AuthObjBean authObjCopy = (AuthObjBean)_copies[0];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[1];
                  ((IRisk)_so.servant).addAuthObj(authObjCopy, riskProfileBeanCopy, insertAuthObjectIfNotExist, token, realm);
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends updateField with the changed field bean, the auth object, the risk profile and the two
    * strings. deleteField writes the same types in the same order and differs only in the
    * operation name.
    */
   public void updateField(FieldBean updateFieldBean, AuthObjBean finalAuthObjBean, RiskProfileBean riskProfileBean, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("updateField", true);
                  _out_stream.write_value(updateFieldBean, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                  _out_stream.write_value(finalAuthObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfileBean, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  this.updateField(updateFieldBean, finalAuthObjBean, riskProfileBean, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }

         } else {
            ServantObject _so = this._servant_preinvoke("updateField", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               this.updateField(updateFieldBean, finalAuthObjBean, riskProfileBean, token, realm);
            } else {
               try {
                  Object[] _args = new Object[]{updateFieldBean, finalAuthObjBean, riskProfileBean};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  FieldBean updateFieldBeanCopy = (FieldBean)_copies[0];
                  AuthObjBean finalAuthObjBeanCopy = (AuthObjBean)_copies[1];
                  RiskProfileBean riskProfileBeanCopy = (RiskProfileBean)_copies[2];
                  ((IRisk)_so.servant).updateField(updateFieldBeanCopy, finalAuthObjBeanCopy, riskProfileBeanCopy, token, realm);
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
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
    * Sends deleteFieldValues with a field bean, a BeanList of values, the auth object, the risk
    * profile and the two strings. It follows the same two paths as insertFieldValues.
    */
   public void deleteFieldValues(FieldBean field, BeanList value, AuthObjBean authObjBean, RiskProfileBean riskProfile, String token, String realm) throws BackendException {
      try {
         if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in_stream = null;

            try {
               try {
                  OutputStream _out_stream = (OutputStream)this._request("deleteFieldValues", true);
                  _out_stream.write_value(field, fieldBeanClass != null ? fieldBeanClass : (fieldBeanClass = classForName("com.jaldefen.ccs.common.bean.FieldBean")));
                  _out_stream.write_value(value, beanListClass != null ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
                  _out_stream.write_value(authObjBean, authObjBeanClass != null ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
                  _out_stream.write_value(riskProfile, riskProfileBeanClass != null ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
                  _out_stream.write_value(token, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  _out_stream.write_value(realm, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                  this._invoke(_out_stream);
               } catch (ApplicationException ex) {
                  _in_stream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                  String _id = _in_stream.read_string();
                  if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                     throw (BackendException)_in_stream.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
                  }

                  // As in every method, BackendException is the only server exception mapped to
                  // its own type. Any other ID becomes UnexpectedException and then EJBException.
                  throw new UnexpectedException(_id);
               } catch (RemarshalException ex) {
                  this.deleteFieldValues(field, value, authObjBean, riskProfile, token, realm);
               } finally {
                  this._releaseReply(_in_stream);
               }
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            }

         } else {
            ServantObject _so = this._servant_preinvoke("deleteFieldValues", iRiskClass != null ? iRiskClass : (iRiskClass = classForName("com.jaldefen.ccs.common.interfaces.IRisk")));
            if (_so == null) {
               this.deleteFieldValues(field, value, authObjBean, riskProfile, token, realm);
            } else {
               try {
                  Object[] _args = new Object[]{field, value, authObjBean, riskProfile};
                  Object[] _copies = Util.copyObjects(_args, this._orb());
                  FieldBean fieldCopy = (FieldBean)_copies[0];
                  BeanList valueCopy = (BeanList)_copies[1];
                  AuthObjBean authObjBeanCopy = (AuthObjBean)_copies[2];
                  RiskProfileBean riskProfileCopy = (RiskProfileBean)_copies[3];
                  ((IRisk)_so.servant).deleteFieldValues(fieldCopy, valueCopy, authObjBeanCopy, riskProfileCopy, token, realm);
               } catch (Throwable ex) {
                  Object _exception = Util.copyObject(ex, this._orb());
                  if (_exception instanceof BackendException) {
                     throw (BackendException)_exception;
                  }

                  throw Util.wrapException((Throwable)_exception);
               } finally {
                  this._servant_postinvoke(_so);
               }

            }
         }
      } catch (TransactionRolledbackException ex) {
         // Only a TransactionRolledbackException that escapes the branches above lands here, such
         // as one that Util.mapSystemException produced from a CORBA system exception.
         throw new EJBTransactionRolledbackException(null, ex);
      } catch (RemoteException ex) {
         throw new EJBException(ex);
      }
   }

   // Loads the class used for the cached class fields above.
   static Class classForName(String className) {
      try {
         // Class.forName with one argument resolves the name through the class loader that defined
         // this stub class.
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // The checked ClassNotFoundException becomes NoClassDefFoundError, an Error, so the
         // inline cache assignments in each method need no try block. Only the message is kept,
         // not the original cause.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
