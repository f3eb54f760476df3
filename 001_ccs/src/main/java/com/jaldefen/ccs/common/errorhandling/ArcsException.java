/*
 * Backend exception that can carry an error code, a message, or both. getMessage returns the
 * message stored here when there is one and otherwise falls back to the superclass.
 */
package com.jaldefen.ccs.common.errorhandling;

import com.jaldefen.toolkit.common.BackendException;

public class ArcsException extends BackendException 
{

    /*
     * Inizio stringa Copyright
     */

    public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Holdings\n" +
    "5725-T18\n" +
    "(C)Copyright Example Holdings 2014-2016.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";
    
    /**
     * Version UID per la serializzazione
     */
    private static final long serialVersionUID = 1069499331690955690L;

    /**
     * Error codes meant for the int constructors.
     */
    public static final int SAPJCO_INVALID_CONNECTION = 1000;
    public static final int SAPJCO_LIB_NOT_FOUND = 1001;

    
    /**
     * Set only by the String constructors; the no-argument and int-only constructors leave it
     * null, so getMessage then defers to the superclass.
     */
    private String message = null;

    
    public ArcsException() {
    }
    
    public ArcsException(String message) 
    {
        super(message);
        this.message=message; 
    }
    
    public ArcsException(int errorCode) 
    {
        super(errorCode);        
    }

    public ArcsException(int errorCode, String message) 
    {
        // A constructor may make only one this or super call, so the message constructor runs
        // first and the inherited errorCode field is assigned afterwards.
        this(message);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage()
    {
        if (this.message!=null)
          return message;
        else
          return super.getMessage();  
    }

    
}
