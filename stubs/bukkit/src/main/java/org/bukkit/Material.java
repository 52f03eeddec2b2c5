// Stand-in for the Bukkit API's item types, with their item ids.
package org.bukkit;

public enum Material {
    BOW(261), ARROW(262), DIAMOND_SWORD(276);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
