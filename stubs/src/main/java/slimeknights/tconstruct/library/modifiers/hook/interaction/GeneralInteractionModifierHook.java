// Stand-in for Tinkers' GeneralInteractionModifierHook: right-click use, the using ticks and the release.
package slimeknights.tconstruct.library.modifiers.hook.interaction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface GeneralInteractionModifierHook {
    ResourceLocation KEY_ACTIVE_MODIFIER = new ResourceLocation("tconstruct", "active_modifier");

    InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source);

    default void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    }

    default void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    }

    default void onFinishUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity) {
    }

    default int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        return 0;
    }

    default UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.NONE;
    }

    /** Marks the modifier as the one being used and starts using the item in the hand. */
    static void startUsing(IToolStackView tool, ModifierId modifier, LivingEntity living, InteractionHand hand) {
        tool.getPersistentData().putString(KEY_ACTIVE_MODIFIER, modifier.toString());
        living.m_6672_(hand);
    }

    static void finishUsing(IToolStackView tool) {
        tool.getPersistentData().remove(KEY_ACTIVE_MODIFIER);
    }

    /** The entry of the modifier being used, or null. */
    static ModifierEntry getActiveModifier(IToolStackView tool) {
        String id = tool.getPersistentData().getString(KEY_ACTIVE_MODIFIER);
        if (id.isEmpty()) {
            return null;
        }
        ModifierId modifier = ModifierId.parse(id);
        int level = tool.getModifierLevel(modifier);
        return level > 0 ? new ModifierEntry(modifier, level) : null;
    }
}
