package com.beltetec.event;

/**
 *<p>事件分发的目标</p>
 *<p>
 *任何接受事件,处理事件的对象都需要继承该接口
 *</p>
 */
public interface EventTarget {
}
