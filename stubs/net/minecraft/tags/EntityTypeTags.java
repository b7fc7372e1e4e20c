// Stand-in for Minecraft's EntityTypeTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public class EntityTypeTags {
    public static final TagKey RAIDERS = new TagKey(ResourceLocation.fromNamespaceAndPath("minecraft", "raiders"));
}
