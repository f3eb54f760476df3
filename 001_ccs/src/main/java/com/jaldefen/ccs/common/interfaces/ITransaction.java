package com.jaldefen.ccs.common.interfaces;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * interfaccia per la gestione delle transazioni
 * 
 * 
 */
public interface ITransaction {

	/* BEGIN_COVERAGE_EXCLUDE */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+"5725-T18\n"
		+"(C)Copyright IBM Corp. 2014-2016.\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/* END_COVERAGE_EXCLUDE */
	/**
	 * Inserisce una nuova <code>transazione</code>
	 * 
	 * @param transaction
	 * @param token - id dell'utente applicativo che ha fatto la richiesta
	 * @param realm - realm dell'utente che ha fatto la richiesta
	 * @return
	 * @throws BackendException
	 */
	public TransactionBean insert(TransactionBean transaction, String token, String realm) throws BackendException;
	
	/**
	 * Aggiorna una <code>transazione</code>
	 * 
	 * @param transaction
	 * @param token - id dell'utente applicativo che ha fatto la richiesta
	 * @param realm - realm dell'utente che ha fatto la richiesta
	 * @return
	 * @throws BackendException
	 */
	public TransactionBean modify(TransactionBean transaction, String token, String realm) throws BackendException;

	/**
	 * 
	 * dato un AuthObjBean,TransactionBean,ApplicationBean ritorna i dati AuthObjBean relativi
	 * 
	 * @param authObj AuthObjBean contiene i dati su cui la ricerca deve essere svolta
	 * @param transaction TransactionBean
	 * @param application ApplicationBean
	 * @param paging
	 * @param token
	 * @param realm
	 * @return Bean con i dati richiesti
	 * @throws BackendException
	 */
	public BeanList<AuthObjBean> findAuthObj(AuthObjBean authObj, TransactionBean transaction, ApplicationBean application,
			Paging paging, String token, String realm) throws BackendException;
	
	
	/**
	 * 
	 * dato un FieldBean,AuthObjBean,TransactionBean,ApplicationBean ritorna i dati FieldBean relativi (i campi)
	 * 
	 * @param field FieldBean contiene i dati su cui la ricerca deve essere svolta
	 * @param authObj AuthObjBean
	 * @param transaction TransactionBean
	 * @param application ApplicationBean
	 * @param paging
	 * @param token
	 * @param realm
	 * @return Bean con i dati richiesti
	 * @throws BackendException
	 */
	
	public BeanList<FieldBean> findFields(FieldBean field, AuthObjBean authObj,  TransactionBean transaction, ApplicationBean application,
			Paging paging, String token, String realm) throws BackendException;
	
}
