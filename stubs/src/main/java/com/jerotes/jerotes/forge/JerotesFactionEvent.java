// Stand-in for Jerotes' JerotesFactionEvent: posted on the game bus when two living entities are checked for being friends or enemies.
package com.jerotes.jerotes.forge;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class JerotesFactionEvent extends Event {
    private final LivingEntity living1;
    private final LivingEntity living2;
    private boolean friend;
    private boolean enemy;

    public JerotesFactionEvent(LivingEntity living1, LivingEntity living2, boolean friend, boolean enemy) {
        this.living1 = living1;
        this.living2 = living2;
        this.friend = friend;
        this.enemy = enemy;
    }

    public LivingEntity getLiving1() { return living1; }

    public LivingEntity getLiving2() { return living2; }

    public boolean isFriend() { return friend; }

    public void setFriend(boolean friend) { this.friend = friend; }

    public boolean isEnemy() { return enemy; }

    public void setEnemy(boolean enemy) { this.enemy = enemy; }
}
