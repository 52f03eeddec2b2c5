// Stand-in for the Bukkit API's enchantments that the plugins name.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DAMAGE_ARTHROPODS, KNOCKBACK, FIRE_ASPECT, LOOT_BONUS_BLOCKS, DAMAGE_UNDEAD,
    ARROW_DAMAGE, ARROW_FIRE, ARROW_INFINITE, ARROW_KNOCKBACK, LOOT_BONUS_MOBS
}
