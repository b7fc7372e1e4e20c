/*
 * Checks the mod's coin drops by killing test mobs through Main.kill, which posts a drop event
 * with the given killer and returns the drops as "count id, ..." text, then comparing that text
 * with the expected value. getRealMaxHealth is also called directly. monster builds a Monster
 * whose saved NBT a callback can extend, mob registers a type with tags under an id, and kill
 * always uses a player as the killer.
 */
package net.renverex.mobeynumismatic;

import static net.renverex.mobeynumismatic.CoinDropsEventHandler.getRealMaxHealth;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;
import org.junit.jupiter.api.Test;

class CoinDropsEventHandlerTest {
    static final Level SERVER = new Level(false);
    /**
     * The leading space lets "5" + BRONZE form the "count id" text that Main.kill joins.
     */
    static final String BRONZE = " numismaticoverhaul:bronze_coin";

    /**
     * save runs last in saveWithoutId, after Health, attributes and NeoForgeData are written, so
     * it can add keys or change the saved attributes list.
     */
    static Monster monster(double maxHealth, Consumer<CompoundTag> save) {
        return new Monster(new EntityType(), SERVER, maxHealth) {
            @Override
            public void addAdditionalSaveData(CompoundTag tag) {
                save.accept(tag);
            }
        };
    }

    /**
     * Each call registers a new type, and reusing an id, as "minecraft:tagged" does, overwrites
     * the earlier entry. Max health is fixed at 40, and the result is not a Monster.
     */
    static LivingEntity mob(String id, TagKey... tags) {
        String[] parts = id.split(":");
        return new LivingEntity(BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]), new EntityType(tags)), SERVER, 40);
    }

    static String kill(LivingEntity mob) {
        return Main.kill(mob, new Player(SERVER));
    }

    @Test
    void playerKillingMonsterDropsCoins() {
        assertEquals("5" + BRONZE, kill(monster(20, tag -> {})));
    }

    @Test
    void realMaxHealthReadsPersistentData() {
        Monster mob = monster(20, tag -> {});
        // ScaledMaxHealth in persistent data is expected to override the attribute, giving 50
        // rather than 20.
        mob.getPersistentData().putDouble("ScaledMaxHealth", 50);
        assertEquals(50, getRealMaxHealth(mob));
    }

    @Test
    void noCoinsWithoutPlayerHostileMobOrServer() {
        // Covers a cow as the killer, a cow as the victim, and a Monster in a client-side level.
        assertEquals("", Main.kill(monster(20, tag -> {}), mob("minecraft:cow")));
        assertEquals("", kill(mob("minecraft:cow")));
        assertEquals("", kill(new Monster(new EntityType(), new Level(true), 20)));
    }

    @Test
    void hostileByIdRaidersAndBossesTags() {
        // All three mobs have max health 40, so only the id and tags differ, and the bosses tag is
        // expected to give four times the raider count.
        assertEquals("10" + BRONZE, kill(mob("minecraft:husk_zombie")));
        assertEquals("10" + BRONZE, kill(mob("minecraft:tagged", EntityTypeTags.RAIDERS)));
        assertEquals("40" + BRONZE, kill(mob("minecraft:tagged", Tags.EntityTypes.BOSSES)));
    }

    @Test
    void multipliersSplitAndCap() {
        // 404 stays under the 1024 cap in getMaxHealth, and its drop is expected to split into 4
        // silver and 4 bronze.
        assertEquals("4 numismaticoverhaul:silver_coin, 4" + BRONZE, kill(monster(404, tag -> {})));
        assertEquals("40" + BRONZE, kill(monster(40, tag -> tag.putString("champions", "legendary"))));
        assertEquals("17" + BRONZE, kill(monster(40, tag -> tag.putString("apotheosis:rarity", "epic"))));
        Monster infernal = monster(40, tag -> {});
        // saveWithoutId stores persistent data under NeoForgeData, so this key reaches the saved
        // tag.
        infernal.getPersistentData().putString("InfernalMobs", "");
        assertEquals("20" + BRONZE, kill(infernal));
        assertEquals("30" + BRONZE, kill(mob("royalvariations:zombie")));
        assertEquals("1 numismaticoverhaul:gold_coin", kill(monster(100000, tag -> {})));
    }

    @Test
    void realMaxHealthRules() {
        // 2000 is expected back even though getMaxHealth caps the value at 1024, so this
        // expectation depends on the saved base of 2000.
        assertEquals(2000, getRealMaxHealth(monster(2000, tag -> {})));
        assertEquals(20, getRealMaxHealth(monster(0, tag -> {})));
        // With a base of 20, the expected 60 matches (20 + 10) × (1 + 1).
        CompoundTag add = new CompoundTag(), multiply = new CompoundTag();
        add.putString("operation", "add_value");
        add.putDouble("amount", 10);
        multiply.putInt("operation", 2);
        multiply.putDouble("amount", 1);
        ListTag modifiers = new ListTag();
        modifiers.add(add);
        modifiers.add(multiply);
        // getList returns the list that saveWithoutId wrote, and index 0 is its only entry, the
        // max health compound.
        assertEquals(60, getRealMaxHealth(monster(20, tag -> tag.getList("attributes", 10).getCompound(0).put("modifiers", modifiers))));
    }
}
