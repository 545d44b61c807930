package com.lorberia.thrive;

public final class R {
   public static final class anim {
   }

   public static final class animator {
   }

   public static final class array {
   }

   public static final class attr {
   }

   public static final class bool {
   }

   public static final class color {
   }

   public static final class dimen {
   }

   public static final class drawable {
   }

   public static final class font {
   }

   public static final class id {
   }

   public static final class integer {
   }

   public static final class interpolator {
   }

   public static final class layout {
   }

   public static final class menu {
   }

   public static final class mipmap {
   }

   public static final class navigation {
   }

   public static final class plurals {
   }

   public static final class raw {
   }

   public static final class string {
   }

   public static final class style {
   }

   public static final class styleable {
      public static final int[] PairedAttrs = new int[]{2130969248, 2130970017};
      public static final int[] CardView = new int[]{2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881};
      public static final int[] AmeliaStatsBackedButton = new int[]{2130969687, 2130969688};
      public static final int[] TextSizeAttrs = new int[]{16842901, 2130968751, 2130968752, 2130968753, 2130968754, 2130969202, 2130969222, 2130969281, 2130969642, 2130969650, 2130969964};
      public static final int[] UnderlineAttrs = new int[]{2130969165, 2130969510, 2130969860, 2130969861, 2130969862, 2130969863};
   }

   public static final class xml {
   }
}
