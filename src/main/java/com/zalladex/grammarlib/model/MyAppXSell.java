/*
 * Keeps the recommended apps in the order they were added, along with each app's package name.
 */
package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.config.enums.EnumApps;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The other apps recommended here, with their store package names.
 */
public class MyAppXSell {
    private final List<EnumApps> apps = new ArrayList<>();
    private final Map<EnumApps, String> packageNames = new EnumMap<>(EnumApps.class);

    public void add(EnumApps app, String packageName) {
        // Adding the same app twice lists it twice, while its package name is replaced by the
        // later one.
        apps.add(app);
        packageNames.put(app, packageName);
    }

    public List<EnumApps> getApps() {
        return apps;
    }

    public String getPackageName(EnumApps app) {
        return packageNames.get(app);
    }
}
