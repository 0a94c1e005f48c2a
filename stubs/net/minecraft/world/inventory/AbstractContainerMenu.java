// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.world.inventory;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;
    /** Stand-in for the slot packets: set by the server player whose client shows this menu. */
    @Nullable
    private Consumer<AbstractContainerMenu> synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void setSynchronizer(@Nullable Consumer<AbstractContainerMenu> synchronizer) { this.synchronizer = synchronizer; }

    public void broadcastChanges() {
        if (synchronizer != null) synchronizer.accept(this);
    }

    /** The client's copy of a slot, as the server sent it. */
    public void setItem(int slotId, int stateId, ItemStack stack) {
        getSlot(slotId).set(stack);
    }

    /**
     * A click on a slot. Only shift-click (QUICK_MOVE) is played by the stand-in: as in the game, nothing happens on a slot
     * the player may not pick up from; otherwise it is repeated while the slot gives the same item again.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.QUICK_MOVE || slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (!slot.mayPickup(player)) return;
        ItemStack moved = quickMoveStack(player, slotId);
        while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
            moved = quickMoveStack(player, slotId);
        }
    }

    /** Called when the menu closes. */
    public void removed(Player player) {
    }

    /** Moves the stack into the slots [start, end): first onto stacks of the same item, then into empty slots. True if any moved. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int max = slot.getMaxStackSize(stack);
                    int room = max - target.getCount();
                    if (room > 0) {
                        int take = Math.min(room, stack.getCount());
                        target.grow(take);
                        stack.shrink(take);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                int take = Math.min(slot.getMaxStackSize(stack), stack.getCount());
                slot.setByPlayer(stack.split(take));
                moved = true;
            }
        }
        return moved;
    }
}
