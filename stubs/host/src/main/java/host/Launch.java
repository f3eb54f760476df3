/*
 * Runs one work by its class name. Its properties come from name=value arguments checked against
 * getInitPropertyList: defaults fill gaps, mandatory ones must be present, unknown names are
 * rejected and LONG values are parsed. Realm and application are added before execute. The process
 * exits 0 on success, or 1 after printing the failure.
 */
package host;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;

/**
 * Stand-in for the host's job launcher: runs one work once in launch mode, in the first realm of
 * ccs.realm, with the settings of Main. Arguments: the work's class name, then name=value for
 * the launch properties its getInitPropertyList names (a LONG one is given as a number).
 */
public final class Launch {

    private Launch() {
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("Usage: host.Launch <work class> [name=value ...]");
            System.exit(2);
        }
        Main.setUp();
        try {
            ASchedulerInt work = (ASchedulerInt) Class.forName(args[0]).getDeclaredConstructor().newInstance();
            Map<String, String> given = new LinkedHashMap<>();
            for (int i = 1; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                if (eq < 1)
                    throw new IllegalArgumentException("Not name=value: " + args[i]);
                given.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
            Properties properties = new Properties();
            for (WorkPropBean prop : work.getInitPropertyList()) {
                String value = given.remove(prop.getName());
                if (value == null && prop.getDefaultValue() != null)
                    value = String.valueOf(prop.getDefaultValue());
                if (value == null) {
                    if (Long.valueOf(1L).equals(prop.getMandatory()))
                        throw new IllegalArgumentException("Missing " + prop.getName() + ": " + prop.getDescription());
                    continue;
                }
                properties.put(prop.getName(), WorkPropType.LONG.getValue().equals(prop.getType()) ? Long.valueOf(value) : value);
            }
            if (!given.isEmpty())
                throw new IllegalArgumentException("Unknown properties " + given.keySet());
            properties.put(JobKey.REALM.getValue(), Main.realms().get(0));
            properties.put(JobKey.APPLICATION_NAME.getValue(), Scheduler.APPLICATION);
            work.execute(properties, new StopProcess());
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }
}
