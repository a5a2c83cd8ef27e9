// Stand-in for Tinkers' ModifierModule: a reusable piece of modifier behaviour added with addModule.
package slimeknights.tconstruct.library.modifiers.modules;

import slimeknights.tconstruct.library.module.HookProvider;

public interface ModifierModule extends HookProvider {
}
