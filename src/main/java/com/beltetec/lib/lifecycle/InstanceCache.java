/*
 * Creates objects of subclasses of T through their no-argument constructor and keeps one per
 * Class, so getOrCreate returns the same object for the same class.
 */
package com.beltetec.lib.lifecycle;

import android.support.annotation.NonNull;

import java.util.HashMap;

public class InstanceCache<T> {
    private HashMap<Class<?>, T> cache = new HashMap<>();


    /**
     * Reflection failures are rethrown unchecked, with the class named in the message.
     */
    @NonNull
    public <C extends T> C createInstance(@NonNull Class<C> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <C extends T> C getOrCreate(@NonNull Class<C> clazz) {
        // The cast holds because only getOrCreate fills the map, and it keys each object by the
        // class that created it.
        C o = (C) this.cache.get(clazz);
        if (o != null) {
            return o;
        } else {
            o = this.createInstance(clazz);
            this.cache.put(clazz, o);
            return o;
        }
    }

}
