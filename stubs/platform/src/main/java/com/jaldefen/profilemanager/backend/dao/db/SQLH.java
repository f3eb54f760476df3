package com.jaldefen.profilemanager.backend.dao.db;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.backend.utility.converters.PmConverterImpl;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the base of the profile manager's DAOs, with the
 * bean converter and the audit trail.
 */
public class SQLH extends DAO {

    protected PmConverterImpl converter;

    public SQLH(ILogger logger) {
        super(logger);
        converter = new PmConverterImpl(this.logger);
    }

    /**
     * The stored entity that matches the bean, as a bean; with no match and atLeastOne false, the
     * bean comes back with a null id.
     */
    public AbstractBean checkAB(AbstractBean bean, boolean atLeastOne) throws BackendException {
        Bean hb = converter.AB2HB(bean);
        Bean found = (Bean) cntSQL.cmdHome.checkID(hb, atLeastOne);
        AbstractBean result = converter.HB2AB(found);
        if (found == hb && hb.getKey() == null)
            result.setAttribute("id", null);
        return result;
    }

    /** The stored environment, or the working one (working = 1) for null. */
    public Environment environment(Environment env) throws BackendException {
        if (env == null) {
            env = new Environment();
            env.setWorking(1L);
        }
        return (Environment) cntSQL.cmdHome.checkID(env, true);
    }

    /** Deletes the stored entity that matches the bean. */
    public void deleteAB(AbstractBean bean) throws BackendException {
        cntSQL.cmdHome.delete(cntSQL.cmdHome.checkID(converter.AB2HB(bean), true));
    }

    /** Writes an audit record of an event to the log. */
    public void writeToAccount(int event, String what, String who) throws BackendException {
        logger.info("account " + event + ": " + what + " (" + who + ")");
    }

    public void writeToAccount(int event, String what, String who, String user, String codOperation)
            throws BackendException {
        logger.info("account " + event + ": " + what + " (" + who + ", " + user + ", " + codOperation + ")");
    }
}
