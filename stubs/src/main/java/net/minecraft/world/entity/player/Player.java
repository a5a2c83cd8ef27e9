// Stand-in for Minecraft's Player: inventory-backed equipment, abilities, food, cooldowns, game mode, and recorded chat messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;
    /** Every message shown to this player (chat and action bar), oldest first. */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        m_21051_(Attributes.f_22281_).m_22100_(1.0);
        m_21051_(Attributes.f_22279_).m_22100_(0.1);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean m_36325_() { return m_21223_() > 0 && m_21223_() < m_21233_(); }
    public void m_6885_() {}

    public GameType gameMode() { return gameMode; }

    /** Switches game mode and sets the abilities that go with it. */
    public void setGameMode(GameType mode) {
        gameMode = mode;
        boolean creative = mode == GameType.CREATIVE, spectator = mode == GameType.SPECTATOR;
        abilities.f_35936_ = creative || spectator;
        abilities.f_35937_ = creative;
        abilities.f_35934_ = creative || spectator;
        abilities.f_35935_ = spectator || creative && abilities.f_35935_;
        abilities.f_35938_ = !spectator && mode != GameType.ADVENTURE;
        m_6885_();
    }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public void m_36320_() { setFallFlying(true); }
    public void m_36321_() { setFallFlying(false); }

    public void m_36384_(boolean sprinting) {
        m_5810_();
        m_9236_().m_7605_(this, (byte) 30);
    }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    @Override public void m_213846_(Component message) { messages.add(message); }

    @Override public String m_6302_() { return name; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    /**
     * Only stores the stack; Minecraft's Player.setItemSlot also runs its equip handling, with the
     * equip sound and game event.
     */
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** The ammo a launcher would use: a matching item in a hand, else the first in the inventory; creative players get an arrow. */
    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        // Posts no LivingGetProjectileEvent, which Forge's Player fires before handing back the
        // ammo it found.
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem launcher)) return ItemStack.f_41583_;
        if (launcher.m_6442_().test(m_21206_())) return m_21206_();
        if (launcher.m_6442_().test(m_21205_())) return m_21205_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (launcher.m_6437_().test(stack)) return stack;
        }
        return abilities.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || abilities.f_35934_ && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }

    @Override
    protected void m_6472_(DamageSource source, float amount) { inventory.m_150072_(source, amount, new int[]{0, 1, 2, 3}); }

    /** Melee attack with the main-hand item: the item may take over (Forge's onLeftClickEntity), otherwise a plain player attack. */
    public void m_5706_(Entity target) {
        ItemStack held = m_21205_();
        if (!held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target)) return;
        // A single hit at the attack-damage attribute, with none of the AttackEntityEvent,
        // attack-strength scaling, criticals, sweeps, knockback or enchantment bonus of
        // Minecraft's Player.attack.
        if (target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_))) m_21335_(target);
    }

    /** Right-click on an entity: the held item may act on a living one (interactLivingEntity). */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        ItemStack held = m_21120_(hand);
        // Skips the target's own interact and Forge's EntityInteract event, both tried by
        // Minecraft before the held item.
        if (m_5833_() || held.m_41619_() || !(target instanceof LivingEntity living)) return InteractionResult.PASS;
        return held.m_41720_().m_6880_(held, this, living, hand);
    }

    @Override
    public void m_8119_() {
        LogicalSide side = m_9236_().m_5776_() ? LogicalSide.CLIENT : LogicalSide.SERVER;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this, side));
        super.m_8119_();
        if (!m_9236_().m_5776_()) foodData.m_38710_(this);
        if (m_6084_()) inventory.m_36068_();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this, side));
    }

    /** A player's body stays until respawn. */
    @Override
    protected void m_6153_() { f_20919_++; }

    /** The client moves players; the server only keeps the motion it was given. */
    @Override
    public void m_8107_() {}
}
