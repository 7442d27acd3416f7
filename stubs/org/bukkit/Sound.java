// Stand-in (stubs/) for the Bukkit API's Sound: the sound the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_SCREAM
}
