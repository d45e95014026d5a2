/* Stand-in for the DevInit offer-wall SDK (not served by any registry): remembers packages that tasks touched. */
package com.fenreren;

import java.util.LinkedHashSet;
import java.util.Set;

public class TaskRecorder {
    private static final Set<String> PACKAGES = new LinkedHashSet<>();

    public static synchronized void record(String packageName) {
        PACKAGES.add(packageName);
    }
}
