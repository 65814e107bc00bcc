/*
 * Plane geometry helpers for touch handling: signed angles and rotation in radians, distance
 * ratios, and inclusive point-in-rectangle tests.
 */
package com.beltetec.edit.util;

import android.graphics.Rect;

public class GeometryUtils {

    // Signed angle at (px, py) between the vectors to (x1, y1) and (x2, y2)
    public static double angleBetween(double x1, double y1,
                                      double x2, double y2, double px, double py) {
        double x = x1 - px;
        double y = y1 - py;
        double x3 = x2 - px;
        double y3 = y2 - py;

        // The sign of this cross product picks the sign of the result: a positive cross gives a
        // negative angle. Example: vectors (1, 0) and (0, 1) from the pivot give cross 1 and angle
        // -π/2.
        double cross = x * y3 - x3 * y;

        double a = Math.sqrt(x * x + y * y);
        double b = Math.sqrt(x3 * x3 + y3 * y3);
        double s = (a * b);

        double angle;
        // A zero-length vector has no direction, so the angle is 0 instead of a division by zero.
        if (s == 0) {
            angle = 0;
        } else {
            // rounding can push the cosine of (anti-)parallel vectors just past 1 or -1
            double sa = Math.max(-1, Math.min(1, (x * x3 + y * y3) / s));
            angle = Math.acos(sa);
            if (cross < 0) {
                angle = angle;
            } else {
                angle = -angle;
            }
        }
        return angle;
    }

    /**
     * rotateX and rotateY together rotate a point about the anchor by rotateRadian: rotating (1,
     * 0) about (0, 0) by π/2 gives (0, 1).
     */
    public static double rotateX(double targetX, double targetY,
                                 double anchorX, double anchorY, double rotateRadian) {
        return (targetX - anchorX) * Math.cos(rotateRadian)
                - (targetY - anchorY) * Math.sin(rotateRadian) + anchorX;
    }

    public static double rotateY(double targetX, double targetY,
                                 double anchorX, double anchorY, double rotateRadian) {
        return (targetX - anchorX) * Math.sin(rotateRadian)
                + (targetY - anchorY) * Math.cos(rotateRadian) + anchorY;
    }

    /**
     * Ratio of the target's distance from the anchor to the base point's distance from it; 0 when
     * the base point sits on the anchor.
     */
    public static float distanceRatio(float anchorX, float anchorY,
                                      float targetX, float targetY, float baseX, float baseY) {
        double distance = length(targetX - anchorX, targetY - anchorY);
        double base = length(baseX - anchorX, baseY - anchorY);
        if (base == 0) {
            return 0;
        }
        return (float) (distance / base);
    }

    public static double length(double x, double y) {
        return Math.sqrt(x * x + y * y);
    }

    public static boolean isPointInRect(double x, double y, Rect rect) {
        return rect != null
                && containsPoint(x, y, rect.left, rect.top, rect.right, rect.bottom);
    }

    public static double toRadians(double angle) {
        return angle * Math.PI / 180;
    }

    public static double toDegrees(double radian) {
        return radian * 180 / Math.PI;
    }

    /**
     * Edges count as inside, so a point on the right or bottom edge passes, unlike Rect.contains,
     * which excludes those edges.
     */
    public static boolean containsPoint(double pX, double pY, int left, int top, int right, int bottom) {
        return !(pX < left) && !(pX > right) && !(pY < top) && !(pY > bottom);
    }

}
