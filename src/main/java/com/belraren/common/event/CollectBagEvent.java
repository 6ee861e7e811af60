/*
 * Immutable pair of an event key and a coin amount, both fixed by the constructor and exposed
 * through getters.
 */
package com.belraren.common.event;

/**
 * 集福袋奖励：key 52，coins 为本次获得的金币。
 */
public class CollectBagEvent {

    private int key;
    private int coins;

    public CollectBagEvent(int key, int coins) {
        this.key = key;
        this.coins = coins;
    }

    public int getKey() {
        return key;
    }

    public int getCoins() {
        return coins;
    }
}
