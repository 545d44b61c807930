/*
 * Holds no state and no behavior beyond a public empty constructor.
 */
package com.lorberia.thrive.screens.reward.fragment;

public class RewardFragmentFactory {
    public RewardFragmentFactory() {
    }
}
