// Stand-in for Mantle's LivingEntityPredicate: conditions on a living entity; ANY accepts all.
package slimeknights.mantle.data.predicate.entity;

import net.minecraft.world.entity.LivingEntity;
import slimeknights.mantle.data.predicate.IJsonPredicate;

public interface LivingEntityPredicate extends IJsonPredicate<LivingEntity> {
    LivingEntityPredicate ANY = entity -> true;
}
