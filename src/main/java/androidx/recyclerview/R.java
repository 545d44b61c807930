package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
    }

    public static final class dimen {
        private dimen() {}
    }

    public static final class id {
        private id() {}
    }

    public static final class styleable {
        public static final int[] attrIds = {16842948, 16842987, 16842993, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969332, 2130969722, 2130969823, 2130969838};

        private styleable() {}
    }
}
