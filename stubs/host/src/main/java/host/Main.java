package host;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

import org.omg.CORBA.ORB;

import com.jaldefen.ccs.backend.business.CcsEJB;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

/**
 * Stand-in for the host program: boots the embedded EJB container (OpenEJB) with the ccs module,
 * exports the beans' remote interfaces over IIOP on 127.0.0.1 (an IOR file each in the folder
 * ccs.ior.dir, default "ior") and runs the job scheduler beside it until the JVM is stopped (Ctrl-C, SIGTERM), which stops
 * the scheduler and closes the container. Beans are reached in this JVM as
 * java:global/ccs/ccs.&lt;Bean&gt;EJB!&lt;interface&gt;.
 *
 * Settings (system properties): ccs.data.dir, the database folder (default "data"); ccs.realm,
 * the realms whose DB user the scheduler polls, comma separated (default "default");
 * ccs.poll.seconds (default 5); ideas.fips.enabled (default "false").
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        setUp();
        // The stop below closes the database itself, after the running job's final state is written.
        System.setProperty("h2.dbCloseOnExit", "false");
        Map<String, Object> properties = new HashMap<>();
        properties.put(EJBContainer.MODULES, new File(CcsEJB.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        EJBContainer container = EJBContainer.createEJBContainer(properties);
        ORB orb = RemoteExport.start(new Properties(), remoteBeans(container), RemoteExport.iorDir());
        Scheduler scheduler = new Scheduler(realms(), Long.getLong("ccs.poll.seconds", 5L) * 1000L);
        Thread thread = new Thread(scheduler, "scheduler");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            scheduler.stop();
            try {
                thread.join(20000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            orb.shutdown(false);
            container.close();
            scheduler.closeDatabase();
        }, "host-stop"));
        thread.start();
    }

    /** The seven beans by their remote interface, as the container serves them. */
    static Map<Class<?>, Object> remoteBeans(EJBContainer container) throws Exception {
        Map<Class<?>, Object> beans = new LinkedHashMap<>();
        String[][] names = { { "AuthObjEJB", "AuthObjRemote" }, { "EntitlementEJB", "EntitlementRemote" },
            { "ApplicationEJB", "IApplicationRemote" }, { "RiskEJB", "IRiskRemote" }, { "ReportEJB", "ReportRemote" },
            { "SapRoleEJB", "SapRoleRemote" }, { "TransactionEJB", "TransactionRemote" } };
        for (String[] name : names) {
            Class<?> remote = Class.forName("com.jaldefen.ccs.common.interfaces.remote." + name[1]);
            beans.put(remote, container.getContext().lookup("java:global/ccs/ccs." + name[0] + "!" + remote.getName()));
        }
        return beans;
    }

    /** The settings of every entry: FIPS off unless given, the database folder made absolute. */
    static void setUp() {
        String fips = IdeasEnvironments.FIPS_ENABLED.getName();
        if (System.getProperty(fips) == null)
            System.setProperty(fips, "false");
        // H2 refuses a file path implicitly relative to the working folder.
        System.setProperty("ccs.data.dir", new File(System.getProperty("ccs.data.dir", "data")).getAbsolutePath());
    }

    static List<String> realms() {
        List<String> realms = new ArrayList<>();
        for (String realm : System.getProperty("ccs.realm", "default").split(","))
            if (!realm.trim().isEmpty())
                realms.add(realm.trim());
        return realms;
    }
}
