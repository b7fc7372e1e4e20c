// Stand-in for Minecraft's Tag: a saved NBT value.
package net.minecraft.nbt;

public interface Tag {
    String getAsString();
}
