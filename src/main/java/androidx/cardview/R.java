package androidx.cardview;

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

    public static final class style {
        private style() {}
    }

    public static final class styleable {
        public static final int[] attrIds = new int[]{16843071, 16843072, 2130968755, 2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130968987, 2130968988, 2130968990, 2130968991, 2130968993};

        private styleable() {}
    }
}
