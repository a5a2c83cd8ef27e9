/*
 * Queues tool modifiers on MODIFIERS, each under the renrorix namespace. Every StaticModifier
 * field passes a constructor reference rather than an instance, so the modifier object is made
 * when the register runs, not when this class loads. Eight ModifierId constants name some of the
 * same ids in plain form. Those ids are usable before registration and without the holder. Nothing
 * here exists in game until Jvt.init attaches MODIFIERS, which it does only when the Jerotes check
 * passes.
 */
package com.renrorix.jvt.Register;

import com.renrorix.jvt.Jvt;
import com.renrorix.jvt.modifiers.AncientSecondRounderModifier;
import com.renrorix.jvt.modifiers.BigWitchHatModifier;
import com.renrorix.jvt.modifiers.BitterColdHammerModifier;
import com.renrorix.jvt.modifiers.BrightLandBeastHornModifier;
import com.renrorix.jvt.modifiers.BrightLandHeartModifier;
import com.renrorix.jvt.modifiers.ChainBindModifier;
import com.renrorix.jvt.modifiers.ChainsawModifier;
import com.renrorix.jvt.modifiers.CrazyAxeModifier;
import com.renrorix.jvt.modifiers.DroughtWildfireShieldModifier;
import com.renrorix.jvt.modifiers.FirepowerModifier;
import com.renrorix.jvt.modifiers.GiantMonsterHairArmorModifier;
import com.renrorix.jvt.modifiers.GiantMonsterHairMeleeModifier;
import com.renrorix.jvt.modifiers.HagEyeModifier;
import com.renrorix.jvt.modifiers.MagickaScaleUpgradeModifier;
import com.renrorix.jvt.modifiers.MerorResistanceModifier;
import com.renrorix.jvt.modifiers.MerorStandardModifier;
import com.renrorix.jvt.modifiers.MountainRealmModifier;
import com.renrorix.jvt.modifiers.NobleUpgradeModifier;
import com.renrorix.jvt.modifiers.PurpleSandHagEyeModifier;
import com.renrorix.jvt.modifiers.QoaikuMetalModifier;
import com.renrorix.jvt.modifiers.ScalyBearScaleModifier;
import com.renrorix.jvt.modifiers.SeawaveTridentModifier;
import com.renrorix.jvt.modifiers.SerponAlloyArmorModifier;
import com.renrorix.jvt.modifiers.SerponAlloyMeleeModifier;
import com.renrorix.jvt.modifiers.SerponAlloyModifier;
import com.renrorix.jvt.modifiers.SerponPowerhouseArmorModifier;
import com.renrorix.jvt.modifiers.SerponPowerhouseMeleeModifier;
import com.renrorix.jvt.modifiers.SerponPowerhouseModifier;
import com.renrorix.jvt.modifiers.ShieldBreakModifier;
import com.renrorix.jvt.modifiers.TestModifier;
import com.renrorix.jvt.modifiers.VillagerMetalArmorModifier;
import com.renrorix.jvt.modifiers.VillagerMetalMeleeModifier;
import com.renrorix.jvt.modifiers.VillagerMetalModifier;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

/**
 * Tool modifiers in the renrorix namespace. They are added only when MODIFIERS is registered on the
 * mod bus in Jvt.init.
 */
public class JvtModifier {
    /**
     * Every holder below is queued on this one register, so attaching it once adds them all.
     */
    public static final ModifierDeferredRegister MODIFIERS = ModifierDeferredRegister.create(Jvt.MODID);

    /**
     * Each string here is also registered below (noble_upgrade, shield_break, chainsaw, firepower,
     * crazy_axe, bitter_cold_hammer, seawave_trident, drought_wildfire_shield). Renaming one side
     * without the other leaves the constant pointing at a different id or at no modifier.
     */
    public static final ModifierId NOBLE_UPGRADE = new ModifierId(Jvt.MODID, "noble_upgrade");
    public static final ModifierId SHIELD_BREAK = new ModifierId(Jvt.MODID, "shield_break");
    public static final ModifierId CHAINSAW = new ModifierId(Jvt.MODID, "chainsaw");
    public static final ModifierId FIREPOWER = new ModifierId(Jvt.MODID, "firepower");
    public static final ModifierId CRAZY_AXE = new ModifierId(Jvt.MODID, "crazy_axe");
    public static final ModifierId BITTER_COLD_HAMMER = new ModifierId(Jvt.MODID, "bitter_cold_hammer");
    public static final ModifierId SEAWAVE_TRIDENT = new ModifierId(Jvt.MODID, "seawave_trident");
    public static final ModifierId DROUGHT_WILDFIRE_SHIELD = new ModifierId(Jvt.MODID, "drought_wildfire_shield");

    /**
     * Registered like the rest, giving the id renrorix:test.
     */
    public static final StaticModifier<TestModifier> test = MODIFIERS.register("test", TestModifier::new);


    /**
     * Each registered name becomes renrorix:<name> and must be unique within MODIFIERS. The field
     * name plays no part in the id.
     */
    public static final StaticModifier<MerorResistanceModifier> merorResistance = MODIFIERS.register("meror_resistance", MerorResistanceModifier::new);
    /**
     * Paired with meror_resistance above; the two are separate modifiers with separate ids.
     */
    public static final StaticModifier<MerorStandardModifier> merorStandard = MODIFIERS.register("meror_standard", MerorStandardModifier::new);
    /**
     * The armor and melee variants are separate registrations, so each can be put on a tool on its
     * own.
     */
    public static final StaticModifier<GiantMonsterHairArmorModifier> giantMonsterHairArmor = MODIFIERS.register("giant_monster_hair_armor", GiantMonsterHairArmorModifier::new);
    public static final StaticModifier<GiantMonsterHairMeleeModifier> giantMonsterHairMelee = MODIFIERS.register("giant_monster_hair_melee", GiantMonsterHairMeleeModifier::new);

    /**
     * Same path as the NOBLE_UPGRADE constant, so that constant and this holder refer to one
     * modifier.
     */
    public static final StaticModifier<NobleUpgradeModifier> nobleUpgrade = MODIFIERS.register("noble_upgrade", NobleUpgradeModifier::new);
    public static final StaticModifier<MagickaScaleUpgradeModifier> magickaScaleUpgrade = MODIFIERS.register("magicka_scale_upgrade", MagickaScaleUpgradeModifier::new);

    public static final StaticModifier<ScalyBearScaleModifier> scalyBearScale = MODIFIERS.register("scaly_bear_scale", ScalyBearScaleModifier::new);
    /**
     * Base, melee and armor variants follow as three separate ids; the serpon_alloy and
     * serpon_powerhouse groups below are laid out the same way.
     */
    public static final StaticModifier<VillagerMetalModifier> villagerMetal = MODIFIERS.register("villager_metal", VillagerMetalModifier::new);
    public static final StaticModifier<VillagerMetalMeleeModifier> villagerMetalMelee = MODIFIERS.register("villager_metal_melee", VillagerMetalMeleeModifier::new);
    public static final StaticModifier<VillagerMetalArmorModifier> villagerMetalArmor = MODIFIERS.register("villager_metal_armor", VillagerMetalArmorModifier::new);
    public static final StaticModifier<ChainBindModifier> chainBind = MODIFIERS.register("chain_bind", ChainBindModifier::new);
    /**
     * Matches SHIELD_BREAK; chainsaw, firepower, crazy_axe and bitter_cold_hammer below each match
     * their constant in the same way.
     */
    public static final StaticModifier<ShieldBreakModifier> shieldBreak = MODIFIERS.register("shield_break", ShieldBreakModifier::new);
    public static final StaticModifier<ChainsawModifier> chainsaw = MODIFIERS.register("chainsaw", ChainsawModifier::new);
    public static final StaticModifier<FirepowerModifier> firepower = MODIFIERS.register("firepower", FirepowerModifier::new);
    public static final StaticModifier<CrazyAxeModifier> crazyAxe = MODIFIERS.register("crazy_axe", CrazyAxeModifier::new);
    public static final StaticModifier<BitterColdHammerModifier> bitterColdHammer = MODIFIERS.register("bitter_cold_hammer", BitterColdHammerModifier::new);
    /**
     * The id is renrorix:big_witchs_hat, so anything that looks this modifier up must use that
     * spelling, not the field's.
     */
    public static final StaticModifier<BigWitchHatModifier> bigWitchHat = MODIFIERS.register("big_witchs_hat", BigWitchHatModifier::new);
    public static final StaticModifier<HagEyeModifier> hagEye = MODIFIERS.register("hag_eye", HagEyeModifier::new);
    public static final StaticModifier<PurpleSandHagEyeModifier> purpleSandHagEye = MODIFIERS.register("purple_sand_hag_eye", PurpleSandHagEyeModifier::new);
    public static final StaticModifier<QoaikuMetalModifier> qoaikuMetal = MODIFIERS.register("qoaiku_metal", QoaikuMetalModifier::new);
    /**
     * Matches the SEAWAVE_TRIDENT constant.
     */
    public static final StaticModifier<SeawaveTridentModifier> seawaveTrident = MODIFIERS.register("seawave_trident", SeawaveTridentModifier::new);
    /**
     * The base id serpon_alloy has no suffix; the melee and armor variants add _melee and _armor.
     */
    public static final StaticModifier<SerponAlloyModifier> serponAlloy = MODIFIERS.register("serpon_alloy", SerponAlloyModifier::new);
    public static final StaticModifier<SerponAlloyMeleeModifier> serponAlloyMelee = MODIFIERS.register("serpon_alloy_melee", SerponAlloyMeleeModifier::new);
    public static final StaticModifier<SerponAlloyArmorModifier> serponAlloyArmor = MODIFIERS.register("serpon_alloy_armor", SerponAlloyArmorModifier::new);
    public static final StaticModifier<SerponPowerhouseModifier> serponPowerhouse = MODIFIERS.register("serpon_powerhouse", SerponPowerhouseModifier::new);
    public static final StaticModifier<SerponPowerhouseMeleeModifier> serponPowerhouseMelee = MODIFIERS.register("serpon_powerhouse_melee", SerponPowerhouseMeleeModifier::new);
    public static final StaticModifier<SerponPowerhouseArmorModifier> serponPowerhouseArmor = MODIFIERS.register("serpon_powerhouse_armor", SerponPowerhouseArmorModifier::new);
    /**
     * Matches the DROUGHT_WILDFIRE_SHIELD constant.
     */
    public static final StaticModifier<DroughtWildfireShieldModifier> droughtWildfireShield = MODIFIERS.register("drought_wildfire_shield", DroughtWildfireShieldModifier::new);
    public static final StaticModifier<BrightLandBeastHornModifier> brightLandBeastHorn = MODIFIERS.register("bright_land_beast_horn", BrightLandBeastHornModifier::new);
    public static final StaticModifier<BrightLandHeartModifier> brightLandHeart = MODIFIERS.register("bright_land_heart", BrightLandHeartModifier::new);
    /**
     * Shares its path with the mountain_realm metal in JvtMetal. The two sit in different
     * registries, so the ids do not clash.
     */
    public static final StaticModifier<MountainRealmModifier> mountainRealm = MODIFIERS.register("mountain_realm", MountainRealmModifier::new);
    /**
     * Same case as mountain_realm: the metal, its molten fluid and this modifier each use
     * ancient_second_rounder in their own registry.
     */
    public static final StaticModifier<AncientSecondRounderModifier> ancientSecondRounder = MODIFIERS.register("ancient_second_rounder", AncientSecondRounderModifier::new);

    public static void register() {
    }
}
