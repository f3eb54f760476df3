package com.jaldefen.ccs.backend;

/**
 * Classe che fornisce le costanti relative ai valori di stato dei ruoli,
 * agli identificativi dei file e alle modalita' di caricamento.
 */

public class Cnm {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /**
     * Ruoli utente
     */
    public static final int ROLE_VALUE_LOADED = 0;
    /**
     * The role states are consecutive ints from 0 to 5. WARNING is 4, and RuleEngineCtrl writes it
     * into a role's attr1 as the text "4". Inserting a state shifts every later value.
     */
    public static final int ROLE_VALUE_ELABORATO = ROLE_VALUE_LOADED + 1;
    public static final int ROLE_VALUE_CNM_TO_CCS = ROLE_VALUE_ELABORATO + 1;
    public static final int ROLE_VALUE_RPD = ROLE_VALUE_CNM_TO_CCS + 1;
    public static final int ROLE_VALUE_WARNING = ROLE_VALUE_RPD + 1;
    public static final int ROLE_VALUE_IDEAS = ROLE_VALUE_WARNING + 1;

    /**
     * Constant FILE_ID_DEFAULT
     */
    public static final String FILE_ID_DEFAULT = "0";
    /**
     * Constant FILE_ID_AUTHOR_OBJECT
     */
    public static final String FILE_ID_AUTHOR_OBJECT = "1";
    /**
     * Constant FILE_ID_DETT_RUOLI
     */
    public static final String FILE_ID_DETT_RUOLI = "2";
    /**
     * Constant FILE_ID_RUOLO_PROFILO
     */
    public static final String FILE_ID_RUOLO_PROFILO = "3";
    /**
     * Constant FILE_ID_TRANS_OBJECT
     */
    public static final String FILE_ID_TRANS_OBJECT = "4";
    /**
     * This shares the value "1" with FILE_ID_AUTHOR_OBJECT, so the two codes are
     * indistinguishable when stored.
     */
    public static final String LOADED_BY_AO_TRANSACTION = FILE_ID_AUTHOR_OBJECT;
    /**
     * Constant LOADED_BY_SAP_ROLE
     */
    public static final String LOADED_BY_SAP_ROLE = "2";
    /**
     * The loaded-by codes are strings "1" to "5". Values "3" to "5" have no counterpart among the
     * file ids.
     */
    public static final String LOADED_BY_3 = "3";
    public static final String LOADED_BY_CLUSTER = "4";
    public static final String LOADED_BY_USER = "5";


}
