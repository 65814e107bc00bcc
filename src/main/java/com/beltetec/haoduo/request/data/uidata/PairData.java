/*
 * Holds two values of independent types that nothing can change after construction; the
 * no-argument constructor leaves both null.
 */
package com.beltetec.haoduo.request.data.uidata;

public class PairData<O,T> {
    public O getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }

    private O first;
    private T second;
    public  PairData(){

    }
    public PairData(O first, T second){
        this.first = first;
        this.second = second;
    }
}
