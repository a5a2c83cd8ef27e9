// Stand-in for Touhou Little Maid's TaskManager: the known work modes, filled from the idle task and every extension.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class TaskManager {
    private static final Map<ResourceLocation, IMaidTask> TASKS = new LinkedHashMap<>();
    private static final IMaidTask IDLE = new TaskIdle();

    private TaskManager() {}

    public static void init(List<ILittleMaid> extensions) {
        TASKS.clear();
        TaskManager manager = new TaskManager();
        manager.add(IDLE);
        extensions.forEach(e -> e.addMaidTask(manager));
    }

    public void add(IMaidTask task) {
        TASKS.put(task.getUid(), task);
    }

    public static IMaidTask getIdleTask() {
        return IDLE;
    }

    public static Collection<IMaidTask> getTaskIndex() {
        return TASKS.values();
    }
}
