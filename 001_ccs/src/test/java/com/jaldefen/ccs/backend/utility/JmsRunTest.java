/*
 * Tests JmsRun, which finds its queue and provider through system properties. One test starts an
 * in-memory ActiveMQ broker on a free local port and reads the sent ReportBean back. The other
 * points JmsRun at a plain socket that closes every connection, and checks that it tries twice and
 * logs one error. The properties are set before each test and the provider URL inside it once the
 * port is known, and all of them are cleared afterwards so no test sees another's settings.
 */
package com.jaldefen.ccs.backend.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.common.bean.ReportBean;
import com.jaldefen.ccs.common.util.CCSConfig;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * JmsRun sends the report bean to a queue of an embedded ActiveMQ broker on 127.0.0.1.
 */
public class JmsRunTest {

    /**
     * Lists every system property the tests set, so clear() removes all of them, including the
     * provider URL set inside each test.
     */
    private static final String[] KEYS = { "MDB_INITIAL_CONTEXT_FACTORY", "MDB_PROVIDER_URL", CCSConfig.MDB_JNDI_FACTORY, "MDB_QUEUE" };

    /**
     * Each test instance gets its own queue name, so a message left from an earlier run is never
     * read.
     */
    private final String queue = "ccs.report." + System.nanoTime();

    @Before
    public void settings() {
        System.setProperty("MDB_INITIAL_CONTEXT_FACTORY", "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        System.setProperty(CCSConfig.MDB_JNDI_FACTORY, "ConnectionFactory");
        // The dynamicQueues prefix lets the ActiveMQ JNDI context make the queue by name with no
        // set-up; the consumer below uses the bare name.
        System.setProperty("MDB_QUEUE", "dynamicQueues/" + queue);
    }

    @After
    public void clear() {
        for (String key : KEYS)
            System.clearProperty(key);
    }

    private ReportBean report() {
        ReportBean bean = new ReportBean();
        bean.setType(11L);
        // The application name includes the queue name, so the received bean can be matched to
        // this test.
        bean.setApplication_name("ERP_" + queue);
        return bean;
    }

    @Test
    public void theReportBeanArrivesOnTheQueue() throws Exception {
        BrokerService broker = new BrokerService();
        // With no persistence and no JMX, the broker leaves no store files and opens no management
        // connector.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Port 0 lets the system pick a free port, and getConnectUri gives the URL with the port
        // that was picked.
        String url = broker.addConnector("tcp://127.0.0.1:0").getConnectUri().toString();
        broker.start();
        try {
            System.setProperty("MDB_PROVIDER_URL", url);
            new JmsRun(report(), "CCS").run();

            ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(url);
            // ObjectMessage bodies are only deserialised for trusted packages; trusting all of
            // them lets ReportBean be read back.
            factory.setTrustAllPackages(true);
            try (Connection connection = factory.createConnection()) {
                connection.start();
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                // receive gives null after ten seconds with no message, and the test then fails on
                // getObject.
                ObjectMessage message = (ObjectMessage) session.createConsumer(session.createQueue(queue)).receive(10000);
                ReportBean received = (ReportBean) message.getObject();
                assertEquals("ERP_" + queue, received.getApplication_name());
                assertEquals(Long.valueOf(11), received.getType());
            }
        } finally {
            // Stopped in finally, so a failed assertion does not leave the broker running.
            broker.stop();
        }
    }

    @Test
    public void twoFailedTriesAreLoggedWhenNoBrokerAnswers() throws Exception {
        List<String> errors = new ArrayList<>();
        // Collects each logged message, so the test can count the errors and check their text.
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                errors.add(r.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        // JmsRun is expected to log under this logger name; a handler on any other name would see
        // nothing.
        Logger log = Logger.getLogger("CCS." + IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
        AtomicInteger tries = new AtomicInteger();
        // a listener that drops every connection: nothing answers as a broker
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try {
                    // Counts each accepted connection and closes it at once; the loop ends when
                    // try-with-resources closes the server socket and accept throws.
                    while (true) {
                        Socket s = server.accept();
                        tries.incrementAndGet();
                        s.close();
                    }
                } catch (IOException e) {
                }
            }).start();
            // Uses the listener's port, so JmsRun connects there instead of to a broker.
            System.setProperty("MDB_PROVIDER_URL", "tcp://127.0.0.1:" + server.getLocalPort());
            log.addHandler(handler);
            new JmsRun(report(), "CCS").run();
        } finally {
            // Removed even if run throws, so later tests do not add to this list.
            log.removeHandler(handler);
        }
        // Two connections reached the listener, but only one error may be logged for them.
        assertEquals(2, tries.get());
        assertEquals(1, errors.size());
        // the broker client reports the dropped connection as a JMSException or one of its subclasses
        assertTrue(errors.get(0), errors.get(0).startsWith("Errore MDB ") && errors.get(0).contains("JMS"));
    }
}
