// Stand-in for a Bukkit item stack: type, amount, damage and enchantments.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

    private final Material type;
    private final int amount;
    private short durability;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    /** The damage taken: 0 is undamaged. */
    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** Sets any level on any item; the same enchantment again replaces its level. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return type + " x" + amount + " damage " + durability + " " + enchantments;
    }
}
