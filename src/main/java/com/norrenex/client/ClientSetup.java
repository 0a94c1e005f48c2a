/*
 * Runs only on the client's mod bus and pairs each of the five mod menu types with the screen
 * constructor used when the server opens that menu.
 */
package com.norrenex.client;

import com.norrenex.NorreNex;
import com.norrenex.common.ModMenuTypes;
import com.norrenex.gui.admin.AdminDashboardScreen;
import com.norrenex.gui.shop.BuilderShopScreen;
import com.norrenex.gui.team.TeamManagementScreen;
import com.norrenex.storage.BuilderVaultScreen;
import com.norrenex.storage.WorkerDepotScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = NorreNex.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each menu type must be bound here, or the client has no screen for it. The menu and
        // screen generic types must match for register to compile.
        event.register(ModMenuTypes.BUILDER_SHOP.get(), BuilderShopScreen::new);

        event.register(ModMenuTypes.ADMIN_DASHBOARD.get(), AdminDashboardScreen::new);

        event.register(ModMenuTypes.TEAM_MANAGEMENT.get(), TeamManagementScreen::new);

        event.register(ModMenuTypes.BUILDER_VAULT.get(), BuilderVaultScreen::new);

        event.register(ModMenuTypes.WORKER_DEPOT.get(), WorkerDepotScreen::new);
    }
}
