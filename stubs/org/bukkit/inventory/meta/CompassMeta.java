// Stand-in (stubs/) for the Bukkit API's CompassMeta.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public interface CompassMeta extends ItemMeta {
    Location getLodestone();
    void setLodestone(Location location);
    boolean isLodestoneTracked();
    void setLodestoneTracked(boolean tracked);
}
