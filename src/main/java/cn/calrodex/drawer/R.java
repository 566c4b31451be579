package cn.calrodex.drawer;

public final class R {
    public static final class attr {
        public static final int autoClose = 2130968678;
        public static final int autoLayout = 2130968681;
        public static final int bottomDragOpen = 2130968745;
        public static final int bottomDragRange = 2130968746;
        public static final int bottomLayout = 2130968748;
        public static final int bottomMode = 2130968749;
        public static final int bottomOffset = 2130968751;
        public static final int bottomScroll = 2130968752;
        public static final int bottomType = 2130968759;
        public static final int dragClose = 2130969059;
        public static final int dragCloseType = 2130969060;
        public static final int dragDamping = 2130969061;
        public static final int dragRange = 2130969063;
        public static final int dragSlop = 2130969065;
        public static final int duration = 2130969083;
        public static final int interpolator = 2130969327;
        public static final int leftDragOpen = 2130969456;
        public static final int leftDragRange = 2130969457;
        public static final int leftLayout = 2130969458;
        public static final int leftMode = 2130969459;
        public static final int leftOffset = 2130969460;
        public static final int leftScroll = 2130969461;
        public static final int leftType = 2130969462;
        public static final int mainLayout = 2130969491;
        public static final int mainOpen = 2130969492;
        public static final int mainScroll = 2130969493;
        public static final int mainType = 2130969494;
        public static final int mask = 2130969500;
        public static final int maskClose = 2130969501;
        public static final int maskColor = 2130969502;
        public static final int maxDragSize = 2130969554;
        public static final int mode = 2130969578;
        public static final int open = 2130969654;
        public static final int parentDrawer = 2130969671;
        public static final int rightDragOpen = 2130970142;
        public static final int rightDragRange = 2130970143;
        public static final int rightLayout = 2130970144;
        public static final int rightMode = 2130970145;
        public static final int rightOffset = 2130970146;
        public static final int rightScroll = 2130970147;
        public static final int rightType = 2130970148;
        public static final int scrollOuterDrag = 2130970165;
        public static final int showLayout = 2130970195;
        public static final int shrinkRange = 2130970202;
        public static final int topDragOpen = 2130970453;
        public static final int topDragRange = 2130970454;
        public static final int topLayout = 2130970456;
        public static final int topMode = 2130970457;
        public static final int topOffset = 2130970458;
        public static final int topScroll = 2130970459;
        public static final int topType = 2130970460;
        public static final int turnCancel = 2130970488;
    }

    public static final class id {
        public static final int all = 2131296400;
        public static final int bottom = 2131296452;
        public static final int click = 2131296530;
        public static final int cover = 2131296571;
        public static final int drawer = 2131296667;
        public static final int fixed = 2131296742;
        public static final int general = 2131296766;
        public static final int gradual = 2131296774;
        public static final int intercept = 2131296932;
        public static final int left = 2131296965;
        public static final int main = 2131297003;
        public static final int none = 2131297106;
        public static final int right = 2131297296;
        public static final int scrollX = 2131297320;
        public static final int scrollY = 2131297321;
        public static final int top = 2131297505;
        public static final int view = 2131297568;
    }

    public static final class string {
        public static final int app_name = 2131886109;
    }

    public static final class styleable {
        public static final int SwipeDrawer_autoClose = 0;
        public static final int SwipeDrawer_autoLayout = 1;
        public static final int SwipeDrawer_bottomDragOpen = 2;
        public static final int SwipeDrawer_bottomDragRange = 3;
        public static final int SwipeDrawer_bottomLayout = 4;
        public static final int SwipeDrawer_bottomMode = 5;
        public static final int SwipeDrawer_bottomOffset = 6;
        public static final int SwipeDrawer_bottomScroll = 7;
        public static final int SwipeDrawer_bottomType = 8;
        public static final int SwipeDrawer_dragClose = 9;
        public static final int SwipeDrawer_dragCloseType = 10;
        public static final int SwipeDrawer_dragDamping = 11;
        public static final int SwipeDrawer_dragRange = 12;
        public static final int SwipeDrawer_dragSlop = 13;
        public static final int SwipeDrawer_duration = 14;
        public static final int SwipeDrawer_interpolator = 15;
        public static final int SwipeDrawer_leftDragOpen = 16;
        public static final int SwipeDrawer_leftDragRange = 17;
        public static final int SwipeDrawer_leftLayout = 18;
        public static final int SwipeDrawer_leftMode = 19;
        public static final int SwipeDrawer_leftOffset = 20;
        public static final int SwipeDrawer_leftScroll = 21;
        public static final int SwipeDrawer_leftType = 22;
        public static final int SwipeDrawer_mainLayout = 23;
        public static final int SwipeDrawer_mainOpen = 24;
        public static final int SwipeDrawer_mainScroll = 25;
        public static final int SwipeDrawer_mainType = 26;
        public static final int SwipeDrawer_mask = 27;
        public static final int SwipeDrawer_maskClose = 28;
        public static final int SwipeDrawer_maskColor = 29;
        public static final int SwipeDrawer_maxDragSize = 30;
        public static final int SwipeDrawer_mode = 31;
        public static final int SwipeDrawer_open = 32;
        public static final int SwipeDrawer_parentDrawer = 33;
        public static final int SwipeDrawer_rightDragOpen = 34;
        public static final int SwipeDrawer_rightDragRange = 35;
        public static final int SwipeDrawer_rightLayout = 36;
        public static final int SwipeDrawer_rightMode = 37;
        public static final int SwipeDrawer_rightOffset = 38;
        public static final int SwipeDrawer_rightScroll = 39;
        public static final int SwipeDrawer_rightType = 40;
        public static final int SwipeDrawer_scrollOuterDrag = 41;
        public static final int SwipeDrawer_showLayout = 42;
        public static final int SwipeDrawer_shrinkRange = 43;
        public static final int SwipeDrawer_topDragOpen = 44;
        public static final int SwipeDrawer_topDragRange = 45;
        public static final int SwipeDrawer_topLayout = 46;
        public static final int SwipeDrawer_topMode = 47;
        public static final int SwipeDrawer_topOffset = 48;
        public static final int SwipeDrawer_topScroll = 49;
        public static final int SwipeDrawer_topType = 50;
        public static final int SwipeDrawer_turnCancel = 51;
        public static final int[] SwipeDrawer = new int[]{2130968678, 2130968681, 2130968745, 2130968746, 2130968748, 2130968749, 2130968751, 2130968752, 2130968759, 2130969059, 2130969060, 2130969061, 2130969063, 2130969065, 2130969083, 2130969327, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969491, 2130969492, 2130969493, 2130969494, 2130969500, 2130969501, 2130969502, 2130969554, 2130969578, 2130969654, 2130969671, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 2130970165, 2130970195, 2130970202, 2130970453, 2130970454, 2130970456, 2130970457, 2130970458, 2130970459, 2130970460, 2130970488};
    }
}
