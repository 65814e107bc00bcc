package oacg.com.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an object given to {@link RxBus#register} as the receiver of the events sent
 * under {@link #code}. The method takes no argument, or one: the object sent with the event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusSubscribe {
    int code();

    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
