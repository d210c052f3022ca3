// Stand-in for the Samsung Knox SDK's ApplicationPolicy: the device's list of packages that may not
// be started, held in memory.
package com.samsung.android.knox.application;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ApplicationPolicy {

    private final Set<String> preventStartBlackList = new LinkedHashSet<>();

    public synchronized void addPackagesToPreventStartBlackList(List<String> packages) {
        preventStartBlackList.addAll(packages);
    }

    public synchronized void removePackagesFromPreventStartBlackList(List<String> packages) {
        preventStartBlackList.removeAll(packages);
    }

    public synchronized void clearPreventStartBlackList() {
        preventStartBlackList.clear();
    }

    public synchronized List<String> getPackagesFromPreventStartBlackList() {
        return new ArrayList<>(preventStartBlackList);
    }
}
