/*
 * Deploys the ccs EJB module in an embedded container and exports its remote beans over IIOP
 * through RemoteExport. It then reaches IApplicationRemote from a separate client ORB through the
 * IOR file that the export writes. Setup runs once per class, and the container and both ORBs are
 * static state shared by the tests. They are closed in reverse order of creation once all tests
 * have run. The tests check that inserts and finds, including the overloaded find, round-trip
 * through the stub, and that a declared BackendException arrives as its own type.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.ORB;

import com.jaldefen.ccs.backend.business.CcsEJB;
import com.jaldefen.ccs.common.interfaces.remote.IApplicationRemote;
import com.jaldefen.ccs.common.interfaces.remote._IApplicationRemote_Stub;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * The client stubs call the beans exported by the host over IIOP, from a second ORB.
 */
public class RemoteStubTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static EJBContainer container;
    private static ORB server;
    private static ORB client;
    private static IApplicationRemote application;

    @BeforeClass
    public static void export() throws Exception {
        Main.setUp();
        // The module is the code source, a jar or classes folder, that holds CcsEJB, so the
        // container deploys exactly that module.
        File module = new File(CcsEJB.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        container = EJBContainer.createEJBContainer(Collections.singletonMap(EJBContainer.MODULES, module));
        File iors = folder.newFolder("ior");
        // The IOR files land in the temporary folder, one per remote interface, named by its
        // simple name.
        server = RemoteExport.start(new Properties(), Main.remoteBeans(container), iors);
        // A second ORB, so that calls made through it leave through the client-side stub.
        client = ORB.init(new String[0], new Properties());
        String ior = new String(Files.readAllBytes(new File(iors, "IApplicationRemote.ior").toPath()));
        // narrow turns the object reference read from the IOR into the typed stub; the first test
        // checks that it is the static _IApplicationRemote_Stub.
        application = (IApplicationRemote) PortableRemoteObject.narrow(client.string_to_object(ior), IApplicationRemote.class);
    }

    @AfterClass
    public static void close() {
        // The client goes first, then the server ORB, without waiting for requests still running,
        // then the container that the beans live in.
        client.destroy();
        server.shutdown(false);
        container.close();
    }

    @Test
    public void applicationCallsCrossIiopThroughTheStaticStub() throws Exception {
        assertTrue(application instanceof _IApplicationRemote_Stub);
        ApplicationBean bean = new ApplicationBean();
        // nanoTime keeps the name unique across runs against the same database, so the find below
        // matches exactly one row.
        bean.setName("REMOTE_" + System.nanoTime());
        ApplicationBean inserted = application.insert(bean, null, "tester", "default");
        assertTrue(inserted.getId() > 0);

        BeanList<?> found = application.find(bean, new Paging(), "tester", "default");
        assertEquals(1, found.size());
        assertEquals(inserted.getId(), ((ApplicationBean) found.get(0)).getId());
        assertEquals(1, found.getPaging().getCount());

        // This five-argument find overloads the four-argument one, so over IIOP it travels under a
        // mangled operation name (BusinessTie's mangle); it must dispatch to the right method.
        BeanList<?> overloaded = application.find(bean, null, new Paging(), "tester", "default");
        assertEquals(inserted.getId(), ((ApplicationBean) overloaded.get(0)).getId());
    }

    @Test
    public void backendExceptionComesBackAsItself() throws Exception {
        ApplicationBean missing = new ApplicationBean();
        missing.setName("MISSING_" + System.nanoTime());
        try {
            // The name was never inserted, so delete must throw a declared BackendException; the
            // stub must rebuild it as that type, with its error code of 0 intact.
            application.delete(missing, null, "tester", "default");
            fail("deleting a missing application must fail");
        } catch (BackendException e) {
            assertEquals(0, e.getErrorCode());
        }
    }
}
