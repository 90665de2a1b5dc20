/*
 * Extends the AppCompat check box so it takes its defaults from a theme overlay and style, applies
 * any buttonTint attribute at construction, and can tint the button with colors derived from the
 * theme. The constructor only records the useMaterialThemeColors flag. onAttachedToWindow then
 * applies the theme-derived tint if no tint was set, and setUseMaterialThemeColors builds or
 * clears that tint on demand.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import app.typed.TypedArrayUtils;
import color.ColorUtils;
import theme.ThemeOverlayHelper;
import values.ComponentStyles;
import values.MaterialCheckBoxStyleable;
import values.StyleAttrs;

public class MaterialCheckBox extends AppCompatCheckBox {

	/**
	 * Theme-derived tint list, built on first use by getMaterialThemeColorsTintList and reused
	 * afterwards.
	 */
	private ColorStateList materialTintColors;

	public MaterialCheckBox(Context context, AttributeSet attrs) {
		// Default style attribute for this widget.
		this(context, attrs, StyleAttrs.checkboxStyle);
	}

	private boolean useMaterialThemeColors;
	private static final int defStyleRes = ComponentStyles.checkBoxStyle;

	public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {

		super(
				ThemeOverlayHelper.wrapWithStyle(context, attrs, defStyleAttr, defStyleRes),
				attrs, 
				defStyleAttr);
		// getContext returns the context wrapped with the overlay passed to super, so attributes
		// are read with the overlay's theme.
		Context themedContext = getContext();

		TypedArray a = 
				ThemeEnforcement.obtainStyledAttributes(themedContext, 
						attrs, 
						MaterialCheckBoxStyleable.MaterialCheckBox,
						defStyleAttr, 
						defStyleRes);

		if (a.hasValue(MaterialCheckBoxStyleable.buttonTint)) {
			CompoundButtonCompat.setButtonTintList(
					this, 
					TypedArrayUtils.getColorStateList(
							themedContext, 
							a, 
							MaterialCheckBoxStyleable.buttonTint));
		}

		// The flag is only stored here; onAttachedToWindow decides whether to apply it.
		this.useMaterialThemeColors = 
				a.getBoolean(MaterialCheckBoxStyleable.useMaterialThemeColors, 
						false);

		a.recycle();
	}

	private int[][] createStateSets() {

		// Order matters because a ColorStateList returns the color of the first set that matches,
		// so enabled states are tested before disabled ones; a negative id means that state must
		// be absent.
		return new int[][] {
				{android.R.attr.state_enabled, android.R.attr.state_checked},
				{android.R.attr.state_enabled, -android.R.attr.state_checked},
				{-android.R.attr.state_enabled, android.R.attr.state_checked},
				{-android.R.attr.state_enabled, -android.R.attr.state_checked}
		};
	}

	private ColorStateList getMaterialThemeColorsTintList() {

		if (materialTintColors == null) {

			int checkedColor =
					ColorUtils.getThemeColor(this, StyleAttrs.checkedTintColor);
			int uncheckedColor =
					ColorUtils.getThemeColor(this, StyleAttrs.uncheckedTintColor);
			int baseColor =
					ColorUtils.getThemeColor(this, StyleAttrs.tintBaseColor);

			// Blend the tint colors over the base color with a per-state alpha.
			int[][] stateSets = createStateSets();
			int[] fillColors = new int[stateSets.length];
			// Enabled and checked uses the checked color at full strength, enabled and unchecked
			// blends the unchecked color at 0.54, and both disabled states blend it at 0.38.
			fillColors[0] = 
					ColorUtils.compositeColor(baseColor, checkedColor, 1.0f);
			fillColors[1] = 
					ColorUtils.compositeColor(baseColor, uncheckedColor, 0.54f);
			fillColors[2] = 
					ColorUtils.compositeColor(baseColor, uncheckedColor, 0.38f);
			fillColors[3] = 
					ColorUtils.compositeColor(baseColor, uncheckedColor, 0.38f);
			materialTintColors = new ColorStateList(stateSets, fillColors);
		}
		return materialTintColors;
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		// Skipped when a tint already exists, for example one from buttonTint, so an explicit tint
		// takes precedence over the theme colors.
		if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
			setUseMaterialThemeColors(true);
		}
	}

	public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {

		this.useMaterialThemeColors = useMaterialThemeColors;
		// Passing false sets the tint to null, which also clears any tint applied from buttonTint.
		CompoundButtonCompat.setButtonTintList(
				this, 
				this.useMaterialThemeColors ? 
						getMaterialThemeColorsTintList() : null);
	}
}
