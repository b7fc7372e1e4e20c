// Stand-in for Minecraft's TagKey: a tag named by its id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey(ResourceLocation location) {
}
