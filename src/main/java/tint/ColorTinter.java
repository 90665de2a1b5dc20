/*
 * Tints colors matching a theme match color by blending them toward a tint color, with strength
 * rising with a depth value. The Context constructor resolves the enabled flag and colors from
 * theme attributes, defaulting to off and 0, and reads the display density. tintColor returns the
 * source unchanged unless tinting is on and the color matches. Otherwise blendColor applies
 * blendFraction and an optional faint overlay while keeping the source's alpha.
 */
package tint;

import android.content.Context;
import android.graphics.Color;

import color.ColorUtils;
import theme.ThemeAttrs;
import app.typed.BooleanPrefs;

public class ColorTinter {
    /**
     * The integer arithmetic runs first: 6500 / 1275 is 5, so the overlay alpha is 5 out of 255.
     */
    private static final int BLEND_ALPHA = Math.round(65 * 100 / 1275);

    private final float density;
    private final boolean enabled;
    private final int baseColor;
    private final int overlayColor;
    private final int matchColor;

    public ColorTinter(Context context) {
        this(BooleanPrefs.resolveBoolean(context, ThemeAttrs.tintEnabled, false), ColorUtils.resolveColor(context, ThemeAttrs.tintColor, 0), ColorUtils.resolveColor(context, ThemeAttrs.accentColor, 0), ColorUtils.resolveColor(context, ThemeAttrs.matchColor, 0), context.getResources().getDisplayMetrics().density);
    }

    public ColorTinter(boolean tintingEnabled, int tintColor, int accentColor, int matchColor, float density) {
        enabled = tintingEnabled;
        baseColor = tintColor;
        overlayColor = accentColor;
        this.matchColor = matchColor;
        this.density = density;
    }

    private boolean isMatchColor(int color) {
        // Only RGB is compared. The source's alpha is forced to 255, so matchColor needs alpha 255
        // to ever match.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255) == matchColor;
    }

    public float blendFraction(float depth) {
        // A zero or negative density or depth means no blending at all.
        if (density <= 0.0f || depth <= 0.0f) {
            return 0.0f;
        }

        // Depth is divided by density first. For example, density 2 and depth 2 give log1p(1) ≈
        // 0.693, so (4.5 × 0.693 + 2) / 100 ≈ 0.051. Any positive depth yields at least 0.02, and
        // reaching the 1.0 cap takes an enormous depth.
        return Math.min(((4.5f * (float) Math.log1p(depth / density)) + 2.0f) / 100.0f, 1.0f);
    }

    public int blendColor(int sourceColor, float depth) {
        float fraction = blendFraction(depth);
        int originalAlpha = Color.alpha(sourceColor);
        // The source is made opaque before blending so that its own alpha does not affect the mix.
        int blended = ColorUtils.blend(androidx.core.graphics.ColorUtils.setAlphaComponent(sourceColor, 255), baseColor, fraction);
        // The overlay is skipped at fraction 0 and when the overlay color is 0.
        if (fraction > 0.0f && overlayColor != 0) {
            blended = ColorUtils.composite(blended, androidx.core.graphics.ColorUtils.setAlphaComponent(overlayColor, BLEND_ALPHA));
        }
        // The original alpha is put back, so a translucent source stays equally translucent.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(blended, originalAlpha);
    }

    public int tintColor(int sourceColor, float depth) {
        if (!enabled || !isMatchColor(sourceColor)) {
            return sourceColor;
        }
        return blendColor(sourceColor, depth);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
