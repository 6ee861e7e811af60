/*
 * Carries a single tab position, set once in the constructor and read back unchanged.
 */
package com.belraren.common.event;

/**
 * 首页（广场）切换页签，主页底部导航随之切换背景。
 */
public class ChangeThemeEvent {

    private int homeSelectPosi;

    public ChangeThemeEvent(int position) {
        this.homeSelectPosi = position;
    }

    public int getHomeSelectPosi() {
        return homeSelectPosi;
    }
}
