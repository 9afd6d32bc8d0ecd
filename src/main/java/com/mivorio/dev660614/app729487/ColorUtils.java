/*
 * Colour helpers: Android view state sets, a CIEDE2000 difference between two Lab colours, an HSV
 * darkening step and a weighted brightness test. No method keeps state, so they can be called in
 * any order.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.Color;

public final class ColorUtils
{
	/**
	 * Each array is a state set; a negated attribute id, as in STATE_DISABLED, matches when that
	 * state is absent, and STATE_EMPTY matches any state.
	 */
	static final int[] STATE_ACTIVATED = {android.R.attr.state_activated};
	static final int[] STATE_CHECKED = {android.R.attr.state_checked};
	static final int[] STATE_CHECKED_ENABLED = {android.R.attr.state_checked, android.R.attr.state_enabled};
	static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
	static final int[] STATE_EMPTY = new int[0];
	static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
	static final int[] STATE_FOCUSED_ENABLED = {android.R.attr.state_focused, android.R.attr.state_enabled};
	static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = {-android.R.attr.state_pressed, -android.R.attr.state_focused};
	static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
	static final int[] STATE_PRESSED_ENABLED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
	static final int[] STATE_SELECTED = {android.R.attr.state_selected};
	static final int[] STATE_SELECTED_ENABLED = {android.R.attr.state_selected, android.R.attr.state_enabled};

	// Color difference of two Lab colors ({L, a, b})
	public static double deltaE2000(double[] dSrc1, double[] dSrc2)
	{
		// Each array needs at least three values, read as L, a, b; d to d3 are the first colour
		// and d4 to d6 the second.
		double d = dSrc1[0];
		double d2 = dSrc1[1];
		double d3 = dSrc1[2];
		double d4 = dSrc2[0];
		double d5 = dSrc2[1];
		double d6 = dSrc2[2];
		double d7 = (d + d4) / 2.0d;
		// Mean chroma of the two inputs; d8 is 1 plus half of (1 minus sqrt(C^7/(C^7+25^7))), so a
		// near-grey pair (C near 0) gets 1.5 and a vivid pair approaches 1.
		double sqrt = (Math.sqrt((d2 * d2) + (d3 * d3)) + Math.sqrt((d5 * d5) + (d6 * d6))) / 2.0d;
		double pow = Math.pow(sqrt, 7.0d);
		double d8 = ((1.0d - Math.sqrt(pow / (pow + Math.pow(25.0d, 7.0d)))) / 2.0d) + 1.0d;
		// Only the a axis is scaled by d8; sqrt2 and sqrt3 are each colour's adjusted chroma and
		// d11 is their mean.
		double d9 = d2 * d8;
		double d10 = d8 * d5;
		double sqrt2 = Math.sqrt((d9 * d9) + (d3 * d3));
		double sqrt3 = Math.sqrt((d10 * d10) + (d6 * d6));
		double d11 = (sqrt2 + sqrt3) / 2.0d;
		// atan2 returns values in (-π, π], so a negative hue gets 2π added and both hues land in
		// [0, 2π).
		double atan2 = Math.atan2(d3, d9) + ((Math.atan2(d3, d9) >= 0.0d ? 0 : 1) * 6.283185307179586d);
		double atan22 = Math.atan2(d6, d10) + ((Math.atan2(d6, d10) >= 0.0d ? 0 : 1) * 6.283185307179586d);
		// Mean hue; when the hues are more than π apart, 2π is added to their sum before halving.
		double d12 = Math.abs(atan2 - atan22) <= Math.PI ? (atan2 + atan22) / 2.0d : (6.283185307179586d + (atan22 + atan2)) / 2.0d;
		double d13 = d4 - d;
		double d14 = sqrt3 - sqrt2;
		// Hue weighting term T from the mean hue, with its angle offsets given in radians.
		double acos = 1.0d - (0.17d * Math.cos(d12 - 0.5235987755982988d)) + (0.24d * Math.cos(2.0d * d12)) + (0.32d * Math.cos((3.0d * d12) + 0.10471975511965977d)) + (-0.2d * Math.cos((4.0d * d12) - 1.0995574287564276d));
		double d15 = 0.0d;
		double abs = Math.abs(atan2 - atan22);
		double d16 = 6.283185307179586d;
		// Folds the hue difference into (-π, π]: hues 6.0 and 0.2 give 0.2 - 6.0 + 2π ≈ 0.483
		// instead of -5.8.
		if (abs > Math.PI)
		{
			if (atan22 <= atan2)
			{
				d16 = 6.283185307179586d;
				d15 = atan22 - atan2 + d16;
			}
			else
			{
				d16 = -6.283185307179586d;
				d15 = atan22 - atan2 + d16;
			}
		}
		else
		{
			d15 = atan22 - atan2;
		}
		// Hue difference scaled by the geometric mean of the two adjusted chromas.
		double sin = 2.0d * Math.sqrt(sqrt2 * sqrt3) * Math.sin(d15 / 2.0d);
		// Lightness weight: 1 at a mean L of 50, and about 1.75 at a mean L of 100
		// (0.015·2500/√2520 ≈ 0.75).
		double d17 = 1.0d + ((0.015d * (d7 - 50.0d)) * (d7 - 50.0d)) / Math.sqrt(((d7 - 50.0d) * (d7 - 50.0d)) + 20.0d);
		double d18 = (0.045d * d11) + 1.0d;
		double d19 = (acos * (0.015d * d11)) + 1.0d;
		// Mean hue in degrees; exp is a Gaussian bump centred at 275 with width 25, kept in
		// radians for the sin below.
		double d20 = (d12 * 57.29577951308232d) - 275.0d;
		double d21 = d20 / 25.0d;
		double exp = 0.5235987755982988d * Math.exp(-(d21 * d21));
		double pow2 = Math.pow(d11, 7.0d);
		// Sums the squared lightness, chroma and hue terms, each divided by its weight, plus a
		// rotation term mixing chroma and hue; identical inputs give 0 because d13, d14 and sin
		// are all 0.
		return Math.sqrt(((d14 / d18) * (d14 / d18) * 1.0d) + ((d13 / d17) * (d13 / d17) * 1.0d) + (((-2.0d * Math.sqrt(pow2 / (pow2 + Math.pow(25.0d, 7.0d)))) * ((d14 / d18) * Math.sin(2.0d * exp)) * (sin / d19)) + ((sin / d19) * (sin / d19) * 1.0d)));
	}

	public static int darkenColor(int i)
	{
		float[] fArr = new float[3];
		Color.colorToHSV(i, fArr);
		// Keeps hue and saturation and cuts value to 80%, so V 0.5 becomes 0.4; HSVToColor returns
		// an opaque colour, so any input alpha is dropped.
		fArr[2] = fArr[2] * 0.8f;
		return Color.HSVToColor(fArr);
	}

	// Weighted brightness below 130 squared counts as dark
	public static boolean isDarkColor(int i)
	{
		// White gives 65025 (not dark), while pure red gives 0.241·65025 ≈ 15671, which is below
		// 16900, so it counts as dark.
		return ((int) ((Color.red(i) * 0.241d * Color.red(i)) + (Color.green(i) * 0.691d * Color.green(i)) + (Color.blue(i) * 0.068d * Color.blue(i)))) < 16900;
	}
}
