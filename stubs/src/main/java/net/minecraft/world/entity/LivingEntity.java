// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment and the hurt/heal/death flow with Forge's living events.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    public static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final TagKey<DamageType> BYPASSES_ARMOR = tag("bypasses_armor"), BYPASSES_EFFECTS = tag("bypasses_effects"),
            BYPASSES_RESISTANCE = tag("bypasses_resistance"), BYPASSES_COOLDOWN = tag("bypasses_cooldown"), NO_KNOCKBACK = tag("no_knockback");

    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final EnumMap<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    public int f_20916_;
    public int f_20917_;
    protected float f_20898_;
    public float f_20900_, f_20901_, f_20902_;
    public int f_20919_;
    public boolean f_20890_; // dead: public through renrorix's access transformer
    private float absorption;
    private LivingEntity lastHurtByMob, lastHurtMob;
    protected Player f_20888_;
    protected int f_20889_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    private boolean fallFlying;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        f_19804_.m_135372_(f_20961_, 1.0F);
        m_21153_(m_21233_());
    }

    private static TagKey<DamageType> tag(String path) { return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", path)); }

    // Health

    public float m_21223_() { return f_19804_.m_135370_(f_20961_); }
    public float getHealth() { return m_21223_(); }
    public void m_21153_(float health) { f_19804_.m_135381_(f_20961_, Math.max(0, Math.min(health, m_21233_()))); }
    public void setHealth(float health) { m_21153_(health); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return m_21223_() <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }
    public void m_7911_(float amount) { absorption = Math.max(0, amount); }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        amount = MinecraftForge.EVENT_BUS.post(event) ? 0 : event.getAmount();
        if (amount > 0 && m_21223_() > 0) m_21153_(m_21223_() + amount);
    }
    public void heal(float amount) { m_5634_(amount); }

    // Attributes

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public double getAttributeValue(Attribute attribute) { return m_21133_(attribute); }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }
    public MobType m_6336_() { return MobType.f_21640_; }
    public Brain<?> m_6274_() { return brain; }

    // Effects

    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }
    public boolean addEffect(MobEffectInstance effect) { return m_7292_(effect); }

    /** Adds an effect; if one of the same kind is active the two merge (higher amplifier wins, then longer duration). */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        // Unlike Forge, neither MobEffectEvent.Applicable nor MobEffectEvent.Added is posted, and
        // no effect is refused, so undead accept poison and regeneration.
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6386_(this, attributes, effect.m_19564_());
            return true;
        }
        if (!old.m_19558_(effect)) return false;
        old.m_19544_().m_6385_(this, attributes, old.m_19564_());
        old.m_19544_().m_6386_(this, attributes, old.m_19564_());
        return true;
    }

    /**
     * Unlike Forge, no cancellable MobEffectEvent.Remove is posted first.
     */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = activeEffects.remove(effect);
        if (old != null) effect.m_6385_(this, attributes, old.m_19564_());
        return old != null;
    }
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffect e : List.copyOf(activeEffects.keySet())) m_21195_(e);
        return any;
    }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public boolean hasEffect(MobEffect effect) { return m_21023_(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; }

    /**
     * Unlike Forge, no MobEffectEvent.Expired is posted when an effect runs out, and expiry
     * happens on the client too.
     */
    protected void m_21217_() {
        for (MobEffect effect : List.copyOf(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(effect);
            if (inst != null && !inst.m_19552_(this, () -> {}) && activeEffects.get(effect) == inst) m_21195_(effect);
        }
    }

    // Equipment

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getMainHandItem() { return m_21205_(); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack getOffhandItem() { return m_21206_(); }
    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> out = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) if (slot.m_254934_()) out.add(m_6844_(slot));
        return out;
    }

    public void m_21166_(EquipmentSlot slot) { m_9236_().m_7605_(this, (byte) (slot.m_20743_() == EquipmentSlot.Type.HAND ? 47 + slot.m_20749_() : 52 - slot.m_20749_())); }

    public ItemStack m_6298_(ItemStack weapon) { return ItemStack.f_41583_; }

    public static EquipmentSlot m_147233_(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem armor ? armor.m_40402_() : EquipmentSlot.MAINHAND;
    }

    /** Compares each slot with last tick: moves the item attribute modifiers and posts LivingEquipmentChangeEvent. */
    protected void m_21319_() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (last.m_41619_() && now.m_41619_() || ItemStack.m_150942_(last, now) && last.m_41613_() == now.m_41613_()) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, last, now));
            if (!last.m_41619_()) last.m_41638_(slot).forEach((a, m) -> m_21051_(a).m_22120_(m.m_22209_()));
            if (!now.m_41619_()) now.m_41638_(slot).forEach((a, m) -> {
                m_21051_(a).m_22120_(m.m_22209_());
                m_21051_(a).m_22125_(m);
            });
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // Using items and swinging

    public boolean m_6117_() { return !f_20935_.m_41619_(); }
    public ItemStack m_21211_() { return f_20935_; }
    public InteractionHand m_7655_() { return usedHand; }

    /**
     * Unlike Forge, no LivingEntityUseItemEvent is posted at start, tick, stop or finish, so
     * listeners cannot change or cancel item use.
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack;
        f_20936_ = stack.m_41720_().m_8105_(stack);
        usedHand = hand;
    }

    public void m_21253_() {
        if (!f_20935_.m_41619_()) f_20935_.m_41720_().m_5551_(f_20935_, m_9236_(), this, f_20936_);
        m_5810_();
    }

    public void m_5810_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    protected void m_21329_() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != f_20935_) {
            m_5810_();
            return;
        }
        f_20935_.m_41720_().m_5929_(m_9236_(), this, f_20935_, f_20936_);
        if (--f_20936_ <= 0) {
            ItemStack result = f_20935_.m_41720_().m_5922_(f_20935_, m_9236_(), this);
            m_21008_(usedHand, result);
            m_5810_();
        }
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        f_20911_ = true;
        f_20912_ = hand;
    }

    public boolean m_21255_() { return fallFlying; }
    protected void setFallFlying(boolean v) { fallFlying = v; }
    public boolean m_6147_() { return false; }

    // Combat memory

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public LivingEntity getLastHurtMob() { return m_21214_(); }
    public void m_21335_(Entity target) { if (target instanceof LivingEntity l) lastHurtMob = l; }
    public void m_6598_(Player player) {
        f_20888_ = player;
        f_20889_ = f_19797_;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_() || other.m_20280_(this) > 128 * 128) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_()), to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }


    // Damage

    /** Forge's order: LivingAttackEvent, invulnerability and cooldown, then actuallyHurt; knockback and death afterwards. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, shields never block, a totem of undying never prevents death, sleepers
        // are not woken and no hurt sound plays.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        if (source.m_269533_(DamageTypeTags.f_268745_) && m_21023_(MobEffects.f_19607_)) return false;
        boolean fresh = true;
        if (f_19802_ > 10 && !source.m_269533_(BYPASSES_COOLDOWN)) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fresh = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
            living.m_21335_(this);
        }
        if (attacker instanceof Player player) m_6598_(player);
        if (fresh) {
            f_19864_ = true;
            if (attacker != null && !source.m_269533_(NO_KNOCKBACK)) {
                double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
                if (dx * dx + dz * dz < 1.0E-4) dx = (Math.random() - Math.random()) * 0.01;
                m_147240_(0.4, dx, dz);
            }
        }
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** LivingHurtEvent, armour, resistance, LivingDamageEvent, then absorption and health. */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        amount = m_21161_(source, hurt.getAmount());
        amount = m_6515_(source, amount);
        // Unlike Forge, this event sees the amount before absorption is taken; Forge takes
        // absorption first and passes only the rest, and here no combat tracker entry is recorded.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(damage) ? 0 : damage.getAmount();
        if (amount <= 0) return;
        float absorbed = Math.min(absorption, amount);
        m_7911_(absorption - absorbed);
        if (amount - absorbed > 0) m_21153_(m_21223_() - (amount - absorbed));
    }

    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_269533_(BYPASSES_ARMOR)) return amount;
        m_6472_(source, amount);
        float armor = m_21230_(), toughness = (float) m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float reduced = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - reduced / 25.0F);
    }

    protected void m_6472_(DamageSource source, float amount) {}

    /**
     * Unlike Minecraft, protection enchantments reduce nothing here; only Resistance does.
     */
    protected float m_6515_(DamageSource source, float amount) {
        if (source.m_269533_(BYPASSES_EFFECTS)) return amount;
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null && !source.m_269533_(BYPASSES_RESISTANCE)) amount = Math.max(amount * (25 - (res.m_19564_() + 1) * 5) / 25.0F, 0);
        return amount;
    }

    /**
     * Unlike Forge, no LivingKnockBackEvent is posted, so listeners cannot change or cancel
     * knockback.
     */
    public void m_147240_(double strength, double dx, double dz) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        Vec3 v = m_20184_(), d = new Vec3(dx, 0, dz).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - d.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - d.f_82481_);
    }

    /** Posts LivingDeathEvent (cancel keeps it alive); the body is removed 20 ticks later. */
    public void m_6667_(DamageSource source) {
        // Unlike Minecraft, no death loot drops (so no LivingDropsEvent) and the killer gets no
        // kill score.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (source.m_7639_() instanceof LivingEntity killer) killer.m_21335_(this);
        m_9236_().m_7605_(this, (byte) 3);
    }

    protected void m_6153_() {
        if (++f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    // Tick

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (!m_9236_().m_5776_()) m_21319_();
        m_21329_();
        m_21217_();
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) m_6153_();
        else m_8107_();
    }

    /** Movement: gravity unless on ground or no-gravity, then drag. */
    public void m_8107_() {
        // Unlike Minecraft, gravity comes before the move rather than after, and horizontal drag
        // is always 0.91, without the ground block friction (0.6 × 0.91 on most blocks).
        Vec3 v = m_20184_();
        if (!m_20068_() && !m_20096_()) v = v.m_82520_(0, -0.08, 0);
        m_20256_(v);
        if (v.m_82556_() > 1.0E-7) m_6478_(MoverType.SELF, v);
        v = m_20184_();
        m_20334_(v.f_82479_ * 0.91, v.f_82480_ * 0.98, v.f_82481_ * 0.91);
    }
}
