package host;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stand-in for the host's IIOP export: serves the beans' remote business interfaces over
 * RMI-IIOP on 127.0.0.1 only, through {@link BusinessTie}, and writes each object's IOR to
 * {@code <dir>/<RemoteInterfaceSimpleName>.ior}. The folder is the setting {@code ccs.ior.dir}
 * (system property, default {@code ior}).
 */
public final class RemoteExport {

    private RemoteExport() {
    }

    /** The IOR folder of the setting ccs.ior.dir. */
    public static File iorDir() {
        return new File(System.getProperty("ccs.ior.dir", "ior"));
    }

    /**
     * Starts a server ORB with the given properties (the listen host is forced to 127.0.0.1),
     * exports each bean under its remote interface and writes the IOR files. The ORB serves
     * requests on its own daemon threads: the caller keeps the JVM alive (e.g. orb.run()) and
     * shuts the ORB down.
     */
    public static ORB start(Properties orbProps, Map<Class<?>, Object> beans, File iorDir) throws Exception {
        Properties props = new Properties();
        props.putAll(orbProps);
        props.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        ORB orb = ORB.init(new String[0], props);
        POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        root.the_POAManager().activate();
        Files.createDirectories(iorDir.toPath());
        for (Map.Entry<Class<?>, Object> e : beans.entrySet()) {
            BusinessTie tie = new BusinessTie(e.getKey(), e.getValue());
            String ior = orb.object_to_string(root.servant_to_reference(tie));
            Files.writeString(new File(iorDir, e.getKey().getSimpleName() + ".ior").toPath(), ior);
        }
        return orb;
    }
}
