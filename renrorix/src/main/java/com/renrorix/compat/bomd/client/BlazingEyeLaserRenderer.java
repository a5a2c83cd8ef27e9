/*
 * Draws the blazing eye laser on the client for every player in the client level who is holding
 * use on a main-hand tool with that modifier. It listens to the Forge render-stage event, acts
 * only at the after-entities stage, traces a block-clipped line along each such player's view, and
 * draws the beam with a camera-relative offset. All beams share one render type and buffer source,
 * which is flushed once per frame and only when at least one beam was drawn.
 */
package com.renrorix.compat.bomd.client;

import com.cerbon.bosses_of_mass_destruction.util.VanillaCopies;
import com.cerbon.cerbons_api.api.static_utilities.Vec3Colors;
import com.renrorix.compat.bomd.BomdModifiers;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * 燃神之眼（blazing_eye）的客户端激光渲染。
 *
 * <p>在实体渲染之后，为每个正在使用带燃神之眼词条的主手工具的玩家，沿视线绘制一道激光
 * （遇方块截断），使用 BOMD 的 {@code gauntlet_beam} 贴图与 {@code VanillaCopies.renderBeam}。
 * 通过 {@link #register()} 挂到 Forge 事件总线。
 */
public final class BlazingEyeLaserRenderer {

    private static final ResourceLocation LASER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("bosses_of_mass_destruction",
                    "textures/entity/gauntlet_beam.png");
    /**
     * Built once from the texture; the same instance is used for drawing and for the final flush,
     * so both address the same buffer.
     */
    private static final RenderType LASER_TYPE = RenderType.m_110458_(LASER_TEXTURE);
    // 打击距离，与 BlazingEyeModifier.AIM_DISTANCE 一致
    private static final double RANGE = 30.0;

    private BlazingEyeLaserRenderer() {}

    /**
     * Must be called on the client for any laser to appear; it subscribes to the game-wide Forge
     * bus, not the mod bus.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(BlazingEyeLaserRenderer::onRenderLevelStage);
    }

    private static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; acting at one stage keeps each beam to a
        // single draw per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) return;

        float partialTick = event.getPartialTick();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();
        // Records whether any beam went into the buffer, so the flush below is skipped on frames
        // with no firing players.
        boolean drew = false;

        Vec3 cameraPos = event.getCamera().m_90583_();
        for (Player player : level.m_6907_()) {
            if (!isFiringLaser(player)) continue;

            Vec3 start = player.m_20299_(partialTick);
            // The end lies RANGE blocks along the view direction from the start; with RANGE 30, a
            // player looking along +X from x=0 gets an end at x=30 before clipping.
            Vec3 end = start.m_82549_(player.m_20154_().m_82490_(RANGE));
            BlockHitResult hit = level.m_45547_(new ClipContext(start, end,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // Any non-miss hit shortens the beam to the hit point, so walls cut the drawn laser as
            // they cut the damage line in BlazingEyeModifier.fire.
            if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();

            // 以玩家插值位置（相对相机）为原点，纵向偏移眼高与身高之差后绘制激光
            double px = Mth.m_14139_(partialTick, player.f_19854_, player.m_20185_());
            double py = Mth.m_14139_(partialTick, player.f_19855_, player.m_20186_());
            double pz = Mth.m_14139_(partialTick, player.f_19856_, player.m_20189_());
            // Push and pop around each player so one player's translation never carries into the
            // next beam or later rendering.
            poseStack.m_85836_();
            // Subtracting the camera position turns world coordinates into camera-relative ones,
            // matching the pose stack this stage supplies.
            poseStack.m_85837_(px - cameraPos.f_82479_,
                    py - cameraPos.f_82480_ + (player.m_20192_() - player.m_20206_()),
                    pz - cameraPos.f_82481_);

            VanillaCopies.renderBeam(player, end, end, partialTick,
                    Vec3Colors.LASER_RED, poseStack, buffer, LASER_TYPE);

            poseStack.m_85849_();
            drew = true;
        }

        if (drew) {
            // One flush of the laser render type ends the batch for all beams drawn this frame.
            buffer.m_109912_(LASER_TYPE);
        }
    }

    /**
     * True only when the player is using an item, the stack in use is the same object as the
     * main-hand stack, that stack's item is a modifiable tool, and the tool has blazing eye at
     * level 1 or more; any failed check returns false.
     */
    private static boolean isFiringLaser(Player player) {
        if (!player.m_6117_() || player.m_21211_() != player.m_21205_()) return false;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof ModifiableItem)) return false;
        // The tool view is rebuilt from the stack on every call, once per firing player per frame.
        IToolStackView tool = ToolStack.from(stack);
        return tool.getModifierLevel(BomdModifiers.blazingEye.getId()) > 0;
    }
}
