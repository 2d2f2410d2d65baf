package me.andy.statsmod.util;

import java.lang.reflect.Method;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_12086;
import net.minecraft.class_12096;
import net.minecraft.class_2168;

/**
 * The permissions API is reached by reflection, so it is optional at runtime and not needed to
 * compile.
 */
public class PermissionUtil {

    private static Method permissionsCheckMethod = null;
    private static boolean checkedForPermissionsApi = false;

    private static final String PERMISSIONS_CLASS_NAME = "me.lucko.fabric.api.permissions.v0.Permissions";
    private static final String CHECK_METHOD_NAME = "check"; 

    /**
     * Checks if a source has a specific permission node.
     * Uses Fabric Permissions API if available, otherwise falls back to a default OP level.
     *
     * @param source The command source of the command sender.
     * @param permissionNode The permission string to check (e.g., "yourmod.command.debug").
     * @param defaultOpLevel The minimum op level to use if the Permissions API isn't present.
     * @return true if permitted, false otherwise.
     */
    public static boolean checkPermission(class_2168 source, String permissionNode, int defaultOpLevel) {
        // The lookup runs once. The flag is not synchronized, so threads making their first call
        // at the same time may each repeat the lookup and store the same result.
        if (!checkedForPermissionsApi) {
            try {
                Class<?> permissionsClass = Class.forName(PERMISSIONS_CLASS_NAME);
                permissionsCheckMethod = permissionsClass.getMethod(
                    CHECK_METHOD_NAME,
                    class_2168.class,
                    String.class,
                    int.class
                );
                Statsmod.LOGGER.info("Fabric Permissions API found and 'check' method loaded via reflection.");
            } catch (ClassNotFoundException e) {
                Statsmod.LOGGER.warn("Fabric Permissions API ('{}') not found. Permissions will default to OP level checks.", PERMISSIONS_CLASS_NAME);
            } catch (NoSuchMethodException e) {
                Statsmod.LOGGER.warn("Fabric Permissions API found but '{}' method not compatible. Permissions will default to OP level checks. Error: {}", CHECK_METHOD_NAME, e.getMessage());
            } finally {
                // Set in finally so a failed lookup is not retried either.
                checkedForPermissionsApi = true; // Mark as checked to avoid repeated attempts
            }
        }

        if (permissionsCheckMethod != null) {
            try {
                // The API's check method signature is (command source, String, int)
                return (Boolean) permissionsCheckMethod.invoke(null, source, permissionNode, defaultOpLevel);
            } catch (Exception e) { // java.lang.reflect.InvocationTargetException, IllegalAccessException, IllegalArgumentException
                Statsmod.LOGGER.error("Error invoking Fabric Permissions API '{}' method via reflection. Falling back to OP level check. Error: {}", CHECK_METHOD_NAME, e.getMessage());
                return checkOpLevelFallback(source, defaultOpLevel);
            }
        } else {
            // Fallback if the Permissions API or its method wasn't found
            return checkOpLevelFallback(source, defaultOpLevel);
        }
    }

    /**
     * Levels 0 to 4 each map to their own constant. Any other value, including negatives, maps to
     * the same constant as 0.
     */
    private static boolean checkOpLevelFallback(class_2168 source, int requiredLevel) {
        class_12096 levelPermission;
        switch (requiredLevel) {
            case 0: levelPermission = class_12096.field_63208; break;
            case 1: levelPermission = class_12086.field_63182; break;
            case 2: levelPermission = class_12086.field_63183; break;
            case 3: levelPermission = class_12086.field_63184; break;
            case 4: levelPermission = class_12086.field_63185; break;
            default: levelPermission = class_12096.field_63208; break;
        }
        // Permitted only when the source's result for levelPermission equals levelPermission
        // itself.
        return levelPermission.equals(source.method_75037().method_75034(levelPermission));
    }
}
