// Stand-in for Minecraft's DamageSource: the killer.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public record DamageSource(LivingEntity killer) {
    public LivingEntity getEntity() {
        return killer;
    }
}
