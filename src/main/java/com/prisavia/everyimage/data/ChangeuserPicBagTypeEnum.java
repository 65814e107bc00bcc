/*
 * Lists three picture-bag change actions (delete, move, set head picture), each with a numeric
 * string code.
 */
package com.prisavia.everyimage.data;

public enum ChangeuserPicBagTypeEnum {
    DEL("1"),
    MOVE("2"),
    SETHEADPIC("3");

    private String idx="";
    ChangeuserPicBagTypeEnum(String idx){
        this.idx=idx;
    }
}
