package androidx.recyclerview;

public final class R {

    private R() {}

    public static final class attr {
        public static final int fastScrollEnabled;
        public static final int fastScrollHorizontalThumbDrawable;
        public static final int fastScrollHorizontalTrackDrawable;
        public static final int fastScrollVerticalThumbDrawable;
        public static final int fastScrollVerticalTrackDrawable;
        public static final int layoutManager;
        public static final int reverseLayout;
        public static final int spanCount;
        public static final int stackFromEnd;
        public static final int recyclerViewStyle;

        private attr() {}

        static {
            fastScrollEnabled = 2130969076;
            fastScrollHorizontalThumbDrawable = 2130969077;
            fastScrollHorizontalTrackDrawable = 2130969078;
            fastScrollVerticalThumbDrawable = 2130969079;
            fastScrollVerticalTrackDrawable = 2130969080;
            layoutManager = 2130969238;
            reverseLayout = 2130969594;
            spanCount = 2130969659;
            stackFromEnd = 2130969670;

            recyclerViewStyle = 2130969588;
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;
        public static final int item_touch_helper_max_drag_scroll_per_frame;
        public static final int item_touch_helper_swipe_escape_max_velocity;
        public static final int item_touch_helper_swipe_escape_velocity;

        private dimen() {}

        static {
            fastscroll_default_thickness = 2131165342;
            fastscroll_margin = 2131165343;
            fastscroll_minimum_range = 2131165344;
            item_touch_helper_max_drag_scroll_per_frame = 2131165353;
            item_touch_helper_swipe_escape_max_velocity = 2131165354;
            item_touch_helper_swipe_escape_velocity = 2131165355;
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation;

        private id() {}

        static {
            item_touch_helper_previous_elevation = 2131362278;
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_clipToPadding;
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;

        private styleable() {}

        static {
            RecyclerView_android_clipToPadding = 1;
            RecyclerView_android_descendantFocusability = 2;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 3;
            RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            RecyclerView_fastScrollVerticalThumbDrawable = 6;
            RecyclerView_fastScrollVerticalTrackDrawable = 7;
            RecyclerView_layoutManager = 8;
            RecyclerView_reverseLayout = 9;
            RecyclerView_spanCount = 10;
            RecyclerView_stackFromEnd = 11;

            RecyclerView = new int[] {
                    16842948,
                    16842987,
                    16842993,
                    R.attr.fastScrollEnabled,
                    R.attr.fastScrollHorizontalThumbDrawable,
                    R.attr.fastScrollHorizontalTrackDrawable,
                    R.attr.fastScrollVerticalThumbDrawable,
                    R.attr.fastScrollVerticalTrackDrawable,
                    R.attr.layoutManager,
                    R.attr.reverseLayout,
                    R.attr.spanCount,
                    R.attr.stackFromEnd
            };
        }
    }
}
