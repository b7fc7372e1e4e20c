// Stand-in for Minecraft's Level: a world, on the client or the server side.
package net.minecraft.world.level;

public record Level(boolean isClientSide) {
}
