/*
 * When the wearer is hit by a living attacker, may spawn a meetyourfight rose_spirit beside that
 * attacker. Alongside it spawns an invisible, AI-less, invulnerable Vex anchor that tracks the
 * wearer and is offered to the spirit as its owner through reflection. onAttacked filters by
 * server side, highest-priority slot, attacker, per-wearer cooldown and chance; summon then builds
 * the entities and records a Summon. A server tick listener keeps each summon aimed at an enemy,
 * discards finished ones and prunes old cooldowns, and a stopping listener discards everything.
 * COOLDOWNS and SUMMONS are static, shared by every instance and every level, and are serviced
 * only after registerEvents has run.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 蔷薇怨灵: 穿戴者受到存活实体攻击时25%概率召唤怨灵锁定攻击者
 * (只在持有该修饰符的最高优先级部位判定)
 * <p>
 * 尝试调用怨灵的 setOwner(Mob), 以跟随召唤者的不可见锚点生物作为其主人;
 * 若不支持setOwner, 则怨灵只锁定目标
 * <p>
 * 怨灵实体为 meetyourfight:rose_spirit, 每次触发生成1只, 持续 300 tick
 */
public class RoseWraithModifier extends Modifier implements OnAttackedModifierHook {
	/** 触发概率 */
	private static final float CHANCE = 0.25f;
	/** 触发冷却 (tick) */
	private static final int COOLDOWN = 200;
	/** 怨灵自然消失时间 (tick) */
	private static final int LIFETIME = 300;
	/** 锚点隐身效果时长 (tick) */
	private static final int ANCHOR_INVISIBLE_TICKS = 20 * 60;
	/** 怨灵实体ID */
	private static final ResourceLocation ROSE_SPIRIT_ID = new ResourceLocation("meetyourfight", "rose_spirit");

	/** 触发冷却时间戳 (召唤者UUID → 世界 game time) */
	private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

	/** 当前存活的怨灵 (怨灵 + 不可见锚点) */
	private static final List<Summon> SUMMONS = new ArrayList<>();
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * registerEvents adds the tick and server-stopping listeners only once. Without that call,
	 * summons are never retargeted or discarded.
	 */
	private static boolean eventsRegistered = false;
	/**
	 * Makes the unsupported-setOwner message appear at most once while the class is loaded.
	 */
	private static boolean ownerCallFailedLogged = false;

	/**
	 * Pairs a spirit with its anchor so the two are always discarded together. enemy is the only
	 * mutable field and can be replaced by retarget.
	 */
	private static final class Summon {
		private final Mob spirit;
		private final Mob anchor;
		private final LivingEntity summoner;
		private LivingEntity enemy;
		/**
		 * A game-time tick value; the summon ends once the tick clock reaches it.
		 */
		private final long expireAt;

		private Summon(Mob spirit, Mob anchor, LivingEntity summoner, LivingEntity enemy, long expireAt) {
			this.spirit = spirit;
			this.anchor = anchor;
			this.summoner = summoner;
			this.enemy = enemy;
			this.expireAt = expireAt;
		}
	}

	public static void registerEvents() {
		// The flag makes repeated calls harmless, so each listener is added once.
		if (eventsRegistered) {
			return;
		}
		eventsRegistered = true;
		MinecraftForge.EVENT_BUS.addListener(RoseWraithModifier::onServerTick);
		MinecraftForge.EVENT_BUS.addListener(RoseWraithModifier::onServerStopping);
	}

	@Override
	protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
		hookBuilder.addHook(this, ModifierHooks.ON_ATTACKED);
	}

	@Override
	public void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
		LivingEntity owner = context.getEntity();
		if (owner == null || owner.level().isClientSide()) {
			return;
		}
		// 部位类修饰符只在持有该修饰符的最高优先级槽位判定一次
		if (slotType != MeetYourFightHelper.firstArmorSlot(context, this)) {
			return;
		}
		// The attacker must be a living entity, still alive, and not the wearer. A projectile
		// counts through its owner.
		if (!(source.getEntity() instanceof LivingEntity attacker) || attacker == owner || !attacker.isAlive()) {
			// 缺少存活的实体攻击源
			return;
		}
		if (!(owner.level() instanceof ServerLevel level)) {
			return;
		}
		long now = level.getGameTime();
		Long last = COOLDOWNS.get(owner.getUUID());
		// Example: last summon at tick 1000 and a hit at 1150 gives 150 < 200, so it is skipped; a
		// hit at 1200 proceeds. No chance is rolled during the cooldown.
		if (last != null && now - last < COOLDOWN) {
			// 冷却中, 不消耗概率
			return;
		}
		if (RANDOM.nextFloat() >= CHANCE) {
			// 概率未命中
			return;
		}
		// The cooldown is stamped only when the spawn succeeds, so a failed spawn can be retried
		// on the next hit.
		if (summon(level, owner, attacker, now)) {
			COOLDOWNS.put(owner.getUUID(), now);
		}
	}

	private static boolean summon(ServerLevel level, LivingEntity summoner, LivingEntity attacker, long now) {
		EntityType<?> spiritType = ForgeRegistries.ENTITY_TYPES.getValue(ROSE_SPIRIT_ID);
		// Returns false when no entity type is registered under rose_spirit.
		if (spiritType == null) {
			// 怨灵实体不存在
			return false;
		}
		Entity created = spiritType.create(level);
		if (!(created instanceof Mob spirit)) {
			return false;
		}
		Mob anchor = createAnchor(level, summoner);
		if (anchor == null) {
			// The spirit was created but never added to the level, so it is discarded before
			// giving up.
			spirit.discard();
			return false;
		}
		// Offsets the spawn point by up to ±1.5 blocks on x and z, one block above the attacker's
		// feet.
		double x = attacker.getX() + (RANDOM.nextDouble() - 0.5D) * 3.0D;
		double z = attacker.getZ() + (RANDOM.nextDouble() - 0.5D) * 3.0D;
		spirit.moveTo(x, attacker.getY() + 1.0D, z, RANDOM.nextFloat() * 360.0F, 0.0F);
		// 尝试建立召唤关系 (不支持setOwner时只记录一次日志)
		trySetOwner(spirit, anchor);
		spirit.setTarget(attacker);
		// 锚点同样锁定攻击者
		anchor.setTarget(attacker);
		// The spirit enters the level only after its owner and target are set.
		level.addFreshEntity(spirit);
		Team team = summoner.getTeam();
		// The spirit joins the summoner's team only when that team is a PlayerTeam.
		if (team instanceof PlayerTeam playerTeam) {
			level.getScoreboard().addPlayerToTeam(spirit.getScoreboardName(), playerTeam);
		}
		// The summon expires LIFETIME (300) ticks after the game time of the triggering hit.
		SUMMONS.add(new Summon(spirit, anchor, summoner, attacker, now + LIFETIME));
		return true;
	}

	private static Mob createAnchor(ServerLevel level, LivingEntity summoner) {
		Vex anchor = EntityType.VEX.create(level);
		if (anchor == null) {
			return null;
		}
		anchor.moveTo(summoner.getX(), summoner.getY() + 1.0D, summoner.getZ(), 0.0F, 0.0F);
		anchor.setNoAi(true);
		anchor.setSilent(true);
		anchor.setInvulnerable(true);
		anchor.setNoGravity(true);
		// The anchor is kept from despawning; only discard removes it.
		anchor.setPersistenceRequired();
		// Invisibility lasts 1200 ticks, longer than the 300-tick LIFETIME, so the anchor stays
		// hidden for the whole summon.
		anchor.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, ANCHOR_INVISIBLE_TICKS, 0, false, false));
		level.addFreshEntity(anchor);
		return anchor;
	}

	private static void trySetOwner(Mob spirit, Mob owner) {
		try {
			// getMethod finds only public methods on the spirit's runtime class. A missing method,
			// an exception thrown inside it, or any runtime failure is caught here, and the spirit
			// then simply keeps its target without an owner.
			spirit.getClass().getMethod("setOwner", Mob.class).invoke(spirit, owner);
		} catch (ReflectiveOperationException | RuntimeException e) {
			if (!ownerCallFailedLogged) {
				ownerCallFailedLogged = true;
				LOGGER.info("[renrorix] 迎战 蔷薇怨灵不支持 setOwner(Mob)，舞亚退化为只钉目标模式：{}", e.toString());
			}
		}
	}

	private static void onServerTick(TickEvent.ServerTickEvent event) {
		// Runs once per server tick, in the END phase.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		// Skips all work when nothing is being tracked.
		if (SUMMONS.isEmpty() && COOLDOWNS.isEmpty()) {
			return;
		}
		// The overworld game time is used as the single clock for every summon and cooldown.
		long now = event.getServer().overworld().getGameTime();
		Iterator<Summon> iterator = SUMMONS.iterator();
		while (iterator.hasNext()) {
			Summon summon = iterator.next();
			// The checks short-circuit, so retarget runs only for summons that are otherwise still
			// valid. A false result from retarget, meaning no enemy is left, also ends the summon.
			boolean done = summon.spirit.isRemoved() || !summon.spirit.isAlive()
					|| summon.summoner.isRemoved() || !summon.summoner.isAlive()
					|| now >= summon.expireAt
					|| !retarget(summon);
			if (done) {
				discard(summon);
				iterator.remove();
			}
		}
		// Drops a cooldown once it is older than COOLDOWN. Example: a stamp at 1000 is removed at
		// tick 1201.
		COOLDOWNS.entrySet().removeIf(entry -> now - entry.getValue() > COOLDOWN);
	}

	/** The summon list lives in memory only, so every summon is removed before the world is saved. */
	private static void onServerStopping(ServerStoppingEvent event) {
		SUMMONS.forEach(RoseWraithModifier::discard);
		SUMMONS.clear();
	}

	private static boolean retarget(Summon summon) {
		// When the current enemy is gone, falls back to the summoner's last hurt mob. If that mob
		// is missing, dead or the summoner itself, the summon ends.
		if (summon.enemy == null || !summon.enemy.isAlive() || summon.enemy.isRemoved()) {
			LivingEntity next = summon.summoner.getLastHurtMob();
			if (next == null || next == summon.summoner || !next.isAlive()) {
				return false;
			}
			summon.enemy = next;
		}
		// The anchor has no AI and no gravity, so it is moved to one block above the summoner on
		// every tick.
		summon.anchor.moveTo(summon.summoner.getX(), summon.summoner.getY() + 1.0D, summon.summoner.getZ(), summon.anchor.getYRot(), 0.0F);
		// setTarget is called only when the target actually differs, rather than on every tick.
		if (summon.anchor.getTarget() != summon.enemy) {
			summon.anchor.setTarget(summon.enemy);
		}
		if (summon.spirit.getTarget() != summon.enemy) {
			summon.spirit.setTarget(summon.enemy);
		}
		return true;
	}

	private static void discard(Summon summon) {
		// The isRemoved checks skip entities that were already removed, for example a spirit that
		// was killed earlier.
		if (!summon.spirit.isRemoved()) {
			summon.spirit.discard();
		}
		if (!summon.anchor.isRemoved()) {
			summon.anchor.discard();
		}
	}
}
