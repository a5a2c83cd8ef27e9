// Stand-in for Tinkers' ToolStack: a tool read from and written straight into its ItemStack's NBT.
package slimeknights.tconstruct.library.tools.nbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.modifiers.hook.build.ModifierRemovalHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ToolStatsModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.stat.ModifierStatsBuilder;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class ToolStack implements IToolStackView {
    public static final String TAG_MODIFIERS = "tic_modifiers";
    public static final String TAG_MATERIALS = "tic_materials";
    public static final String TAG_PERSISTENT = "tic_persistent_data";
    public static final String TAG_STATS = "tic_stats";
    public static final String TAG_DAMAGE = "Damage";

    private final Item item;
    private final CompoundTag nbt;
    private final ModDataNBT persistentData;
    private ModifierNBT modifiers;
    private StatsNBT stats;

    private ToolStack(Item item, CompoundTag nbt) {
        this.item = item;
        this.nbt = nbt;
        if (!nbt.m_128441_(TAG_PERSISTENT)) {
            nbt.m_128365_(TAG_PERSISTENT, new CompoundTag());
        }
        persistentData = new ModDataNBT(nbt.m_128469_(TAG_PERSISTENT));
        modifiers = ModifierNBT.read(nbt.m_128469_(TAG_MODIFIERS));
        stats = StatsNBT.read(nbt.m_128469_(TAG_STATS));
    }

    /** The tool in the stack; changes write into the stack. Stats are built the first time. */
    public static ToolStack from(ItemStack stack) {
        ToolStack tool = new ToolStack(stack.m_41720_(), stack.m_41784_());
        if (!tool.nbt.m_128441_(TAG_STATS)) {
            tool.rebuildStats();
        }
        return tool;
    }

    /** A detached copy of the tool in the stack. */
    public static ToolStack copyFrom(ItemStack stack) {
        return new ToolStack(stack.m_41720_(), stack.m_41784_().m_6426_());
    }


    public static boolean isInitialized(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(TAG_STATS);
    }

    public static void ensureInitialized(ItemStack stack) {
        if (!isInitialized(stack)) {
            from(stack);
        }
    }

    public ItemStack createStack() {
        ItemStack stack = new ItemStack(item);
        stack.m_41751_(nbt.m_6426_());
        return stack;
    }


    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public MaterialNBT getMaterials() {
        return MaterialNBT.read(nbt.m_128461_(TAG_MATERIALS));
    }

    public void setMaterials(MaterialNBT materials) {
        nbt.m_128359_(TAG_MATERIALS, materials.serialize());
        rebuildStats();
    }

    @Override
    public ModifierNBT getModifiers() {
        return modifiers;
    }

    private void setModifiers(ModifierNBT modifiers) {
        this.modifiers = modifiers;
        nbt.m_128365_(TAG_MODIFIERS, modifiers.serialize());
    }

    @Override
    public ModDataNBT getPersistentData() {
        return persistentData;
    }

    @Override
    public StatsNBT getStats() {
        return stats;
    }

    @Override
    public int getDamage() {
        return nbt.m_128451_(TAG_DAMAGE);
    }

    @Override
    public void setDamage(int damage) {
        nbt.m_128405_(TAG_DAMAGE, Math.max(0, Math.min(damage, stats.getInt(ToolStats.DURABILITY))));
    }

    public void addModifier(ModifierId id, int level) {
        setModifiers(modifiers.withModifier(id, level));
        rebuildStats();
    }

    /** Removes levels of a modifier; returns the error a removal or validate hook gives, or null. */
    public Component removeModifier(ModifierId id, int level) {
        setModifiers(modifiers.withModifier(id, -level));
        rebuildStats();
        if (getModifierLevel(id) == 0) {
            Modifier modifier = ModifierManager.getValue(id);
            for (ModifierRemovalHook hook : modifier.getHooks(ModifierHooks.REMOVE)) {
                Component error = hook.onRemoved(this, modifier);
                if (error != null) {
                    return error;
                }
            }
        }
        return tryValidate();
    }

    /** The first error a VALIDATE hook gives, or null when the tool is valid. */
    public Component tryValidate() {
        for (ModifierEntry entry : getModifierList()) {
            for (ValidateModifierHook hook : entry.getHooks(ModifierHooks.VALIDATE)) {
                Component error = hook.validate(this, entry);
                if (error != null) {
                    return error;
                }
            }
        }
        return null;
    }

    /** Recomputes the stats from the item's base stats and every TOOL_STATS hook, resorting modifiers by priority. */
    public void rebuildStats() {
        setModifiers(new ModifierNBT(modifiers.getModifiers()));
        ModifierStatsBuilder builder = ModifierStatsBuilder.builder();
        for (ModifierEntry entry : getModifierList()) {
            for (ToolStatsModifierHook hook : entry.getHooks(ModifierHooks.TOOL_STATS)) {
                hook.addToolStats(this, entry, builder);
            }
        }
        // The base stats come only from IModifiable.getBaseStats, and the tool's materials play no
        // part. In Tinkers, rebuildStats builds the base from the tool definition and its
        // materials before the modifier hooks apply.
        stats = builder.build(item instanceof IModifiable modifiable ? modifiable.getBaseStats() : StatsNBT.EMPTY);
        nbt.m_128365_(TAG_STATS, stats.serialize());
        setDamage(getDamage());
    }
}
