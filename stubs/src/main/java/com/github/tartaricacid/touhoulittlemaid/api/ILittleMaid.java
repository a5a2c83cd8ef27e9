// Stand-in for Touhou Little Maid's ILittleMaid: an extension's hooks into the maid, here the task list.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

public interface ILittleMaid {
    default void addMaidTask(TaskManager manager) {
    }
}
