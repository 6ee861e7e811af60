/** Stand-in for YiLan's reporter registry: no YiLan report server exists here, so no reporter is registered. */
package com.yilan.sdk.reprotlib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ReportManager {
    public static final ReportManager instance = new ReportManager();

    private final List<IReporter> reporters = new ArrayList<>();

    private ReportManager() {
    }

    public Collection<IReporter> getReporters() {
        return Collections.unmodifiableList(reporters);
    }
}
