/*
 * Loads every JSON under tooltip_images on each resource reload and rebuilds the item-to-entry map
 * that the tooltip handler reads. For each file, apply resolves the texture, reads its pixel size
 * through the resource manager, picks or takes a canvas, scales the image to fit, and builds one
 * component shared by every listed item. A file with a bad texture, a missing image, a bad size or
 * any thrown error adds nothing, and the other files still load. The map and the component's
 * filter set are static and are emptied at the start of each apply.
 */
package com.renrorix.client.tooltip;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * 读取悬浮图片配置。
 * 每条配置是一个 json，列出要显示图片的物品，以及对应的纹理资源：
 *
 * <pre>
 * {
 *   "texture": "renrorix:textures/gui/example.png",
 *   "item": "renrorix:example_item", // 或 "items": ["a", "b"]
 *   "color": "FFFFFFFF",           // 可选，ARGB 十六进制着色
 *   "position": "top",             // top=放在最上方；bottom=放在最下方（默认）
 *   "width": 224, "height": 128    // 可选，画布尺寸
 * }
 * </pre>
 *
 * 配置放在 tooltip_images/ 目录下。
 * 不指定 width/height 时自动选一个预设画布；纹理按比例缩进画布，只缩小不放大。
 */
public class TooltipImageRegistry extends SimpleJsonResourceReloadListener {

    /**
     * Folder the reload listener scans for config JSON; it is passed to the superclass
     * constructor.
     */
    public static final String DIRECTORY = "tooltip_images";

    /** 横版画布。 */
    public static final int LANDSCAPE_WIDTH = 224;
    public static final int LANDSCAPE_HEIGHT = 128;
    /** 方形画布。 */
    public static final int SQUARE_WIDTH = 152;
    public static final int SQUARE_HEIGHT = 152;
    /** 竖版画布。 */
    public static final int PORTRAIT_WIDTH = 120;
    public static final int PORTRAIT_HEIGHT = 160;

    private static final Gson GSON = new GsonBuilder().create();
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final TooltipImageRegistry INSTANCE = new TooltipImageRegistry();
    /**
     * Item-to-entry map that get(ItemStack) reads and that only apply rebuilds; when two configs
     * list the same item, the one applied later replaces the earlier entry.
     */
    private static final Map<Item, Entry> BY_ITEM = new HashMap<>();

    private TooltipImageRegistry() {
        super(GSON, DIRECTORY);
    }

    public static TooltipImageRegistry get() {
        return INSTANCE;
    }

    @Nullable
    public static Entry get(ItemStack stack) {
        // Empty stacks never match, so they get no image even if their item has an entry.
        return stack.m_41619_() ? null : BY_ITEM.get(stack.m_41720_());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        // Cleared first so configs removed before a reload stop showing. A file that fails below
        // adds nothing. Reloaded textures get their filtering set again on their next draw.
        BY_ITEM.clear();
        TooltipImageComponent.FILTERED.clear();
        for (Map.Entry<ResourceLocation, JsonElement> file : files.entrySet()) {
            ResourceLocation id = file.getKey();
            try {
                JsonObject json = GsonHelper.m_13918_(file.getValue(), id.toString());
                // m_135820_ yields null for text that is not a valid location, which skips this
                // file with a warning.
                ResourceLocation texture = ResourceLocation.m_135820_(GsonHelper.m_13906_(json, "texture"));
                if (texture == null) {
                    LOGGER.warn("[renrorix] 提示框图片 {} 的 texture 不是合法路径。", id);
                    continue;
                }
                // Null means the texture is missing or unreadable; that is already logged, so the
                // file is just skipped.
                int[] natural = readTextureSize(manager, texture, id);
                if (natural == null) continue;

                // 不指定 width/height 时，选缩放后显示面积最大的那个画布。
                int[] canvas = pickCanvas(natural);
                // Each explicit size replaces only its own axis, so a config that gives only width
                // keeps the chosen canvas's height.
                int boxWidth = GsonHelper.m_13824_(json, "width", canvas[0]);
                int boxHeight = GsonHelper.m_13824_(json, "height", canvas[1]);
                if (boxWidth <= 0 || boxHeight <= 0) {
                    LOGGER.warn("[renrorix] 提示框图片 {} 的尺寸不合法：{}x{}。", id, boxWidth, boxHeight);
                    continue;
                }
                int[] shown = fitInside(natural, boxWidth, boxHeight);
                // Smoothing turns on when either axis is shrunk to half or less: a 448x256 image
                // fitted into 224x128 gives 448 >= 448, so smooth is true.
                boolean smooth = natural[0] >= shown[0] * 2 || natural[1] >= shown[1] * 2;
                // Any position other than top, ignoring case, puts the image at the bottom.
                boolean top = "top".equalsIgnoreCase(GsonHelper.m_13851_(json, "position", "bottom"));
                int color = parseColor(GsonHelper.m_13851_(json, "color", "FFFFFFFF"), id);
                TooltipImageComponent component = new TooltipImageComponent(texture, boxWidth, boxHeight,
                        shown[0], shown[1], smooth, color);
                // All listed items share one component instance; a list with no valid item stores
                // nothing.
                for (Item item : parseItems(json)) {
                    BY_ITEM.put(item, new Entry(component, top));
                }
            } catch (Exception e) {
                LOGGER.error("[renrorix] 解析提示框图片 {} 失败：{}", id, e.toString());
            }
        }
        LOGGER.info("[renrorix] 提示框图片配置加载完成，共 {} 个物品。", BY_ITEM.size());
    }

    /** 从预设画布里选出能让图显示面积最大的一个，返回画布尺寸 {w,h}。 */
    private static int[] pickCanvas(int[] natural) {
        int[][] canvases = {
                {LANDSCAPE_WIDTH, LANDSCAPE_HEIGHT},
                {SQUARE_WIDTH, SQUARE_HEIGHT},
                {PORTRAIT_WIDTH, PORTRAIT_HEIGHT}
        };
        // Ties keep the earlier canvas because the comparison is strict: a 100x100 image fits all
        // three canvases unscaled with area 10000, so landscape wins.
        int[] best = canvases[0];
        int bestArea = -1;
        for (int[] canvas : canvases) {
            int[] shown = fitInside(natural, canvas[0], canvas[1]);
            int area = shown[0] * shown[1];
            if (area > bestArea) {
                bestArea = area;
                best = canvas;
            }
        }
        return best;
    }

    /** 把原尺寸按比例缩进一个画布，返回画布里实际显示的尺寸 {w,h}。 */
    private static int[] fitInside(int[] natural, int boxWidth, int boxHeight) {
        // The scale is capped at 1, so images shrink but never grow, and each side is rounded and
        // kept at least 1 pixel: 448x256 into 152x152 uses scale 152/448 and gives 152x87.
        double scale = Math.min(1D, Math.min((double) boxWidth / natural[0], (double) boxHeight / natural[1]));
        return new int[]{
                Math.max(1, (int) Math.round(natural[0] * scale)),
                Math.max(1, (int) Math.round(natural[1] * scale))
        };
    }

    /** 通过资源管理器读取纹理像素尺寸，用来把图等比缩进画布。 */
    @Nullable
    private static int[] readTextureSize(ResourceManager manager, ResourceLocation texture, ResourceLocation configId) {
        try {
            Optional<Resource> resource = manager.m_213713_(texture);
            if (resource.isEmpty()) {
                LOGGER.warn("[renrorix] 提示框图片 {} 引用的纹理不存在：{}", configId, texture);
                return null;
            }
            try (InputStream in = resource.get().m_215507_()) {
                // The decoded image is only needed for its size and is closed in finally; the
                // stream is closed by try-with-resources.
                NativeImage image = NativeImage.m_85058_(in);
                try {
                    return new int[]{image.m_84982_(), image.m_85084_()};
                } finally {
                    image.close();
                }
            }
        } catch (IOException e) {
            LOGGER.error("[renrorix] 读取提示框图片 {} 的纹理尺寸失败（{}）：{}", configId, texture, e.toString());
            return null;
        }
    }

    private static int parseColor(String raw, ResourceLocation configId) {
        // A leading # is dropped. Six or fewer digits get full alpha, so FF0000 becomes
        // 0xFFFF0000, while 80FF0000 keeps its 0x80 alpha; text that is not hex falls back to
        // white.
        String hex = raw.startsWith("#") ? raw.substring(1) : raw;
        try {
            long value = Long.parseLong(hex, 16);
            if (hex.length() <= 6) value |= 0xFF000000L;
            return (int) value;
        } catch (NumberFormatException e) {
            LOGGER.warn("[renrorix] 提示框图片 {} 的颜色 {} 不是合法的十六进制，改用白色。", configId, raw);
            return TooltipImageComponent.WHITE;
        }
    }

    private static List<Item> parseItems(JsonObject json) {
        List<Item> items = new ArrayList<>();
        // A present items array wins, and item is then not read.
        if (json.has("items")) {
            for (JsonElement element : GsonHelper.m_13933_(json, "items")) {
                addItem(items, element.getAsString());
            }
        } else {
            addItem(items, GsonHelper.m_13906_(json, "item"));
        }
        return items;
    }

    private static void addItem(List<Item> items, String id) {
        ResourceLocation loc = ResourceLocation.m_135820_(id);
        Item item = loc == null ? null : ForgeRegistries.ITEMS.getValue(loc);
        // Both null and Items.f_41852_ count as not found, so an unknown id is logged and left out
        // without failing the rest of the file.
        if (item == null || item == Items.f_41852_) {
            LOGGER.warn("[renrorix] 提示框图片配置里的物品不存在：{}", id);
            return;
        }
        items.add(item);
    }

    /** @param top true=图片放在悬浮信息最上方；false=放在最下方。 */
    public record Entry(TooltipImageComponent component, boolean top) {
    }
}
