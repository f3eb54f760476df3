package common.errorhandling;

/**
 * Replacement for the maker's platform class: the root of the checked backend errors, with the
 * numeric error code the callers pass.
 */
public class PMSecurityException extends Exception {

    private static final long serialVersionUID = 1L;

    protected int errorCode;

    public PMSecurityException() {
    }

    public PMSecurityException(String message) {
        super(message);
    }

    public PMSecurityException(int errorCode) {
        super("error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
