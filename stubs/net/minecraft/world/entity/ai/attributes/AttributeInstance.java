// Stand-in for Minecraft's AttributeInstance: its value capped at 1024, as for max health.
package net.minecraft.world.entity.ai.attributes;

public record AttributeInstance(double base) {
    public double getBaseValue() {
        return base;
    }

    public double getValue() {
        // Ignores modifiers, unlike Minecraft.
        return Math.min(base, 1024);
    }
}
