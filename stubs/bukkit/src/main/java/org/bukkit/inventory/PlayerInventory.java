// Stand-in for a Bukkit player's inventory: 36 slots, looked up by Material or item id.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public boolean contains(Material material) {
        return first(material) != -1;
    }

    public boolean contains(int id) {
        return first(id) != -1;
    }

    public int first(Material material) {
        return first(material.getId());
    }

    /** The lowest slot holding an item of that id, or -1. */
    public int first(int id) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getType().getId() == id) {
                return slot;
            }
        }
        return -1;
    }

    /** The lowest free slot, or -1 when none is free. */
    public int firstEmpty() {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /** Puts each stack into the first empty slot; one that finds none is dropped. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = firstEmpty();
            if (slot != -1) {
                slots[slot] = item;
            }
        }
    }
}
