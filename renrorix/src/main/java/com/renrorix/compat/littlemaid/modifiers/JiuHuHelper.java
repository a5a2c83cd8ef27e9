/*
 * Looks up a player's owned maids nearby and maid data stored in items, turns favorability points
 * into a bonus of 1 to 4, and tests entity types against the forge:bosses tag. bestJiuHu and
 * storedFavorability each yield a favorability value. affectionBonusFor takes the larger of the
 * two and maps it through bonusForFavorability. findJiuHu and isJiuHu pick or test a single maid.
 * All members are static and share only constant tables, so calls can come in any order.
 */
package com.renrorix.compat.littlemaid.modifiers;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.item.AbstractStoreMaidItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 主人附近 32 格内的女仆或物品栏中存放的女仆，其最高好感点决定加成：
 * - ≥0 点 → +1
 * - ≥64 点 → +2
 * - ≥128 点 → +3
 * - ≥192 点 → +4
 * - 好感点上限按 384 计算
 */
public final class JiuHuHelper {
    public static final int MAX_FAVORABILITY = 384;
    public static final int POINTS_PER_BAND = 64;
    /**
     * Bonus per band of POINTS_PER_BAND points, indexed by favorability / 64; its four entries
     * make 3 the highest band index.
     */
    private static final int[] BAND_BONUS = {1, 2, 3, 4};
    public static final double SEARCH_RANGE = 32.0;

    /**
     * Matched against the custom name after lower-casing; a name containing any one hint counts.
     */
    private static final String[] NAME_HINTS = {"酒狐", "wine fox", "winefox"};
    private static final String[] MODEL_HINTS = {"wine_fox", "winefox", "jiuhu", "jiu_hu"};

    private static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(
            Registries.f_256939_,
            ResourceLocation.fromNamespaceAndPath("forge", "bosses"));

    private JiuHuHelper() {
    }

    /**
     * Names and models are not examined here: any maid that passes m_6084_ and whose m_269323_ is
     * a Player qualifies.
     */
    public static boolean isJiuHu(@Nullable LivingEntity entity) {
        return entity instanceof EntityMaid maid && maid.m_6084_()
                && maid.m_269323_() instanceof Player;
    }

    @Nullable
    public static EntityMaid findJiuHu(@Nullable LivingEntity owner) {
        if (!(owner instanceof Player player)) {
            return null;
        }
        // Same query as bestJiuHu: maids in the player's box grown by SEARCH_RANGE that pass
        // m_6084_ and whose m_269323_ equals the player.
        List<EntityMaid> maids = player.m_9236_().m_6443_(
                EntityMaid.class,
                player.m_20191_().m_82400_(SEARCH_RANGE),
                maid -> maid.m_6084_() && player.equals(maid.m_269323_()));
        if (maids.isEmpty()) {
            return null;
        }
        EntityMaid matched = null;
        double matchedDistance = Double.MAX_VALUE;
        EntityMaid nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // One pass tracks two candidates by m_20280_: the closest maid that passes looksLikeJiuHu
        // and the closest maid overall.
        for (EntityMaid maid : maids) {
            double distance = maid.m_20280_(player);
            if (distance < matchedDistance && looksLikeJiuHu(maid)) {
                matched = maid;
                matchedDistance = distance;
            }
            if (distance < nearestDistance) {
                nearest = maid;
                nearestDistance = distance;
            }
        }
        // 优先取好感度最高的女仆，找不到时再退回名字/模型匹配或最近的女仆。
        EntityMaid best = bestJiuHu(player);
        if (best != null) {
            return best;
        }
        return matched != null ? matched : nearest;
    }

    private static boolean looksLikeJiuHu(EntityMaid maid) {
        // Custom names are checked only when m_8077_ holds; otherwise, or when no name hint
        // matches, the model ids decide.
        if (maid.m_8077_()) {
            String name = maid.m_7770_() == null ? "" : maid.m_7770_().getString().toLowerCase();
            for (String hint : NAME_HINTS) {
                if (name.contains(hint)) {
                    return true;
                }
            }
        }
        return containsHint(maid.getModelId()) || containsHint(maid.getYsmModelId());
    }

    private static boolean containsHint(@Nullable String id) {
        // Null and empty ids return false before any lower-casing.
        if (id == null || id.isEmpty()) {
            return false;
        }
        String lower = id.toLowerCase();
        for (String hint : MODEL_HINTS) {
            if (lower.contains(hint)) {
                return true;
            }
        }
        return false;
    }

    public static int favorability(@Nullable EntityMaid maid) {
        // A null maid counts as 0 points, the lowest band.
        return maid == null ? 0 : Mth.m_14045_(maid.getFavorability(), 0, MAX_FAVORABILITY);
    }

    /** 在主人附近属于该主人的女仆中取好感度最高的一只。 */
    @Nullable
    public static EntityMaid bestJiuHu(@Nullable LivingEntity owner) {
        if (!(owner instanceof Player player)) {
            return null;
        }
        List<EntityMaid> maids = player.m_9236_().m_6443_(
                EntityMaid.class,
                player.m_20191_().m_82400_(SEARCH_RANGE),
                maid -> maid.m_6084_() && player.equals(maid.m_269323_()));
        EntityMaid best = null;
        // bestFav starts at -1 so a maid with 0 points is still chosen; on ties the first maid in
        // the list wins, because the test is strictly greater.
        int bestFav = -1;
        for (EntityMaid maid : maids) {
            int fav = favorability(maid);
            if (fav > bestFav) {
                best = maid;
                bestFav = fav;
            }
        }
        return best;
    }

    /** 扫描玩家物品栏中存放的女仆数据，取其中最高好感度。 */
    public static int storedFavorability(@Nullable Player player) {
        if (player == null) {
            return 0;
        }
        // Starting at 0 means a player with no stored maid contributes nothing and cannot lower
        // the value found for nearby maids.
        int best = 0;
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            best = Math.max(best, storedFavorability(inventory.m_8020_(i)));
        }
        // m_21206_ is read in addition to the slots counted by m_6643_.
        best = Math.max(best, storedFavorability(player.m_21206_()));
        return best;
    }

    private static int storedFavorability(ItemStack stack) {
        // Empty stacks, other item types, and items without maid data all give 0.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof AbstractStoreMaidItem)) {
            return 0;
        }
        if (!AbstractStoreMaidItem.hasMaidData(stack)) {
            return 0;
        }
        return Mth.m_14045_(
                AbstractStoreMaidItem.getMaidData(stack).m_128451_("MaidFavorability"), 0, MAX_FAVORABILITY);
    }

    /**
     * Example: 150 points give 150 / 64 = 2, and BAND_BONUS[2] = 3. 384 gives 6, which
     * Mth.m_14045_ holds to the upper bound 3, for a bonus of 4. 0 to 63 points, and negative
     * values after truncating division, fall in band 0 for a bonus of 1.
     */
    public static int bonusForFavorability(int favorability) {
        int band = Mth.m_14045_(favorability / POINTS_PER_BAND, 0, BAND_BONUS.length - 1);
        return BAND_BONUS[band];
    }

    /** 附近女仆与物品栏中存放的女仆里的最高好感度，决定当前加成。 */
    public static int affectionBonusFor(@Nullable LivingEntity owner) {
        if (owner instanceof Player player) {
            int favorability = 0;
            EntityMaid best = bestJiuHu(player);
            if (best != null) {
                favorability = favorability(best);
            }
            // Nearby and stored maids are compared by raw points before banding, so the single
            // highest value decides the band.
            favorability = Math.max(favorability, storedFavorability(player));
            return bonusForFavorability(favorability);
        }
        // Non-players still get the lowest bonus, never 0.
        return BAND_BONUS[0];
    }

    public static int affectionBonus(@Nullable EntityMaid maid) {
        // Same banding as bonusForFavorability, applied to one maid's points.
        int band = Mth.m_14045_(favorability(maid) / POINTS_PER_BAND, 0, BAND_BONUS.length - 1);
        return BAND_BONUS[band];
    }

    public static boolean isBoss(@Nullable LivingEntity entity) {
        // A null entity gives false.
        return entity != null && entity.m_6095_().m_204039_(BOSSES);
    }
}
