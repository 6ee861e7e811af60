package com.app.hubert.guide;

public final class R {
    public static final class drawable {
        public static final int icon_guide_arrow_top = 2131231132;
        public static final int icon_guide_finger_up = 2131231135;
        public static final int image_circle_book_guide = 2131231303;
        public static final int image_circle_guide_grop = 2131231304;
        public static final int image_club_rank_guide = 2131231305;
    }
}
