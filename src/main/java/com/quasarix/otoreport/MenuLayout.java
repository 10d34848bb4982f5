/*
 * Lays children out left to right and wraps them into rows. onMeasure forces each visible child to
 * a width equal to the available width, less that child's margins, divided by columnCount, and
 * sums row heights into the group's size. With three columns and no margins, three children fill a
 * row. onLayout repeats the wrapping with the measured sizes and records each row's children,
 * height and horizontal offset in the three list fields. It then places the rows using the group
 * gravity and each child's MenuLayoutParams gravity. Columns and gravity come from XML attributes
 * in the constructor.
 */
package com.quasarix.otoreport;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewGroup that arranges its children in a grid.
 */
public class MenuLayout extends ViewGroup {
    /**
     * Read from XML with a default of 1; onMeasure divides by it, so it must be at least 1.
     */
    private final int columnCount;

    /**
     * onLayout uses the horizontal part to offset each row and the vertical part to shift the
     * whole block of rows.
     */
    private int gravity = Gravity.START | Gravity.TOP;
    /**
     * Raw lists rebuilt on every onLayout; index i in lineViews, lineHeights and lineOffsets
     * describes the same row.
     */
    private final List lineViews = new ArrayList<>();
    private final List lineHeights = new ArrayList<>();
    private final List lineOffsets = new ArrayList<>();

    public MenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With MATCH_PARENT height, onLayout re-measures the child to its row's height.
     */
    @Override
    protected MenuLayoutParams generateDefaultLayoutParams() {
        return new MenuLayoutParams(MenuLayoutParams.MATCH_PARENT, MenuLayoutParams.MATCH_PARENT);
    }

    @Override
    public MenuLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MenuLayoutParams(getContext(), attrs);
    }

    @Override
    protected MenuLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MenuLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepting only MenuLayoutParams keeps the casts in onMeasure and onLayout valid.
        return super.checkLayoutParams(p) && p instanceof MenuLayoutParams;
    }

    /**
     * Returns the current gravity.
     *
     * @return the gravity applied to the content.
     * See {@link #setGravity(int)} for details.
     **/
    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        lineOffsets.clear();

        int containerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int containerHeight = getHeight();
        int maxHeight = getPaddingTop();
        // This local list shadows the field of the same name and collects the children of the row
        // being built.
        List lineViews = new ArrayList();
        float alignPercent = 0f;

        // Gravity.END masks down to RIGHT and START to LEFT, so alignment ignores layout
        // direction. Example: with a 300 px container, a 200 px row and CENTER_HORIZONTAL, the row
        // starts 50 px after the left padding.
        int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
            alignPercent = 0.5f;
        } else if (horizontalGravity == Gravity.RIGHT) {
            alignPercent = 1f;
        }

        int mLineLength = 0;
        int mLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final ViewGroup.MarginLayoutParams lp =
                    (MenuLayout.MenuLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

            // A child wider than the whole container arriving at the start of a row still triggers
            // this, which records an empty row of height 0 first.
            if (mLineLength + childWidth > containerWidth) {
                this.lineHeights.add(mLineHeight);
                this.lineViews.add(lineViews);
                this.lineOffsets.add(
                        (int) (alignPercent * (containerWidth - mLineLength)) + getPaddingLeft());
                maxHeight += mLineHeight;

                lineViews = new ArrayList();
                mLineLength = 0;
                mLineHeight = 0;

            }
            mLineLength += childWidth;
            mLineHeight = Math.max(mLineHeight, childHeight);
            lineViews.add(child);
        }
        // The last row is always recorded, so a layout with no visible children still has one
        // empty row.
        this.lineHeights.add(mLineHeight);
        this.lineViews.add(lineViews);
        this.lineOffsets.add(
                (int) (alignPercent * (containerWidth - mLineLength)) + getPaddingLeft());

        maxHeight += mLineHeight;

        // maxHeight includes the top padding and containerHeight is the full height. Example:
        // height 500, no padding, rows totalling 200 and CENTER_VERTICAL give an offset of 150,
        // added on top of each row's top.
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int contentTopBottomGravity;

        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                contentTopBottomGravity = (containerHeight - maxHeight) / 2;
                break;
            case Gravity.BOTTOM:
                contentTopBottomGravity = containerHeight - maxHeight;
                break;
            case Gravity.TOP:
            default:
                contentTopBottomGravity = 0;
        }

        int arrayLength = this.lineViews.size();
        int currentLineHeight;
        int allowance = getPaddingTop();
        for (int i = 0; i < arrayLength; i++) {
            currentLineHeight = (int) this.lineHeights.get(i);
            lineViews = (List) this.lineViews.get(i);
            final int actualLength = lineViews.size();

            int currentLength = (int) this.lineOffsets.get(i);
            for (int j = 0; j < actualLength; j++) {
                View view = (View) lineViews.get(j);
                if (view.getVisibility() == GONE) {
                    continue;
                }
                MenuLayout.MenuLayoutParams lp
                        = (MenuLayout.MenuLayoutParams) view.getLayoutParams();

                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Non-fixed widths fall back to the length of the last line.
                    int childWidthSize = lp.width;
                    int childWidthMode;
                    if (childWidthSize == ViewGroup.LayoutParams.MATCH_PARENT) {
                        childWidthSize = mLineLength;
                        childWidthMode = MeasureSpec.EXACTLY;
                    } else if (childWidthSize < 0) {
                        childWidthMode = MeasureSpec.AT_MOST;
                        childWidthSize = mLineLength;
                    } else {
                        childWidthMode = MeasureSpec.EXACTLY;
                    }
                    int childWideSpec = MeasureSpec.makeMeasureSpec(
                            childWidthSize, childWidthMode);
                    int childHeightSpec = MeasureSpec.makeMeasureSpec(
                            currentLineHeight - lp.topMargin - lp.bottomMargin,
                            MeasureSpec.EXACTLY);

                    view.measure(childWideSpec, childHeightSpec);
                }

                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();

                // Only exact TOP, BOTTOM, CENTER_VERTICAL or CENTER values match. A combined value
                // such as BOTTOM|START passes isVertical but hits no case, and the default -1
                // fails isVertical; both leave the offset at 0.
                int viewVerticalAlignment = 0;
                if (Gravity.isVertical(lp.gravity)) {
                    switch (lp.gravity) {
                        case Gravity.TOP:
                            viewVerticalAlignment = 0;
                            break;
                        case Gravity.BOTTOM:
                            viewVerticalAlignment =
                                    currentLineHeight - childHeight - lp.topMargin
                                            - lp.bottomMargin;
                            break;
                        case Gravity.CENTER_VERTICAL:
                        case Gravity.CENTER:
                            viewVerticalAlignment =
                                    (currentLineHeight - childHeight - lp.topMargin
                                            - lp.bottomMargin) / 2;
                            break;
                    }
                }
                // x is the running row offset plus the left margin; y is the row top plus the top
                // margin, the in-row alignment and the block's vertical offset.
                view.layout(currentLength + lp.leftMargin,
                        allowance + lp.topMargin + viewVerticalAlignment
                                + contentTopBottomGravity,
                        currentLength + childWidth + lp.leftMargin,
                        allowance + childHeight + lp.topMargin + viewVerticalAlignment
                                + contentTopBottomGravity);

                currentLength += childWidth + lp.leftMargin + lp.rightMargin;
            }

            allowance += currentLineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call only sets a provisional measured size; setMeasuredDimension at the end
        // replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int verMaxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxSize = 0;

        int currentMax = 0;
        int accumulator = 0;
        int currentHeight = 0;
        int count = getChildCount();

        currentHeight += getPaddingTop() + getPaddingBottom();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // A row's width and height are only added when it wraps or at the last child, so the
            // last child closes the final row even when it is GONE.
            final boolean lastItem = i == count - 1;

            if (child.getVisibility() == GONE) {
                if (lastItem) {
                    maxSize = Math.max(maxSize, accumulator);
                    currentHeight += currentMax;
                }
                continue;
            }

            // The width already used on the current row is passed as widthUsed, but child.measure
            // below overrides this measurement.
            measureChildWithMargins(child, widthMeasureSpec, accumulator, heightMeasureSpec,
                    currentHeight);

            MenuLayout.MenuLayoutParams lp = (MenuLayout.MenuLayoutParams) child.getLayoutParams();

            int availableMaxWidth = maxWidth - (lp.leftMargin + lp.rightMargin);

            int wideSpec;
            int heightSpec;

            // Negative heights (MATCH_PARENT or WRAP_CONTENT) get the cell width as an AT_MOST
            // bound, or as an UNSPECIFIED hint when the parent is unbounded. A fixed height is
            // replaced by exactly the cell width. Example: with 300 px available, no margins and
            // three columns, a child declared 40 px tall is measured 100 px tall.
            if (!(lp.height >= 0)) {
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    heightSpec = MeasureSpec.makeMeasureSpec(
                            availableMaxWidth / columnCount,
                            MeasureSpec.UNSPECIFIED);
                } else {
                    heightSpec = MeasureSpec.makeMeasureSpec(
                            availableMaxWidth / columnCount,
                            MeasureSpec.AT_MOST);
                }
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(
                        availableMaxWidth / columnCount,
                        MeasureSpec.EXACTLY);
            }
            wideSpec = MeasureSpec.makeMeasureSpec(
                    availableMaxWidth / columnCount,
                    MeasureSpec.EXACTLY);

            child.measure(wideSpec, heightSpec);

            int childHeight = child.getMeasuredHeight() + lp.bottomMargin
                    + lp.topMargin;

            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;

            // Wrapping starts a new row with this child. Example: with 300 px available and 100 px
            // children, the fourth child (accumulator 300 + 100 > 300) opens row two.
            if (accumulator + childWidth > maxWidth) {
                maxSize = Math.max(maxSize, accumulator);
                accumulator = childWidth;
                currentHeight += currentMax;
                currentMax = childHeight;
            } else {
                accumulator += childWidth;
                currentMax = Math.max(currentMax, childHeight);
            }

            if (lastItem) {
                maxSize = Math.max(maxSize, accumulator);
                currentHeight += currentMax;
            }
        }

        maxSize = maxSize + getPaddingLeft() + getPaddingRight();
        // Exact specs are used as given; otherwise the width is the widest row plus horizontal
        // padding, and the height is the summed rows plus both vertical paddings.
        int finalWidth = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : maxSize;
        int finalHeight = heightMode == MeasureSpec.EXACTLY ? verMaxHeight : currentHeight;
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Missing horizontal bits default to START and missing vertical bits to TOP. For example,
     * BOTTOM is stored as BOTTOM|START. The equality check runs on the value before these defaults
     * are added.
     */
    public void setGravity(int gravity) {
        if (this.gravity == gravity) {
            return;
        }
        if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
            gravity |= Gravity.START;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        this.gravity = gravity;
        requestLayout();
    }

    /**
     * Index 1 of the MenuLayout styleable is the column count (default 1) and index 0 the gravity;
     * only a positive gravity is applied. The array is recycled in finally even if setGravity
     * throws.
     */
    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MenuLayout, defStyle, 0);
        columnCount = typedArray.getInt(1, 1);

        try {
            int gravity = typedArray.getInt(0, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Layout params carrying a per-child gravity; the default -1 means no vertical alignment
     * within the row.
     */
    public static class MenuLayoutParams extends MarginLayoutParams {
        public int gravity = -1;

        public MenuLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray array =
                    c.obtainStyledAttributes(attrs, R.styleable.MenuLayout_Layout);
            try {
                gravity = array.getInt(0, /* default */ -1);
            } finally {
                array.recycle();
            }
        }

        public MenuLayoutParams(int width, int height) {
            super(width, height);
        }

        public MenuLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
