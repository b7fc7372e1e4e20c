/*
 * Declares the mod entry point, whose constructor only logs a start-up message; MODID binds the
 * coin handler's event subscription to this mod.
 */
package net.renverex.mobeynumismatic;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(MobeyNumismatic.MODID)
public class MobeyNumismatic {
    public static final String MODID = "mobey_numismatic";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MobeyNumismatic(IEventBus modEventBus) {
        LOGGER.info("Mobey Numismatic initialized successfully!");
    }
}
