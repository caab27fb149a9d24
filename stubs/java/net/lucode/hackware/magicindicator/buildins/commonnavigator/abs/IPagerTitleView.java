/*
 * Small working replacement for MagicIndicator's IPagerTitleView, written from the project's calls:
 * a title view (a View) that the navigator marks as selected or not.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
