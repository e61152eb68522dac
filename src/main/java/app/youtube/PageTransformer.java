/*
 * Fades ViewPager pages by their distance from the centre: position 0 is opaque, ±0.5 gives alpha
 * 0.5, and ±1 or beyond gives 0.
 */
package app.youtube;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages fade as they move away from the middle.
 */
class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1 - Math.min(1, Math.abs(position)));
    }
}
