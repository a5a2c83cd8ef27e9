/*
 * Registers maid work tasks through the little-maid extension hook. It adds the Tinkers bow task
 * to the task manager only when the tconstruct mod is present, and logs either the skip or the
 * registered task's UID.
 */
package com.renrorix.compat.littlemaid;

import com.renrorix.compat.littlemaid.tinkers.TinkersBowMaidTask;
import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * renrorix 给女仆注册的「工作模式」扩展。
 *
 * 通过车万女仆的扩展接口（{@link ILittleMaid}）在 {@code addMaidTask} 中
 * {@code manager.add(task)} 注册工作任务。
 */
@LittleMaidExtension
public class Galtc2MaidExtension implements ILittleMaid {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String TCONSTRUCT_MOD_ID = "tconstruct";

    @Override
    public void addMaidTask(TaskManager manager) {
        // 匠魂弓术工作模式仅在检测到匠魂时注册
        if (!ModList.get().isLoaded(TCONSTRUCT_MOD_ID)) {
            LOGGER.info("[renrorix] 未检测到匠魂，跳过「匠魂弓术」女仆任务。");
            return;
        }
        // The task is built only after the load check passes, so nothing of TinkersBowMaidTask is
        // instantiated when tconstruct is absent.
        manager.add(new TinkersBowMaidTask());
        LOGGER.info("[renrorix] 已通过女仆扩展接口注册工作模式：匠魂弓术 ({})",
                TinkersBowMaidTask.UID);
    }
}
