// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
        for (Holder<Attribute> a : new Holder[] {Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.MOVEMENT_SPEED}) {
            attributes.put(a, new AttributeInstance(a, this::onAttributeUpdated));
        }
        health = getMaxHealth();
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    /** A lower maximum brings the health down with it. */
    private void onAttributeUpdated(AttributeInstance instance) {
        if (instance.getAttribute() == Attributes.MAX_HEALTH && getHealth() > getMaxHealth()) setHealth(getMaxHealth());
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0f, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0f; }

    /**
     * The effect is added without the NeoForge effect events or the real canBeAffected check.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return current.update(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return Collections.unmodifiableCollection(activeEffects.values()); }

    /**
     * This only counts durations down, whereas the real method also applies each effect's tick and
     * syncs the changes.
     */
    protected void tickEffects() {
        activeEffects.values().removeIf(e -> !e.tick());
    }

    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    /**
     * Deals damage as NeoForge does: LivingDamageEvent.Pre may change the amount, the health drops,
     * LivingDamageEvent.Post reports it, and at no health the entity dies.
     */
    public boolean hurt(DamageSource source, float amount) {
        // There is no armor reduction, no invulnerability frames and no LivingIncomingDamageEvent
        // here; in the real game these come before LivingDamageEvent.Pre.
        if (isInvulnerableTo(source) || isDeadOrDying() || amount <= 0) return false;
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        float damage = Math.max(0f, pre.getNewDamage());
        if (damage > 0) setHealth(getHealth() - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Posts LivingDeathEvent; a cancelled death leaves the entity alive at the health a handler gave it. */
    public void die(DamageSource source) {
        if (dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        // Unlike a real death, no loot drops and no kill credit is given.
        dead = true;
    }
}
