// Stand-in for Minecraft's Attributes: max health, by its id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final ResourceLocation MAX_HEALTH = ResourceLocation.fromNamespaceAndPath("minecraft", "generic.max_health");
}
