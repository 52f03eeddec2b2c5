// Stand-in for WorldGuard's region manager of one world, read from its regions.yml, shaped like
// regions: {spawn: {owners: {players: [alice]}}}. A missing file is a world with no regions.
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import com.sk89q.worldguard.LocalPlayer;

import org.yaml.snakeyaml.Yaml;

public class RegionManager {

    private final File regionsFile;

    public RegionManager(File regionsFile) {
        this.regionsFile = regionsFile;
    }

    /** The number of regions whose owners' players include that player's name, ignoring case. */
    @SuppressWarnings("unchecked")
    public int getRegionCountOfPlayer(LocalPlayer player) {
        if (!regionsFile.exists()) {
            return 0;
        }
        Map<String, Map<String, Map<String, Map<String, List<String>>>>> yaml;
        try (Reader in = new FileReader(regionsFile)) {
            yaml = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int count = 0;
        for (Map<String, Map<String, List<String>>> region : yaml.get("regions").values()) {
            Map<String, List<String>> owners = region.getOrDefault("owners", Map.of());
            if (owners.getOrDefault("players", List.of()).stream().anyMatch(player.getName()::equalsIgnoreCase)) {
                count++;
            }
        }
        return count;
    }
}
