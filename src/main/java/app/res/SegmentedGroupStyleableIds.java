/*
 * Hard-coded styleable attribute IDs for SegmentedGroup; each index constant below gives a
 * position in the SegmentedGroup array.
 */
package app.res;

public final class SegmentedGroupStyleableIds {
    public static final int[] SegmentedGroup = {2130969304, 2130969305, 2130969306, 2130969307};
    /**
     * For example, index 3 picks the tint colour attribute.
     */
    public static final int SegmentedGroup_sc_border_width = 0;
    public static final int SegmentedGroup_sc_checked_text_color = 1;
    public static final int SegmentedGroup_sc_corner_radius = 2;
    public static final int SegmentedGroup_sc_tint_color = 3;
}
