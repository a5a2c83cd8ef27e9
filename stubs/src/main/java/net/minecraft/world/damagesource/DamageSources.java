// Stand-in for Minecraft's DamageSources: makes damage sources from the loaded damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) {
        types = access.m_175515_(Registries.f_268580_);
        // Fills the registry from classpath JSON, which the game's constructor leaves to data pack
        // loading.
        DamageType.loadAll(types);
    }

    /**
     * Each call builds a new source, whereas the game's DamageSources keeps one shared instance
     * for each entity-less type.
     */
    public DamageSource m_269079_(ResourceKey<DamageType> key) { return new DamageSource(types.m_246971_(key)); }
    public DamageSource m_269298_(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(types.m_246971_(key), direct, causing); }
    public DamageSource m_269299_(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(types.m_246971_(key), entity); }

    public DamageSource m_269264_() { return m_269079_(DamageTypes.GENERIC); }
    public DamageSource generic() { return m_269264_(); }
    public DamageSource m_269425_() { return m_269079_(DamageTypes.MAGIC); }
    public DamageSource magic() { return m_269425_(); }
    public DamageSource m_269325_() { return m_269079_(DamageTypes.CACTUS); }
    public DamageSource m_269233_() { return m_269079_(DamageTypes.LAVA); }
    public DamageSource m_269251_() { return m_269079_(DamageTypes.WITHER); }
    public DamageSource m_268989_() { return m_269079_(DamageTypes.FALL); }
    public DamageSource m_269104_(Entity direct, Entity causing) { return m_269298_(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource m_269075_(Player player) { return m_269299_(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource m_269333_(LivingEntity mob) { return m_269299_(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource m_269418_(AbstractArrow arrow, Entity owner) { return m_269298_(DamageTypes.ARROW, arrow, owner); }
}
