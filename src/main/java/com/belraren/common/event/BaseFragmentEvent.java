/*
 * Event carrying an int key, an optional payload passed to BaseEvent, and a public fresh flag.
 */
package com.belraren.common.event;

public class BaseFragmentEvent<T> extends BaseEvent<T>{
    public BaseFragmentEvent(int key) {
        super(key);
    }

    public boolean isFresh() {
        return fresh;
    }

    /**
     * Stays false unless the (key, fresh) constructor is used.
     */
    public boolean fresh;

    public BaseFragmentEvent(int key,boolean fresh) {
        super(key);
        this.fresh=fresh;
    }

    public BaseFragmentEvent(int key, T t) {
        super(key, t);
    }


}
