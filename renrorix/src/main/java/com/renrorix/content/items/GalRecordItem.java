/*
 * An item type with no behavior of its own; its constructor passes caller-supplied properties
 * unchanged to the base Minecraft item.
 */
package com.renrorix.content.items;

import net.minecraft.world.item.Item;

public class GalRecordItem extends Item {
    public GalRecordItem(Properties properties) {
        super(properties);
    }
}
