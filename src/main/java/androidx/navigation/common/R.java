package androidx.navigation.common;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
    }

    public static final class styleable {
        public static final int[] attrIds1 = {16842960, 2130969049, 2130969115, 2130969126, 2130969328, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969721};
        public static final int[] attrIds2 = {16842755, 16843245, 2130968646, 2130969629};
        public static final int[] attrIds3 = {16844014, 2130968578, 2130969560, 2130970072};
        public static final int[] attrIds4 = {2130969840};
        public static final int[] attrIds5 = {16842753, 16842960, 2130969727};

        private styleable() {}
    }
}
