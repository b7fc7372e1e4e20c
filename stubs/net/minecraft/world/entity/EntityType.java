// Stand-in for Minecraft's EntityType, in the tags it is made with.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class EntityType {
    private final Set<TagKey> tags;

    public EntityType(TagKey... tags) {
        this.tags = Set.of(tags);
    }

    public boolean is(TagKey tag) {
        return tags.contains(tag);
    }
}
