// Stand-in (stubs/) for the Bukkit API's ConfigurationSection: values at dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    void set(String path, Object value);
    String getString(String path, String def);
    double getDouble(String path, double def);
    long getLong(String path, long def);
    List<String> getStringList(String path);
    ConfigurationSection getConfigurationSection(String path);
}
