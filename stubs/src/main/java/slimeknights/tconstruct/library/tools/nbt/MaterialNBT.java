// Stand-in for Tinkers' MaterialNBT: the materials of a tool's parts, in part order.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;

public record MaterialNBT(List<MaterialVariant> list) {
    public static final MaterialNBT EMPTY = new MaterialNBT(List.of());

    public List<MaterialVariant> getList() {
        return list;
    }

    /**
     * Writes the ids as one comma-joined string, where Tinkers stores them as a list tag of id
     * strings.
     */
    public String serialize() {
        return String.join(",", list.stream().map(v -> v.getId().toString()).toList());
    }

    public static MaterialNBT read(String text) {
        List<MaterialVariant> list = new ArrayList<>();
        for (String id : text.split(",")) {
            if (!id.isEmpty()) {
                list.add(MaterialVariant.parse(id));
            }
        }
        return new MaterialNBT(list);
    }
}
