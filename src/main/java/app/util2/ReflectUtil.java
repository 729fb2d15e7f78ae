/*
 * Reflection helpers that write a field or call a method even when it is private, by turning off
 * access checks.
 */
package app.util2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Only the given class's own declared fields are searched, not inherited ones; null
     * targetClass means the target's runtime class. Returns false for a null target or any
     * failure.
     */
    public static boolean setField(Object target, Class<?> targetClass, String fieldName, Object value) {
        boolean result = false;
        if (target != null) {
            if (targetClass == null) {
                targetClass = target.getClass();
            }
            try {
                Field field = targetClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 调用方法
     */
    public static Object invokeMethod(Object target, Class<?> targetClass, String methodName, Class<?>[] paramTypes, Object... params) {
        Object result = null;
        if (target != null) {
            if (targetClass == null) {
                targetClass = target.getClass();
            }
            try {
                Method method = targetClass.getDeclaredMethod(methodName, paramTypes);
                method.setAccessible(true);
                // Empty params pass null, which Method.invoke takes as no arguments; null is
                // returned for void methods and on failure.
                result = method.invoke(target, params.length == 0 ? null : params);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
