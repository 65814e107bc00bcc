/*
 * Checks permission descriptors against their current grant state through PermissionChecker and
 * returns those still missing, either as items for display or as raw permission strings for a
 * request. Both methods run the same loop and return null, not an empty result, when the input is
 * null or empty.
 */
package app.util.extra;

import android.content.Context;

import com.beltetec.lib.util.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionFilter {

    /**
     * Pairs a permission string with a label and description for showing to the user.
     */
    public static class PermissionItem {
        private String permission;
        private String label;
        private String description;

        public PermissionItem(String permission, String label, String description, boolean granted) {
            this.permission = permission;
            this.label = label;
            this.description = description;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public String getPermission() {
            return permission;
        }

        public void setGranted(boolean granted) {
        }
    }

    public static List<PermissionItem> filterNotGranted(Context context, List<PermissionItem> permissions) {
        // If every entry is granted the result is an empty list, which callers must tell apart
        // from this null.
        if (permissions == null || permissions.size() <= 0) return null;
        List<PermissionItem> result = new ArrayList<>();
        for (PermissionItem item : permissions) {
            boolean granted = PermissionChecker.isGranted(context, item.getPermission());
            item.setGranted(granted);
            if (!granted) {
                result.add(item);
            }
        }
        return result;
    }

    public static String[] getMissingPermissions(Context context, List<PermissionItem> permissions) {
        if (permissions == null || permissions.size() <= 0) return null;
        List<String> result = new ArrayList<>();
        for (PermissionItem item : permissions) {
            boolean granted = PermissionChecker.isGranted(context, item.getPermission());
            item.setGranted(granted);
            if (!granted) {
                result.add(item.getPermission());
            }
        }
        // The array is sized exactly to the missing count, so toArray fills and returns this same
        // array.
        String[] array = new String[result.size()];
        return result.toArray(array);
    }
}
