// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> values = new ArrayList<>();

    public boolean add(Tag value) {
        return values.add(value);
    }

    public int size() {
        return values.size();
    }

    /**
     * An index out of range throws here, while Minecraft returns an empty compound.
     */
    public CompoundTag getCompound(int index) {
        return values.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public String getAsString() {
        return values.toString();
    }
}
