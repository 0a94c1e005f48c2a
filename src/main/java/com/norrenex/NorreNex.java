/*
 * Mod entry point. The constructor attaches the item, block, block entity, menu and attachment
 * registers and the network handler to the mod bus, adds the setup and inter-mod listeners, and
 * registers five gameplay handler objects on the game bus. Features that need Create start only
 * during common setup, and only when that mod is present.
 */
package com.norrenex;

import com.norrenex.command.CivCommand;
import com.norrenex.common.ModAttachments;
import com.norrenex.common.ModBlocks;
import com.norrenex.common.ModItems;
import com.norrenex.common.ModMenuTypes;
import com.norrenex.compat.CreateIntegration;
import com.norrenex.event.GameEventHandler;
import com.norrenex.event.PlayerConnectionHandler;
import com.norrenex.event.RoleEffectHandler;
import com.norrenex.event.ServerTickHandler;
import com.norrenex.network.CivNetworkHandler;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(NorreNex.MOD_ID)
public class NorreNex {

    public static final String MOD_ID = "norrenex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public NorreNex(IEventBus modBus) {
        LOGGER.info("[NorreNex] Initialisation de CivilizationEvent...");

        // Registres
        ModItems.ITEMS.register(modBus);
        // Touching ModBlocks here loads that class, which also queues its two block items into
        // ModItems.ITEMS. The register still accepts them because registry events fire after mod
        // construction.
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.BLOCK_ENTITY_TYPES.register(modBus);
        ModMenuTypes.MENU_TYPES.register(modBus);
        ModAttachments.ATTACHMENT_TYPES.register(modBus);

        // Réseau
        CivNetworkHandler.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(CivHome::onInterModProcess);

        // Game event bus
        NeoForge.EVENT_BUS.register(new GameEventHandler());
        NeoForge.EVENT_BUS.register(new PlayerConnectionHandler());
        NeoForge.EVENT_BUS.register(new RoleEffectHandler());
        NeoForge.EVENT_BUS.register(new ServerTickHandler());
        NeoForge.EVENT_BUS.register(new CivCommand());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // CreateIntegration is reached only inside this check, so its code never runs when Create
        // is not installed.
        if (ModList.get().isLoaded("create")) {
            LOGGER.info("[NorreNex] Create mod détecté — activation des fonctionnalités Engineer.");
            CreateIntegration.init();
        }
    }
}
