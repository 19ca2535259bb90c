package info.ralrevan.tvgrid.library;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130903206;
        public static final int reverseLayout = 2130903307;
        public static final int spanCount = 2130903322;
        public static final int stackFromEnd = 2130903328;
        public static final int tvg_animateSelectorChanges = 2130903397;
        public static final int tvg_cornerRadius = 2130903398;
        public static final int tvg_fillAlpha = 2130903399;
        public static final int tvg_fillAlphaSelected = 2130903400;
        public static final int tvg_fillColor = 2130903401;
        public static final int tvg_fillColorSelected = 2130903402;
        public static final int tvg_filled = 2130903403;
        public static final int tvg_marginBottom = 2130903404;
        public static final int tvg_marginLeft = 2130903405;
        public static final int tvg_marginRight = 2130903406;
        public static final int tvg_marginTop = 2130903407;
        public static final int tvg_selectorPosition = 2130903408;
        public static final int tvg_selectorShape = 2130903409;
        public static final int tvg_spacingBottom = 2130903410;
        public static final int tvg_spacingLeft = 2130903411;
        public static final int tvg_spacingRight = 2130903412;
        public static final int tvg_spacingTop = 2130903413;
        public static final int tvg_strokeColor = 2130903414;
        public static final int tvg_strokeColorSelected = 2130903415;
        public static final int tvg_strokePosition = 2130903416;
        public static final int tvg_strokeWidth = 2130903417;
    }

    public static final class bool {
        public static final int defAnimateSelectorChanges = 2130968581;
        public static final int defIsFilled = 2130968582;
    }

    public static final class color {
        public static final int tvg_defFillColor = 2131034216;
        public static final int tvg_defFillColorSelected = 2131034217;
        public static final int tvg_defStrokeColor = 2131034218;
        public static final int tvg_defStrokeColorSelected = 2131034219;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099787;
        public static final int tvg_defCornerRadius = 2131099808;
        public static final int tvg_defFillAlpha = 2131099809;
        public static final int tvg_defFillAlphaSelected = 2131099810;
        public static final int tvg_defStrokeMarginBottom = 2131099811;
        public static final int tvg_defStrokeMarginLeft = 2131099812;
        public static final int tvg_defStrokeMarginRight = 2131099813;
        public static final int tvg_defStrokeMarginTop = 2131099814;
        public static final int tvg_defStrokeSpacingBottom = 2131099815;
        public static final int tvg_defStrokeSpacingLeft = 2131099816;
        public static final int tvg_defStrokeSpacingRight = 2131099817;
        public static final int tvg_defStrokeSpacingTop = 2131099818;
        public static final int tvg_defStrokeWidth = 2131099819;
    }

    public static final class id {
        public static final int center = 2131230752;
        public static final int circle = 2131230758;
        public static final int inside = 2131230797;
        public static final int item_touch_helper_previous_elevation = 2131230798;
        public static final int outside = 2131230821;
        public static final int over = 2131230822;
        public static final int rectangle = 2131230833;
        public static final int under = 2131230899;
    }

    public static final class integer {
        public static final int tvg_defAnimateSelectorChanges = 2131296265;
        public static final int tvg_defIsFilled = 2131296266;
        public static final int tvg_defSelectorPosition = 2131296267;
        public static final int tvg_defStrokePosition = 2131296268;
    }

    public static final class styleable {
        public static final int[] RecyclerView = { 16842948, 16842993, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] TVGridView = { R.attr.tvg_animateSelectorChanges, R.attr.tvg_cornerRadius, R.attr.tvg_fillAlpha, R.attr.tvg_fillAlphaSelected, R.attr.tvg_fillColor, R.attr.tvg_fillColorSelected, R.attr.tvg_filled, R.attr.tvg_marginBottom, R.attr.tvg_marginLeft, R.attr.tvg_marginRight, R.attr.tvg_marginTop, R.attr.tvg_selectorPosition, R.attr.tvg_selectorShape, R.attr.tvg_spacingBottom, R.attr.tvg_spacingLeft, R.attr.tvg_spacingRight, R.attr.tvg_spacingTop, R.attr.tvg_strokeColor, R.attr.tvg_strokeColorSelected, R.attr.tvg_strokePosition, R.attr.tvg_strokeWidth };
        public static final int TVGridView_tvg_animateSelectorChanges = 0;
        public static final int TVGridView_tvg_cornerRadius = 1;
        public static final int TVGridView_tvg_fillAlpha = 2;
        public static final int TVGridView_tvg_fillAlphaSelected = 3;
        public static final int TVGridView_tvg_fillColor = 4;
        public static final int TVGridView_tvg_fillColorSelected = 5;
        public static final int TVGridView_tvg_filled = 6;
        public static final int TVGridView_tvg_marginBottom = 7;
        public static final int TVGridView_tvg_marginLeft = 8;
        public static final int TVGridView_tvg_marginRight = 9;
        public static final int TVGridView_tvg_marginTop = 10;
        public static final int TVGridView_tvg_selectorPosition = 11;
        public static final int TVGridView_tvg_selectorShape = 12;
        public static final int TVGridView_tvg_spacingBottom = 13;
        public static final int TVGridView_tvg_spacingLeft = 14;
        public static final int TVGridView_tvg_spacingRight = 15;
        public static final int TVGridView_tvg_spacingTop = 16;
        public static final int TVGridView_tvg_strokeColor = 17;
        public static final int TVGridView_tvg_strokeColorSelected = 18;
        public static final int TVGridView_tvg_strokePosition = 19;
        public static final int TVGridView_tvg_strokeWidth = 20;
    }
}
