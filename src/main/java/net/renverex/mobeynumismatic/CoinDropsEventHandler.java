/*
 * Adds coin drops to hostile mobs killed by a player, through a server-side handler for the
 * living-drops event. A mob counts as hostile if it is a Monster, if its registry id matches a
 * list of hostile names or certain substrings, or if its type carries the raider or boss tag. The
 * coin count starts at a quarter of the largest max-health figure found for the mob. It is then
 * scaled by multipliers for bosses and for rank or rarity data in the mob's saved NBT. The total
 * is capped, split into gold, silver and bronze at 100 to 1, and appended to the event's drop list
 * as item entities.
 */
package net.renverex.mobeynumismatic;

import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = MobeyNumismatic.MODID)
public class CoinDropsEventHandler {

    /**
     * Used with find(), so any id that merely contains one of these words matches, in any
     * namespace and regardless of case.
     */
    private static final Pattern HOSTILE_PATTERN = Pattern.compile(
        "zombie|skeleton|creeper|spider|witch|enderman|slime|phantom|blaze|ghast|magma_cube|" +
        "silverfish|endermite|wither|dragon|warden|guardian|pillager|vindicator|evoker|" +
        "ravager|vex|illusioner|shulker|hoglin|piglin|zoglin",
        Pattern.CASE_INSENSITIVE
    );

    /**
     * Coin items are looked up in the item registry by these ids on every drop rather than held as
     * item references.
     */
    private static final ResourceLocation BRONZE_ID = ResourceLocation.fromNamespaceAndPath("numismaticoverhaul", "bronze_coin");
    private static final ResourceLocation SILVER_ID = ResourceLocation.fromNamespaceAndPath("numismaticoverhaul", "silver_coin");
    private static final ResourceLocation GOLD_ID = ResourceLocation.fromNamespaceAndPath("numismaticoverhaul", "gold_coin");

    /**
     * Every candidate passes through Math.max, so the largest value from any source wins: live max
     * health, the attribute's value and base, four persistent-data keys, current health, and
     * values recomputed from the saved attribute list. A NaN anywhere propagates through Math.max,
     * and a NaN or non-positive result falls back to 20.
     */
    public static double getRealMaxHealth(LivingEntity entity) {
        double realMaxHp = entity.getMaxHealth();

        AttributeInstance hpAttr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (hpAttr != null) {
            realMaxHp = Math.max(realMaxHp, hpAttr.getValue());
            realMaxHp = Math.max(realMaxHp, hpAttr.getBaseValue());
        }

        CompoundTag pData = entity.getPersistentData();
        if (pData != null) {
            if (pData.contains("ScaledMaxHealth")) {
                realMaxHp = Math.max(realMaxHp, pData.getDouble("ScaledMaxHealth"));
            }
            if (pData.contains("ActualMaxHealth")) {
                realMaxHp = Math.max(realMaxHp, pData.getDouble("ActualMaxHealth"));
            }
            if (pData.contains("MaxHealth")) {
                realMaxHp = Math.max(realMaxHp, pData.getDouble("MaxHealth"));
            }
            if (pData.contains("max_health")) {
                realMaxHp = Math.max(realMaxHp, pData.getDouble("max_health"));
            }
        }

        // Serializing the entity can throw; any failure is swallowed and the maximum found so far
        // is kept.
        try {
            CompoundTag fullNbt = new CompoundTag();
            entity.saveWithoutId(fullNbt);

            if (fullNbt.contains("Health")) {
                // Current health is a candidate too, so a mob healed above its reported maximum
                // raises the result.
                realMaxHp = Math.max(realMaxHp, fullNbt.getFloat("Health"));
            }
            if (fullNbt.contains("MaxHealth")) {
                realMaxHp = Math.max(realMaxHp, fullNbt.getDouble("MaxHealth"));
            }

            if (fullNbt.contains("attributes", Tag.TAG_LIST)) {
                ListTag attrsList = fullNbt.getList("attributes", Tag.TAG_COMPOUND);
                for (int i = 0; i < attrsList.size(); i++) {
                    CompoundTag attrTag = attrsList.getCompound(i);
                    String attrId = attrTag.getString("id");
                    // Any id containing max_health qualifies, which also covers the two exact
                    // matches.
                    if (attrId.equals("minecraft:max_health") || attrId.equals("generic.max_health") || attrId.contains("max_health")) {
                        double base = attrTag.getDouble("base");
                        double value = base;
                        if (attrTag.contains("modifiers", Tag.TAG_LIST)) {
                            ListTag modifiers = attrTag.getList("modifiers", Tag.TAG_COMPOUND);
                            double addBase = 0.0;
                            double addTotal = 1.0;
                            for (int j = 0; j < modifiers.size(); j++) {
                                CompoundTag modTag = modifiers.getCompound(j);
                                double amt = modTag.getDouble("amount");
                                // The operation may be stored either as a number or as a name
                                int op = modTag.contains("operation", Tag.TAG_ANY_NUMERIC) ? modTag.getInt("operation") : -1;
                                String opStr = modTag.getString("operation");

                                if (op == 0 || opStr.equalsIgnoreCase("add_value")) {
                                    value += amt;
                                } else if (op == 1 || opStr.equalsIgnoreCase("add_multiplied_base")) {
                                    addBase += amt;
                                } else if (op == 2 || opStr.equalsIgnoreCase("add_multiplied_total")) {
                                    addTotal *= (1.0 + amt);
                                }
                            }
                            // Additions apply first, then base-multiplied bonuses, then the
                            // product of total multipliers. For example, base 20 with +10, +0.5
                            // base and +1.0 total gives (30 + 20 × 0.5) × 2 = 80.
                            value = (value + (base * addBase)) * addTotal;
                        }
                        realMaxHp = Math.max(realMaxHp, value);
                    }
                }
            }
        } catch (Exception ignored) {}

        return realMaxHp > 0 && !Double.isNaN(realMaxHp) ? realMaxHp : 20.0;
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        // Coins are only added on the server and only when the death has a damage source.
        if (entity == null || entity.level().isClientSide() || source == null) return;

        // getEntity gives the entity responsible for the damage, so a kill by a player's
        // projectile also qualifies.
        if (!(source.getEntity() instanceof Player)) return;

        ResourceLocation typeLoc = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // An unregistered type yields an empty string, which matches neither the pattern nor any
        // substring check below.
        String typeStr = typeLoc != null ? typeLoc.toString().toLowerCase() : "";

        boolean isHostile = false;

        if (entity instanceof Monster) {
            isHostile = true;
        }
        else if (HOSTILE_PATTERN.matcher(typeStr).find()) {
            isHostile = true;
        }
        else if (entity.getType().is(EntityTypeTags.RAIDERS) || entity.getType().is(Tags.EntityTypes.BOSSES)) {
            isHostile = true;
        }
        else if (typeStr.contains("chaos") || typeStr.contains("irons_spellbooks")) {
            isHostile = true;
        }

        if (!isHostile) return;

        double realMaxHp = getRealMaxHealth(entity);
        // One coin per four health, rounded down, with at least one: 20 HP gives 5 and 3 HP gives
        // 1.
        int baseCoins = Math.max(1, (int) Math.floor(realMaxHp / 4.0));

        double multiplier = 1.0;

        // Multipliers stack multiplicatively. A 300 HP mob with "wither" in its id gives 75 × 4 =
        // 300 coins, which is 3 silver.
        if (entity.getType().is(Tags.EntityTypes.BOSSES) || realMaxHp >= 100.0 ||
            typeStr.contains("boss") || typeStr.contains("dead_king") || typeStr.contains("wither") || typeStr.contains("dragon")) {
            multiplier *= 4.0;
        }

        // If reading fails part way, the warning is logged and the multipliers already applied are
        // kept.
        try {
            CompoundTag persistentData = entity.getPersistentData();
            CompoundTag fullNbt = new CompoundTag();
            try {
                entity.saveWithoutId(fullNbt);
            } catch (Exception ignored) {}

            // The value under this key sets the multiplier: 4 for legendary, 2 for ultimate, and
            // 1.5 for any other value.
            if (fullNbt.contains("champions")) {
                String rank = fullNbt.get("champions").getAsString().toLowerCase();
                if (rank.contains("legendary")) {
                    multiplier *= 4.0;
                } else if (rank.contains("ultimate")) {
                    multiplier *= 2.0;
                } else {
                    multiplier *= 1.5;
                }
            }

            // When ForgeData is present in the saved NBT, only it is checked for this key;
            // persistent data is consulted only when ForgeData is absent.
            if (fullNbt.contains("ForgeData")) {
                CompoundTag forgeData = fullNbt.getCompound("ForgeData");
                if (forgeData.contains("InfernalMobs")) {
                    multiplier *= 2.0;
                }
            } else if (persistentData.contains("InfernalMobs")) {
                multiplier *= 2.0;
            }

            if (fullNbt.contains("apotheosis:rarity")) {
                String rarity = fullNbt.getString("apotheosis:rarity").toLowerCase();
                if (rarity.contains("ancient")) {
                    multiplier *= 4.0;
                } else if (rarity.contains("mythic")) {
                    multiplier *= 2.0;
                } else if (rarity.contains("epic")) {
                    multiplier *= 1.75;
                } else if (rarity.contains("rare")) {
                    multiplier *= 1.5;
                } else {
                    multiplier *= 1.25;
                }
            }
        } catch (Exception e) {
            MobeyNumismatic.LOGGER.warn("Error calculating mob NBT affixes for coin drop: {}", e.getMessage());
        }

        // This sits outside the try block, so it still applies when NBT reading failed.
        if (typeStr.contains("royalvariations:")) {
            multiplier *= 3.0;
        }

        int finalCoins = (int) Math.floor(baseCoins * multiplier);
        if (finalCoins <= 0) return;
        // Because of the cap, the largest drop is exactly one gold coin and nothing else.
        if (finalCoins > 10000) finalCoins = 10000;

        // 100 bronze make a silver, 100 silver make a gold
        int gold = finalCoins / 10000;
        // For example, 1234 coins give 0 gold, 12 silver and 34 bronze.
        int remainder = finalCoins % 10000;
        int silver = remainder / 100;
        int bronze = remainder % 100;

        Item goldItem = BuiltInRegistries.ITEM.get(GOLD_ID);
        Item silverItem = BuiltInRegistries.ITEM.get(SILVER_ID);
        Item bronzeItem = BuiltInRegistries.ITEM.get(BRONZE_ID);

        // Each nonzero denomination becomes one stack at the mob's position, added to the event's
        // drop list alongside the normal drops.
        if (gold > 0 && goldItem != null) {
            event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), new ItemStack(goldItem, gold)));
        }
        if (silver > 0 && silverItem != null) {
            event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), new ItemStack(silverItem, silver)));
        }
        if (bronze > 0 && bronzeItem != null) {
            event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), new ItemStack(bronzeItem, bronze)));
        }
    }
}
