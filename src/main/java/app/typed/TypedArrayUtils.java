/*
 * Reads colors, drawables, dimensions and theme wrappers from a TypedArray. Where possible it
 * resolves a referenced resource id through ResourceResolver with the given context, before
 * falling back to the TypedArray's own getter. The color helpers add a plain-color path for API 15
 * and lower, the dimension helper follows theme attribute references, and two checks classify the
 * configured font scale.
 */
package app.typed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import res.ResourceResolver;

public class TypedArrayUtils {

    /**
     * Returns a color list for attribute id, tried in order: first from the referenced resource,
     * then a single plain color on API 15 or lower, and otherwise whatever the TypedArray itself
     * yields.
     */
    public static ColorStateList getColorStateList(
            Context context,
            TypedArray a,
            int id
    ) {

        if (a.hasValue(id)) {
            final int resourceId = a.getResourceId(id, 0);
            if (resourceId != 0) {
                final ColorStateList value = ResourceResolver.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

		// -1 serves as the no-color sentinel here; since -1 is opaque white (0xFFFFFFFF), an
		// attribute set to that color skips this branch and reaches the final lookup.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			int color = a.getColor(id, -1);
			if(color != -1) {
				return ColorStateList.valueOf(color);
			}
		}

        return a.getColorStateList(id);
    }

    /**
     * Uses the same lookup order as getColorStateList, for the AppCompat TintTypedArray wrapper.
     */
    public static ColorStateList getTintColorStateList(
            Context context,
            TintTypedArray a,
            int id
    ) {

        if (a.hasValue(id)) {
            final int resourceId = a.getResourceId(id, 0);
            if (resourceId != 0) {
                final ColorStateList value = ResourceResolver.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			int color = a.getColor(id, -1);
			if(color != -1) {
				return ColorStateList.valueOf(color);
			}
		}
		
        return a.getColorStateList(id);
    }

    public static int getThemeDimensionPixelSize(Context context, TypedArray a,
            int index, int defValue) {

        TypedValue value = new TypedValue();
        // A value of TYPE_ATTRIBUTE is a reference such as ?attr/x whose data holds the attribute
        // id, so it is looked up in the theme; the one-element array puts the result at index 0,
        // and that array is recycled before returning.
        if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            // Resolve the theme attribute through the context's theme
            TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { value.data });
            final int dimenValue = ta.getDimensionPixelSize(0, defValue);
            ta.recycle();

            return dimenValue;
        }

        return a.getDimensionPixelSize(index, defValue);
    }

    public static Drawable getThemeDrawable(Context context, TypedArray a,
            int index) {

        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                final Drawable value = ResourceResolver.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getDrawable(index);
    }

    /**
     * Picks index when that attribute is set and otherwiseIndex when it is not, so callers can
     * read a fallback attribute.
     */
    static int getIndexIfPresent(TypedArray a, int index,
            int otherwiseIndex) {
        return a.hasValue(index) ? index : otherwiseIndex;
    }
    
	/**
	 * Returns null when the attribute is absent or its resource id is 0; otherwise it wraps
	 * context with that resource id.
	 */
	public static ThemeContextWrapper getThemeContextWrapper(
			Context context, 
			TypedArray a, 
			int id) {
		ThemeContextWrapper themeContextWrapper = null;
		if (a.hasValue(id)) {
			final int resourceId = a.getResourceId(id, 0);
			if (resourceId != 0) {
				themeContextWrapper = new ThemeContextWrapper(context, resourceId);
			}
		}
		return themeContextWrapper;
	}
    
    /**
     * With these thresholds a fontScale of 1.5 counts as large but not largest, since largest
     * needs 2.0 or more.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

	public static boolean isLargestFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
    
}
