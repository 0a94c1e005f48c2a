package com.norrenex.common;

import com.norrenex.NorreNex;
import com.norrenex.item.LifeHeartItem;

import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems(NorreNex.MOD_ID);

    /**
     * Registered as norrenex:life_heart. LifeHeartItem is built from the item properties the
     * register call supplies.
     */
    public static final DeferredItem<LifeHeartItem> LIFE_HEART =
        ITEMS.register("life_heart", LifeHeartItem::new);
}
