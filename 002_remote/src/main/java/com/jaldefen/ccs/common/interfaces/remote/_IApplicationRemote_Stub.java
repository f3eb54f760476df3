/*
 * Acts as the client-side proxy for the IApplicationRemote interface over RMI-IIOP. On each call,
 * Util.isLocal picks one of two paths: the remote path marshals the arguments into a CORBA request
 * and unmarshals the reply, and the local path calls the servant directly on copies of the
 * arguments when the target lives in the same process. Every business method follows that same
 * split. Argument and result types go to the streams as Class objects, which classForName fills
 * lazily into static fields. Failures are converted in layers: declared application exceptions are
 * rebuilt, CORBA system exceptions become RemoteExceptions, and an outer handler turns those into
 * EJB runtime exceptions.
 */
package com.jaldefen.ccs.common.interfaces.remote;

import javax.rmi.CORBA.Util;

/**
 * Extending javax.rmi.CORBA.Stub gives access to the ORB delegate behind _request, _invoke,
 * _releaseReply, _servant_preinvoke, _servant_postinvoke and _orb. An instance must be connected
 * to an ORB, and so have a delegate, before any method here is called. Implementing both the
 * remote interface and java.rmi.Remote lets callers hold it as IApplicationRemote.
 */
public class _IApplicationRemote_Stub extends javax.rmi.CORBA.Stub implements com.jaldefen.ccs.common.interfaces.remote.IApplicationRemote, java.rmi.Remote {

	/**
	 * These are the repository ids the stub reports as its types: the most derived interface
	 * first, then the IApplication parent. The ORB compares them with the target's ids, for
	 * example when a reference is narrowed, so both strings must stay identical to the ids the
	 * server side uses.
	 */
	private static final java.lang.String[] _type_ids = { "RMI:com.jaldefen.ccs.common.interfaces.remote.IApplicationRemote:0000000000000000", "RMI:com.jaldefen.ccs.common.interfaces.IApplication:0000000000000000" };

	/**
	 * This returns the shared static array itself, not a copy, so a caller that wrote into it
	 * would change the ids reported by every instance.
	 */
	@Override
	public java.lang.String[] _ids() {
		return _type_ids;
	}

	/**
	 * Forwards downloadSAPRole to the target and returns its boolean; the stub adds no logic of
	 * its own. The method declares java.lang.Exception, so both paths let any Exception from the
	 * implementation through unchanged, where most other methods here let through only
	 * BackendException or PMSecurityException.
	 */
	@Override
	public boolean downloadSAPRole(final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationBean, final com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean roleBean, final java.lang.String token,
			final java.lang.String realm) throws java.lang.Exception {
		// This is the outermost guard, repeated in every method. Any RemoteException that escapes
		// either path, including those produced by mapSystemException, UnexpectedException or
		// isLocal itself, is turned into an unchecked EJB exception by the catch clauses at the
		// end.
		try {
			// Util.isLocal is true when the target is served in this process by the stub's ORB, so
			// marshalling can be skipped. It can itself throw a RemoteException, which goes to the
			// outer handler.
			if (!Util.isLocal(this)) {
				// This middle layer catches CORBA SystemExceptions raised while building, sending
				// or reading the request on the remote path, and maps them to RemoteException
				// below.
				try {
					// The variable is declared outside the inner try so the finally block can
					// release whatever reply stream was obtained. It stays null if _invoke fails
					// before returning one.
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// Starts a request for the operation named downloadSAPRole; the server
						// dispatches on this exact string. The true flag asks for a reply, since a
						// result or an exception is expected back.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("downloadSAPRole", true);
						// Arguments are written in declaration order, and the server reads them
						// back in that same order. Reordering these writes would give every
						// parameter the wrong value. Each Class comes from its static cache field,
						// which is filled by classForName the first time it is needed.
						_out.write_value(applicationBean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(roleBean, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = classForName("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
						// token and realm share the single String cache field: whichever write
						// runs first fills it, and later writes reuse it.
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// _invoke sends the request and waits for the reply. A normal reply
						// returns the stream holding the result. A user exception arrives as
						// ApplicationException, and a request to send again arrives as
						// RemarshalException.
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The result is a primitive, so it is read with read_boolean instead of
						// read_value and needs no Class.
						final boolean _result = _in.read_boolean();
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						// An exception reply has its own stream holding the repository id string
						// followed by the marshalled exception value. The id must be read first,
						// before the value can be read.
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// Only this one id is recognised, and it is paired with
						// java.lang.Exception. A reply carrying any other id becomes a
						// java.rmi.UnexpectedException holding that id, and because that is a
						// RemoteException the outer handler wraps it in EJBException.
						if (_id.equals("IDL:java/lang/Ex:1.0"))
							throw (java.lang.Exception) _in.read_value((exceptionClass != null) ? exceptionClass : (exceptionClass = classForName("java.lang.Exception")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// RemarshalException means the ORB wants the request sent again, for
						// example after a location forward. The whole method is re-entered with
						// the same arguments and its result is returned; the finally block still
						// runs for this attempt.
						return this.downloadSAPRole(applicationBean, roleBean, token, realm);
					} finally {
						// This runs on every exit from the inner try, including the rethrows and
						// the retry, and hands the reply stream back to the ORB.
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					// mapSystemException returns a RemoteException subtype chosen from the CORBA
					// exception. For example, TRANSACTION_ROLLEDBACK comes back as
					// javax.transaction.TransactionRolledbackException, which the first outer
					// catch turns into EJBTransactionRolledbackException instead of a plain
					// EJBException.
					throw Util.mapSystemException(_ex);
				}
			} else {
				// On the local path, _servant_preinvoke asks the ORB for the servant of this
				// operation, checked against the IApplication class given here. The servant is
				// cast to that same parent interface further down.
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("downloadSAPRole", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				// A null result means the servant cannot be used directly for this call, so the
				// method starts over. The new pass checks isLocal again and may take the remote
				// path.
				if (_so == null)
					return this.downloadSAPRole(applicationBean, roleBean, token, realm);
				// Argument copying happens inside this try, so a failure while copying is handled
				// by the same Throwable catch as a failure inside the implementation.
				try {
					// Object arguments are copied so the implementation cannot change the caller's
					// beans, keeping the pass-by-value behaviour of a remote call. copyObjects
					// copies both in one call, so if applicationBean and roleBean were the same
					// object, the two copies are also one object. The Strings are passed uncopied
					// because they are immutable.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { applicationBean, roleBean }, this._orb());
					// Copies come back in the order they went into the array: index 0 is
					// applicationBean and index 1 is roleBean.
					final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationBeanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean roleBeanCopy = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean) _copies[1];
					// The servant runs in the calling thread on the copies. Its boolean result is
					// a primitive and needs no copy.
					final boolean _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).downloadSAPRole(applicationBeanCopy, roleBeanCopy, token, realm);
					return _result2;
				} catch (final java.lang.Throwable _ex) {
					// The thrown object is copied as well, so the caller receives what a remote
					// caller would get and not the servant's own instance.
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Because the method declares java.lang.Exception, any Exception, checked or
					// unchecked, is rethrown as it is; a RemoteException caught here still ends up
					// in the outer handler. Only an Error or another non-Exception Throwable
					// reaches wrapException, whose returned RemoteException is thrown and then
					// wrapped by the outer handler.
					if (_exx instanceof java.lang.Exception)
						throw (java.lang.Exception) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					// This must run after every non-null _servant_preinvoke, whether the call
					// returned or threw, so the ORB can finish the local invocation.
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			// This clause comes first because TransactionRolledbackException is itself a
			// RemoteException. The rollback exception is kept as the cause and the message is left
			// null.
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			// Every other RemoteException, including UnexpectedException and mapped system
			// exceptions, becomes an unchecked EJBException with the original as its cause.
			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards insertRiskProfile with the risk profile bean and three Strings. There is no result,
	 * so neither path reads or copies one. Only BackendException is declared, so that is the only
	 * exception type the local path passes through unwrapped.
	 */
	@Override
	public void insertRiskProfile(final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean riskProfile, final java.lang.String codOper, final java.lang.String token, final java.lang.String realm)
			throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// This uses the same request pattern as downloadSAPRole, with one value
						// type followed by three Strings that all reuse stringClass.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("insertRiskProfile", true);
						_out.write_value(riskProfile, (riskProfileBeanClass != null) ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
						_out.write_value(codOper, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// For a void call the stream returned by _invoke is ignored, so _in stays
						// null when the finally block releases it.
						this._invoke(_out);
						return;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// The id checked here is the one paired with
						// com.jaldefen.toolkit.common.BackendException. The match is exact, so a
						// reply carrying any other id turns into UnexpectedException and then into
						// EJBException.
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The recursive call does all the work of the retry. There is no return
						// after it, so control runs the finally block, leaves the try and reaches
						// the end of this void method normally.
						this.insertRiskProfile(riskProfile, codOper, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("insertRiskProfile", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				// When no local servant is offered, the call restarts and this branch returns
				// straight after it, so the operation is not carried out twice.
				if (_so == null) {
					this.insertRiskProfile(riskProfile, codOper, token, realm);
					return;
				}
				try {
					// With a single object argument, copyObject is used instead of copyObjects.
					// codOper, token and realm are Strings and are passed through as they are.
					final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean riskProfileCopy = (com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean) Util.copyObject(riskProfile, this._orb());
					((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).insertRiskProfile(riskProfileCopy, codOper, token, realm);
					return;
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException is rethrown unchanged. Any other Throwable, a
					// RuntimeException included, goes to wrapException, and the result is thrown.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards findUserByApplication, which takes nine arguments: five beans, a primitive filter
	 * flag, paging and the two Strings. A BeanList comes back. It is unmarshalled on the remote
	 * path and copied on the local path.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList findUserByApplication(final com.jaldefen.profilemanager.common.bean.UserBean bean, final com.jaldefen.profilemanager.common.bean.GroupBean group, final com.jaldefen.profilemanager.common.bean.HierarchyBean hierarchy,
			final com.jaldefen.profilemanager.common.bean.ApplicationBean application, final com.jaldefen.rpd.common.bean.EnvironmentBean environment, final boolean filter, final com.jaldefen.pm.entity.Paging paging, final java.lang.String token,
			final java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findUserByApplication", true);
						// The five bean arguments each use their own cache field. userBeanClass,
						// groupBeanClass, hierarchyBeanClass and environmentBeanClass are used
						// only by this method and findUserIncompByApplication.
						_out.write_value(bean, (userBeanClass != null) ? userBeanClass : (userBeanClass = classForName("com.jaldefen.profilemanager.common.bean.UserBean")));
						_out.write_value(group, (groupBeanClass != null) ? groupBeanClass : (groupBeanClass = classForName("com.jaldefen.profilemanager.common.bean.GroupBean")));
						_out.write_value(hierarchy, (hierarchyBeanClass != null) ? hierarchyBeanClass : (hierarchyBeanClass = classForName("com.jaldefen.profilemanager.common.bean.HierarchyBean")));
						_out.write_value(application, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(environment, (environmentBeanClass != null) ? environmentBeanClass : (environmentBeanClass = classForName("com.jaldefen.rpd.common.bean.EnvironmentBean")));
						// The boolean is a primitive, so write_boolean puts it inline between the
						// value types. The server has to read it at this exact position, after
						// environment and before paging.
						_out.write_boolean(filter);
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// Unlike the void methods, the stream returned here is kept, because the
						// result must be read from it before the finally block releases it.
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// read_value rebuilds the BeanList using the cached beanListClass, and the
						// cast takes the unmarshalled value as a BeanList.
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry passes filter and every other argument unchanged, so the new
						// attempt marshals exactly the same request.
						return this.findUserByApplication(bean, group, hierarchy, application, environment, filter, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				// This is the same local-path entry as above, keyed by the plain operation name
				// findUserByApplication.
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findUserByApplication", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.findUserByApplication(bean, group, hierarchy, application, environment, filter, paging, token, realm);
				try {
					// The boolean is left out of the copy array, so indices shift after it. bean
					// to environment sit at 0 to 4, and paging sits at 5.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { bean, group, hierarchy, application, environment, paging }, this._orb());
					final com.jaldefen.profilemanager.common.bean.UserBean beanCopy = (com.jaldefen.profilemanager.common.bean.UserBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.GroupBean groupCopy = (com.jaldefen.profilemanager.common.bean.GroupBean) _copies[1];
					final com.jaldefen.profilemanager.common.bean.HierarchyBean hierarchyCopy = (com.jaldefen.profilemanager.common.bean.HierarchyBean) _copies[2];
					final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[3];
					final com.jaldefen.rpd.common.bean.EnvironmentBean environmentCopy = (com.jaldefen.rpd.common.bean.EnvironmentBean) _copies[4];
					// Index 5 holds paging, because the boolean parameter has no slot in the copy
					// array.
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[5];
					// filter is passed as the primitive it is; only the six object arguments were
					// copied.
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).findUserByApplication(beanCopy, groupCopy, hierarchyCopy, applicationCopy, environmentCopy, filter, pagingCopy, token,
							realm);
					// The returned BeanList is copied too, so the caller and the servant never
					// share one list. Changes the caller makes to it do not reach the servant's
					// data.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					// A BackendException from the servant is copied before it is rethrown, so its
					// state is detached from the servant just like the arguments were.
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards findProperty with a property filter bean, the application, paging and the two
	 * Strings, and returns a BeanList. Its structure matches findTransactions, findWarning and
	 * findAuthObj, which differ only in the first bean and the operation name.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList findProperty(final com.jaldefen.profilemanager.common.bean.PropertyBean propertyBean, final com.jaldefen.profilemanager.common.bean.ApplicationBean application, final com.jaldefen.pm.entity.Paging paging,
			final java.lang.String token, final java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// The operation name is plain here, unlike the two find overloads further
						// down, which need their parameter types in the name to stay distinct.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findProperty", true);
						// propertyBeanClass is filled on the first use by either this method or
						// the second find overload, whichever runs first.
						_out.write_value(propertyBean, (propertyBeanClass != null) ? propertyBeanClass : (propertyBeanClass = classForName("com.jaldefen.profilemanager.common.bean.PropertyBean")));
						_out.write_value(application, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// The reply stream is kept in _in, both to read the BeanList and so the
						// finally block can release it.
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// The id is compared exactly, so any other exception reply is surfaced as
						// UnexpectedException and then as EJBException.
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry repeats the whole call, including a fresh isLocal check, with
						// the original arguments.
						return this.findProperty(propertyBean, application, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				// When the servant is local but preinvoke returns null, control goes back through
				// the method entry and isLocal is asked again.
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findProperty", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.findProperty(propertyBean, application, paging, token, realm);
				try {
					// The three objects are copied in one call, and array positions 0, 1 and 2
					// match propertyBean, application and paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { propertyBean, application, paging }, this._orb());
					final com.jaldefen.profilemanager.common.bean.PropertyBean propertyBeanCopy = (com.jaldefen.profilemanager.common.bean.PropertyBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[1];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[2];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).findProperty(propertyBeanCopy, applicationCopy, pagingCopy, token, realm);
					// The result is copied with the same ORB as the arguments before it reaches
					// the caller.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException passes through unwrapped; every other Throwable is
					// converted by wrapException.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards insert and returns the ApplicationBean the target sends back. On both paths that
	 * result is a different object from the argument: it is unmarshalled on the remote path and
	 * copied on the local one. The caller's own bean is not touched.
	 */
	@Override
	public com.jaldefen.profilemanager.common.bean.ApplicationBean insert(final com.jaldefen.profilemanager.common.bean.ApplicationBean bean, final java.lang.String codOper, final java.lang.String token, final java.lang.String realm)
			throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// The request carries one bean followed by codOper, token and realm, which
						// is the same layout as update and delete.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("insert", true);
						_out.write_value(bean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(codOper, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The same applicationBeanClass cache serves both the argument write above
						// and this result read.
						final com.jaldefen.profilemanager.common.bean.ApplicationBean _result = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _in.read_value((applicationBeanClass != null) ? applicationBeanClass
								: (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// On a retry the recursive call's result is returned directly, so the
						// caller gets the bean from the successful attempt.
						return this.insert(bean, codOper, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				// Local dispatch uses the operation name insert, matching the name sent on the
				// remote path.
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("insert", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.insert(bean, codOper, token, realm);
				try {
					// Only the bean is copied; the three String arguments go through as they are.
					final com.jaldefen.profilemanager.common.bean.ApplicationBean beanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) Util.copyObject(bean, this._orb());
					final com.jaldefen.profilemanager.common.bean.ApplicationBean _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).insert(beanCopy, codOper, token, realm);
					// A second copy, of the servant's result, keeps the bean the caller receives
					// separate from anything the servant still references.
					return (com.jaldefen.profilemanager.common.bean.ApplicationBean) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException is rethrown directly; anything else is handed to
					// wrapException.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards update of an ApplicationBean with codOper, token and realm. It matches delete
	 * except for the operation name, and returns nothing.
	 */
	@Override
	public void update(final com.jaldefen.profilemanager.common.bean.ApplicationBean bean, final java.lang.String codOper, final java.lang.String token, final java.lang.String realm)
			throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// The name update is sent as it is; the server has to dispatch on the same
						// string.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("update", true);
						_out.write_value(bean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(codOper, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// The stream returned by _invoke is not needed for a void call, so it is
						// dropped and _in stays null.
						this._invoke(_out);
						return;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// The exception id is matched exactly against the one paired with
						// BackendException.
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// After the recursive retry, control falls through the finally block to
						// the end of the method, without a separate return.
						this.update(bean, codOper, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("update", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				// The retry and the return that follows end this branch, so the servant is not
				// called in the same pass.
				if (_so == null) {
					this.update(bean, codOper, token, realm);
					return;
				}
				try {
					// The bean is copied, so any change the implementation makes to it is not seen
					// through the caller's reference, the same as a remote call.
					final com.jaldefen.profilemanager.common.bean.ApplicationBean beanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) Util.copyObject(bean, this._orb());
					((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).update(beanCopy, codOper, token, realm);
					return;
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Errors and unchecked exceptions from the servant are passed to wrapException
					// instead of being rethrown directly.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Sends a BeanList of properties together with the application bean. Here the list is an
	 * argument, not a result, so it is written with write_value and copied on the local path, and
	 * nothing is read back.
	 */
	@Override
	public void addProperties(final com.jaldefen.pm.entity.BeanList properties, final com.jaldefen.profilemanager.common.bean.ApplicationBean bean, final java.lang.String codOper, final java.lang.String token,
			final java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("addProperties", true);
						// properties is written first, then bean, then the Strings. The server
						// reads them in that order, which is why the two value types keep their
						// places.
						_out.write_value(properties, (beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						_out.write_value(bean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(codOper, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// Nothing is read from the reply of this void operation.
						this._invoke(_out);
						return;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry does the full operation again. No return follows, which is
						// harmless here because the method is void.
						this.addProperties(properties, bean, codOper, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("addProperties", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				// The retry that follows handles this call completely, and the return keeps the
				// servant from being invoked as well.
				if (_so == null) {
					this.addProperties(properties, bean, codOper, token, realm);
					return;
				}
				try {
					// The list and the bean are copied together. If the bean argument is also an
					// element of the list, it stays one shared object in the copies.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { properties, bean }, this._orb());
					// Index 0 is the properties list and index 1 is the application bean, matching
					// the array order above.
					final com.jaldefen.pm.entity.BeanList propertiesCopy = (com.jaldefen.pm.entity.BeanList) _copies[0];
					final com.jaldefen.profilemanager.common.bean.ApplicationBean beanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[1];
					((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).addProperties(propertiesCopy, beanCopy, codOper, token, realm);
					return;
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// A BackendException from the servant keeps its type; any other Throwable is
					// wrapped.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Same marshalling and exception handling as update, sent as delete. Locally the target gets
	 * its own copy of the bean.
	 */
	@Override
	public void delete(final com.jaldefen.profilemanager.common.bean.ApplicationBean bean, final java.lang.String codOper, final java.lang.String token, final java.lang.String realm)
			throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// Requests the operation named delete; the server dispatches on that exact
						// string.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("delete", true);
						_out.write_value(bean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(codOper, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// Nothing is read back for delete; completing without an exception is the
						// only signal of success.
						this._invoke(_out);
						return;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// Any reply id other than the BackendException one becomes
						// UnexpectedException.
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry does the whole delete again, then this method ends normally.
						this.delete(bean, codOper, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("delete", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				// When preinvoke gives no servant, the call is restarted once from the top and
				// this branch returns.
				if (_so == null) {
					this.delete(bean, codOper, token, realm);
					return;
				}
				try {
					// The copy keeps the caller's bean apart from whatever the implementation does
					// with it during delete.
					final com.jaldefen.profilemanager.common.bean.ApplicationBean beanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) Util.copyObject(bean, this._orb());
					((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).delete(beanCopy, codOper, token, realm);
					return;
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException passes through unwrapped; everything else is converted
					// by wrapException.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards modifyRiskProfile with the same argument layout and exception rules as
	 * insertRiskProfile and deleteRiskProfile, and returns nothing.
	 */
	@Override
	public void modifyRiskProfile(final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean riskProfile, final java.lang.String codOper, final java.lang.String token, final java.lang.String realm)
			throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// All three risk profile operations write riskProfileBeanClass first, so
						// whichever runs first fills that cache field.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("modifyRiskProfile", true);
						_out.write_value(riskProfile, (riskProfileBeanClass != null) ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
						_out.write_value(codOper, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// As with the other void calls, the reply stream is not read or kept.
						this._invoke(_out);
						return;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry repeats the modification with the same arguments; no return
						// follows because the method is void.
						this.modifyRiskProfile(riskProfile, codOper, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("modifyRiskProfile", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				// A null servant leads to one recursive restart, followed by a return that skips
				// the direct call below.
				if (_so == null) {
					this.modifyRiskProfile(riskProfile, codOper, token, realm);
					return;
				}
				try {
					// The single bean argument is copied with copyObject before the servant sees
					// it.
					final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean riskProfileCopy = (com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean) Util.copyObject(riskProfile, this._orb());
					((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).modifyRiskProfile(riskProfileCopy, codOper, token, realm);
					return;
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException keeps its identity; other Throwables go through
					// wrapException.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Like downloadSAPRole, this declares java.lang.Exception and returns a primitive boolean. On
	 * the local path any Exception passes through, and the result is read with read_boolean and
	 * never copied.
	 */
	@Override
	public boolean checkSAPConnection(final com.jaldefen.profilemanager.common.bean.ApplicationBean bean, final java.lang.String token, final java.lang.String realm) throws java.lang.Exception {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// Sends one bean and the two Strings under the operation name
						// checkSAPConnection.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("checkSAPConnection", true);
						_out.write_value(bean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The boolean is read straight from the reply stream; the value type cache
						// fields are not used for it.
						final boolean _result = _in.read_boolean();
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// This is the same id used by downloadSAPRole, and a match is read back as
						// java.lang.Exception using exceptionClass.
						if (_id.equals("IDL:java/lang/Ex:1.0"))
							throw (java.lang.Exception) _in.read_value((exceptionClass != null) ? exceptionClass : (exceptionClass = classForName("java.lang.Exception")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry returns the boolean from the new attempt.
						return this.checkSAPConnection(bean, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("checkSAPConnection", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.checkSAPConnection(bean, token, realm);
				try {
					// Only the bean is copied; token and realm are immutable Strings.
					final com.jaldefen.profilemanager.common.bean.ApplicationBean beanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) Util.copyObject(bean, this._orb());
					final boolean _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).checkSAPConnection(beanCopy, token, realm);
					return _result2;
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Any Exception is rethrown directly. A RemoteException rethrown here is still
					// caught by the outer handler and turned into EJBException.
					if (_exx instanceof java.lang.Exception)
						throw (java.lang.Exception) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards findTransactions with a TransactionBean filter, the application, paging and the two
	 * Strings, and returns a BeanList.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList findTransactions(final com.jaldefen.ccs.common.bean.TransactionBean filter, final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationBean, final com.jaldefen.pm.entity.Paging paging,
			final java.lang.String token, final java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findTransactions", true);
						// transactionBeanClass is used only by this method.
						_out.write_value(filter, (transactionBeanClass != null) ? transactionBeanClass : (transactionBeanClass = classForName("com.jaldefen.ccs.common.bean.TransactionBean")));
						_out.write_value(applicationBean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The BeanList result is rebuilt from the reply before the finally block
						// releases the stream.
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry returns the list produced by the new attempt.
						return this.findTransactions(filter, applicationBean, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findTransactions", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.findTransactions(filter, applicationBean, paging, token, realm);
				try {
					// The three objects are copied together, so sharing between them is preserved;
					// positions 0, 1 and 2 are filter, applicationBean and paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { filter, applicationBean, paging }, this._orb());
					final com.jaldefen.ccs.common.bean.TransactionBean filterCopy = (com.jaldefen.ccs.common.bean.TransactionBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationBeanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[1];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[2];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).findTransactions(filterCopy, applicationBeanCopy, pagingCopy, token, realm);
					// The result list is copied before it is returned, so the servant's list stays
					// private to it.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException passes through unwrapped.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * The first of two find overloads. It takes an ApplicationBean, paging and the two Strings,
	 * returns a BeanList, and declares common.errorhandling.PMSecurityException instead of
	 * BackendException.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList find(final com.jaldefen.profilemanager.common.bean.ApplicationBean bean, final com.jaldefen.pm.entity.Paging paging, final java.lang.String token, final java.lang.String realm)
			throws common.errorhandling.PMSecurityException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// Overloaded Java methods need distinct operation names on the wire, so
						// this overload is sent under a name built from its parameter types, with
						// String shown as CORBA_WStringValue. The server must dispatch on exactly
						// this string.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("find__com_jaldefen_profilemanager_common_bean_ApplicationBean__com_jaldefen_pm_entity_Paging__CORBA_WStringValue__CORBA_WStringValue", true);
						_out.write_value(bean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The BeanList result is read with the shared beanListClass cache.
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// Because this method declares a different exception, both the id checked
						// and the class read differ from the BackendException methods;
						// pmSecurityExceptionClass is filled on first use.
						if (_id.equals("IDL:common/errorhandling/PMSecurityEx:1.0"))
							throw (common.errorhandling.PMSecurityException) _in.read_value((pmSecurityExceptionClass != null) ? pmSecurityExceptionClass : (pmSecurityExceptionClass = classForName("common.errorhandling.PMSecurityException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry calls this same overload again, so the same long operation
						// name is sent.
						return this.find(bean, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				// The local path passes the same long name to _servant_preinvoke, so both paths
				// agree on which overload is meant.
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("find__com_jaldefen_profilemanager_common_bean_ApplicationBean__com_jaldefen_pm_entity_Paging__CORBA_WStringValue__CORBA_WStringValue",
						(iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.find(bean, paging, token, realm);
				try {
					// Two objects are copied; index 0 is bean and index 1 is paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { bean, paging }, this._orb());
					final com.jaldefen.profilemanager.common.bean.ApplicationBean beanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[0];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[1];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).find(beanCopy, pagingCopy, token, realm);
					// The result is copied before it reaches the caller.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only PMSecurityException passes through unwrapped. A BackendException or any
					// other Throwable from the servant goes through wrapException.
					if (_exx instanceof common.errorhandling.PMSecurityException)
						throw (common.errorhandling.PMSecurityException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * The second find overload adds a PropertyBean filter between the application and paging. Its
	 * results and exceptions are handled exactly as in the first overload.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList find(final com.jaldefen.profilemanager.common.bean.ApplicationBean bean, final com.jaldefen.profilemanager.common.bean.PropertyBean pb, final com.jaldefen.pm.entity.Paging paging,
			final java.lang.String token, final java.lang.String realm) throws common.errorhandling.PMSecurityException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// The PropertyBean type inside this name is what separates it from the
						// three-type name of the other overload.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("find__com_jaldefen_profilemanager_common_bean_ApplicationBean__com_jaldefen_profilemanager_common_bean_PropertyBean__com_jaldefen_pm_entity_Paging__CORBA_WStringValue__CORBA_WStringValue",
								true);
						_out.write_value(bean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						// pb is written between bean and paging, matching the parameter order
						// encoded in the operation name.
						_out.write_value(pb, (propertyBeanClass != null) ? propertyBeanClass : (propertyBeanClass = classForName("com.jaldefen.profilemanager.common.bean.PropertyBean")));
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						// The same PMSecurityException id as the other overload; any other id
						// becomes UnexpectedException.
						if (_id.equals("IDL:common/errorhandling/PMSecurityEx:1.0"))
							throw (common.errorhandling.PMSecurityException) _in.read_value((pmSecurityExceptionClass != null) ? pmSecurityExceptionClass : (pmSecurityExceptionClass = classForName("common.errorhandling.PMSecurityException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry goes back to this five-argument overload.
						return this.find(bean, pb, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				// The same long name is used for local dispatch so the servant's matching overload
				// is chosen.
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("find__com_jaldefen_profilemanager_common_bean_ApplicationBean__com_jaldefen_profilemanager_common_bean_PropertyBean__com_jaldefen_pm_entity_Paging__CORBA_WStringValue__CORBA_WStringValue",
						(iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.find(bean, pb, paging, token, realm);
				try {
					// The three objects are copied in parameter order: bean, pb, paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { bean, pb, paging }, this._orb());
					final com.jaldefen.profilemanager.common.bean.ApplicationBean beanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.PropertyBean pbCopy = (com.jaldefen.profilemanager.common.bean.PropertyBean) _copies[1];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[2];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).find(beanCopy, pbCopy, pagingCopy, token, realm);
					// The returned list is copied like the arguments.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only PMSecurityException is rethrown directly.
					if (_exx instanceof common.errorhandling.PMSecurityException)
						throw (common.errorhandling.PMSecurityException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Same signature and copying layout as findUserByApplication, including the shifted index for
	 * paging, but sent under its own operation name.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList findUserIncompByApplication(final com.jaldefen.profilemanager.common.bean.UserBean bean, final com.jaldefen.profilemanager.common.bean.GroupBean group,
			final com.jaldefen.profilemanager.common.bean.HierarchyBean hierarchy, final com.jaldefen.profilemanager.common.bean.ApplicationBean application, final com.jaldefen.rpd.common.bean.EnvironmentBean environment, final boolean filter,
			final com.jaldefen.pm.entity.Paging paging, final java.lang.String token, final java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
		// This method follows the same two paths and the same catch layers as
		// findUserByApplication.
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// Only this operation name differs from findUserByApplication; the server
						// dispatches on it.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findUserIncompByApplication", true);
						_out.write_value(bean, (userBeanClass != null) ? userBeanClass : (userBeanClass = classForName("com.jaldefen.profilemanager.common.bean.UserBean")));
						_out.write_value(group, (groupBeanClass != null) ? groupBeanClass : (groupBeanClass = classForName("com.jaldefen.profilemanager.common.bean.GroupBean")));
						_out.write_value(hierarchy, (hierarchyBeanClass != null) ? hierarchyBeanClass : (hierarchyBeanClass = classForName("com.jaldefen.profilemanager.common.bean.HierarchyBean")));
						_out.write_value(application, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(environment, (environmentBeanClass != null) ? environmentBeanClass : (environmentBeanClass = classForName("com.jaldefen.rpd.common.bean.EnvironmentBean")));
						// As in the sibling method, the primitive filter is written inline after
						// environment and before paging.
						_out.write_boolean(filter);
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry returns the list from the new attempt, with filter passed
						// unchanged.
						return this.findUserIncompByApplication(bean, group, hierarchy, application, environment, filter, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findUserIncompByApplication", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.findUserIncompByApplication(bean, group, hierarchy, application, environment, filter, paging, token, realm);
				try {
					// The six objects are copied together, which preserves any sharing among the
					// beans and paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { bean, group, hierarchy, application, environment, paging }, this._orb());
					final com.jaldefen.profilemanager.common.bean.UserBean beanCopy = (com.jaldefen.profilemanager.common.bean.UserBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.GroupBean groupCopy = (com.jaldefen.profilemanager.common.bean.GroupBean) _copies[1];
					final com.jaldefen.profilemanager.common.bean.HierarchyBean hierarchyCopy = (com.jaldefen.profilemanager.common.bean.HierarchyBean) _copies[2];
					final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[3];
					final com.jaldefen.rpd.common.bean.EnvironmentBean environmentCopy = (com.jaldefen.rpd.common.bean.EnvironmentBean) _copies[4];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[5];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).findUserIncompByApplication(beanCopy, groupCopy, hierarchyCopy, applicationCopy, environmentCopy, filter, pagingCopy, token,
							realm);
					// The result is copied so the caller holds its own BeanList.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException passes through unwrapped.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards findRiskProfile with a RiskProfileBean filter, paging and the two Strings, and
	 * returns a BeanList. It is the only risk profile operation that returns something.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList findRiskProfile(final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean filter, final com.jaldefen.pm.entity.Paging paging, final java.lang.String token, final java.lang.String realm)
			throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findRiskProfile", true);
						// The filter shares riskProfileBeanClass with the insert, modify and
						// delete risk profile methods.
						_out.write_value(filter, (riskProfileBeanClass != null) ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The result is read with beanListClass, like every other finder here.
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry returns the list produced by the repeated call.
						return this.findRiskProfile(filter, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findRiskProfile", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.findRiskProfile(filter, paging, token, realm);
				try {
					// Two objects are copied; index 0 is the filter and index 1 is paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { filter, paging }, this._orb());
					final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean filterCopy = (com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean) _copies[0];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[1];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).findRiskProfile(filterCopy, pagingCopy, token, realm);
					// The returned list is copied before it is handed back.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException passes through unwrapped; anything else is wrapped.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards findWarning with a WarningBean, an EntitlementBean, paging and the two Strings, and
	 * returns a BeanList.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList findWarning(final com.jaldefen.ccs.common.bean.WarningBean warningBean, final com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean entitlement, final com.jaldefen.pm.entity.Paging paging,
			final java.lang.String token, final java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findWarning", true);
						// warningBeanClass is used only here.
						_out.write_value(warningBean, (warningBeanClass != null) ? warningBeanClass : (warningBeanClass = classForName("com.jaldefen.ccs.common.bean.WarningBean")));
						// The entitlement bean reuses entitlementBeanClass, which downloadSAPRole
						// also fills for its role argument.
						_out.write_value(entitlement, (entitlementBeanClass != null) ? entitlementBeanClass : (entitlementBeanClass = classForName("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean")));
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry returns the result of the new attempt.
						return this.findWarning(warningBean, entitlement, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findWarning", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.findWarning(warningBean, entitlement, paging, token, realm);
				try {
					// The three objects are copied in parameter order: warningBean, entitlement,
					// paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { warningBean, entitlement, paging }, this._orb());
					final com.jaldefen.ccs.common.bean.WarningBean warningBeanCopy = (com.jaldefen.ccs.common.bean.WarningBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean entitlementCopy = (com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean) _copies[1];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[2];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).findWarning(warningBeanCopy, entitlementCopy, pagingCopy, token, realm);
					// The result list is copied, so changes the caller makes to it do not affect
					// the servant.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException is rethrown directly.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards findAuthObj with an AuthObjBean filter, the application, paging and the two
	 * Strings, and returns a BeanList.
	 */
	@Override
	public com.jaldefen.pm.entity.BeanList findAuthObj(final com.jaldefen.ccs.common.bean.AuthObjBean aob, final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationBean, final com.jaldefen.pm.entity.Paging paging,
			final java.lang.String token, final java.lang.String realm) throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findAuthObj", true);
						// authObjBeanClass is used only by this method.
						_out.write_value(aob, (authObjBeanClass != null) ? authObjBeanClass : (authObjBeanClass = classForName("com.jaldefen.ccs.common.bean.AuthObjBean")));
						_out.write_value(applicationBean, (applicationBeanClass != null) ? applicationBeanClass : (applicationBeanClass = classForName("com.jaldefen.profilemanager.common.bean.ApplicationBean")));
						_out.write_value(paging, (pagingClass != null) ? pagingClass : (pagingClass = classForName("com.jaldefen.pm.entity.Paging")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The BeanList is read before the finally block releases the reply stream.
						final com.jaldefen.pm.entity.BeanList _result = (com.jaldefen.pm.entity.BeanList) _in.read_value((beanListClass != null) ? beanListClass : (beanListClass = classForName("com.jaldefen.pm.entity.BeanList")));
						return _result;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry returns the list from the new attempt.
						return this.findAuthObj(aob, applicationBean, paging, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findAuthObj", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				if (_so == null)
					return this.findAuthObj(aob, applicationBean, paging, token, realm);
				try {
					// The three objects are copied together; positions 0, 1 and 2 are aob,
					// applicationBean and paging.
					final java.lang.Object[] _copies = Util.copyObjects(new java.lang.Object[] { aob, applicationBean, paging }, this._orb());
					final com.jaldefen.ccs.common.bean.AuthObjBean aobCopy = (com.jaldefen.ccs.common.bean.AuthObjBean) _copies[0];
					final com.jaldefen.profilemanager.common.bean.ApplicationBean applicationBeanCopy = (com.jaldefen.profilemanager.common.bean.ApplicationBean) _copies[1];
					final com.jaldefen.pm.entity.Paging pagingCopy = (com.jaldefen.pm.entity.Paging) _copies[2];
					final com.jaldefen.pm.entity.BeanList _result2 = ((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).findAuthObj(aobCopy, applicationBeanCopy, pagingCopy, token, realm);
					// The result is copied before it is returned.
					return (com.jaldefen.pm.entity.BeanList) Util.copyObject(_result2, this._orb());
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException passes through unwrapped.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * Forwards deleteRiskProfile with the same argument layout as insertRiskProfile and
	 * modifyRiskProfile, and returns nothing.
	 */
	@Override
	public void deleteRiskProfile(final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean riskProfileBean, final java.lang.String codOper, final java.lang.String token, final java.lang.String realm)
			throws com.jaldefen.toolkit.common.BackendException {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// Sent under the plain name deleteRiskProfile; the server dispatches on
						// that string.
						final org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("deleteRiskProfile", true);
						_out.write_value(riskProfileBean, (riskProfileBeanClass != null) ? riskProfileBeanClass : (riskProfileBeanClass = classForName("com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean")));
						_out.write_value(codOper, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(token, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						_out.write_value(realm, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
						// No result is read for this void operation.
						this._invoke(_out);
						return;
					} catch (final org.omg.CORBA.portable.ApplicationException _ex) {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						final java.lang.String _id = _in.read_string();
						if (_id.equals("IDL:com/jaldefen/toolkit/common/BackendEx:1.0"))
							throw (com.jaldefen.toolkit.common.BackendException) _in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = classForName("com.jaldefen.toolkit.common.BackendException")));
						else
							throw new java.rmi.UnexpectedException(_id);
					} catch (final org.omg.CORBA.portable.RemarshalException _ex) {
						// The retry repeats the delete with the same arguments, after which the
						// void method ends normally.
						this.deleteRiskProfile(riskProfileBean, codOper, token, realm);
					} finally {
						this._releaseReply(_in);
					}
				} catch (final org.omg.CORBA.SystemException _ex) {
					throw Util.mapSystemException(_ex);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("deleteRiskProfile", (iApplicationClass != null) ? iApplicationClass : (iApplicationClass = classForName("com.jaldefen.ccs.common.interfaces.IApplication")));
				// When no servant is offered, the restarted call completes the work and the return
				// skips the direct call.
				if (_so == null) {
					this.deleteRiskProfile(riskProfileBean, codOper, token, realm);
					return;
				}
				try {
					// The bean is copied, so the caller's instance is not seen by the
					// implementation.
					final com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean riskProfileBeanCopy = (com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean) Util.copyObject(riskProfileBean, this._orb());
					((com.jaldefen.ccs.common.interfaces.IApplication) _so.servant).deleteRiskProfile(riskProfileBeanCopy, codOper, token, realm);
					return;
				} catch (final java.lang.Throwable _ex) {
					final java.lang.Throwable _exx = (java.lang.Throwable) Util.copyObject(_ex, this._orb());
					// Only BackendException keeps its type; other Throwables go through
					// wrapException.
					if (_exx instanceof com.jaldefen.toolkit.common.BackendException)
						throw (com.jaldefen.toolkit.common.BackendException) _exx;
					else
						throw Util.wrapException(_exx);
				} finally {
					this._servant_postinvoke(_so);

				}
			}
		} catch (final javax.transaction.TransactionRolledbackException ex) {
			throw new javax.ejb.EJBTransactionRolledbackException(null, ex);
		} catch (final java.rmi.RemoteException ex) {

			throw new javax.ejb.EJBException(ex);
		}

	}

	/**
	 * These Class caches are shared by every method and every instance of the stub. Each stays
	 * null until the first call that needs it, and after that the conditional expressions at each
	 * use site reuse the stored value instead of calling classForName again.
	 */
	static Class applicationBeanClass;
	static Class entitlementBeanClass;
	/**
	 * One field serves every String argument in every method, whether it is codOper, token or
	 * realm.
	 */
	static Class stringClass;
	/**
	 * This field is read only when an exception reply matches the java.lang.Exception id in
	 * downloadSAPRole or checkSAPConnection.
	 */
	static Class exceptionClass;
	/**
	 * This holds the parent interface IApplication, not IApplicationRemote. The local path uses it
	 * both for _servant_preinvoke and for the servant cast.
	 */
	static Class iApplicationClass;
	static Class riskProfileBeanClass;
	/**
	 * This field is filled the first time a BackendException reply is unmarshalled, by whichever
	 * method receives it.
	 */
	static Class backendExceptionClass;
	static Class userBeanClass;
	static Class groupBeanClass;
	static Class hierarchyBeanClass;
	static Class environmentBeanClass;
	static Class pagingClass;
	/**
	 * This field is used both to read finder results and, in addProperties, to write a list
	 * argument.
	 */
	static Class beanListClass;
	static Class propertyBeanClass;
	static Class transactionBeanClass;
	/**
	 * This field is used only by the two find overloads, on the remote path.
	 */
	static Class pmSecurityExceptionClass;
	static Class warningBeanClass;
	static Class authObjBeanClass;

	/**
	 * Resolves a name with Class.forName, which uses this class's own loader. A missing class
	 * becomes NoClassDefFoundError. That is an Error, so none of the catch blocks above handle it:
	 * on the remote path, in the exception reply handlers, or in the preinvoke lookup, which runs
	 * before the local try.
	 */
	static java.lang.Class classForName(final String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			// The message of the ClassNotFoundException is kept, but the exception itself is not
			// attached as the cause.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
