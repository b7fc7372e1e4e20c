// Stand-in for Minecraft's LivingEntity, and Entity with it.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity {
    private final EntityType type;
    private final Level level;
    private final AttributeInstance maxHealth;
    private final CompoundTag persistentData = new CompoundTag();
    /**
     * The position stays at 0, 0, 0 because nothing sets it.
     */
    private double x, y, z;

    public LivingEntity(EntityType type, Level level, double maxHealth) {
        this.type = type;
        this.level = level;
        this.maxHealth = new AttributeInstance(maxHealth);
    }

    public EntityType getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getMaxHealth() {
        return (float) maxHealth.getValue();
    }

    public AttributeInstance getAttribute(ResourceLocation attribute) {
        return attribute.equals(Attributes.MAX_HEALTH) ? maxHealth : null;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * Health is saved as max health, and the attribute list holds only max health, unlike
     * Minecraft's full save.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putFloat("Health", getMaxHealth());
        CompoundTag attribute = new CompoundTag();
        attribute.putString("id", Attributes.MAX_HEALTH.toString());
        attribute.putDouble("base", maxHealth.getBaseValue());
        ListTag attributes = new ListTag();
        attributes.add(attribute);
        tag.put("attributes", attributes);
        tag.put("NeoForgeData", persistentData);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void addAdditionalSaveData(CompoundTag tag) {
    }
}
