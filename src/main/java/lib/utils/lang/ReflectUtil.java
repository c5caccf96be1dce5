package lib.utils.lang;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name, private ones included.
 */
public class ReflectUtil {

    /**
     * The field declared by the object's own class, or null when it has none or it can't be read.
     */
    public static Object getValue(Object target, String fieldName) {
        try {
            // getDeclaredField does not see inherited fields, so a field declared by a superclass
            // gives null here.
            Field field = target.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Like getValue, but the field may be declared by any superclass.
     */
    public static Object getValueWithParent(Object target, String fieldName) {
        Field field = findField(target.getClass(), fieldName);
        if (field == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Sets a field declared by the object's class or a superclass; false when there is no such
     * field or the value does not fit its type.
     */
    public static boolean setValueWithParent(Object target, String fieldName, Object value) {
        Field field = findField(target.getClass(), fieldName);
        if (field == null) {
            return false;
        }
        try {
            // A null value for a primitive field, or a value of the wrong type, throws. That is
            // reported as false.
            field.set(target, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        // Walks from the object's class up to Object. A field in a subclass hides one with the
        // same name higher up.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
