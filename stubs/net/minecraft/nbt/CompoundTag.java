// Stand-in for Minecraft's CompoundTag: a missing key, or one of another type, reads as 0, "" or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * Only three type ids are recognised here, so any other id gives false, unlike Minecraft.
     */
    public boolean contains(String key, int type) {
        Object value = values.get(key);
        return switch (type) {
            case TAG_LIST -> value instanceof ListTag;
            case TAG_COMPOUND -> value instanceof CompoundTag;
            case TAG_ANY_NUMERIC -> value instanceof Number;
            default -> false;
        };
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number number ? number.doubleValue() : 0;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number number ? number.floatValue() : 0;
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String string ? string : "";
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /**
     * The type argument is ignored here, while Minecraft returns an empty list on an element type
     * mismatch.
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public Tag get(String key) {
        Object value = values.get(key);
        return value == null || value instanceof Tag ? (Tag) value : () -> String.valueOf(value);
    }

    @Override
    public String getAsString() {
        return values.toString();
    }
}
