package common.direct;

import com.jaldefen.job.backend.direct.JobDirect;

/**
 * Replacement for the maker's platform class: gives the in-process service of a name.
 */
public class DirectFactory {

    private DirectFactory() {
    }

    public static Object getDirectInterface(String name) {
        if ("job.JobEJB".equals(name))
            return new JobDirect();
        throw new IllegalArgumentException("No direct interface " + name);
    }
}
