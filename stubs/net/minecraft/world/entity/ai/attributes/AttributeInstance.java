// Stand-in for Minecraft's AttributeInstance: a base value, read capped at 1024 as the game caps max health.
package net.minecraft.world.entity.ai.attributes;

public record AttributeInstance(double base) {
    public double getBaseValue() {
        return base;
    }

    public double getValue() {
        return Math.min(base, 1024);
    }
}
