// Stand-in for the game's main: loads the mod as the mod loader does, then a player kills a mob per argument.
package net.minecraft.server;

import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.renverex.mobeynumismatic.CoinDropsEventHandler;
import net.renverex.mobeynumismatic.MobeyNumismatic;

public class Main {
    private static final IEventBus GAME_BUS = BusBuilder.builder().build();

    static {
        new MobeyNumismatic(BusBuilder.builder().build());
        // The handler is registered by hand here, while the mod loader finds @EventBusSubscriber
        // classes itself.
        GAME_BUS.register(CoinDropsEventHandler.class);
        for (String coin : new String[] {"bronze_coin", "silver_coin", "gold_coin"}) {
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("numismaticoverhaul", coin), new Item());
        }
    }

    public static void main(String[] args) {
        Level level = new Level(false);
        for (String arg : args) {
            String[] parts = arg.split(":");
            EntityType type = BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]), new EntityType());
            System.out.println((arg + " -> " + kill(new LivingEntity(type, level, Double.parseDouble(parts[2])), new Player(level))).strip());
        }
    }

    /** The mob's drops, as "count id, ...". */
    public static String kill(LivingEntity mob, LivingEntity killer) {
        // Drops start empty before posting, so the text holds only the items that handlers add,
        // not the mob's own loot.
        return GAME_BUS.post(new LivingDropsEvent(mob, new DamageSource(killer))).getDrops().stream()
            .map(drop -> drop.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(drop.getItem().getItem()))
            .collect(Collectors.joining(", "));
    }
}
