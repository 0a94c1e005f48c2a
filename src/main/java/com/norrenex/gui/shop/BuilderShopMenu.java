package com.norrenex.gui.shop;

import com.norrenex.common.ModMenuTypes;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Container menu for the Builder's Shop GUI.
 *
 * <p>The shop displays its catalogue as display-only slots (top section, slots 0–44).
 * Shift-clicking a shop slot purchases the entry: gold ingots are deducted and the item
 * added to the player's inventory.
 *
 * <p>Slot layout: shop slots 0–44, player main inventory 45–80, hotbar 81–89.
 */
public class BuilderShopMenu extends AbstractContainerMenu {

    public static final int SHOP_SLOTS = 45; // 5 rows × 9 columns
    public static final int INV_START  = 45;
    public static final int INV_END    = INV_START + 36;
    public static final int HOTBAR_START = INV_END;
    public static final int HOTBAR_END   = HOTBAR_START + 9;

    private final Inventory playerInventory;

    /** Catalogue of shop items. */
    private static final List<ShopEntry> CATALOG = buildCatalog();

    /**
     * Constructor used by {@link BuilderShopMenuProvider}.
     */
    public BuilderShopMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.BUILDER_SHOP.get(), containerId);
        this.playerInventory = playerInventory;

        // Display-only shop slots (players can see items but not remove them)
        for (int i = 0; i < SHOP_SLOTS; i++) {
            int row = i / 9;
            int col = i % 9;
            final int finalI = i;

            addSlot(new Slot(new SimpleContainer(SHOP_SLOTS), i,
                    8 + col * 18, 18 + row * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) { return false; }
                @Override
                public boolean mayPickup(Player player) { return false; }
                @Override
                public ItemStack getItem() {
                    return finalI < CATALOG.size() ? CATALOG.get(finalI).createDisplayStack() : ItemStack.EMPTY;
                }
            });
            if (i < CATALOG.size()) {
                slots.get(i).set(CATALOG.get(i).createDisplayStack());
            }
        }

        // Player inventory (standard slots, not part of the shop)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 108 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 166));
        }
    }

    /**
     * Constructor taking the extra network buffer; the buffer is ignored.
     */
    public BuilderShopMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory);
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Purchase logic — triggered by shift-clicking a shop slot
    // ───────────────────────────────────────────────────────────────────────────

    /** The catalogue slots give nothing to pick up, so the game ignores their shift-clicks: they go to the purchase here. */
    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE && slotId >= 0 && slotId < SHOP_SLOTS) {
            quickMoveStack(player, slotId);
            return;
        }
        super.clicked(slotId, button, clickType, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        // Shift-clicking a shop slot triggers a purchase
        if (slotIndex < SHOP_SLOTS) {
            if (slotIndex < CATALOG.size()) {
                tryPurchase(player, CATALOG.get(slotIndex));
            }
            return ItemStack.EMPTY;
        }
        return ItemStack.EMPTY;
    }

    /**
     * Attempt to purchase a shop entry for the given player.
     * Deducts gold and gives the item; notifies the player of success or failure.
     *
     * <p>The shop currency is gold ingots: each item costs a price expressed as a gold ingot count.
     */
    public void tryPurchase(Player player, ShopEntry entry) {
        if (player.level().isClientSide()) return;

        int goldCost = entry.price();
        int goldCount = 0;

        // Count gold ingots in inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() == Items.GOLD_INGOT) {
                goldCount += s.getCount();
            }
        }

        if (goldCount < goldCost) {
            player.sendSystemMessage(Component.literal("§cPas assez d'or ! Il vous faut " + goldCost + " lingot(s) d'or."));
            return;
        }

        // Deduct gold
        int toRemove = goldCost;
        for (int i = 0; i < player.getInventory().getContainerSize() && toRemove > 0; i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() == Items.GOLD_INGOT) {
                int take = Math.min(s.getCount(), toRemove);
                s.shrink(take);
                toRemove -= take;
            }
        }

        // Give item
        ItemStack purchased = new ItemStack(entry.item(), entry.quantity());
        if (!player.getInventory().add(purchased)) {
            player.drop(purchased, false);
        }
        player.sendSystemMessage(Component.literal("§aAchat : §f" + entry.displayName() + " §ax" + entry.quantity() + " §7(§6-" + goldCost + " ⚙§7)"));
    }

    @Override
    public boolean stillValid(Player player) { return true; }

    // ───────────────────────────────────────────────────────────────────────────
    // Shop catalogue
    // ───────────────────────────────────────────────────────────────────────────

    private static List<ShopEntry> buildCatalog() {
        return List.of(
            // Stone building blocks
            new ShopEntry(Items.POLISHED_ANDESITE,         "Andésite Polie",     1,  32,  2),
            new ShopEntry(Items.SMOOTH_STONE,               "Pierre Lisse",       1,  32,  2),
            new ShopEntry(Items.POLISHED_DIORITE,           "Diorite Polie",      1,  32,  2),
            new ShopEntry(Items.POLISHED_GRANITE,           "Granit Poli",        1,  32,  3),
            new ShopEntry(Items.STONE_BRICKS,               "Briques de Pierre",  1,  32,  3),
            new ShopEntry(Items.MOSSY_STONE_BRICKS,         "Briques Moussues",   1,  16,  5),
            new ShopEntry(Items.CHISELED_STONE_BRICKS,      "Briques Ciselées",   1,  16,  5),
            new ShopEntry(Items.DEEPSLATE_BRICKS,           "Briques de Deepslate",1, 32,  4),
            new ShopEntry(Items.DEEPSLATE_TILES,            "Carreaux de Deepslate",1, 16, 5),
            // Wood
            new ShopEntry(Items.OAK_LOG,                   "Bois de Chêne",      1,  32,  1),
            new ShopEntry(Items.DARK_OAK_LOG,               "Bois de Chêne Noir", 1,  32,  2),
            new ShopEntry(Items.SPRUCE_LOG,                 "Bois de Sapin",      1,  32,  1),
            new ShopEntry(Items.STRIPPED_OAK_LOG,           "Bois Écorcé",        1,  16,  3),
            // Glass and decoration
            new ShopEntry(Items.GLASS,                      "Verre",              1,  16,  2),
            new ShopEntry(Items.TINTED_GLASS,               "Verre Teinté",       1,   8,  6),
            // Metals
            new ShopEntry(Items.IRON_BLOCK,                 "Bloc de Fer",        1,   4,  8),
            new ShopEntry(Items.GOLD_BLOCK,                 "Bloc d'Or",          1,   2, 16),
            new ShopEntry(Items.COPPER_BLOCK,               "Bloc de Cuivre",     1,   8,  5),
            // Quartz
            new ShopEntry(Items.QUARTZ_BLOCK,               "Bloc de Quartz",     1,  16,  6),
            new ShopEntry(Items.SMOOTH_QUARTZ,              "Quartz Lisse",       1,  16,  6),
            new ShopEntry(Items.CHISELED_QUARTZ_BLOCK,      "Quartz Ciselé",      1,   8,  8),
            // Prismarine
            new ShopEntry(Items.PRISMARINE,                 "Prismarine",         1,  16,  5),
            new ShopEntry(Items.PRISMARINE_BRICKS,          "Briques Prismarine", 1,   8,  6),
            new ShopEntry(Items.SEA_LANTERN,                "Lanterne de Mer",    1,   4, 10),
            // Light sources
            new ShopEntry(Items.GLOWSTONE,                  "Pierre Lumineuse",   1,   8,  6),
            new ShopEntry(Items.SHROOMLIGHT,                "Lumière Champignon", 1,   8,  5),
            // Natural blocks
            new ShopEntry(Items.GRASS_BLOCK,               "Herbe",              1,  32,  2),
            new ShopEntry(Items.PODZOL,                     "Podzol",             1,  16,  3),
            new ShopEntry(Items.MOSS_BLOCK,                 "Mousse",             1,  16,  4),
            new ShopEntry(Items.MYCELIUM,                   "Mycélium",           1,   8,  6)
        );
    }

    public List<ShopEntry> getCatalog() {
        return CATALOG;
    }

    // ───────────────────────────────────────────────────────────────────────────
    // ShopEntry record
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * A shop catalogue entry: vanilla item sold at a fixed gold price.
     * {@code quantity} is the amount given per purchase, {@code stackDisplay} the stack size shown in the slot.
     */
    public record ShopEntry(Item item, String displayName, int quantity, int stackDisplay, int price) {
        /**
         * Create a display-only {@link ItemStack} showing the shop entry name and price.
         */
        public ItemStack createDisplayStack() {
            ItemStack stack = new ItemStack(item, stackDisplay);
            stack.set(DataComponents.CUSTOM_NAME,
                Component.literal("§f" + displayName + " §7(§ex" + quantity + " §7pour §6" + price + "⚙§7)"));
            return stack;
        }
    }
}
