/*
 * Forwards each call of the SapRoleRemote interface to the server object behind this CORBA
 * reference, either over IIOP or directly to a servant living in the same ORB. Every method runs
 * one pattern inside an endless retry loop. It first asks Util.isLocal which branch applies. The
 * remote branch writes the arguments in declared order, invokes, reads the result and decodes
 * exception replies. The local branch borrows the servant through _servant_preinvoke, hands it
 * copies of the value arguments, copies results and thrown exceptions back, and releases it in
 * finally. The static Class fields, filled on first use by loadClass, are shared by all methods as
 * marshalling type hints.
 */
package com.jaldefen.ccs.common.interfaces.remote;

/** 
 * RMI-IIOP client stub for {@link SapRoleRemote}.
 */

public class _SapRoleRemote_Stub extends javax.rmi.CORBA.Stub implements SapRoleRemote, java.rmi.Remote
{
  /**
   * Repository ids reported through _ids. The most derived remote interface comes first, followed
   * by the ISapRole base interface, so the ORB can answer type queries on this reference for
   * either name.
   */
  private static final java.lang.String[] _type_ids = {
        "RMI:com.jaldefen.ccs.common.interfaces.remote.SapRoleRemote:0000000000000000",
        "RMI:com.jaldefen.ccs.common.interfaces.ISapRole:0000000000000000",
        
  };


  /**
   * Creates a stub with no delegate. The ORB attaches a delegate when it builds or narrows a
   * reference of this type, and every _request, _invoke and _servant_preinvoke call below depends
   * on that delegate.
   */
  public _SapRoleRemote_Stub() {
  }



    /**
     * Returns the static _type_ids array directly. The CORBA runtime reads these ids to decide
     * which interfaces the reference supports.
     */
    public java.lang.String[] _ids ()
    {
      return _type_ids;
    }


    /**
     * Sends a BeanList together with the token and realm Strings and expects no return value. On
     * the remote path a normal reply carries nothing to read, and only an exception reply is
     * decoded. On the local path only the BeanList is copied before the servant sees it.
     */
    public void deleteWarning(com.jaldefen.pm.entity.BeanList beanList, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      // Assigned again at the top of every loop iteration, so a retried call may take a different
      // branch than the attempt before it.
      boolean isLocal;

      // The loop has no exit condition: it is left only through a return or a thrown exception. A
      // RemarshalException, or a null servant from _servant_preinvoke, sends control back here,
      // and the whole call is repeated, including the isLocal test and the marshalling of every
      // argument.
      while (true) {
      try {
      // Util.isLocal asks the stub's delegate whether the target object is served inside this ORB.
      // It is declared to throw RemoteException, and the outer catch at the end of the method
      // turns such a failure into an EJBException.
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        // Declared outside the inner try so that the finally block can release whichever stream
        // was obtained. In this void method the stream is set only by the ApplicationException
        // handler, so on a normal return it is still null when released.
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          // Opens an outgoing request for the operation named by the string, which must equal the
          // name the server dispatches on. The true flag asks for a response, so _invoke blocks
          // until a reply or an exception arrives.
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("deleteWarning", true);
          // Arguments are written as value types, one after another, in the parameter order the
          // server reads them. Reordering these writes, or passing a different expected class,
          // breaks decoding on the other side. The ternary loads the class on the first call and
          // reuses the cached static field from then on.
          out.write_value(beanList, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          // Both String parameters share the stringClass field, so the second write always finds
          // it already set by the first.
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          // The reply stream returned by _invoke is dropped, because a void operation has nothing
          // to read from it. A normal return from _invoke therefore means the server completed the
          // call.
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            // An ApplicationException signals that the server raised a declared exception. Its
            // input stream begins with the repository id string, and the exception value follows
            // that id on the same stream.
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              // The id has to be read first, because it decides which class the rest of the stream
              // is decoded as.
              java.lang.String id = in.read_string();
              // Only the repository id of BackendException is recognised. The value that follows
              // is read with the BackendException class as the hint, cast, and thrown to the
              // caller as the declared checked exception.
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                // Any other id becomes a java.rmi.UnexpectedException whose message is the id
                // text. Since that is a RemoteException, the outer handler rethrows it as
                // EJBException.
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              // A CORBA SystemException raised while reading the exception reply is mapped to its
              // java.rmi equivalent. Exceptions thrown from inside a catch block skip the sibling
              // catch clauses of the same try, so this one, like the throws above, goes straight
              // to the outer handlers.
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            // RemarshalException asks for the request to be sent again. Only _invoke declares it,
            // so nothing has been read yet, and continue rebuilds the request from the unchanged
            // arguments after the finally below has run.
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            // System exceptions from _request, the writes or _invoke are mapped to
            // RemoteExceptions. The outer clauses then turn them into
            // EJBTransactionRolledbackException when the mapped type is
            // TransactionRolledbackException, and into EJBException otherwise.
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            // Runs on return, on throw and on continue alike, so each attempt hands its reply or
            // exception stream back to the ORB before the next attempt or the caller proceeds.
            _releaseReply (in);
          }
        } else {
          // _servant_preinvoke asks the delegate for the colocated servant for this operation,
          // passing ISapRole as the expected type. It returns null when no usable local servant is
          // available.
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("deleteWarning", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          // When so is null, nothing in this branch runs and control falls off the end of the loop
          // body, so the call is retried from the isLocal test.
          if (so != null) {
            try {
              // Copying keeps RMI pass-by-value semantics inside one process: the servant receives
              // its own BeanList, and changes it makes are not visible to the caller. The token
              // and realm are passed uncopied; String is immutable, so the servant cannot alter
              // them.
              java.lang.Object beanListCopy = javax.rmi.CORBA.Util.copyObject(beanList, _orb());
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).deleteWarning((com.jaldefen.pm.entity.BeanList)beanListCopy, token, realm);
              // Returning leaves through the finally block, so _servant_postinvoke still runs
              // before the caller resumes.
              return;
            } catch (java.lang.Throwable ex) {
              // Whatever the servant throws is copied as well, so the caller never holds the
              // exception object created on the servant side.
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              // A copied BackendException is rethrown as the declared checked type. The cast is
              // needed because exCopy is typed as Throwable.
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              // Any other throwable goes through Util.wrapException. The RemoteException it
              // returns is thrown here and then rewrapped by the outer catch clauses.
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              // Runs only after a non-null _servant_preinvoke result, on return and on throw, so
              // the ORB learns that the servant is no longer in use.
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         // TransactionRolledbackException extends RemoteException, so it must be caught before the
         // general clause below; with the order reversed this clause would be unreachable and the
         // class would not compile. The null message leaves the cause to describe the failure.
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         // Every other RemoteException, including those produced by mapSystemException,
         // UnexpectedException and wrapException above, leaves as the unchecked EJBException,
         // keeping BackendException as the only checked exception in the throws clause.
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Same call protocol as deleteWarning, but with a result. The remote branch keeps the reply
     * stream and reads an ArrayList from it. The local branch copies both the ApplicationBean
     * argument and the returned list.
     */
    public java.util.ArrayList findWarningStat(com.jaldefen.profilemanager.common.bean.ApplicationBean currentApplication, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      // Checked again on each retry, for the same reason as in deleteWarning.
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        // Here in receives the normal reply stream as well as any exception stream, so the finally
        // releases it only after the result has been read.
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          // The operation name findWarningStat must exactly match an operation the server exposes.
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findWarningStat", true);
          // applicationBeanClass serves only this method, as the type hint for its ApplicationBean
          // argument.
          out.write_value(currentApplication, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The result is decoded as a value type with ArrayList as the expected class. This
            // must happen before the finally releases in, which runs after the return below.
            java.util.ArrayList ret = (java.util.ArrayList) in.read_value(arrayListClass != null ? arrayListClass : (arrayListClass = loadClass("java.util.ArrayList")));
            // Returning inside the inner try still triggers _releaseReply on the stream the result
            // came from.
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            // Exception replies for this operation are decoded exactly as in deleteWarning: the
            // repository id is read first and then compared with the BackendException id.
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                // An unrecognised id still reaches the caller, but only as an EJBException
                // wrapping UnexpectedException.
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            // Since the result is read only after _invoke returns normally, a remarshal never
            // leaves a partly read reply behind.
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            // Also releases the exception stream set in the ApplicationException handler when that
            // handler throws.
            _releaseReply (in);
          }
        } else {
          // The expected type is the ISapRole interface shared by every method here, so
          // sapRoleClass is loaded once by whichever method first takes the local path.
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findWarningStat", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          // A null servant makes this iteration do nothing, and the loop retries the call.
          if (so != null) {
            try {
              // A single value argument is copied alone with copyObject. Methods with several
              // value arguments use copyObjects instead.
              java.lang.Object currentApplicationCopy = javax.rmi.CORBA.Util.copyObject(currentApplication, _orb());
              // The servant is called with the copied bean and the original Strings. The cast back
              // to ApplicationBean is needed because copyObject returns Object.
              java.util.ArrayList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findWarningStat((com.jaldefen.profilemanager.common.bean.ApplicationBean)currentApplicationCopy, token, realm);
              // The returned list is copied too, so neither the caller nor the servant can later
              // change the other's list or its elements.
              ret = (java.util.ArrayList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              // Copying the exception means even a BackendException the caller receives is a
              // separate object from the one the servant threw.
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              // Pairs with the _servant_preinvoke above for this operation.
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         // A rolled-back transaction reported as TransactionRolledbackException keeps its distinct
         // EJB type instead of becoming a plain EJBException.
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Sends an EntitlementBean with the token and realm and returns an ArrayList. It follows the
     * findWarningStat pattern, but uses entitlementBeanClass as the type hint for its argument.
     */
    public java.util.ArrayList findSapRoleId(com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean entitlementBean, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      // As in the other methods, the result of this test may differ from one retry to the next.
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findSapRoleId", true);
          // entitlementBeanClass is shared by most methods of this stub, so whichever of them runs
          // first loads it here or there.
          out.write_value(entitlementBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // arrayListClass is shared with findWarningStat, the only other method here that
            // returns an ArrayList.
            java.util.ArrayList ret = (java.util.ArrayList) in.read_value(arrayListClass != null ? arrayListClass : (arrayListClass = loadClass("java.util.ArrayList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              // This comparison is an exact string match, so the server must report the same
              // repository id for the BackendException to be recognised here.
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            // The retry sends the original, unchanged entitlementBean again, since the remote
            // branch never replaces it.
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            // Releases the reply stream that was read by the return path above.
            _releaseReply (in);
          }
        } else {
          // Uses the same operation name as the remote request, so the local dispatch and the
          // remote dispatch target the same servant method.
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findSapRoleId", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // The copy isolates the caller's EntitlementBean from anything the servant does with
              // the argument.
              java.lang.Object entitlementBeanCopy = javax.rmi.CORBA.Util.copyObject(entitlementBean, _orb());
              java.util.ArrayList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findSapRoleId((com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)entitlementBeanCopy, token, realm);
              // The result list is copied before it is returned, matching what the caller would
              // get from a deserialised remote reply.
              ret = (java.util.ArrayList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              // The instanceof test also matches subclasses of BackendException, which are
              // rethrown without wrapping.
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              // Releases the servant even when the copy or the servant call throws.
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         // The EJBException keeps the RemoteException as its cause.
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Sends an EntitlementBean, a BeanList of properties and the two Strings, and returns nothing.
     * It is the first method here whose local branch copies several arguments together.
     */
    public void insertProperty(com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean ent, com.jaldefen.pm.entity.BeanList properties, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          // The operation name insertProperty must match the name the server dispatches on.
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("insertProperty", true);
          out.write_value(ent, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          // The BeanList is written second, after the EntitlementBean, mirroring the parameter
          // list; the server reads the values in this same order.
          out.write_value(properties, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          // A void operation, so the reply stream from _invoke is not kept and in stays null
          // unless an exception reply is read.
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                // A recognised BackendException is decoded from the exception stream and thrown.
                // It is not caught again by the clauses below, so it leaves the method as itself.
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            // Retries resend both value arguments exactly as the caller passed them.
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("insertProperty", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          // Without a local servant the method falls through and loops, re-testing locality.
          if (so != null) {
            try {
              // Packing both arguments into one array lets copyObjects copy them as a single
              // object graph. An object reachable from both ent and properties therefore stays
              // shared between the copies instead of being duplicated.
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = ent;
              tmpargs[1] = properties;
              // The array variable is replaced by the returned copy array, and the caller's
              // originals are left untouched.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              // The parameters are reassigned to the copies before the servant call. The indexes
              // must match the order in which the arguments were packed above.
              ent = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[0];
              properties = (com.jaldefen.pm.entity.BeanList)tmpargs[1];
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).insertProperty(ent, properties, token, realm);
              return;
            } catch (java.lang.Throwable ex) {
              // The thrown exception is copied separately from the arguments, after the servant
              // call has failed.
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              // Runs on success and on failure alike, so each successful preinvoke is always
              // followed by a postinvoke.
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Paged lookup of SAP roles. The EntitlementBean and Paging values are written before the
     * Strings, and a BeanList comes back and is decoded with beanListClass.
     */
    public com.jaldefen.pm.entity.BeanList findSapRole(com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean sapRoleBean, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          // The operation name findSapRole must match the name the server dispatches on.
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findSapRole", true);
          out.write_value(sapRoleBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          // pagingClass is loaded by whichever paged method runs first and then reused by all of
          // them.
          out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The same beanListClass field serves both BeanList arguments and BeanList results
            // across the stub.
            com.jaldefen.pm.entity.BeanList ret = (com.jaldefen.pm.entity.BeanList) in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              // Exception decoding is the same as in every other method, keyed on the one
              // BackendException repository id.
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            // A retry restarts the whole method body, so the Paging argument is marshalled again.
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findSapRole", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // Two arguments are copied as one graph, as in insertProperty.
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = sapRoleBean;
              tmpargs[1] = paging;
              // After this line sapRoleBean and paging refer to copies, and the caller's objects
              // are no longer used.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              sapRoleBean = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[0];
              paging = (com.jaldefen.pm.entity.Paging)tmpargs[1];
              // The servant works only on the copied bean and paging values together with the
              // original Strings.
              com.jaldefen.pm.entity.BeanList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findSapRole(sapRoleBean, paging, token, realm);
              // The BeanList result is copied before it is returned, so the servant can keep its
              // own instance.
              ret = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              // The copy of the exception is created before the instanceof check, so that check is
              // made on the copy.
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              // Ends the servant's use after the result has been copied or an exception has been
              // wrapped.
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Paged lookup of properties with the same argument layout as findSapRole: the bean, then
     * Paging, then token and realm, with a BeanList result.
     */
    public com.jaldefen.pm.entity.BeanList findProperty(com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean ent, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findProperty", true);
          out.write_value(ent, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          // Paging is written second, matching the parameter order the server reads.
          out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The result is read while the reply stream is still open, before the finally releases
            // it.
            com.jaldefen.pm.entity.BeanList ret = (com.jaldefen.pm.entity.BeanList) in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            // On a remarshal the ent and paging objects are written again exactly as the caller
            // passed them.
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findProperty", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // ent and paging are copied together, so any object the two share stays shared in
              // the copies.
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = ent;
              tmpargs[1] = paging;
              // The copy array replaces the local array, and its elements are then cast back to
              // their parameter types.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              ent = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[0];
              paging = (com.jaldefen.pm.entity.Paging)tmpargs[1];
              com.jaldefen.pm.entity.BeanList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findProperty(ent, paging, token, realm);
              // The returned BeanList is a copy, independent of the servant's list.
              ret = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              // Only BackendException is rethrown as a checked exception; every other failure ends
              // up as an EJB runtime exception.
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         // The same two-level mapping of RemoteExceptions closes every method in this stub.
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Adds transactions to a role: sends a BeanList of transactions and the role's
     * EntitlementBean, with no result. Both values are copied together on the local path.
     */
    public void addTransactions(com.jaldefen.pm.entity.BeanList transactionBeanList, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean roleBean, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("addTransactions", true);
          // Here the BeanList comes first and the EntitlementBean second, the reverse of
          // insertProperty, following this method's own parameter order.
          out.write_value(transactionBeanList, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          out.write_value(roleBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          // A void call, so a normal reply needs no decoding.
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            // System exceptions from this request are mapped before they reach the outer EJB
            // wrapping.
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("addTransactions", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // The array size equals the number of value arguments; the Strings are left out of
              // it.
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = transactionBeanList;
              tmpargs[1] = roleBean;
              // Copying both values in one call preserves any sharing between the transaction list
              // and the role bean.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              transactionBeanList = (com.jaldefen.pm.entity.BeanList)tmpargs[0];
              roleBean = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).addTransactions(transactionBeanList, roleBean, token, realm);
              // Leaves through finally, which releases the servant.
              return;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              // Non-BackendException failures from the servant reach the caller as EJB exceptions
              // after wrapping.
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Deletes properties: sends a BeanList and a root EntitlementBean and returns nothing, using
     * the same argument layout as modifyProperty.
     */
    public void deleteProperty(com.jaldefen.pm.entity.BeanList inputBeanlist, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean root, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("deleteProperty", true);
          // inputBeanlist is written first and root second; the server reads them in this order.
          out.write_value(inputBeanlist, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          out.write_value(root, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          // Only an exception reply needs decoding for this void operation.
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                // Unknown exception ids are reported with the id as the exception message.
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("deleteProperty", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              // The packing order inputBeanlist, root must match the indexes read back below.
              tmpargs[0] = inputBeanlist;
              tmpargs[1] = root;
              // After the copy, the servant cannot reach the caller's inputBeanlist or root.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              inputBeanlist = (com.jaldefen.pm.entity.BeanList)tmpargs[0];
              // root is now the copied EntitlementBean passed to the servant.
              root = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).deleteProperty(inputBeanlist, root, token, realm);
              return;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              // wrapException's RemoteException result is then handled by the outer clauses.
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Removes transactions from a role, taking the same arguments in the same order as
     * addTransactions and returning nothing.
     */
    public void removeTransactions(com.jaldefen.pm.entity.BeanList transactionBeanList, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean roleBean, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("removeTransactions", true);
          // The transaction BeanList is written before the role bean, matching the server's read
          // order.
          out.write_value(transactionBeanList, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          out.write_value(roleBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            // Retrying resends the same transaction list and role bean.
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("removeTransactions", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = transactionBeanList;
              tmpargs[1] = roleBean;
              // Both values are copied together, preserving shared references between them.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              transactionBeanList = (com.jaldefen.pm.entity.BeanList)tmpargs[0];
              roleBean = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).removeTransactions(transactionBeanList, roleBean, token, realm);
              return;
            } catch (java.lang.Throwable ex) {
              // The servant's exception is copied before it is classified.
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         // A rolled-back transaction keeps its own EJB exception type.
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Paged search for transactions: a TransactionBean filter, the role EntitlementBean and
     * Paging, returning a BeanList. Three value arguments are copied together locally.
     */
    public com.jaldefen.pm.entity.BeanList findTransactions(com.jaldefen.ccs.common.bean.TransactionBean find, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean role, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findTransactions", true);
          // transactionBeanClass is used only by this method.
          out.write_value(find, (transactionBeanClass != null) ? transactionBeanClass : (transactionBeanClass = loadClass("com.jaldefen.ccs.common.bean.TransactionBean")));
          out.write_value(role, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The BeanList result is decoded after _invoke has returned the reply stream.
            com.jaldefen.pm.entity.BeanList ret = (com.jaldefen.pm.entity.BeanList) in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findTransactions", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // Three slots hold the three value arguments, in parameter order.
              java.lang.Object[] tmpargs = new java.lang.Object[3];
              tmpargs[0] = find;
              tmpargs[1] = role;
              tmpargs[2] = paging;
              // The filter, the role and the paging are copied as one graph.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              find = (com.jaldefen.ccs.common.bean.TransactionBean)tmpargs[0];
              role = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              paging = (com.jaldefen.pm.entity.Paging)tmpargs[2];
              com.jaldefen.pm.entity.BeanList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findTransactions(find, role, paging, token, realm);
              // The servant's BeanList is copied before it is returned to the caller.
              ret = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              // Non-BackendException throwables are wrapped and then rewrapped as EJB exceptions.
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Removes authorisation objects from a role: sends a BeanList and an EntitlementBean and
     * returns nothing.
     */
    public void removeAuthObj(com.jaldefen.pm.entity.BeanList authObjBeans, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean roleBean, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("removeAuthObj", true);
          // The authorisation-object list is written first and the role bean second.
          out.write_value(authObjBeans, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          out.write_value(roleBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                // Other exception ids are surfaced only through UnexpectedException.
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("removeAuthObj", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = authObjBeans;
              tmpargs[1] = roleBean;
              // Both values are copied before the servant sees them.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              authObjBeans = (com.jaldefen.pm.entity.BeanList)tmpargs[0];
              roleBean = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).removeAuthObj(authObjBeans, roleBean, token, realm);
              return;
            } catch (java.lang.Throwable ex) {
              // The copied exception is what the caller receives, whatever its type.
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Paged search for warnings: a WarningBean filter, an EntitlementBean and Paging, returning a
     * BeanList.
     */
    public com.jaldefen.pm.entity.BeanList findWarning(com.jaldefen.ccs.common.bean.WarningBean warningBean, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean entitlement, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findWarning", true);
          // warningBeanClass is used only by this method.
          out.write_value(warningBean, (warningBeanClass != null) ? warningBeanClass : (warningBeanClass = loadClass("com.jaldefen.ccs.common.bean.WarningBean")));
          out.write_value(entitlement, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The BeanList is read from the reply stream before that stream is released.
            com.jaldefen.pm.entity.BeanList ret = (com.jaldefen.pm.entity.BeanList) in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findWarning", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // Three value arguments are packed in parameter order for copying.
              java.lang.Object[] tmpargs = new java.lang.Object[3];
              tmpargs[0] = warningBean;
              tmpargs[1] = entitlement;
              tmpargs[2] = paging;
              // Copying together preserves shared references among the warning filter, the
              // entitlement and the paging.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              warningBean = (com.jaldefen.ccs.common.bean.WarningBean)tmpargs[0];
              entitlement = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              paging = (com.jaldefen.pm.entity.Paging)tmpargs[2];
              com.jaldefen.pm.entity.BeanList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findWarning(warningBean, entitlement, paging, token, realm);
              // The result copy keeps the caller's list apart from the servant's.
              ret = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Paged lookup on a single EntitlementBean, returning a BeanList. It has the same layout as
     * findSapRole and findProperty.
     */
    public com.jaldefen.pm.entity.BeanList findEntitlementIncomp(com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean entBean, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findEntitlementIncomp", true);
          // The entitlement bean is written before Paging, matching the server's read order.
          out.write_value(entBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The result is decoded with the shared beanListClass hint.
            com.jaldefen.pm.entity.BeanList ret = (com.jaldefen.pm.entity.BeanList) in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findEntitlementIncomp", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // Two values, the bean and the paging, are copied together.
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = entBean;
              tmpargs[1] = paging;
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              entBean = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[0];
              paging = (com.jaldefen.pm.entity.Paging)tmpargs[1];
              com.jaldefen.pm.entity.BeanList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findEntitlementIncomp(entBean, paging, token, realm);
              // The copied BeanList is returned to the caller.
              ret = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Modifies properties. The arguments and their order are the same as in deleteProperty, and
     * nothing is returned.
     */
    public void modifyProperty(com.jaldefen.pm.entity.BeanList inputBeanlist, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean root, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("modifyProperty", true);
          // inputBeanlist goes first, then root, as the server reads them.
          out.write_value(inputBeanlist, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          out.write_value(root, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          // A void call: success is a normal return from _invoke.
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("modifyProperty", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              java.lang.Object[] tmpargs = new java.lang.Object[2];
              tmpargs[0] = inputBeanlist;
              tmpargs[1] = root;
              // Both values are copied as one graph before the servant call.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              inputBeanlist = (com.jaldefen.pm.entity.BeanList)tmpargs[0];
              root = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).modifyProperty(inputBeanlist, root, token, realm);
              return;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              // Failures other than BackendException reach the caller as EJB exceptions.
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Paged search for authorisation objects: an AuthObjBean filter, the role EntitlementBean and
     * Paging, returning a BeanList.
     */
    public com.jaldefen.pm.entity.BeanList findAuthObj(com.jaldefen.ccs.common.bean.AuthObjBean find, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean role, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAuthObj", true);
          // authObjBeanClass is shared with findFields and is loaded by whichever of the two runs
          // first.
          out.write_value(find, (authObjBeanClass != null) ? authObjBeanClass : (authObjBeanClass = loadClass("com.jaldefen.ccs.common.bean.AuthObjBean")));
          out.write_value(role, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The result is decoded with the beanListClass hint while the reply stream is open.
            com.jaldefen.pm.entity.BeanList ret = (com.jaldefen.pm.entity.BeanList) in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findAuthObj", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // Three slots, one for each value argument, in parameter order.
              java.lang.Object[] tmpargs = new java.lang.Object[3];
              tmpargs[0] = find;
              tmpargs[1] = role;
              tmpargs[2] = paging;
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              find = (com.jaldefen.ccs.common.bean.AuthObjBean)tmpargs[0];
              role = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              paging = (com.jaldefen.pm.entity.Paging)tmpargs[2];
              com.jaldefen.pm.entity.BeanList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findAuthObj(find, role, paging, token, realm);
              // The BeanList is copied before it is returned.
              ret = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Adds authorisation objects to a role: sends a BeanList, the role EntitlementBean and a
     * FieldBean, and returns nothing. All three values are copied together on the local path.
     */
    public void addAuthObj(com.jaldefen.pm.entity.BeanList authObjBeans, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean roleBean, com.jaldefen.ccs.common.bean.FieldBean inizialFields, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("addAuthObj", true);
          out.write_value(authObjBeans, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
          out.write_value(roleBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          // The FieldBean is written third, after the list and the role bean, with fieldBeanClass
          // as the hint.
          out.write_value(inizialFields, (fieldBeanClass != null) ? fieldBeanClass : (fieldBeanClass = loadClass("com.jaldefen.ccs.common.bean.FieldBean")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("addAuthObj", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // The array holds three values; the two Strings are passed separately.
              java.lang.Object[] tmpargs = new java.lang.Object[3];
              tmpargs[0] = authObjBeans;
              tmpargs[1] = roleBean;
              tmpargs[2] = inizialFields;
              // One copyObjects call copies the list, the role and the field bean, keeping any
              // shared objects shared.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              authObjBeans = (com.jaldefen.pm.entity.BeanList)tmpargs[0];
              roleBean = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[1];
              // inizialFields now refers to the copied FieldBean.
              inizialFields = (com.jaldefen.ccs.common.bean.FieldBean)tmpargs[2];
              ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).addAuthObj(authObjBeans, roleBean, inizialFields, token, realm);
              return;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }





    /**
     * Paged search for fields. It sends four value arguments (a FieldBean, an AuthObjBean, the
     * role EntitlementBean and Paging) and returns a BeanList. It has the most value arguments of
     * any method here.
     */
    public com.jaldefen.pm.entity.BeanList findFields(com.jaldefen.ccs.common.bean.FieldBean requiredFields, com.jaldefen.ccs.common.bean.AuthObjBean authObjBean, com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean roleBean, com.jaldefen.pm.entity.Paging paging, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
      boolean isLocal;

      while (true) {
      try {
      isLocal = javax.rmi.CORBA.Util.isLocal(this);
      if (!isLocal) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findFields", true);
          // The four values are written in parameter order, each with its own cached class hint,
          // followed by the two Strings.
          out.write_value(requiredFields, (fieldBeanClass != null) ? fieldBeanClass : (fieldBeanClass = loadClass("com.jaldefen.ccs.common.bean.FieldBean")));
          out.write_value(authObjBean, (authObjBeanClass != null) ? authObjBeanClass : (authObjBeanClass = loadClass("com.jaldefen.ccs.common.bean.AuthObjBean")));
          out.write_value(roleBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
          out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.jaldefen.pm.entity.Paging")));
          out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
          in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The BeanList result is read from the normal reply stream.
            com.jaldefen.pm.entity.BeanList ret = (com.jaldefen.pm.entity.BeanList) in.read_value(beanListClass != null ? beanListClass : (beanListClass = loadClass("com.jaldefen.pm.entity.BeanList")));
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = 
          _servant_preinvoke("findFields", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          if (so != null) {
            try {
              // Four slots for the four value arguments; the indexes 0 to 3 are read back in the
              // same order below.
              java.lang.Object[] tmpargs = new java.lang.Object[4];
              tmpargs[0] = requiredFields;
              tmpargs[1] = authObjBean;
              tmpargs[2] = roleBean;
              tmpargs[3] = paging;
              // All four values are copied as one graph, so references they share remain shared in
              // the copies.
              tmpargs = javax.rmi.CORBA.Util.copyObjects(tmpargs, _orb());
              requiredFields = (com.jaldefen.ccs.common.bean.FieldBean)tmpargs[0];
              authObjBean = (com.jaldefen.ccs.common.bean.AuthObjBean)tmpargs[1];
              roleBean = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)tmpargs[2];
              paging = (com.jaldefen.pm.entity.Paging)tmpargs[3];
              com.jaldefen.pm.entity.BeanList ret = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).findFields(requiredFields, authObjBean, roleBean, paging, token, realm);
              // The result copy separates the caller's BeanList from the servant's.
              ret = (com.jaldefen.pm.entity.BeanList)javax.rmi.CORBA.Util.copyObject(ret, _orb());
              return ret;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            } 
        }
       } catch (javax.transaction.TransactionRolledbackException ex) {
         throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
       } catch (java.rmi.RemoteException ex) {
         throw new javax.ejb.EJBException(ex);
        } 

    }
  }




  /**
   * Returns a primitive boolean. The remote branch therefore reads it with read_boolean instead of
   * read_value, and the local branch returns the servant's value without copying it. The
   * EntitlementBean argument is still copied locally.
   */
  public boolean checkTrans(com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean entitlementBean, java.lang.String token, java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
    boolean isLocal;
    // Assigned only on the remote path; the local path returns its own result1 variable instead.
    boolean ret;

    while (true) {
      try {
        // Re-tested on every pass of the loop, as in the other methods.
        isLocal = javax.rmi.CORBA.Util.isLocal(this);
        if (!isLocal) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("checkTrans", true);
            out.write_value(entitlementBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = loadClass("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
            out.write_value(token, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
            out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // A primitive result appears on the reply stream as a plain boolean, so no class hint
            // is passed when reading it.
            ret = in.read_boolean();
            // Returning runs the finally block, which releases the reply stream.
            return ret;
          } catch (org.omg.CORBA.portable.ApplicationException e) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream ();
              java.lang.String id = in.read_string();
              if (id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0")) {
                throw (com.jaldefen.toolkit.common.BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = loadClass("com.jaldefen.toolkit.common.BackendException")));
              }
              else {
                throw new java.rmi.UnexpectedException(id);
              }
            } catch (org.omg.CORBA.SystemException ex) {
              throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
          } catch (org.omg.CORBA.portable.RemarshalException e) {
            continue;
          } catch (org.omg.CORBA.SystemException e) {
            throw javax.rmi.CORBA.Util.mapSystemException(e);
          } finally {
            _releaseReply (in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so =
          _servant_preinvoke("checkTrans", (sapRoleClass != null) ? sapRoleClass : (sapRoleClass = loadClass("com.jaldefen.ccs.common.interfaces.ISapRole")));
          // A null servant sends the call around the loop again.
          if (so != null) {
            try {
              // The single value argument is copied alone with copyObject.
              java.lang.Object entitlementBeanCopy = javax.rmi.CORBA.Util.copyObject(entitlementBean, _orb());
              // The servant's boolean is returned directly, because a primitive cannot be shared
              // with the caller.
              boolean result1 = ((com.jaldefen.ccs.common.interfaces.ISapRole)so.servant).checkTrans((com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean)entitlementBeanCopy, token, realm);
              return result1;
            } catch (java.lang.Throwable ex) {
              java.lang.Throwable exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
              if (exCopy instanceof com.jaldefen.toolkit.common.BackendException)
              {
                throw (com.jaldefen.toolkit.common.BackendException)exCopy;
              }
              throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
              _servant_postinvoke(so);
            }
            }
        }
      } catch (javax.transaction.TransactionRolledbackException ex) {
        // As everywhere else, a transaction rollback gets the dedicated EJB exception type.
        throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
      } catch (java.rmi.RemoteException ex) {
        throw new javax.ejb.EJBException(ex);
      }
    }
  }


  // Lazily resolved classes used for value marshalling




  static Class beanListClass;
  /**
   * Shared by the token and realm parameters, which every method in this stub sends.
   */
  static Class stringClass;
  /**
   * Used only when an exception reply carries the BackendException id.
   */
  static Class backendExceptionClass;
  /**
   * The expected type handed to _servant_preinvoke in every local branch. The servant is cast to
   * ISapRole, not to SapRoleRemote.
   */
  static Class sapRoleClass;
  /**
   * Hint used only for the ApplicationBean argument of findWarningStat.
   */
  static Class applicationBeanClass;
  /**
   * Result hint for the two methods that return an ArrayList.
   */
  static Class arrayListClass;
  /**
   * Hint for the EntitlementBean parameter, which appears in all but two methods.
   */
  static Class entitlementBeanClass;
  /**
   * Hint for the Paging argument of the seven paged lookup methods.
   */
  static Class pagingClass;
  /**
   * Used only by findTransactions.
   */
  static Class transactionBeanClass;
  /**
   * Used only by findWarning.
   */
  static Class warningBeanClass;
  /**
   * Used by findAuthObj and findFields.
   */
  static Class authObjBeanClass;
  /**
   * Used by addAuthObj and findFields.
   */
  static Class fieldBeanClass;

  /**
   * Resolves a class by name with Class.forName, which uses the class loader that defined this
   * stub. A missing class surfaces as NoClassDefFoundError. None of the catch clauses in this stub
   * handle it as an Error, so it propagates out of whichever method asked for the class.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Only the message text of the ClassNotFoundException is carried into the Error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
