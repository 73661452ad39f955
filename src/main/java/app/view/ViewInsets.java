/*
 * Immutable four-sided inset values that convert to and from android.graphics.Insets, with
 * equality and hashing over all four sides. of returns the shared EMPTY instance when every side
 * is zero, and fromInsets goes through of, so zero insets from the platform come back as EMPTY.
 * toInsets goes through PlatformInsets.
 */
package app.view;

import android.graphics.Insets;

public final class ViewInsets {
    public static final ViewInsets EMPTY = new ViewInsets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ViewInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static ViewInsets of(int left, int top, int right, int bottom) {
        // The public constructor bypasses this, so a zero-valued instance built directly is equal
        // to EMPTY by equals but not the same object.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new ViewInsets(left, top, right, bottom);
    }

    public static ViewInsets fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toInsets() {
        return PlatformInsets.of(this.left, this.top, this.right, this.bottom);
    }

    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ViewInsets viewInsets = (ViewInsets) obj;
        return this.bottom == viewInsets.bottom && this.left == viewInsets.left && this.right == viewInsets.right && this.top == viewInsets.top;
    }

    public int hashCode() {
        // Combines the sides in order with multiplier 31: left 1, top 2, right 3, bottom 4 gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public static final class PlatformInsets {
        public static Insets of(int left, int top, int right, int bottom) {
            Insets insetsOf;
            insetsOf = Insets.of(left, top, right, bottom);
            return insetsOf;
        }
    }
}
