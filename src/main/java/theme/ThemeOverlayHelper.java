/*
 * Builds a Context for a view that carries its themeOverlay style, with any theme set explicitly
 * in the layout applied on top. wrapWithStyle returns the given context when there is no overlay
 * or when that context already uses it, and otherwise wraps it and then applies the theme.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import res.ThemeAttrs;

public class ThemeOverlayHelper {
    private static final int[] themeAttrs = {android.R.attr.theme, ThemeAttrs.theme};
    private static final int[] styleAttrs = {ThemeAttrs.themeOverlay};

    private static int readThemeResId(Context context, AttributeSet attrs) {
        int result = 0;
        final TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        // Values are read by their index in themeAttrs; android:theme wins over app:theme, and 0
        // is returned when neither is set.
        final int androidThemeId = ta.getResourceId(0, 0); // android:theme
        final int appThemeId = ta.getResourceId(1, 0); // app:theme
        if (androidThemeId != 0) {
            result = androidThemeId;
        } else if (appThemeId != 0) {
            result = appThemeId;
        }
        ta.recycle();
        return result;
    }

    private static int readStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The overlay may come from the layout attributes, the default style attribute or the
        // default style resource, in that order of precedence.
        final TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        final int id = ta.getResourceId(0, 0); // style
        ta.recycle();
        return id;
    }

    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final int styleId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
        final boolean isSameTheme = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleId;
        final Context themedContext;
        if (styleId == 0 || isSameTheme) {
            // Do not wrap: no style to set, or the context already has it
            return context;
        } else {
            themedContext = new ContextThemeWrapper(context, styleId);
        }
        // Read from the original context and applied with force set to true, so the explicit
        // theme's values override those from the overlay.
        final int themeResId = readThemeResId(context, attrs);
        if (themeResId != 0) {
            // If the Theme has been explicitly set, apply it on top of the view style
            themedContext.getTheme().applyStyle(themeResId, true);
        }
        return themedContext;
    }

}
