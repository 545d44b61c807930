package androidx.core;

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
        public static final int[] attrIds1;
        public static final int[] attrIds2;
        public static final int[] attrIds3;
        public static final int[] attrIds4;
        public static final int[] attrIds5;

        static {
            attrIds1 = new int[]{16843173, 16843551, 16844359, 2130968630, 2130969321};
            attrIds2 = new int[]{2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210};
            attrIds3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969202, 2130969211, 2130969212, 2130969213, 2130970069};
            attrIds4 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            attrIds5 = new int[]{16843173, 16844052};
        }

        private styleable() {}
    }
}
