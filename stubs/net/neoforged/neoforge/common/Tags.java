// Stand-in for NeoForge's Tags.
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Tags {
    public static class EntityTypes {
        public static final TagKey BOSSES = new TagKey(ResourceLocation.fromNamespaceAndPath("c", "bosses"));
    }
}
