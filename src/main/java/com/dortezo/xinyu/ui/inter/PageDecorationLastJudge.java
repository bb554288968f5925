/*
 * Position predicates for whether an item is in the last column, the last row, or is the last item
 * of a page.
 */
package com.dortezo.xinyu.ui.inter;

/**
 * 描述:决断item逻辑
 */

public interface PageDecorationLastJudge {
    /**
     * 是否为边界上右侧的项
     */
    boolean isLastColumn(int position);
    /**
     * 是否为边界上的底部的项
     */
    boolean isLastRow(int position);

    boolean isPageLast(int position);
}
