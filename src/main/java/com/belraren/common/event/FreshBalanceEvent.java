/*
 * Event reporting a balance total, a refresh flag and a coin increment.
 */
package com.belraren.common.event;

public class FreshBalanceEvent {
    public long getTotalBanance() {
        return totalBanance;
    }

    public boolean isFresh() {
        return fresh;
    }

    public long totalBanance;
    public boolean fresh;

    public FreshBalanceEvent(long totalBanance, boolean fresh) {
        this.totalBanance = totalBanance;
        this.fresh = fresh;
    }

    public FreshBalanceEvent(long totalBanance, boolean fresh,int addCoins) {
        this.totalBanance = totalBanance;
        this.fresh = fresh;
        this.addCoins=addCoins;
    }

    public int addCoins;
    /**
     * Leaves totalBanance and addCoins at 0 but sets fresh to true. The two-argument constructor
     * likewise leaves addCoins at 0.
     */
    public FreshBalanceEvent(){
        fresh=true;
    }

    public int getAddCoins() {
        return addCoins;
    }


}
