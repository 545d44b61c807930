/*
 * Five reward kinds: GEM, HC, XP, WATER and FRUITS, in ordinal order.
 */
package com.lorberia.thrive.models.game;

public enum RewardType {
    GEM,HC,XP,WATER,FRUITS
}
