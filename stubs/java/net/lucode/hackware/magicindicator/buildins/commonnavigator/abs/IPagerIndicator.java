/*
 * Small working replacement for MagicIndicator's IPagerIndicator, written from the project's calls:
 * a marker view under the titles that follows the pager's page callbacks.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
