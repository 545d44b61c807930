package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
    }

    public static final class color {
        private color() {}
    }

    public static final class dimen {
        private dimen() {}
    }

    public static final class drawable {
        private drawable() {}
    }

    public static final class id {
        private id() {}
    }

    public static final class integer {
        private integer() {}
    }

    public static final class layout {
        private layout() {}
    }

    public static final class string {
        private string() {}
    }

    public static final class style {
        private style() {}
    }

    public static final class styleable {
        public static final int[] attrIds;
        public static final int[] attrIds2;

        static {
            attrIds = new int[]{2130969320, 2130969857};
            attrIds2 = new int[]{16842931, 2130969334, 2130969335, 2130969336, 2130969385, 2130969398, 2130969399};
        }

        private styleable() {}
    }
}
