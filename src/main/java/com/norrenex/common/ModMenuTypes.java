/*
 * Registers the five menu types the mod opens, each as a factory that also receives a network
 * buffer. This lets the server send extra data when a menu opens, and the client rebuilds the menu
 * from it.
 */
package com.norrenex.common;

import com.norrenex.NorreNex;
import com.norrenex.gui.admin.AdminDashboardMenu;
import com.norrenex.gui.shop.BuilderShopMenu;
import com.norrenex.gui.team.TeamManagementMenu;
import com.norrenex.storage.BuilderVaultMenu;
import com.norrenex.storage.WorkerDepotMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
        DeferredRegister.create(Registries.MENU, NorreNex.MOD_ID);

    /**
     * IMenuTypeExtension.create needs each menu to offer a constructor taking a window id, the
     * player inventory and that buffer. ClientSetup maps these same holders to screens.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BuilderShopMenu>> BUILDER_SHOP =
        MENU_TYPES.register("builder_shop", () -> IMenuTypeExtension.create(BuilderShopMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<AdminDashboardMenu>> ADMIN_DASHBOARD =
        MENU_TYPES.register("admin_dashboard", () -> IMenuTypeExtension.create(AdminDashboardMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<TeamManagementMenu>> TEAM_MANAGEMENT =
        MENU_TYPES.register("team_management", () -> IMenuTypeExtension.create(TeamManagementMenu::new));

    /**
     * These ids match the block ids but sit in the menu registry, so they do not collide.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BuilderVaultMenu>> BUILDER_VAULT =
        MENU_TYPES.register("builder_vault", () -> IMenuTypeExtension.create(BuilderVaultMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<WorkerDepotMenu>> WORKER_DEPOT =
        MENU_TYPES.register("worker_depot", () -> IMenuTypeExtension.create(WorkerDepotMenu::new));
}
