/*
 * Turns ViewPager pages like cube faces: pages more than one position away are hidden, nearer ones
 * rotate about their inner edge and fade.
 */
package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubePageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		if (position < -1 || position > 1) {
			view.setAlpha(0);
		} else {
			view.setAlpha(1);
			view.setPivotY(view.getHeight() / 2);
			view.setPivotX(position < 0 ? view.getWidth() : 0);
			view.setRotationY(70 * position);
			// Equals 1 - |position|, so position 0.5 gives alpha 0.5; this overrides the alpha set
			// just above.
			view.setAlpha(Math.abs(Math.abs(position)-1));
		}
	}
}
